// Stand-in for Minecraft's SlabBlock: a half block on the bottom or top of its space.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SlabBlock extends Block implements SimpleWaterloggedBlock {
	public static final EnumProperty<SlabType> f_56353_ = BlockStateProperties.f_61397_;
	public static final BooleanProperty f_56354_ = BlockStateProperties.f_61362_;

	public SlabBlock(Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_56353_, SlabType.BOTTOM).m_61124_(f_56354_, false));
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_56353_, f_56354_); }
	@Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return switch (state.m_61143_(f_56353_)) { case DOUBLE -> Shapes.m_83144_(); case TOP -> m_49796_(0, 8, 0, 16, 16, 16); default -> m_49796_(0, 0, 0, 16, 8, 16); };
	}
	/**
	 * Minecraft's SlabBlock also overrides canBeReplaced so that a half slab accepts a second one;
	 * this stub does not, so whether this DOUBLE branch is reached depends on the base Block's
	 * rule.
	 */
	@Override public BlockState m_5573_(BlockPlaceContext c) {
		BlockState here = c.m_43725_().m_8055_(c.m_8083_());
		if (here.m_60713_(this)) return here.m_61124_(f_56353_, SlabType.DOUBLE).m_61124_(f_56354_, false);
		boolean top = c.m_43719_() == Direction.DOWN || c.m_43719_() != Direction.UP && c.m_43720_().f_82480_ - c.m_8083_().m_123342_() > 0.5;
		return m_49966_().m_61124_(f_56353_, top ? SlabType.TOP : SlabType.BOTTOM).m_61124_(f_56354_, c.m_43725_().m_6425_(c.m_8083_()).m_76152_() == Fluids.f_76193_);
	}
	@Override public FluidState m_5888_(BlockState state) { return state.m_61143_(f_56354_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state); }
}
