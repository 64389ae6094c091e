// Stand-in for Minecraft's FlowingFluid: a fluid with a source and a flowing form.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
	FlowingFluid source = this;

	FlowingFluid(int tickDelay, boolean source) { super(tickDelay, source); }

	public FluidState m_76068_(boolean falling) { return source.m_76145_(); }
}
