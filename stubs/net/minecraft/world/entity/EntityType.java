// Stand-in for Minecraft's EntityType: a registered kind of entity with its factory, category and size.
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

/**
 * Declares only a handful of vanilla types, each with just a factory, category and size.
 */
public class EntityType<T extends Entity> {
	public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F);
	public static final EntityType<Villager> f_20492_ = vanilla("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F);
	public static final EntityType<WanderingTrader> f_20494_ = vanilla("wandering_trader", WanderingTrader::new, MobCategory.CREATURE, 0.6F, 1.95F);
	public static final EntityType<Llama> f_20466_ = vanilla("llama", Llama::new, MobCategory.CREATURE, 0.9F, 1.87F);
	public static final EntityType<Goat> f_147035_ = vanilla("goat", Goat::new, MobCategory.CREATURE, 0.9F, 1.3F);
	public static final EntityType<Donkey> f_20560_ = vanilla("donkey", Donkey::new, MobCategory.CREATURE, 1.4F, 1.5F);
	public static final EntityType<Bat> f_20549_ = vanilla("bat", Bat::new, MobCategory.AMBIENT, 0.5F, 0.9F);
	public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F);
	public static final EntityType<Player> f_20532_ = EntityType.<Player>vanilla("player", null, MobCategory.MISC, 0.6F, 1.8F);
	public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
	public static final EntityType<FireworkRocketEntity> f_20451_ = vanilla("firework_rocket", FireworkRocketEntity::new, MobCategory.MISC, 0.25F, 0.25F);
	public static final EntityType<SmallFireball> f_20527_ = vanilla("small_fireball", SmallFireball::new, MobCategory.MISC, 0.3125F, 0.3125F);
	public static final EntityType<LlamaSpit> f_20467_ = vanilla("llama_spit", (t, l) -> new LlamaSpit(t, l), MobCategory.MISC, 0.25F, 0.25F);

	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final EntityDimensions dimensions;

	EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
		this.factory = factory; this.category = category; this.dimensions = dimensions;
	}

	private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> f, MobCategory c, float w, float h) {
		return Registry.register(BuiltInRegistries.f_256780_, id, new EntityType<>(f, c, EntityDimensions.m_20395_(w, h)));
	}

	public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

	/**
	 * No finalizeSpawn runs here before the entity is added, unlike Minecraft's spawn for a Mob.
	 */
	public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
		T e = m_20615_(level);
		if (e == null) return null;
		e.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
		if (e instanceof Mob mob) mob.spawnType = reason;
		level.m_7967_(e);
		return e;
	}

	public MobCategory m_20674_() { return category; }
	public EntityDimensions m_20680_() { return dimensions; }
	public Component m_20676_() {
		ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(this);
		return Component.m_237115_(id == null ? "entity.unknown" : "entity." + id.m_135827_() + "." + id.m_135815_());
	}

	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);

		private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
		public Builder<T> m_20699_(float w, float h) { dimensions = EntityDimensions.m_20395_(w, h); return this; }
		/**
		 * The factory is dropped here, while Forge keeps it to build the entity on the client.
		 */
		public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> f) { return this; }
		public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, dimensions); }
	}
}
