/*
 * Builds a container menu over the stack held in one hand: the stack's item-handler slots in one
 * row, then the 27 main inventory slots, then the 9 hotbar slots. The constructor reads which hand
 * from the extra data and keeps that exact stack, which m_6875_ later compares by identity.
 * m_7648_ moves stacks between the handler range at the front of the slot list and the player
 * range after it, so the slot order built here is what its index split relies on.
 */
package sydazo.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import sydazo.init.TraditionalCraftModMenus;

/**
 * Shows the slots of the held item's handler over the player inventory. The extra data is the
 * player's position, then the hand byte (0 main hand, 1 off hand).
 */
public class GoldKnotGUIMenu extends AbstractContainerMenu {
	private final int itemSlots;
	private final boolean mainHand;
	private final ItemStack heldStack;

	public GoldKnotGUIMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
		this(TraditionalCraftModMenus.GOLD_KNOT_GUI.get(), id, inv, extraData);
	}

	protected GoldKnotGUIMenu(MenuType<?> type, int id, Inventory inv, FriendlyByteBuf extraData) {
		super(type, id);
		// Skips the position written ahead of the hand byte; the two must be read in the order
		// they were written, or the hand flag would be taken from the position's bytes.
		extraData.m_130135_();
		boolean mainHand = extraData.readByte() == 0;
		// Any byte other than 0 selects the off hand.
		ItemStack stack = mainHand ? inv.f_35978_.m_21205_() : inv.f_35978_.m_21206_();
		this.mainHand = mainHand;
		this.heldStack = stack;
		// A stack with no item-handler capability gets an empty handler of size 0, so no item
		// slots are added and only the 36 player slots remain.
		IItemHandler handler = stack.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseGet(() -> new ItemStackHandler(0));
		this.itemSlots = handler.getSlots();
		// Item slot i sits at x 8 + 18i, y 35; with 3 slots they land at x 8, 26 and 44.
		for (int i = 0; i < itemSlots; i++)
			this.m_38897_(new SlotItemHandler(handler, i, 8 + i * 18, 35));
		// Row r, column c maps to inventory index c + 9(r + 1), so the three rows cover indexes 9
		// to 35 and skip the hotbar; row 2, column 8 gives 35.
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				this.m_38897_(new Slot(inv, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
		// Hotbar indexes 0 to 8 come last, so hotbar column c is menu slot itemSlots + 27 + c.
		for (int col = 0; col < 9; col++)
			this.m_38897_(mainHand && col == inv.f_35977_ ? new Slot(inv, col, 8 + col * 18, 142) {
				// Only the selected hotbar column, and only when the menu was opened from the main
				// hand, gets this override; it answers false for every player, setting apart the
				// slot that carries the open stack.
				@Override
				public boolean m_8010_(Player player) {
					return false;
				}
			} : new Slot(inv, col, 8 + col * 18, 142));
	}

	@Override
	public boolean m_6875_(Player player) {
		// Compares references, not contents: the result is true only while the very stack object
		// seen at open time is still in that hand, so an equal replacement stack still gives
		// false.
		return (mainHand ? player.m_21205_() : player.m_21206_()) == heldStack;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		Slot slot = this.f_38839_.get(index);
		// Works on a copy so the source slot changes only through the single m_6201_ call below.
		ItemStack stack = slot.m_7993_().m_41777_();
		int count = stack.m_41613_();
		// Handler slots (index below itemSlots) go to the player range itemSlots to the end with
		// the reverse flag true; player slots go to 0 to itemSlots with false. An empty source or
		// a false from m_38903_ returns the empty stack; with itemSlots 0 every player slot
		// targets an empty range and so always ends here.
		if (stack.m_41619_() || (index < itemSlots ? !this.m_38903_(stack, itemSlots, this.f_38839_.size(), true) : !this.m_38903_(stack, 0, itemSlots, false)))
			return ItemStack.f_41583_;
		// Takes from the source exactly what left the copy: a slot of 10 whose copy drops to 3
		// gives m_6201_(7).
		return slot.m_6201_(count - stack.m_41613_());
	}
}
