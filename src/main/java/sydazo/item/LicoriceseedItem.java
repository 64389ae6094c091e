/*
 * Seed item tied to the LICORICECROP block. Used on BLACKSOIL or Blocks.f_50093_ with an empty
 * block above, it sets the crop in that block and takes one seed from the stack. Any other target,
 * or an occupied space above, falls back to the ItemNameBlockItem handling for the same crop
 * block.
 */
package sydazo.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import sydazo.init.TraditionalCraftModBlocks;

public class LicoriceseedItem extends ItemNameBlockItem {
    public LicoriceseedItem() {
        super(TraditionalCraftModBlocks.LICORICECROP.get(), new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        BlockPos pos = ctx.m_8083_();
        Level world = ctx.m_43725_();
        BlockState baseState = world.m_8055_(pos);

        // Check for a valid base block (Black Soil or Farmland)
        if ((baseState.m_60713_(TraditionalCraftModBlocks.BLACKSOIL.get()) || baseState.m_60713_(Blocks.f_50093_))
                && world.m_8055_(pos.m_7494_()).m_60795_()) {
            // Plant the crop one block above the base block
            world.m_7731_(pos.m_7494_(), TraditionalCraftModBlocks.LICORICECROP.get().m_49966_(), 3);

            // Shrink the item stack
            ctx.m_43722_().m_41774_(1);

            // No side check precedes this branch, so the crop is set and the stack shrunk on
            // whichever side calls m_6225_.
            return InteractionResult.SUCCESS;
        }

        return super.m_6225_(ctx);
    }
}
