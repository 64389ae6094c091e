// Stand-in for Minecraft's Fluids: empty, water and lava.
package net.minecraft.world.level.material;

public class Fluids {
	public static final Fluid f_76191_ = new Fluid(0, false);
	public static final FlowingFluid f_76193_ = new FlowingFluid(5, true), f_76192_ = family(new FlowingFluid(5, false), f_76193_);
	/**
	 * Lava waits 30 ticks in every level; Minecraft uses 10 in ultrawarm dimensions.
	 */
	public static final FlowingFluid f_76195_ = new FlowingFluid(30, true);

	private static FlowingFluid family(FlowingFluid flowing, FlowingFluid source) { flowing.family = source; flowing.source = source; return flowing; }
}
