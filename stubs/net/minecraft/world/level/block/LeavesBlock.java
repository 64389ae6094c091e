// Stand-in for Minecraft's LeavesBlock: leaves that keep their distance to a log and decay when too far.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class LeavesBlock extends Block implements SimpleWaterloggedBlock {
	public static final IntegerProperty f_54418_ = BlockStateProperties.f_61414_;
	public static final BooleanProperty f_54419_ = BlockStateProperties.f_61447_;
	public static final BooleanProperty f_221367_ = BlockStateProperties.f_61362_;

	public LeavesBlock(Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(f_54418_, 7).m_61124_(f_54419_, false).m_61124_(f_221367_, false));
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_54418_, f_54419_, f_221367_); }
	@Override public boolean m_6724_(BlockState state) { return state.m_61143_(f_54418_) == 7 && !state.m_61143_(f_54419_); }
	protected boolean m_221385_(BlockState state) { return !state.m_61143_(f_54419_) && state.m_61143_(f_54418_) == 7; }
	@Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (m_221385_(state)) {
			m_49950_(state, level, pos);
			level.m_7471_(pos, false);
		}
	}
	@Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { level.m_7731_(pos, withDistance(state, level, pos), 3); }
	@Override public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) { return 1; }
	@Override public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		int d = distanceOf(neighbour) + 1;
		// Unlike Minecraft, a waterlogged leaf does not schedule a water tick here when a
		// neighbour changes.
		if (d != 1 || state.m_61143_(f_54418_) != d) level.m_186460_(pos, this, 1);
		return state;
	}
	@Override public FluidState m_5888_(BlockState state) { return state.m_61143_(f_221367_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state); }
	@Override public BlockState m_5573_(BlockPlaceContext context) {
		BlockState s = m_49966_().m_61124_(f_54419_, true).m_61124_(f_221367_, context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_);
		return withDistance(s, context.m_43725_(), context.m_8083_());
	}

	private static BlockState withDistance(BlockState state, LevelAccessor level, BlockPos pos) {
		int d = 7;
		for (Direction dir : Direction.values()) d = Math.min(d, distanceOf(level.m_8055_(pos.m_121945_(dir))) + 1);
		return state.m_61124_(f_54418_, d);
	}
	private static int distanceOf(BlockState s) { return s.m_204336_(BlockTags.f_13106_) ? 0 : s.m_60734_() instanceof LeavesBlock ? s.m_61143_(f_54418_) : 7; }
}
