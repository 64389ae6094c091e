// Stand-in for Minecraft's StairBlock: a stair facing the placer, upright or upside down.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class StairBlock extends Block implements SimpleWaterloggedBlock {
	public static final DirectionProperty f_56841_ = HorizontalDirectionalBlock.f_54117_;
	public static final EnumProperty<Half> f_56842_ = BlockStateProperties.f_61402_;
	public static final BooleanProperty f_56844_ = BlockStateProperties.f_61362_;

	/**
	 * The base-state supplier is ignored; Minecraft's StairBlock keeps the base state.
	 */
	public StairBlock(Supplier<BlockState> base, Properties properties) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_56842_, Half.BOTTOM).m_61124_(f_56844_, false));
	}

	/**
	 * There is no shape property; Minecraft stairs also track straight, inner and outer corners
	 * from their neighbours.
	 */
	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_56841_, f_56842_, f_56844_); }
	@Override public BlockState m_5573_(BlockPlaceContext c) {
		boolean top = c.m_43719_() == Direction.DOWN || c.m_43719_() != Direction.UP && c.m_43720_().f_82480_ - c.m_8083_().m_123342_() > 0.5;
		return m_49966_().m_61124_(f_56841_, c.m_8125_()).m_61124_(f_56842_, top ? Half.TOP : Half.BOTTOM).m_61124_(f_56844_, c.m_43725_().m_6425_(c.m_8083_()).m_76152_() == Fluids.f_76193_);
	}
	@Override public FluidState m_5888_(BlockState state) { return state.m_61143_(f_56844_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state); }
}
