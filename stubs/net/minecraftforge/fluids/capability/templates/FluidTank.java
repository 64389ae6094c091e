// Stand-in for Forge's FluidTank: one fluid up to a capacity, saved to NBT.
package net.minecraftforge.fluids.capability.templates;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
	protected FluidStack fluid = FluidStack.EMPTY;
	protected int capacity;

	public FluidTank(int capacity) {
		this.capacity = capacity;
	}

	public FluidStack getFluid() {
		return fluid;
	}

	public int getFluidAmount() {
		return fluid.getAmount();
	}

	public int getCapacity() {
		return capacity;
	}

	/**
	 * The action is ignored and there is no validator; Forge's tank leaves itself unchanged for
	 * SIMULATE and rejects fluids its validator refuses.
	 */
	public int fill(FluidStack resource, FluidAction action) {
		if (resource.isEmpty() || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid())
			return 0;
		int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
		if (filled > 0) {
			fluid = new FluidStack(resource.getFluid(), fluid.getAmount() + filled);
			onContentsChanged();
		}
		return filled;
	}

	public FluidStack drain(int maxDrain, FluidAction action) {
		int drained = Math.min(maxDrain, fluid.getAmount());
		FluidStack out = new FluidStack(fluid.getFluid(), drained);
		if (drained > 0) {
			fluid = new FluidStack(fluid.getFluid(), fluid.getAmount() - drained);
			onContentsChanged();
		}
		return out;
	}

	public FluidTank readFromNBT(CompoundTag nbt) {
		fluid = FluidStack.loadFluidStackFromNBT(nbt);
		return this;
	}

	public CompoundTag writeToNBT(CompoundTag nbt) {
		return fluid.writeToNBT(nbt);
	}

	protected void onContentsChanged() {
	}
}
