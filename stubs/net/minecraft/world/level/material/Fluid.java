// Stand-in for Minecraft's Fluid: a fluid kind with its still state.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
	private final int tickDelay;
	private final FluidState defaultState;
	Fluid family = this;

	Fluid(int tickDelay, boolean source) { this.tickDelay = tickDelay; defaultState = new FluidState(this, source); }

	public FluidState m_76145_() { return defaultState; }
	public boolean m_6212_(Fluid other) { return other.family == family; }
	public int m_6718_(LevelReader level) { return tickDelay; }
}
