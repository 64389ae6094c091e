// Stand-in for Forge's SlotItemHandler: a menu slot backed by an IItemHandler slot.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Forge, mayPlace, mayPickup and getMaxStackSize are not routed to the handler.
 */
public class SlotItemHandler extends Slot {
	private final IItemHandler itemHandler;

	public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
		super(new SimpleContainer(0), index, xPosition, yPosition);
		this.itemHandler = itemHandler;
	}

	@Override
	public ItemStack m_7993_() {
		return itemHandler.getStackInSlot(m_150661_());
	}

	@Override
	public void m_5852_(ItemStack stack) {
		((IItemHandlerModifiable) itemHandler).setStackInSlot(m_150661_(), stack);
	}

	@Override
	public ItemStack m_6201_(int amount) {
		return itemHandler.extractItem(m_150661_(), amount, false);
	}
}
