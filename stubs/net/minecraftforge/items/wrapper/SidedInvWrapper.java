// Stand-in for Forge's SidedInvWrapper: the slots a WorldlyContainer exposes on one side, as an item handler.
package net.minecraftforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandlerModifiable;

public class SidedInvWrapper implements IItemHandlerModifiable {
	private final WorldlyContainer inv;
	private final Direction side;

	public SidedInvWrapper(WorldlyContainer inv, Direction side) {
		this.inv = inv;
		this.side = side;
	}

	@SuppressWarnings("unchecked")
	public static LazyOptional<IItemHandlerModifiable>[] create(WorldlyContainer inv, Direction... sides) {
		LazyOptional<IItemHandlerModifiable>[] ret = new LazyOptional[sides.length];
		for (int i = 0; i < sides.length; i++) {
			Direction side = sides[i];
			ret[i] = LazyOptional.of(() -> new SidedInvWrapper(inv, side));
		}
		return ret;
	}

	/**
	 * Forge's wrapper turns an index past the face's slot list into -1 and then reports an empty
	 * slot or rejects the stack; this one indexes the array directly.
	 */
	private int slot(int i) {
		return inv.m_7071_(side)[i];
	}

	public int getSlots() {
		return inv.m_7071_(side).length;
	}

	public ItemStack getStackInSlot(int i) {
		return inv.m_8020_(slot(i));
	}

	public void setStackInSlot(int i, ItemStack stack) {
		inv.m_6836_(slot(i), stack);
	}

	public ItemStack insertItem(int i, ItemStack stack, boolean simulate) {
		int s = slot(i);
		ItemStack existing = inv.m_8020_(s);
		if (stack.m_41619_() || !inv.m_7155_(s, stack, side) || !inv.m_7013_(s, stack) || !existing.m_41619_() && !ItemStack.m_150942_(stack, existing))
			return stack;
		int moved = Math.min(Math.min(inv.m_6893_(), stack.m_41741_()) - existing.m_41613_(), stack.m_41613_());
		if (moved <= 0)
			return stack;
		if (!simulate) {
			ItemStack put = stack.m_41777_();
			put.m_41764_(existing.m_41613_() + moved);
			inv.m_6836_(s, put);
			inv.m_6596_();
		}
		ItemStack rest = stack.m_41777_();
		rest.m_41764_(stack.m_41613_() - moved);
		return rest.m_41619_() ? ItemStack.f_41583_ : rest;
	}

	public ItemStack extractItem(int i, int amount, boolean simulate) {
		int s = slot(i);
		ItemStack existing = inv.m_8020_(s);
		if (amount == 0 || existing.m_41619_() || !inv.m_7157_(s, existing, side))
			return ItemStack.f_41583_;
		if (simulate) {
			ItemStack out = existing.m_41777_();
			out.m_41764_(Math.min(amount, existing.m_41613_()));
			return out;
		}
		ItemStack out = inv.m_7407_(s, amount);
		inv.m_6596_();
		return out;
	}
}
