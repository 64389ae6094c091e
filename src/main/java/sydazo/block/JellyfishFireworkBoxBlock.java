/*
 * Pairs the box block with JellyfishFireworkBoxBlockEntity. The block creates the entity and gives
 * it a ticker only on the server. Using the box with Items.f_42409_ starts the release. When
 * another block replaces the box, it drops the entity's contents and notifies its neighbours.
 */
package sydazo.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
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

import sydazo.block.entity.JellyfishFireworkBoxBlockEntity;
import sydazo.init.TraditionalCraftModBlockEntities;

/**
 * Lit with flint and steel, the box releases its jellyfish fireworks and then removes itself.
 */
public class JellyfishFireworkBoxBlock extends Block implements EntityBlock {
	public JellyfishFireworkBoxBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(1f, 10f));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new JellyfishFireworkBoxBlockEntity(pos, state);
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		// Returns null on the client and for any other entity type, so tick() runs only on the
		// server; the cast relies on that type check.
		return !level.f_46443_ && type == TraditionalCraftModBlockEntities.JELLYFISH_FIREWORK_BOX.get() ?
				(lvl, pos, blockState, blockEntity) -> ((JellyfishFireworkBoxBlockEntity) blockEntity).tick()
				: null;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Both checks must pass; holding the item when no matching entity is present makes the use
		// pass.
		if (player.m_21120_(hand).m_41720_() == Items.f_42409_ && world.m_7702_(pos) instanceof JellyfishFireworkBoxBlockEntity box) {
			// startReleasing does nothing on the client or when the box is already running.
			box.startReleasing();
			// The sound and the wear on the item happen on every matching use, even when
			// startReleasing ignores it because the box is already running.
			world.m_5594_(player, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1, 1);
			player.m_21120_(hand).m_41622_(1, player, p -> p.m_21190_(hand));
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Skips state changes within the same block, so the contents are dropped only when the
		// block actually goes.
		if (state.m_60734_() != newState.m_60734_()) {
			if (world.m_7702_(pos) instanceof JellyfishFireworkBoxBlockEntity box) {
				// Whatever is still in the box falls out here, including when the entity removes
				// its own block.
				Containers.m_19002_(world, pos, box);
				world.m_46717_(pos, this);
			}
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}
}
