// Stand-in for Minecraft's BossEvent: a boss bar and its progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
	protected float f_146638_ = 1.0F;

	protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {}

	public float m_142717_() { return f_146638_; }
	public void m_142711_(float p) { f_146638_ = p; }

	public enum BossBarColor { RED, GREEN }
	public enum BossBarOverlay { PROGRESS }
}
