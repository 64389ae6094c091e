/*
 * Inert fire-flower block that turns into FIRE_FLOWER_RELEASING when a player uses it with
 * Items.f_42409_ in the hand used. The swap plays a sound and wears that item by one point, while
 * any other item passes the interaction on. The block also adds a translated tooltip line, returns
 * 15 from m_7753_ and picks as the FIRE_FLOWER item.
 */
package sydazo.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import sydazo.init.TraditionalCraftModBlocks;

public class FireFlowerBlock extends Block {
    public FireFlowerBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56746_).m_60913_(1f, 10f));
    }

    @Override
    public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
        super.m_5871_(itemstack, level, list, flag);
        list.add(Component.m_237115_("block.sydazo.fire_flower.description_0"));
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }

    @Override
    public ItemStack m_7397_(BlockGetter world, BlockPos pos, BlockState state) {
        // The pick result is always the plain FIRE_FLOWER item.
        return new ItemStack(TraditionalCraftModBlocks.FIRE_FLOWER.get());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Checks the stack in the hand that was used, so an off-hand use is judged by the off-hand
        // stack.
        if (player.m_21120_(hand).m_41720_() == Items.f_42409_) {
            // Setting the releasing block here runs that block's placement logic, which starts its
            // effects at once.
            world.m_7731_(pos, TraditionalCraftModBlocks.FIRE_FLOWER_RELEASING.get().m_49966_(), 3);
            world.m_5594_(player, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1, 1);
            // Removes one point of durability; the callback runs for the same hand if the stack
            // breaks.
            player.m_21120_(hand).m_41622_(1, player, p -> p.m_21190_(hand));
            return InteractionResult.SUCCESS;
        }
        // PASS leaves the click for other handlers to process.
        return InteractionResult.PASS;
    }
}
