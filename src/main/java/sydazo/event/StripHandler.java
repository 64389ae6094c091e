/*
 * Adds axe stripping for the two osmanthus blocks. When a strip action hits the log or the wood,
 * the event's final state becomes the matching stripped block, and the source state's f_61365_
 * value is carried over.
 */
package sydazo.event;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModBlocks;

@Mod.EventBusSubscriber(modid = "sydazo")
public class StripHandler {
    
    @SubscribeEvent
    public static void onToolModification(BlockEvent.BlockToolModificationEvent event) {
        // 检查是否是去皮操作
        if (event.getToolAction() == ToolActions.AXE_STRIP) {
            BlockState state = event.getState();
            
            // 检查原始方块是否是桂木原木或桂木木头
            Block block = state.m_60734_();
            Block strippedBlock = null;
            
            if (block == TraditionalCraftModBlocks.OSMANTHUS_LOG.get()) {
                strippedBlock = TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_LOG.get();
            } else if (block == TraditionalCraftModBlocks.OSMANTHUS_WOOD.get()) {
                strippedBlock = TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_WOOD.get();
            }
            
            // Any other block leaves strippedBlock null, so the event stays as other handlers set
            // it.
            if (strippedBlock != null) {
                // 创建新的方块状态，保持轴向属性
                BlockState newState = strippedBlock.m_49966_();
                // The value is read from the source state only after m_61138_ confirms the
                // property is present there.
                if (state.m_61138_(BlockStateProperties.f_61365_)) {
                    newState = newState.m_61124_(BlockStateProperties.f_61365_, state.m_61143_(BlockStateProperties.f_61365_));
                }
                event.setFinalState(newState);
                // Clears any earlier cancellation so the stripped state set above is applied.
                event.setCanceled(false);
            }
        }
    }
}
