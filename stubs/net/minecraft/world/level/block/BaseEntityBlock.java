// Stand-in for Minecraft's BaseEntityBlock: a block with a block entity that serves as its menu.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
	protected BaseEntityBlock(Properties properties) { super(properties); }

	@Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
	@Override @Nullable public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) { return level.m_7702_(pos) instanceof MenuProvider m ? m : null; }
}
