// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types the mod tests for.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Declares only fourteen vanilla keys, while Minecraft's DamageTypes holds a key for every vanilla
 * damage type.
 */
public interface DamageTypes {
	ResourceKey<DamageType> f_268631_ = key("in_fire");
	ResourceKey<DamageType> f_268468_ = key("on_fire");
	ResourceKey<DamageType> f_268546_ = key("lava");
	ResourceKey<DamageType> f_268434_ = key("hot_floor");
	ResourceKey<DamageType> f_268671_ = key("fall");
	ResourceKey<DamageType> f_268585_ = key("in_wall");
	ResourceKey<DamageType> f_268722_ = key("drown");
	ResourceKey<DamageType> f_268565_ = key("explosion");
	ResourceKey<DamageType> f_268448_ = key("player_explosion");
	ResourceKey<DamageType> f_268526_ = key("wither");
	ResourceKey<DamageType> f_268493_ = key("magic");
	ResourceKey<DamageType> f_268641_ = key("indirect_magic");
	ResourceKey<DamageType> f_268450_ = key("lightning_bolt");
	ResourceKey<DamageType> f_268482_ = key("freeze");

	static ResourceKey<DamageType> key(String id) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
	}
}
