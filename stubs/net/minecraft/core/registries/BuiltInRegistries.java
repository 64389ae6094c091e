// Stand-in for Minecraft's BuiltInRegistries: one registry object per kind, shared with Forge's registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
	/**
	 * A plain registry, so an unknown id gives null; in the game the block, item, entity type,
	 * potion and fluid registries are defaulted and give air, pig or empty instead.
	 */
	public static final Registry<Block> f_256975_ = new Registry<>(Registries.f_256747_);
	public static final Registry<Item> f_257033_ = new Registry<>(Registries.ITEM);
	public static final Registry<EntityType<?>> f_256780_ = new Registry<>(Registries.ENTITY_TYPE);
	public static final Registry<MobEffect> f_256974_ = new Registry<>(Registries.MOB_EFFECT);
	public static final Registry<SoundEvent> f_256894_ = new Registry<>(Registries.SOUND_EVENT);
	public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT);
	public static final Registry<Potion> POTION = new Registry<>(Registries.POTION);
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.BLOCK_ENTITY_TYPE);
	public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
	public static final Registry<RecipeType<?>> RECIPE_TYPE = new Registry<>(Registries.f_256954_);
	public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = new Registry<>(Registries.RECIPE_SERIALIZER);
	public static final Registry<VillagerProfession> VILLAGER_PROFESSION = new Registry<>(Registries.VILLAGER_PROFESSION);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_);
	public static final Registry<Fluid> f_257020_ = new Registry<>(Registries.FLUID);
	/**
	 * Damage types and configured features are fixed here; in the game they are data-driven
	 * registries loaded per world, not part of BuiltInRegistries.
	 */
	public static final Registry<DamageType> DAMAGE_TYPE = new Registry<>(Registries.f_268580_);
	public static final Registry<ConfiguredFeature<?, ?>> CONFIGURED_FEATURE = new Registry<>(Registries.f_256911_);
}
