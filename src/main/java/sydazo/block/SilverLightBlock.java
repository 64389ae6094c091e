/*
 * An unlit block that turns into the silver light releasing block when used with Items.f_42409_ in
 * hand. It then plays a sound and wears the held item by 1; any other held item makes the use
 * pass.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import sydazo.init.TraditionalCraftModBlocks;

public class SilverLightBlock extends Block {
    public SilverLightBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56746_).m_60913_(1f, 10f));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Lit as FireFlowerBlock is; the new block's m_6807_ then starts the show.
        if (player.m_21120_(hand).m_41720_() == Items.f_42409_) {
            // Flag 3 updates the neighbours and sends the change to clients; the new block's
            // default state replaces this one.
            world.m_7731_(pos, TraditionalCraftModBlocks.SILVERLIGHTRELEASING.get().m_49966_(), 3);
            world.m_5594_(player, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1, 1);
            // The held stack loses 1 through m_41622_, with a callback that calls m_21190_ for the
            // hand that was used.
            player.m_21120_(hand).m_41622_(1, player, p -> p.m_21190_(hand));
            return InteractionResult.SUCCESS;
        }
        // Returning PASS for any other item lets the rest of the interaction handling continue.
        return InteractionResult.PASS;
    }
}
