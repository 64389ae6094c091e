/*
 * Declares the mod's entity types in a deferred register under the sydazo namespace and registers
 * default attributes for the living ones. Each builder is created when the class loads, but the
 * register helper delays the final build step until Forge fills the registry. Every type names its
 * packet constructor as its client factory. The attribute handler, on the mod bus, reads four of
 * these registry objects, so it depends on the types being registered first.
 */
package sydazo.init;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.entity.ActiveBombLanternEntity;
import sydazo.entity.ColorChrysanthemumReleasingEntity;
import sydazo.entity.FireworkBulletEntity;
import sydazo.entity.FireworkLinkEntity;
import sydazo.entity.FrictionListShootEntity;
import sydazo.entity.GoatBlackThrowEntity;
import sydazo.entity.GoatEmperorEntity;
import sydazo.entity.GoatGreenThrowEntity;
import sydazo.entity.GoatRedThrowEntity;
import sydazo.entity.GoatWhiteThrowEntity;
import sydazo.entity.JellyfishFireworkCoreEntity;
import sydazo.entity.NienEntity;
import sydazo.entity.PiglinChiefEntity;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TraditionalCraftModEntities {
	/**
	 * The RegistryObjects below resolve only after this register has been attached to the mod
	 * event bus and filled.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sydazo");
	/**
	 * setCustomClientFactory gives the client the packet constructor, which Forge calls when the
	 * entity's spawn packet arrives; this needs the entity to send NetworkHooks' spawn packet, as
	 * PiglinChiefEntity does.
	 */
	public static final RegistryObject<EntityType<NienEntity>> NIEN = register("nien",
			EntityType.Builder.<NienEntity>m_20704_(NienEntity::new, MobCategory.MONSTER).setCustomClientFactory(NienEntity::new).m_20699_(2.5f, 2.25f));
	public static final RegistryObject<EntityType<GoatEmperorEntity>> GOAT_EMPEROR = register("goat_emperor",
			EntityType.Builder.<GoatEmperorEntity>m_20704_(GoatEmperorEntity::new, MobCategory.MONSTER).setCustomClientFactory(GoatEmperorEntity::new).m_20699_(1.2f, 3.75f));
	public static final RegistryObject<EntityType<PiglinChiefEntity>> PIGLIN_CHIEF = register("piglin_chief",
			EntityType.Builder.<PiglinChiefEntity>m_20704_(PiglinChiefEntity::new, MobCategory.MONSTER).setCustomClientFactory(PiglinChiefEntity::new).m_20699_(0.6f, 1.95f));
	/**
	 * Listed as MISC, yet it still gets an attribute map in registerAttributes, which
	 * EntityAttributeCreationEvent accepts only for living entity types.
	 */
	public static final RegistryObject<EntityType<ColorChrysanthemumReleasingEntity>> COLOR_CHRYSANTHEMUM_RELEASING = register("color_chrysanthemum_releasing",
			EntityType.Builder.<ColorChrysanthemumReleasingEntity>m_20704_(ColorChrysanthemumReleasingEntity::new, MobCategory.MISC).setCustomClientFactory(ColorChrysanthemumReleasingEntity::new).m_20699_(0.6f, 0.6f));
	public static final RegistryObject<EntityType<ActiveBombLanternEntity>> ACTIVE_BOMB_LANTERN = register("active_bomb_lantern",
			EntityType.Builder.<ActiveBombLanternEntity>m_20704_(ActiveBombLanternEntity::new, MobCategory.MISC).setCustomClientFactory(ActiveBombLanternEntity::new).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<FireworkBulletEntity>> FIREWORK_BULLET = register("firework_bullet",
			EntityType.Builder.<FireworkBulletEntity>m_20704_(FireworkBulletEntity::new, MobCategory.MISC).setCustomClientFactory(FireworkBulletEntity::new).m_20699_(0.25f, 0.25f));
	public static final RegistryObject<EntityType<FireworkLinkEntity>> FIREWORK_LINK = register("firework_link",
			EntityType.Builder.<FireworkLinkEntity>m_20704_(FireworkLinkEntity::new, MobCategory.MISC).setCustomClientFactory(FireworkLinkEntity::new).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<FrictionListShootEntity>> FRICTION_LIST_SHOOT = register("friction_list_shoot",
			EntityType.Builder.<FrictionListShootEntity>m_20704_(FrictionListShootEntity::new, MobCategory.MISC).setCustomClientFactory(FrictionListShootEntity::new).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<GoatWhiteThrowEntity>> GOAT_WHITE_THROW = register("goat_white_throw",
			EntityType.Builder.<GoatWhiteThrowEntity>m_20704_(GoatWhiteThrowEntity::new, MobCategory.MISC).setCustomClientFactory(GoatWhiteThrowEntity::new).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<GoatBlackThrowEntity>> GOAT_BLACK_THROW = register("goat_black_throw",
			EntityType.Builder.<GoatBlackThrowEntity>m_20704_(GoatBlackThrowEntity::new, MobCategory.MISC).setCustomClientFactory(GoatBlackThrowEntity::new).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<GoatRedThrowEntity>> GOAT_RED_THROW = register("goat_red_throw",
			EntityType.Builder.<GoatRedThrowEntity>m_20704_(GoatRedThrowEntity::new, MobCategory.MISC).setCustomClientFactory(GoatRedThrowEntity::new).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<GoatGreenThrowEntity>> GOAT_GREEN_THROW = register("goat_green_throw",
			EntityType.Builder.<GoatGreenThrowEntity>m_20704_(GoatGreenThrowEntity::new, MobCategory.MISC).setCustomClientFactory(GoatGreenThrowEntity::new).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<JellyfishFireworkCoreEntity>> JELLYFISH_FIREWORK_CORE = register("jellyfish_firework_core",
			EntityType.Builder.<JellyfishFireworkCoreEntity>m_20704_(JellyfishFireworkCoreEntity::new, MobCategory.MISC).setCustomClientFactory(JellyfishFireworkCoreEntity::new).m_20699_(0.5f, 0.5f));

	/**
	 * The builder object exists from class load, but m_20712_ runs inside the supplier, so it is
	 * called only when Forge fills the registry. The same string serves as both the registry entry
	 * name and the argument to m_20712_.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	/**
	 * A living type with no entry here has no default attributes. The four calls cover NIEN,
	 * GOAT_EMPEROR, COLOR_CHRYSANTHEMUM_RELEASING and PIGLIN_CHIEF.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// m_22265_ turns each builder into the finished map; get() resolves here because this
		// event is posted after entity types are registered.
		event.put(NIEN.get(), NienEntity.createAttributes().m_22265_());
		event.put(GOAT_EMPEROR.get(), GoatEmperorEntity.createAttributes().m_22265_());
		event.put(COLOR_CHRYSANTHEMUM_RELEASING.get(), ColorChrysanthemumReleasingEntity.createAttributes().m_22265_());
		event.put(PIGLIN_CHIEF.get(), PiglinChiefEntity.createAttributes().m_22265_());
	}
}
