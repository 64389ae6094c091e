/*
 * Item tied to the FIREANDGLOW block. Used on a BLACKSOIL or Blocks.f_50093_ block with m_60795_
 * space above, it sets FIREANDGLOW's default state there and takes one item from the stack. Any
 * other target, or an occupied space above, falls back to the inherited ItemNameBlockItem
 * handling.
 */
package sydazo.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import sydazo.init.TraditionalCraftModBlocks;

public class FireglowseedItem extends ItemNameBlockItem {
    public FireglowseedItem() {
        super(TraditionalCraftModBlocks.FIREANDGLOW.get(), new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPos pos = context.m_8083_();
        Level world = context.m_43725_();
        BlockState soilState = world.m_8055_(pos);

        if (soilState.m_60713_(TraditionalCraftModBlocks.BLACKSOIL.get()) || 
            soilState.m_60713_(Blocks.f_50093_)) {
            
            // The block above is set with flag 3 only when it is currently air.
            BlockPos plantPos = pos.m_7494_();
            // Handing an occupied space to super leaves the parent's rules in charge, rather than
            // overwriting the block that is already there.
            if (!world.m_8055_(plantPos).m_60795_()) {
                return super.m_6225_(context);
            }

            BlockState fireAndGlowState = TraditionalCraftModBlocks.FIREANDGLOW.get().m_49966_();
            world.m_7731_(plantPos, fireAndGlowState, 3);
            
            // One item is taken by m_41774_(1) on each successful plant, with no check of the
            // level side or of the player.
            context.m_43722_().m_41774_(1);
            return InteractionResult.SUCCESS;
        }
        
        return super.m_6225_(context);
    }
}
