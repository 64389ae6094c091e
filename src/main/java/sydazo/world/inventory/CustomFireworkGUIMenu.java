/*
 * The constructor resolves the table from the position in the extra data, or falls back to a
 * detached empty three-slot container, and then adds slots in index order: table 0 to 2, main
 * inventory 3 to 29, hotbar 30 to 38. Shift-clicking uses those index ranges.
 */
package sydazo.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import sydazo.block.entity.CustomFireworkTableBlockEntity;
import sydazo.init.TraditionalCraftModMenus;

/**
 * The table's three slots (0 preview and output, 1 bullet model, 2 upgrade material) over the
 * player inventory. Slots read and write through the table's container, so taking the output
 * goes through its m_7407_ and applies the upgrade. The extra data is the table's position.
 */
public class CustomFireworkGUIMenu extends AbstractContainerMenu {
	private static final int TABLE_SLOTS = 3;
	private final Container table;

	public CustomFireworkGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		super(TraditionalCraftModMenus.CUSTOM_FIREWORK_GUI.get(), id);
		this.table = inv.f_35978_.m_9236_().m_7702_(extraData.m_130135_()) instanceof Container container ? container : new SimpleContainer(TABLE_SLOTS);
		for (int i = 0; i < TABLE_SLOTS; i++) {
			// The table slots sit at x 26, 80 and 134 (26 + i * 54) on row y 35.
			this.m_38897_(new Slot(table, i, 26 + i * 54, 35) {
				@Override
				public boolean m_5857_(ItemStack stack) {
					return table.m_7013_(this.m_150661_(), stack);
				}

				@Override
				public void m_6654_() {
					super.m_6654_();
					// A change to slot 1 or 2 rebuilds the preview; a change to slot 0 does not,
					// so taking the output does not trigger a rebuild.
					if (this.m_150661_() != 0 && table instanceof CustomFireworkTableBlockEntity entity)
						entity.generatePreview();
				}
			});
		}
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				this.m_38897_(new Slot(inv, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
		for (int col = 0; col < 9; col++)
			this.m_38897_(new Slot(inv, col, 8 + col * 18, 142));
	}

	@Override
	public boolean m_6875_(Player player) {
		return table.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.f_38839_.get(index);
		ItemStack stack = slot.m_7993_().m_41777_();
		int count = stack.m_41613_();
		// Table stacks go to menu indices 3 and up, while player stacks go only to slots 1 and 2,
		// never the output slot. count minus the leftover is the amount moved, so if 10 are moved
		// and 3 are left, m_6201_ takes 7 from the source slot.
		if (stack.m_41619_() || (index < TABLE_SLOTS ? !this.m_38903_(stack, TABLE_SLOTS, this.f_38839_.size(), true) : !this.m_38903_(stack, 1, TABLE_SLOTS, false)))
			return ItemStack.f_41583_;
		return slot.m_6201_(count - stack.m_41613_());
	}
}
