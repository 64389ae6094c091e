// Stand-in for Minecraft's BlockItem: places its block where it is used.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties p) {
		super(p);
		this.block = block;
		f_41373_.put(block, this);
	}

	public Block m_40614_() {
		return block;
	}

	public InteractionResult m_6225_(UseOnContext c) {
		InteractionResult r = m_40576_(new BlockPlaceContext(c));
		return !r.m_19077_() && m_41472_() && c.m_43723_() != null ? m_7203_(c.m_43725_(), c.m_43723_(), c.m_43724_()).m_19089_() : r;
	}

	public InteractionResult m_40576_(BlockPlaceContext c) {
		if (!c.m_7059_())
			return InteractionResult.FAIL;
		Level level = c.m_43725_();
		BlockPos pos = c.m_8083_();
		BlockState state = block.m_5573_(c);
		// Minecraft also requires that no entity blocks the spot, but this stub checks only that
		// the state can survive there.
		if (state == null || !state.m_60710_(level, pos) || !m_7429_(c, state))
			return InteractionResult.FAIL;
		Player player = c.m_43723_();
		ItemStack stack = c.m_43722_();
		BlockState placed = level.m_8055_(pos);
		if (placed.m_60713_(block))
			block.m_6402_(level, pos, placed, player, stack);
		if (player == null || !player.m_150110_().f_35937_)
			stack.m_41774_(1);
		return InteractionResult.m_19078_(level.f_46443_);
	}

	protected boolean m_7429_(BlockPlaceContext c, BlockState state) {
		return c.m_43725_().m_7731_(c.m_8083_(), state, 11);
	}
}
