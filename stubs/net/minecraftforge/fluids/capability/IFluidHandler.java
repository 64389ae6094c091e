// Stand-in for Forge's IFluidHandler: fill and drain fluid (the mod only executes, never simulates).
package net.minecraftforge.fluids.capability;

import net.minecraftforge.fluids.FluidStack;

public interface IFluidHandler {
	enum FluidAction {
		EXECUTE
	}

	int fill(FluidStack resource, FluidAction action);

	FluidStack drain(int maxDrain, FluidAction action);
}
