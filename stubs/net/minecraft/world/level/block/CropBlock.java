// Stand-in for Minecraft's CropBlock: a plant on farmland that ages by random ticks and bone meal.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends BushBlock implements BonemealableBlock {
	public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_;

	public CropBlock(Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(m_7959_(), 0));
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52244_); }
	@Override protected boolean m_6266_(BlockState ground, BlockGetter level, BlockPos pos) { return ground.m_60713_(Blocks.f_50093_); }
	protected IntegerProperty m_7959_() { return f_52244_; }
	public int m_7419_() { return 7; }
	public int m_52305_(BlockState state) { return state.m_61143_(m_7959_()); }
	public BlockState m_52289_(int age) { return m_49966_().m_61124_(m_7959_(), age); }
	public boolean m_52307_(BlockState state) { return m_52305_(state) >= m_7419_(); }
	protected ItemLike m_6404_() { return this; }
	@Override public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) { return new ItemStack(m_6404_()); }
	@Override public boolean m_6724_(BlockState state) { return !m_52307_(state); }

	/**
	 * Each random tick adds one age stage; Minecraft's crop also needs enough light and only grows
	 * on a chance that depends on the farmland around it.
	 */
	@Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (!m_52307_(state)) level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
	}

	/**
	 * Bone meal adds 1 to 3 stages here (age 5 with a roll of 2 gives min(8, 7) = 7), where
	 * Minecraft's crop adds 2 to 5.
	 */
	public void m_52263_(Level level, BlockPos pos, BlockState state) { level.m_7731_(pos, m_52289_(Math.min(m_52305_(state) + 1 + level.f_46441_.m_188503_(3), m_7419_())), 2); }
	@Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean clientSide) { return !m_52307_(state); }
	@Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
	@Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { m_52263_(level, pos, state); }
}
