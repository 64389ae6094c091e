/*
 * m_142194_ gives the block a TributeTrayBlockEntity, m_142354_ ticks it on the client only,
 * m_6227_ moves stacks between hand and displayed item, and m_6810_ passes the entity to
 * Containers when the block is replaced.
 */
package sydazo.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.block.entity.TributeTrayBlockEntity;
import sydazo.init.TraditionalCraftModBlockEntities;

/**
 * Shows one offering for the censer's rituals. A click with an item on an empty tray puts the
 * whole held stack on it; a click on a full tray gives the stack back.
 */
public class TributeTrayBlock extends Block implements EntityBlock {
	public TributeTrayBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(1f, 10f).m_60955_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// The box spans 2 to 14 on x and z and 0 to 4 on y, a low tray twelve wide.
		return m_49796_(2, 0, 2, 14, 4, 14);
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new TributeTrayBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// The spin is only drawn, so only the client ticks.
		return level.f_46443_ && type == TraditionalCraftModBlockEntities.TRIBUTE_TRAY.get() ?
				(lvl, pos, blockState, blockEntity) ->
						TributeTrayBlockEntity.clientTick(lvl, pos, blockState, (TributeTrayBlockEntity) blockEntity)
				: null;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!(world.m_7702_(pos) instanceof TributeTrayBlockEntity tray))
			return InteractionResult.PASS;
		ItemStack held = player.m_21120_(hand);
		ItemStack shown = tray.getDisplayedItem();
		// An empty tray and an empty hand leave nothing to move, so PASS lets other handling have
		// the click.
		if (shown.m_41619_() && held.m_41619_())
			return InteractionResult.PASS;
		// Only the side where f_46443_ is false changes the tray; the other side just returns its
		// result.
		if (!world.f_46443_) {
			// A full tray is emptied whatever the hand holds: holding bread on a tray that shows
			// an apple returns the apple and keeps the bread.
			if (!shown.m_41619_()) {
				ItemStack item = shown.m_41777_();
				tray.setDisplayedItem(ItemStack.f_41583_);
				// When m_36356_ returns false, the stack is passed to m_36176_ instead.
				if (!player.m_36356_(item))
					player.m_36176_(item, false);
			} else {
				tray.setDisplayedItem(held);
				// When m_7500_ is true, the held stack keeps its count; otherwise it is set to 0
				// after being handed to the tray.
				if (!player.m_7500_())
					held.m_41764_(0);
			}
		}
		return InteractionResult.m_19078_(world.f_46443_);
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// A state change that keeps the same block skips both steps, so the tray entity and its
		// item stay.
		if (state.m_60734_() != newState.m_60734_()) {
			if (world.m_7702_(pos) instanceof TributeTrayBlockEntity tray)
				Containers.m_19002_(world, pos, tray);
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}
}
