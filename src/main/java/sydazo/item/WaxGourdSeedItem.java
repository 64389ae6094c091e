/*
 * Places a wax gourd stem one block above the clicked block when that block is black soil or
 * farmland. On any other block, or when the space above is not air, use falls back to the
 * inherited block-item placement of the same stem.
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

/**
 * 蜡葫芦种子物品类
 * 可以种植在黑土或耕地上，长出蜡葫芦茎秆
 */
public class WaxGourdSeedItem extends ItemNameBlockItem {
    
    public WaxGourdSeedItem() {
        super(TraditionalCraftModBlocks.WAX_GOURD_STEM.get(), 
              new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }
    
    @Override
    @SuppressWarnings("null")
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPos pos = context.m_8083_();
        Level world = context.m_43725_();
        BlockState soilState = world.m_8055_(pos);
        
        // 检查是否可以种植在当前位置
        if (soilState.m_60713_(TraditionalCraftModBlocks.BLACKSOIL.get()) || 
            soilState.m_60713_(Blocks.f_50093_)) {
            
            // An occupied space above the soil hands control to the parent placement, which
            // follows its own rules instead of this soil check.
            if (!world.m_8055_(pos.m_7494_()).m_60795_()) {
                return super.m_6225_(context);
            }
            
            // 在土壤上方放置蜡葫芦茎秆
            world.m_7731_(pos.m_7494_(), TraditionalCraftModBlocks.WAX_GOURD_STEM.get().m_49966_(), 3);
            
            // 消耗物品
            context.m_43722_().m_41774_(1);
            
            // One seed is taken from the held stack before success is returned. Block flag 3 on
            // the setBlock call updates neighbours and sends the change to clients.
            return InteractionResult.SUCCESS;
        }
        
        return super.m_6225_(context);
    }
}
