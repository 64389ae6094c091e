// Stand-in for Minecraft's BushBlock: a plant that needs fitting soil below and breaks without it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

public class BushBlock extends Block implements IPlantable {
	public BushBlock(Properties properties) { super(properties); }

	protected boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) { return ground.m_204336_(BlockTags.f_144274_) || ground.m_60713_(Blocks.f_50093_); }
	/**
	 * This always asks the ground block's canSustainPlant, while Forge's version calls m_6266_
	 * directly when the given state is not this block.
	 */
	@Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		BlockState ground = level.m_8055_(below);
		return ground.m_60734_().canSustainPlant(ground, level, below, Direction.UP, this);
	}
	@Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		return m_7898_(state, level, pos) ? state : Blocks.f_50016_.m_49966_();
	}
}
