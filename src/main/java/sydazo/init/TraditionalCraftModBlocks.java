/*
 * Declares the mod's blocks as deferred registrations. Each constant pairs a registry name with a
 * supplier that builds the block, and the shared REGISTRY collects all of them. No block is
 * constructed when this class loads. The suppliers run only after REGISTRY is attached to the mod
 * event bus and Forge fires the block registry event, and from then on each RegistryObject
 * resolves to its block. A nested client-only subscriber takes the block color registration event
 * and hands it to one block class.
 */
package sydazo.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.block.AttachedWaxGourdStemBlock;
import sydazo.block.BigBlockOfGoldBlock;
import sydazo.block.BigGoldBlock;
import sydazo.block.BigIceBlock;
import sydazo.block.BlacksoilBlock;
import sydazo.block.BombLanternBlock;
import sydazo.block.CenserBlock;
import sydazo.block.CreateFireFlowerBlock;
import sydazo.block.CustomFireworkTableBlock;
import sydazo.block.FireCageBlock;
import sydazo.block.FireFlowerBlock;
import sydazo.block.FireFlowerReleasingBlock;
import sydazo.block.FireStoneBlock;
import sydazo.block.FireWorkTableBlock;
import sydazo.block.FireandglowBlock;
import sydazo.block.FirecrackerBlock;
import sydazo.block.GanodermaBlock;
import sydazo.block.GanodermaBlockBlock;
import sydazo.block.GinsengFruitBlockBlock;
import sydazo.block.GinsengFruitLeaveBlock;
import sydazo.block.GinsengFruitLogBlock;
import sydazo.block.GinsengFruitSaplingBlock;
import sydazo.block.GinsengFruitVeinLogBlock;
import sydazo.block.GinsengcropBlock;
import sydazo.block.GinsengfruitWoodBlock;
import sydazo.block.GlowFlowerBlock;
import sydazo.block.GlowGunpowerOreBlock;
import sydazo.block.GlowGunpowerSackBlock;
import sydazo.block.GoldLightBlock;
import sydazo.block.GoldlightreleasingBlock;
import sydazo.block.JellyfishFireworkBoxBlock;
import sydazo.block.JujubeBushBlock;
import sydazo.block.LandredBlock;
import sydazo.block.LandredReleasingBlock;
import sydazo.block.LanternBlock;
import sydazo.block.LicoricecropBlock;
import sydazo.block.LophatherumGlowBlock;
import sydazo.block.MedicinePotBlock;
import sydazo.block.NienEggBlock;
import sydazo.block.OreLightBlock;
import sydazo.block.OsmanthusCakeBlock;
import sydazo.block.OsmanthusChestBlock;
import sydazo.block.OsmanthusDoorBlock;
import sydazo.block.OsmanthusLeavesBlock;
import sydazo.block.OsmanthusLogBlock;
import sydazo.block.OsmanthusPlanksBlock;
import sydazo.block.OsmanthusSaplingBlock;
import sydazo.block.OsmanthusStairsBlock;
import sydazo.block.OsmanthusWoodBlock;
import sydazo.block.PlateOfRiceCakeBlock;
import sydazo.block.SilverLightBlock;
import sydazo.block.SilverlightreleasingBlock;
import sydazo.block.SnowLotusFlowerBlock;
import sydazo.block.StrippedOsmanthusLogBlock;
import sydazo.block.StrippedOsmanthusWoodBlock;
import sydazo.block.TreasuresLightBlock;
import sydazo.block.TributeTrayBlock;
import sydazo.block.WaxGourdBlock;
import sydazo.block.WaxGourdStemBlock;

/**
 * Only static state lives here, so the class is never instantiated and its constants are read
 * wherever a block is needed. Field order sets the order in which suppliers run during
 * registration, but it has no effect on the ids.
 */
