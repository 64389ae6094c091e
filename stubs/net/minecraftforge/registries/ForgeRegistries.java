// Stand-in for Forge's ForgeRegistries: views over the vanilla registries (BuiltInRegistries), looked up by registry name.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.core.particles.ParticleType;

public class ForgeRegistries {
	public static final Map<ResourceLocation, IForgeRegistry<?>> BY_NAME = new LinkedHashMap<>();
	public static final IForgeRegistry<Block> BLOCKS = of(BuiltInRegistries.f_256975_);
	public static final IForgeRegistry<Item> ITEMS = of(BuiltInRegistries.f_257033_);
	public static final IForgeRegistry<MobEffect> MOB_EFFECTS = of(BuiltInRegistries.f_256974_);
	public static final IForgeRegistry<Potion> POTIONS = of("potion");
	public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = of(BuiltInRegistries.f_256894_);
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = of(BuiltInRegistries.f_256780_);
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = of("block_entity_type");
	public static final IForgeRegistry<Enchantment> ENCHANTMENTS = of("enchantment");
	public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = of("particle_type");
	public static final IForgeRegistry<MenuType<?>> MENU_TYPES = of("menu");
	public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = of("recipe_serializer");
	public static final IForgeRegistry<PoiType> POI_TYPES = of("point_of_interest_type");
	public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = of("villager_profession");

	@SuppressWarnings("unchecked")
	public static <V> IForgeRegistry<V> of(String name) {
		ResourceLocation id = new ResourceLocation(name);
		Registry<V> reg = (Registry<V>) Registry.ALL.get(id);
		// A name absent from Registry.ALL gets a new registry here, whereas Forge's fields always
		// point at the game's own registries.
		return of(reg != null ? reg : new Registry<V>(ResourceKey.m_135788_(id)));
	}

	@SuppressWarnings("unchecked")
	private static <V> IForgeRegistry<V> of(Registry<V> reg) {
		return (IForgeRegistry<V>) BY_NAME.computeIfAbsent(reg.m_123023_().m_135782_(), k -> new View<>(reg));
	}

	private record View<V>(Registry<V> reg) implements IForgeRegistry<V> {
		public V getValue(ResourceLocation key) {
			return reg.m_7745_(key);
		}

		public ResourceLocation getKey(V value) {
			return reg.m_7981_(value);
		}

		public boolean containsKey(ResourceLocation key) {
			return reg.m_7804_(key);
		}

		public void register(ResourceLocation key, V value) {
			// Registers at any time with no lock check, unlike Forge, which throws once its
			// registries are frozen.
			Registry.register(reg, key, value);
		}
	}
}
