package sydazo.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

import sydazo.init.TraditionalCraftModMenus;

/**
 * The held sparkler's two slots (0 bullet model, 1 active glow gunpowder) over the player
 * inventory, laid out as the gold knot's menu.
 */
public class PearlSparklerGUIMenu extends GoldKnotGUIMenu {
	public PearlSparklerGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(TraditionalCraftModMenus.PEARL_SPARKLER_GUI.get(), id, inv, extraData);
	}
}
