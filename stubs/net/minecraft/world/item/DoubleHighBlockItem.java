// Stand-in for Minecraft's DoubleHighBlockItem: a block item that clears the cell above before placing.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class DoubleHighBlockItem extends BlockItem {
	public DoubleHighBlockItem(Block block, Properties p) {
		super(block, p);
	}

	protected boolean m_7429_(BlockPlaceContext c, BlockState state) {
		c.m_43725_().m_7731_(c.m_8083_().m_7494_(), Blocks.f_50016_.m_49966_(), 27);
		return super.m_7429_(c, state);
	}
}