public class TraditionalCraftModBlocks {
	/**
	 * The namespace must equal the mod id, and every id below becomes "sydazo:<name>".
	 * Saved worlds store blocks by that id, so renaming an entry means placed blocks of that kind
	 * no longer resolve when an existing world loads.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "sydazo");
	/**
	 * Each name must be a lowercase ResourceLocation path and must be unique within REGISTRY. An
	 * uppercase letter makes register throw, and a repeated name throws a duplicate registration
	 * error when this class loads. The supplier must build a new instance on every call, because
	 * one Block object cannot be registered twice. Construction must stay inside the lambda so
	 * that it happens during the registry event and not at class load.
	 */
	public static final RegistryObject<Block> BLACKSOIL = REGISTRY.register("blacksoil", () -> new BlacksoilBlock());
	/**
	 * The id is the string argument, not the constant name. Here the two match, but
	 * SILVERLIGHTRELEASING and "silverlightreleasing" show they are written separately, so any
	 * lookup by id must use the string.
	 */
	public static final RegistryObject<Block> FIRE_FLOWER_RELEASING = REGISTRY.register("fire_flower_releasing", () -> new FireFlowerReleasingBlock());
	/**
	 * register returns its RegistryObject handle at once and fills it in during registration. The
	 * handle can be stored and passed around early, but calling get() on it before the block
	 * registry event has run throws, because the block does not exist yet.
	 */
	public static final RegistryObject<Block> FIRE_FLOWER = REGISTRY.register("fire_flower", () -> new FireFlowerBlock());
	public static final RegistryObject<Block> CREATE_FIRE_FLOWER = REGISTRY.register("create_fire_flower", () -> new CreateFireFlowerBlock());
	public static final RegistryObject<Block> LANDRED = REGISTRY.register("landred", () -> new LandredBlock());
	public static final RegistryObject<Block> LANDRED_RELEASING = REGISTRY.register("landred_releasing", () -> new LandredReleasingBlock());
	public static final RegistryObject<Block> SILVER_LIGHT = REGISTRY.register("silver_light", () -> new SilverLightBlock());
	public static final RegistryObject<Block> SILVERLIGHTRELEASING = REGISTRY.register("silverlightreleasing", () -> new SilverlightreleasingBlock());
	public static final RegistryObject<Block> GOLD_LIGHT = REGISTRY.register("gold_light", () -> new GoldLightBlock());
	public static final RegistryObject<Block> GOLDLIGHTRELEASING = REGISTRY.register("goldlightreleasing", () -> new GoldlightreleasingBlock());
	public static final RegistryObject<Block> LICORICECROP = REGISTRY.register("licoricecrop", () -> new LicoricecropBlock());
	public static final RegistryObject<Block> FIRE_CAGE = REGISTRY.register("fire_cage", () -> new FireCageBlock());
	public static final RegistryObject<Block> GINSENGCROP = REGISTRY.register("ginsengcrop", () -> new GinsengcropBlock());
	public static final RegistryObject<Block> MEDICINE_POT = REGISTRY.register("medicine_pot", () -> new MedicinePotBlock());
	public static final RegistryObject<Block> ORE_LIGHT = REGISTRY.register("ore_light", () -> new OreLightBlock());
	public static final RegistryObject<Block> GLOW_FLOWER = REGISTRY.register("glow_flower", () -> new GlowFlowerBlock());
	public static final RegistryObject<Block> FIREANDGLOW = REGISTRY.register("fireandglow", () -> new FireandglowBlock());
	public static final RegistryObject<Block> SNOW_LOTUS_FLOWER = REGISTRY.register("snow_lotus_flower", () -> new SnowLotusFlowerBlock());
	public static final RegistryObject<Block> FIRE_STONE = REGISTRY.register("fire_stone", () -> new FireStoneBlock());
	public static final RegistryObject<Block> GLOW_GUNPOWER_ORE = REGISTRY.register("glow_gunpower_ore", () -> new GlowGunpowerOreBlock());
	public static final RegistryObject<Block> FIRECRACKER = REGISTRY.register("firecracker", () -> new FirecrackerBlock());
	public static final RegistryObject<Block> BIG_GOLD = REGISTRY.register("big_gold", () -> new BigGoldBlock());
	public static final RegistryObject<Block> FIRE_WORK_TABLE = REGISTRY.register("fire_work_table", () -> new FireWorkTableBlock());
	public static final RegistryObject<Block> LOPHATHERUM_GLOW = REGISTRY.register("lophatherum_glow", () -> new LophatherumGlowBlock());
	public static final RegistryObject<Block> CUSTOM_FIREWORK_TABLE = REGISTRY.register("custom_firework_table", () -> new CustomFireworkTableBlock());
	/**
	 * "lantern" lives in the sydazo namespace, so it resolves to "sydazo:lantern" and does not
	 * clash with "minecraft:lantern". Only names repeated inside this REGISTRY collide.
	 */
	public static final RegistryObject<Block> LANTERN = REGISTRY.register("lantern", () -> new LanternBlock());
	public static final RegistryObject<Block> BOMB_LANTERN = REGISTRY.register("bomb_lantern", () -> new BombLanternBlock());
	/**
	 * The class that the supplier builds plays no part in the id. The id "ginseng_fruit_block"
	 * stays the same whatever class backs it, so swapping the class does not break saved worlds.
	 */
	public static final RegistryObject<Block> GINSENG_FRUIT_BLOCK = REGISTRY.register("ginseng_fruit_block", () -> new GinsengFruitBlockBlock());
	public static final RegistryObject<Block> GINSENG_FRUIT_LOG = REGISTRY.register("ginseng_fruit_log", () -> new GinsengFruitLogBlock());
	public static final RegistryObject<Block> GINSENG_FRUIT_LEAVE = REGISTRY.register("ginseng_fruit_leave", () -> new GinsengFruitLeaveBlock());
	public static final RegistryObject<Block> GINSENGFRUIT_WOOD = REGISTRY.register("ginsengfruit_wood", () -> new GinsengfruitWoodBlock());
	public static final RegistryObject<Block> OSMANTHUS_CAKE = REGISTRY.register("osmanthus_cake", () -> new OsmanthusCakeBlock());
	public static final RegistryObject<Block> OSMANTHUS_WOOD = REGISTRY.register("osmanthus_wood", () -> new OsmanthusWoodBlock());
	public static final RegistryObject<Block> OSMANTHUS_LOG = REGISTRY.register("osmanthus_log", () -> new OsmanthusLogBlock());
	public static final RegistryObject<Block> OSMANTHUS_LEAVES = REGISTRY.register("osmanthus_leaves", () -> new OsmanthusLeavesBlock());
	public static final RegistryObject<Block> OSMANTHUS_SAPLING = REGISTRY.register("osmanthus_sapling", () -> new OsmanthusSaplingBlock());
	public static final RegistryObject<Block> TREASURES_LIGHT = REGISTRY.register("treasures_light", () -> new TreasuresLightBlock());
	public static final RegistryObject<Block> NIEN_EGG = REGISTRY.register("nien_egg", () -> new NienEggBlock());
	public static final RegistryObject<Block> BIG_BLOCK_OF_GOLD = REGISTRY.register("big_block_of_gold", () -> new BigBlockOfGoldBlock());
	public static final RegistryObject<Block> OSMANTHUS_PLANKS = REGISTRY.register("osmanthus_planks", () -> new OsmanthusPlanksBlock());
	public static final RegistryObject<Block> STRIPPED_OSMANTHUS_LOG = REGISTRY.register("stripped_osmanthus_log", () -> new StrippedOsmanthusLogBlock());
	public static final RegistryObject<Block> STRIPPED_OSMANTHUS_WOOD = REGISTRY.register("stripped_osmanthus_wood", () -> new StrippedOsmanthusWoodBlock());
	public static final RegistryObject<Block> OSMANTHUS_DOOR = REGISTRY.register("osmanthus_door", () -> new OsmanthusDoorBlock());
	public static final RegistryObject<Block> OSMANTHUS_STAIRS = REGISTRY.register("osmanthus_stairs", () -> new OsmanthusStairsBlock());
	public static final RegistryObject<Block> OSMANTHUS_CHEST = REGISTRY.register("osmanthus_chest", () -> new OsmanthusChestBlock());
	public static final RegistryObject<Block> CENSER = REGISTRY.register("censer", () -> new CenserBlock());
	public static final RegistryObject<Block> TRIBUTE_TRAY = REGISTRY.register("tribute_tray", () -> new TributeTrayBlock());
	public static final RegistryObject<Block> GINSENG_FRUIT_SAPLING = REGISTRY.register("ginseng_fruit_sapling", () -> new GinsengFruitSaplingBlock());
	public static final RegistryObject<Block> PLATE_OF_RICE_CAKE = REGISTRY.register("plate_of_rice_cake", () -> new PlateOfRiceCakeBlock());
	public static final RegistryObject<Block> GANODERMA = REGISTRY.register("ganoderma", () -> new GanodermaBlock());
	public static final RegistryObject<Block> GANODERMA_BLOCK = REGISTRY.register("ganoderma_block", () -> new GanodermaBlockBlock());
	public static final RegistryObject<Block> WAX_GOURD = REGISTRY.register("wax_gourd", () -> new WaxGourdBlock());
	public static final RegistryObject<Block> WAX_GOURD_STEM = REGISTRY.register("wax_gourd_stem", () -> new WaxGourdStemBlock());
	public static final RegistryObject<Block> ATTACHED_WAX_GOURD_STEM = REGISTRY.register("attached_wax_gourd_stem", () -> new AttachedWaxGourdStemBlock());
	public static final RegistryObject<Block> JUJUBE_BUSH = REGISTRY.register("jujube_bush", () -> new JujubeBushBlock());
	public static final RegistryObject<Block> BIG_ICE = REGISTRY.register("big_ice", () -> new BigIceBlock());
	public static final RegistryObject<Block> GLOW_GUNPOWER_SACK = REGISTRY.register("glow_gunpower_sack", () -> new GlowGunpowerSackBlock());
	public static final RegistryObject<Block> JELLYFISH_FIREWORK_BOX = REGISTRY.register("jellyfish_firework_box", () -> new JellyfishFireworkBoxBlock());
	/**
	 * To add a block, append a line like this one. For example, "ginseng_fruit_vein_log" becomes
	 * "sydazo:ginseng_fruit_vein_log", and the blockstate, model and data files that refer to the
	 * block must use that same string.
	 */
	public static final RegistryObject<Block> GINSENG_FRUIT_VEIN_LOG = REGISTRY.register("ginseng_fruit_vein_log", () -> new GinsengFruitVeinLogBlock());

	/**
	 * Dist.CLIENT keeps this subscriber from being loaded on a dedicated server, where the color
	 * event and its client classes do not exist. Bus MOD is required because
	 * RegisterColorHandlersEvent is posted on the mod event bus, not the game bus.
	 */
	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
	public static class BlocksClientSideHandler {
		/**
		 * Forge finds this method through the annotation and the type of its single parameter. It
		 * must stay public and static, with exactly this event type as its only parameter.
		 */
		@SubscribeEvent
		public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
			// Only LophatherumGlowBlock gets a color handler here, and the handler is installed by
			// that class's own static method. Any further tinted block needs its own call added
			// next to this one.
			LophatherumGlowBlock.blockColorLoad(event);
		}
	}
}
