/*
 * Draws the tray's displayed item floating over the block. It skips empty trays, moves the pose to
 * a point above the block's middle, and turns it by the block entity's rotation for the current
 * partial tick. It then shrinks the item to 0.4 and hands it to the game's item renderer, using a
 * light value sampled from the world.
 */
package sydazo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

import sydazo.block.entity.TributeTrayBlockEntity;

public class TributeTrayRenderer implements BlockEntityRenderer<TributeTrayBlockEntity> {

    public TributeTrayRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(TributeTrayBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // A null block entity or an empty displayed stack draws nothing. Returning before the push
        // keeps the pose stack balanced.
        if (blockEntity == null) {
            return;
        }

        ItemStack displayedItem = blockEntity.getDisplayedItem();
        if (displayedItem.m_41619_()) {
            return;
        }

        // 保存矩阵状态
        poseStack.m_85836_();

        // 将物品定位在托盘表面中心
        poseStack.m_85837_(0.5, 0.35, 0.5);

        // 应用旋转
        float rotation = blockEntity.getRotation(partialTick);
        // The rotation is read per frame with partialTick, so the spin stays smooth between game
        // ticks. It is applied after the translate, so the item turns about the tray point rather
        // than the block corner.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotation));

        // 缩放物品到合适大小
        float scale = 0.4F;
        poseStack.m_85841_(scale, scale, scale);

        // 获取光照等级
        int light = this.getLightLevel(blockEntity.m_58904_(), blockEntity.m_58899_());

        // 获取物品渲染器并渲染物品
        ItemRenderer itemRenderer = Minecraft.m_91087_().m_91291_();
        // The packedLight passed in is not used here. The value from getLightLevel is passed
        // instead, together with the block entity's own level.
        itemRenderer.m_269128_(
                displayedItem,
                ItemDisplayContext.FIXED,
                light,
                OverlayTexture.f_118083_,
                poseStack,
                bufferSource,
                blockEntity.m_58904_(),
                0
        );

        // 恢复矩阵状态
        poseStack.m_85849_();
    }

    /**
     * Samples block and sky light at the position that m_7494_ gives for pos, not at pos itself,
     * and packs both into one value. With no level it returns the constant marked as fully lit.
     */
    private int getLightLevel(Level level, BlockPos pos) {
        if (level == null) {
            return 15728880; // 全亮
        }

        int blockLight = level.m_45517_(LightLayer.BLOCK, pos.m_7494_());
        int skyLight = level.m_45517_(LightLayer.SKY, pos.m_7494_());
        return LightTexture.m_109885_(blockLight, skyLight);
    }
}
