// Stand-in for Minecraft's MobCategory: spawn groups and whether they count as friendly.
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER(false), CREATURE(true), AMBIENT(true), MISC(true);

	private final boolean friendly;

	MobCategory(boolean friendly) { this.friendly = friendly; }

	public boolean m_21609_() { return friendly; }
}
