// Stand-in for Minecraft's Screen: a screen that is told when it is closed.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected Screen(Component title) {
	}

	public void m_7861_() {
	}
}
