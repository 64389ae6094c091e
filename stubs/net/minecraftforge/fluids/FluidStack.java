// Stand-in for Forge's FluidStack: an amount (mB) of one fluid.
package net.minecraftforge.fluids;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class FluidStack {
	public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);
	/**
	 * Forge's FluidStack also carries an NBT tag; this one has none, so writeToNBT stores only
	 * FluidName and Amount.
	 */
	private final Fluid fluid;
	private final int amount;

	public FluidStack(Fluid fluid, int amount) {
		this.fluid = fluid;
		this.amount = amount;
	}

	public Fluid getFluid() {
		return isEmpty() ? Fluids.f_76191_ : fluid;
	}

	public int getAmount() {
		return isEmpty() ? 0 : amount;
	}

	public boolean isEmpty() {
		return amount <= 0 || fluid == Fluids.f_76191_;
	}

	public CompoundTag writeToNBT(CompoundTag nbt) {
		nbt.m_128359_("FluidName", String.valueOf(BuiltInRegistries.f_257020_.m_7981_(getFluid())));
		nbt.m_128405_("Amount", getAmount());
		return nbt;
	}

	public static FluidStack loadFluidStackFromNBT(CompoundTag nbt) {
		Fluid fluid = BuiltInRegistries.f_257020_.m_7745_(new ResourceLocation(nbt.m_128461_("FluidName")));
		return fluid == null ? EMPTY : new FluidStack(fluid, nbt.m_128451_("Amount"));
	}
}
