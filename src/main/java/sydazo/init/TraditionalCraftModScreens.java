/*
 * Pairs each of the three mod menu types with a factory that builds its client screen from the
 * menu, the player inventory and the title, during client setup. The work goes through
 * enqueueWork, so it runs on the main thread after the parallel setup phase, because the shared
 * screen table is not meant for concurrent writes. The menu types come from
 * TraditionalCraftModMenus and must already be registered.
 */
package sydazo.init;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import sydazo.client.gui.CustomFireworkGUIScreen;
import sydazo.client.gui.GoldKnotGUIScreen;
import sydazo.client.gui.PearlSparklerGUIScreen;
import sydazo.world.inventory.CustomFireworkGUIMenu;
import sydazo.world.inventory.GoldKnotGUIMenu;
import sydazo.world.inventory.PearlSparklerGUIMenu;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class TraditionalCraftModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		event.enqueueWork(() -> {
			// When the server opens a menu of this type, the client calls this factory to build a
			// GoldKnotGUIScreen. A menu type with no entry here has no screen to show.
			MenuScreens.m_96206_(TraditionalCraftModMenus.GOLD_KNOT_GUI.get(),
					(GoldKnotGUIMenu menu, Inventory inventory, Component title) -> new GoldKnotGUIScreen(menu,
							inventory, title));
			MenuScreens.m_96206_(TraditionalCraftModMenus.CUSTOM_FIREWORK_GUI.get(),
					(CustomFireworkGUIMenu menu, Inventory inventory, Component title) -> new CustomFireworkGUIScreen(menu,
							inventory, title));
			MenuScreens.m_96206_(TraditionalCraftModMenus.PEARL_SPARKLER_GUI.get(),
					(PearlSparklerGUIMenu menu, Inventory inventory, Component title) -> new PearlSparklerGUIScreen(menu,
							inventory, title));
		});
	}
}
