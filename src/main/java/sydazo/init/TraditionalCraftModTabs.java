/*
 * Defines the mod's own creative tab and adds further entries to three existing tabs. The SYDAZO
 * tab is built lazily through the DeferredRegister. Its title, book stack and full contents are
 * given as lambdas, so every .get() inside them runs only when the tab is built or its contents
 * are generated. By then the item and block registry objects they name must already exist.
 * Separately, buildTabContentsVanilla listens on the mod event bus. For each tab being populated,
 * it checks the tab's key and appends spawn eggs, plant blocks or wood blocks to the matching one.
 * The two parts share no state.
 */
package sydazo.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

//创建和注册物品标签
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class TraditionalCraftModTabs {

	//添加物品栏
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "sydazo");
	/**
	 * Registered under the id "sydazo" in the "sydazo" namespace. The builder receives the
	 * translatable component item_group.sydazo.sydazo and a supplier that creates a single BOOK
	 * stack, and it is finished with m_257652_ only when this supplier is invoked.
	 */
	public static final RegistryObject<CreativeModeTab> SYDAZO = REGISTRY.register("sydazo",
			() -> CreativeModeTab.builder().m_257941_((Component.m_237115_("item_group.sydazo.sydazo")))
					.m_257737_(() -> new ItemStack(TraditionalCraftModItems.BOOK.get())).m_257501_((parameters, tabData) -> {
						// The contents lambda runs each time the tab's contents are generated.
						// Entries are handed over one per call in the order written, so reordering
						// these lines changes their sequence in the tab.
						tabData.m_246326_(TraditionalCraftModItems.BOOK.get());
						// Entries from TraditionalCraftModBlocks go through the block's m_5456_
						// first, whereas TraditionalCraftModItems entries are passed as they are;
						// keep that split when adding lines.
						tabData.m_246326_(TraditionalCraftModBlocks.BLACKSOIL.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.CREATE_FIRE_FLOWER.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.LANTERN.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.BOMB_LANTERN.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.FIRE_WORK_TABLE.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.FIRE_FLOWER.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.JELLYFISH_FIREWORK_BOX.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.FRICTION_LIT.get());
						tabData.m_246326_(TraditionalCraftModItems.COLOR_CHRYSANTHEMUM.get());
						tabData.m_246326_(TraditionalCraftModItems.COLOR_CHRYSANTHEMUM_BOX.get());
						tabData.m_246326_(TraditionalCraftModBlocks.FIRECRACKER.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.LANDREDITEM.get());
						tabData.m_246326_(TraditionalCraftModBlocks.SILVER_LIGHT.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.GOLD_LIGHT.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.ORE_LIGHT.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.FIRE_MONKEY.get());
						tabData.m_246326_(TraditionalCraftModItems.GATLING.get());
						tabData.m_246326_(TraditionalCraftModItems.FIRE_STRING.get());
						tabData.m_246326_(TraditionalCraftModItems.RED_PAPER.get());
						tabData.m_246326_(TraditionalCraftModBlocks.GLOW_GUNPOWER_ORE.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.GLOW_GUNPOWER.get());
						tabData.m_246326_(TraditionalCraftModBlocks.GLOW_GUNPOWER_SACK.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get());
						tabData.m_246326_(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER_INGOT.get());
						tabData.m_246326_(TraditionalCraftModItems.RED_PACKET.get());
						// The four seeds are passed one after another, before the WAX_GOURD block
						// and the harvested items that follow them.
						tabData.m_246326_(TraditionalCraftModItems.LICORICESEED.get());
						tabData.m_246326_(TraditionalCraftModItems.FIREGLOWSEED.get());
						tabData.m_246326_(TraditionalCraftModItems.GINSENGSEED.get());
						tabData.m_246326_(TraditionalCraftModItems.WAX_GOURD_SEED.get());
						tabData.m_246326_(TraditionalCraftModBlocks.WAX_GOURD.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.WAX_GOURD_SLICE.get());
						tabData.m_246326_(TraditionalCraftModItems.GINSENG.get());
						tabData.m_246326_(TraditionalCraftModItems.LOPHATHERUM.get());
						tabData.m_246326_(TraditionalCraftModItems.ARTEMISIA_ARGYI.get());
						tabData.m_246326_(TraditionalCraftModItems.DONKEY_SKIN.get());
						tabData.m_246326_(TraditionalCraftModItems.ASS_GLUE.get());
						tabData.m_246326_(TraditionalCraftModBlocks.SNOW_LOTUS_FLOWER.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.SNOW_LOTUS.get());
						tabData.m_246326_(TraditionalCraftModItems.LICORICE.get());
						tabData.m_246326_(TraditionalCraftModItems.LICORICE_SLICE.get());
						tabData.m_246326_(TraditionalCraftModItems.OSMANTHUS.get());
						tabData.m_246326_(TraditionalCraftModItems.PLACENTA.get());
						tabData.m_246326_(TraditionalCraftModItems.BAT_DUNG.get());
						tabData.m_246326_(TraditionalCraftModItems.PURPLE_SNOW.get());
						tabData.m_246326_(TraditionalCraftModBlocks.GLOW_FLOWER.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.HEART.get());
						tabData.m_246326_(TraditionalCraftModBlocks.MEDICINE_POT.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.GINSENG_SOUP.get());
						tabData.m_246326_(TraditionalCraftModItems.GINSENG_CHICKEN_SOUP.get());
						tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_CAKE.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.BIG_GOLD.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.GOLD_KNOT.get());
						tabData.m_246326_(TraditionalCraftModItems.BROKEN_GOLD_KNOT.get());
						tabData.m_246326_(TraditionalCraftModItems.DIM_BLUE_BALL.get());
						tabData.m_246326_(TraditionalCraftModItems.NATURAL_BALL.get());
						tabData.m_246326_(TraditionalCraftModItems.ETHEREAL_BALL.get());
						tabData.m_246326_(TraditionalCraftModItems.ENDER_BALL.get());
						tabData.m_246326_(TraditionalCraftModItems.TCM_BALL.get());
						tabData.m_246326_(TraditionalCraftModItems.FIREWORK_BALL.get());
						tabData.m_246326_(TraditionalCraftModItems.GOAT_BALL.get());
						tabData.m_246326_(TraditionalCraftModItems.WEIRD_PILL.get());
						tabData.m_246326_(TraditionalCraftModItems.FERTILIZER.get());
						tabData.m_246326_(TraditionalCraftModItems.NIEN_DISC.get());
						tabData.m_246326_(TraditionalCraftModItems.GOAT_EMPEROR_DISC.get());
						tabData.m_246326_(TraditionalCraftModItems.GOLD_MALLET.get());
						// Each .get() here throws if the named RegistryObject has not been filled.
						// Every entry must therefore belong to a registry that is registered
						// before this tab's contents are built.
						tabData.m_246326_(TraditionalCraftModBlocks.GINSENG_FRUIT_LOG.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.GINSENGFRUIT_WOOD.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.GINSENG_FRUIT_VEIN_LOG.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.GINSENG_FRUIT_LEAVE.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.GINSENG_FRUIT.get());
						tabData.m_246326_(TraditionalCraftModItems.GOAT_BAG.get());
						tabData.m_246326_(TraditionalCraftModItems.LION_DANCE_HELMET.get());
						tabData.m_246326_(TraditionalCraftModItems.NIEN_ESSENCE.get());
						tabData.m_246326_(TraditionalCraftModBlocks.NIEN_EGG.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.GLISTERING_NETHER_WART.get());
						tabData.m_246326_(TraditionalCraftModItems.GOLDEN_CHORUS_FRUIT.get());
						tabData.m_246326_(TraditionalCraftModItems.RING_OF_WEALTH.get());
						tabData.m_246326_(TraditionalCraftModItems.NECKLACE_OF_BOMB_LANTERN.get());
						tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_CHEST.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModBlocks.CENSER.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.INCENSE_STICK.get());
						tabData.m_246326_(TraditionalCraftModBlocks.TRIBUTE_TRAY.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.YELLOW_RITUAL_PAPER.get());
						tabData.m_246326_(TraditionalCraftModItems.RED_RITUAL_PAPER.get());
						tabData.m_246326_(TraditionalCraftModItems.RICE_CAKE.get());
						tabData.m_246326_(TraditionalCraftModBlocks.PLATE_OF_RICE_CAKE.get().m_5456_());
						tabData.m_246326_(TraditionalCraftModItems.TANG_YUAN.get());
						tabData.m_246326_(TraditionalCraftModItems.DRIED_JUJUBE.get());
						tabData.m_246326_(TraditionalCraftModItems.SPIRIT_VEIN_INGOT.get());
						// An item registered elsewhere appears in this tab only if a line like
						// these names it; there is no automatic collection of the mod's items.
						tabData.m_246326_(TraditionalCraftModItems.RING_OF_SPIRIT_VEIN.get());
					}).m_257652_());

	//添加已有物品栏的物品
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Called once per tab being populated, including SYDAZO. The key is compared by reference
		// with the constant tab keys, and any tab not matched here, this mod's own included, is
		// left unchanged.
		if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			// These three spawn eggs go to the f_256731_ tab instead of SYDAZO, and the builder
			// list above does not name them.
			tabData.m_246326_(TraditionalCraftModItems.NIEN_SPAWN_EGG.get());
			tabData.m_246326_(TraditionalCraftModItems.GOAT_EMPEROR_SPAWN_EGG.get());
			tabData.m_246326_(TraditionalCraftModItems.PIGLIN_CHIEF_SPAWN_EGG.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256776_) {
			// Osmanthus leaves, osmanthus and ginseng fruit saplings, and both ganoderma blocks
			// are added to f_256776_. As in the builder, each block goes through m_5456_.
			tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_LEAVES.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_SAPLING.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.GINSENG_FRUIT_SAPLING.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.GANODERMA.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.GANODERMA_BLOCK.get().m_5456_());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256788_) {
			// Osmanthus log, wood, both stripped variants, planks, door and stairs go to
			// f_256788_. None of them is in the SYDAZO list, so this branch is their only
			// placement among the tabs handled here.
			tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_LOG.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_WOOD.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_LOG.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_WOOD.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_PLANKS.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_DOOR.get().m_5456_());
			tabData.m_246326_(TraditionalCraftModBlocks.OSMANTHUS_STAIRS.get().m_5456_());
		}
	}
}
