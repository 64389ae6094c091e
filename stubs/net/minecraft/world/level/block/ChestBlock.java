// Stand-in for Minecraft's ChestBlock: a facing chest whose block entity holds the items and serves the menu.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class ChestBlock extends BaseEntityBlock {
	public static final DirectionProperty f_51478_ = HorizontalDirectionalBlock.f_54117_;
	public static final EnumProperty<ChestType> f_51479_ = BlockStateProperties.f_61394_;
	public static final BooleanProperty f_51480_ = BlockStateProperties.f_61362_;

	/**
	 * The type supplier is ignored; Minecraft's ChestBlock keeps it and uses it, for example for
	 * its ticker and for finding double-chest partners.
	 */
	public ChestBlock(Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> type) {
		super(properties);
		m_49959_(m_49966_().m_61124_(f_51479_, ChestType.SINGLE).m_61124_(f_51480_, false));
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51478_, f_51479_, f_51480_); }
	@Override public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
	@Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }
	/**
	 * Placement always gives a single chest that is not waterlogged; in Minecraft a chest placed
	 * beside another can join it as a double chest, and it is waterlogged when placed in water.
	 */
	@Override public BlockState m_5573_(BlockPlaceContext c) { return m_49966_().m_61124_(f_51478_, c.m_8125_().m_122424_()); }
	@Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (level.f_46443_) return InteractionResult.SUCCESS;
		MenuProvider menu = m_7246_(state, level, pos);
		if (menu != null && player instanceof ServerPlayer sp) NetworkHooks.openScreen(sp, menu, buf -> {});
		return InteractionResult.CONSUME;
	}
	@Override public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof Container c) Containers.m_19002_(level, pos, c);
		super.m_6810_(state, level, pos, newState, moving);
	}
}
