/*
 * Ties a block to CustomFireworkTableBlockEntity. The block creates the entity and offers it as
 * the menu provider. On the server it opens the entity's screen and writes the position into the
 * opening buffer. When another block replaces it, it clears slot 0, drops the remaining contents
 * and notifies its neighbours.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import sydazo.block.entity.CustomFireworkTableBlockEntity;

/**
 * Opens the table's menu; the client builds its side from the block position sent as extra data.
 */
public class CustomFireworkTableBlock extends Block implements EntityBlock {
	public CustomFireworkTableBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60978_(2.5f));
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new CustomFireworkTableBlockEntity(pos, state);
	}

	@Override
	public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
		BlockEntity tileEntity = worldIn.m_7702_(pos);
		// Returns null when the entity at pos is missing or is not a menu provider, so no menu is
		// offered.
		return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Only a server player with a matching entity opens the screen; on the client this branch
		// is skipped.
		if (player instanceof ServerPlayer serverPlayer && world.m_7702_(pos) instanceof CustomFireworkTableBlockEntity table) {
			NetworkHooks.openScreen(serverPlayer, table, buf -> buf.m_130064_(pos));
		}
		// The result depends only on world.f_46443_, so it is returned the same way even when no
		// entity was found and no screen opened.
		return InteractionResult.m_19078_(world.f_46443_);
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Runs only when the block itself changes, so a state change of the same block keeps the
		// contents.
		if (state.m_60734_() != newState.m_60734_()) {
			if (world.m_7702_(pos) instanceof CustomFireworkTableBlockEntity table) {
				// Slot 0 only previews the upgrade of slot 1, so it is cleared rather than dropped.
				table.m_8016_(0);
				Containers.m_19002_(world, pos, table);
				world.m_46717_(pos, this);
			}
			// The super call sits inside the block-change check, so same-block state changes skip
			// it as well.
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}
}
