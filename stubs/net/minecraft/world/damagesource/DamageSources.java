// Stand-in for Minecraft's DamageSources: builds damage sources from the damage_type registry, adding vanilla types on first use.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	private final Registry<DamageType> types;

	public DamageSources(RegistryAccess access) {
		this.types = access.m_175515_(Registries.f_268580_);
	}

	public DamageSource source(String id, Entity direct, Entity causing) {
		return source(DamageTypes.key(id), direct, causing);
	}

	public DamageSource source(net.minecraft.resources.ResourceKey<DamageType> key, Entity direct, Entity causing) {
		// A type that is missing is registered here, with the id's path as message id and
		// exhaustion 0.1, whereas Minecraft's lookup throws for a type not in the registry.
		if (types.m_7745_(key.m_135782_()) == null) Registry.register(types, key.m_135782_(), new DamageType(key.m_135782_().m_135815_(), 0.1F));
		Holder<DamageType> holder = types.m_246971_(key);
		return new DamageSource(holder, direct, causing);
	}

	public DamageSource m_269425_() {
		return source("generic", null, null);
	}

	public DamageSource m_269251_() {
		return source(DamageTypes.f_268493_, null, null);
	}

	public DamageSource m_269387_() {
		return source(DamageTypes.f_268631_, null, null);
	}

	public DamageSource m_269549_() {
		return source(DamageTypes.f_268468_, null, null);
	}

	public DamageSource m_269548_() {
		return source(DamageTypes.f_268450_, null, null);
	}

	public DamageSource m_269109_() {
		return source(DamageTypes.f_268482_, null, null);
	}

	public DamageSource m_269333_(LivingEntity mob) {
		return source("mob_attack", mob, mob);
	}

	public DamageSource m_269075_(Player player) {
		return source("player_attack", player, player);
	}

	public DamageSource m_269104_(Entity direct, Entity causing) {
		return source("thrown", direct, causing);
	}

	public DamageSource m_269390_(Entity direct, Entity causing) {
		return source("trident", direct, causing);
	}

	public DamageSource m_268994_(Entity direct, Entity causing) {
		return source(DamageTypes.f_268641_, direct, causing);
	}

	public DamageSource m_269036_(Entity direct, Entity causing) {
		return source(causing != null ? DamageTypes.f_268448_ : DamageTypes.f_268565_, direct, causing);
	}
}
