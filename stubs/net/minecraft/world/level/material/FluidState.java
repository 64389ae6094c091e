// Stand-in for Minecraft's FluidState: the fluid held at a position.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
	private final Fluid type;
	private final boolean source;

	FluidState(Fluid type, boolean source) { this.type = type; this.source = source; }

	public Fluid m_76152_() { return type; }
	public boolean m_76178_() { return type == Fluids.f_76191_; }
	public boolean m_76170_() { return source && !m_76178_(); }
	/**
	 * Lava and flowing water give air here, while Minecraft gives their fluid blocks.
	 */
	public BlockState m_76188_() { return m_76170_() && type.m_6212_(Fluids.f_76193_) ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_(); }
}
