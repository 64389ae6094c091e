// Stand-in for Minecraft's BlockColors: where tint functions are registered (nothing is drawn, so none is asked).
package net.minecraft.client.color.block;

import net.minecraft.world.level.block.Block;

public class BlockColors {
	public void m_92589_(BlockColor color, Block... blocks) {
	}
}
