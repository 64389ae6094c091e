// Stand-in for Minecraft's BoneMealItem: grows a bonemealable block.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
	public BoneMealItem(Properties p) {
		super(p);
	}

	public InteractionResult m_6225_(UseOnContext c) {
		return applyBonemeal(c.m_43722_(), c.m_43725_(), c.m_8083_(), c.m_43723_()) ? InteractionResult.m_19078_(c.m_43725_().f_46443_) : InteractionResult.PASS;
	}

	public static boolean applyBonemeal(ItemStack stack, Level level, BlockPos pos, @Nullable Player player) {
		BlockState state = level.m_8055_(pos);
		// Forge's bonemeal event is not posted first here, so no listener can cancel or take over
		// the growth.
		if (!(state.m_60734_() instanceof BonemealableBlock b) || !b.m_7370_(level, pos, state, level.f_46443_))
			return false;
		if (level instanceof ServerLevel sl) {
			if (b.m_214167_(level, level.f_46441_, pos, state))
				b.m_214148_(sl, level.f_46441_, pos, state);
			stack.m_41774_(1);
		}
		return true;
	}
}
