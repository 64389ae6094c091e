/*
 * Registers the mod's three container menu types under sydazo ids. IForgeMenuType.create wraps a
 * factory that takes the window id, the player inventory and a FriendlyByteBuf. Data the server
 * writes when it opens a menu can then be read by that menu's constructor on the client, so each
 * constructor reference must match this three-argument shape.
 */
package sydazo.init;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.world.inventory.CustomFireworkGUIMenu;
import sydazo.world.inventory.GoldKnotGUIMenu;
import sydazo.world.inventory.PearlSparklerGUIMenu;

public class TraditionalCraftModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "sydazo");
	public static final RegistryObject<MenuType<GoldKnotGUIMenu>> GOLD_KNOT_GUI = REGISTRY.register("gold_knot_gui", () -> IForgeMenuType.create(GoldKnotGUIMenu::new));
	public static final RegistryObject<MenuType<CustomFireworkGUIMenu>> CUSTOM_FIREWORK_GUI = REGISTRY.register("custom_firework_gui", () -> IForgeMenuType.create(CustomFireworkGUIMenu::new));
	public static final RegistryObject<MenuType<PearlSparklerGUIMenu>> PEARL_SPARKLER_GUI = REGISTRY.register("pearl_sparkler_gui", () -> IForgeMenuType.create(PearlSparklerGUIMenu::new));
}
