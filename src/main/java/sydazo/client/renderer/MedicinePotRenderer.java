/*
 * Draws a medicine pot's contents. Each non-empty inventory slot becomes a small item placed on a
 * ring, and a flat surface quad is drawn when the tank holds water. Items are drawn before water.
 * Both passes read the tank on their own and turn its fill ratio into a height, but with different
 * slopes (0.35 for the surface, 0.3 for item placement). Per-slot placement is seeded from the
 * block position and slot index so it holds still between frames, while items in water spin and
 * bob with the level's game time.
 */
package sydazo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import sydazo.block.entity.MedicinePotBlockEntity;

@OnlyIn(Dist.CLIENT)
public class MedicinePotRenderer implements BlockEntityRenderer<MedicinePotBlockEntity> {
    private final ItemRenderer itemRenderer;

    // 常量
    private static final float CENTER_Y = 0.27f; // 无水时的物品高度
    /**
     * Base ring radius around the block centre; per-slot jitter scales it to between 0.144 and
     * 0.216.
     */
    private static final float DISTRIBUTION_RADIUS = 0.18f;
    private static final float MAX_HEIGHT_VARIATION = 0.08f;
    /**
     * Degrees per second of spin in water: game time is divided by 20 to get seconds, then
     * multiplied by this.
     */
    private static final float ROTATION_SPEED = 20.0f;
    private static final float ITEM_SCALE = 0.45f; // 放大物品
    /**
     * Peak bob before the 0.45 scale is applied to it; the sine completes one cycle every 20
     * ticks.
     */
    private static final float WATER_FLOAT_AMPLITUDE = 0.03f;
    private static final float WATER_HEIGHT_OFFSET = 0.15f; // 水上偏移

    public MedicinePotRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.m_234447_();
    }

    /**
     * Both passes push and pop their own pose, and their early returns happen before any push, so
     * the caller's PoseStack is left unchanged.
     */
    @Override
    public void m_6922_(MedicinePotBlockEntity blockEntity, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource,
                        int packedLight, int packedOverlay) {

        if (blockEntity == null) return;

        // 渲染物品
        renderItems(blockEntity, partialTick, poseStack, bufferSource, packedLight, packedOverlay);

        // 渲染水
        renderWater(blockEntity, poseStack, bufferSource, packedLight);
    }

    private void renderWater(MedicinePotBlockEntity blockEntity, PoseStack poseStack,
                             MultiBufferSource bufferSource, int packedLight) {

        net.minecraftforge.fluids.capability.templates.FluidTank fluidTank = blockEntity.getFluidTank();
        FluidStack fluidStack = fluidTank.getFluid();

        // An empty stack or a non-positive amount means there is nothing to draw.
        if (fluidStack.isEmpty() || fluidStack.getAmount() <= 0) {
            return;
        }

        // 只渲染水，不渲染其他流体
        if (!fluidStack.getFluid().m_6212_(Fluids.f_76193_)) {
            return;
        }

        // 计算水位高度
        float fillRatio = (float) fluidStack.getAmount() / fluidTank.getCapacity();
        // A half-full tank gives 0.1 + 0.5 × 0.35 = 0.275, and a full one gives 0.45.
        // renderFluidCube adds its own 0.1 lift, so the surface sits about 0.2 to 0.55 above the
        // block base.
        float waterHeight = 0.1f + fillRatio * 0.35f;

        // 渲染水立方体
        renderFluidCube(fluidStack, waterHeight, poseStack, bufferSource, packedLight);
    }

    private void renderFluidCube(FluidStack fluid, float height, PoseStack poseStack,
                                 MultiBufferSource bufferSource, int packedLight) {
        // Paired with m_85849_ at the end so the centring translate does not leak into later
        // draws.
        poseStack.m_85836_();

        // 移动到锅内底部
        poseStack.m_252880_(0.5f, 0.1f, 0.5f);

        // 获取流体纹理
        IClientFluidTypeExtensions fluidAttributes = IClientFluidTypeExtensions.of(fluid.getFluid());
        // Looks up the fluid's still texture in the atlas named by InventoryMenu.f_39692_; the u/v
        // bounds below stretch the whole sprite over the quad.
        TextureAtlasSprite fluidSprite = Minecraft.m_91087_()
                .m_91258_(InventoryMenu.f_39692_)
                .apply(fluidAttributes.getStillTexture(fluid));

        // 计算纹理坐标
        float u0 = fluidSprite.m_118409_();
        float u1 = fluidSprite.m_118410_();
        float v0 = fluidSprite.m_118411_();
        float v1 = fluidSprite.m_118412_();

        // 获取流体颜色
        int fluidColor = fluidAttributes.getTintColor(fluid);
        // The tint is unpacked as ARGB: bits 16–23 red, 8–15 green, 0–7 blue and 24–31 alpha, each
        // divided by 255.
        float r = ((fluidColor >> 16) & 0xFF) / 255.0f;
        float g = ((fluidColor >> 8) & 0xFF) / 255.0f;
        float b = (fluidColor & 0xFF) / 255.0f;
        float a = ((fluidColor >> 24) & 0xFF) / 255.0f;
        // A zero alpha byte is treated as fully opaque, so a tint that carries no alpha still
        // shows.
        if (a == 0) a = 1.0f;

        // 渲染简单的顶面（水平面）
        VertexConsumer vertexBuilder = bufferSource.m_6299_(RenderType.m_110466_());

        // 水面大小为锅宽的 75%
        float size = 0.75f;
        // Corners sit at ±0.375 around the pot centre.
        float halfSize = size / 2;

        // 顶面四个顶点
        vertexBuilder.m_252986_(poseStack.m_85850_().m_252922_(), -halfSize, height, -halfSize)
                .m_85950_(r, g, b, a).m_7421_(u0, v0).m_85969_(packedLight).m_5601_(0, 1, 0).m_5752_();

        // Every vertex carries the same colour, light and upward normal (0, 1, 0). Only position
        // and u/v differ, with corner (-,-) taking (u0, v0) and (+,+) taking (u1, v1).
        vertexBuilder.m_252986_(poseStack.m_85850_().m_252922_(), -halfSize, height, halfSize)
                .m_85950_(r, g, b, a).m_7421_(u0, v1).m_85969_(packedLight).m_5601_(0, 1, 0).m_5752_();

        vertexBuilder.m_252986_(poseStack.m_85850_().m_252922_(), halfSize, height, halfSize)
                .m_85950_(r, g, b, a).m_7421_(u1, v1).m_85969_(packedLight).m_5601_(0, 1, 0).m_5752_();

        vertexBuilder.m_252986_(poseStack.m_85850_().m_252922_(), halfSize, height, -halfSize)
                .m_85950_(r, g, b, a).m_7421_(u1, v0).m_85969_(packedLight).m_5601_(0, 1, 0).m_5752_();

        poseStack.m_85849_();
    }

    private void renderItems(MedicinePotBlockEntity blockEntity, float partialTick,
                             PoseStack poseStack, MultiBufferSource bufferSource,
                             int packedLight, int packedOverlay) {

        // 获取流体信息
        net.minecraftforge.fluids.capability.templates.FluidTank fluidTank = blockEntity.getFluidTank();
        FluidStack fluidStack = fluidTank.getFluid();
        // Same water test as renderWater, so items only rise and move when the surface quad is
        // also drawn.
        boolean hasWater = !fluidStack.isEmpty() && fluidStack.getAmount() > 0 &&
                fluidStack.getFluid().m_6212_(Fluids.f_76193_);

        // 计算水位高度
        float waterHeight = 0.0f;
        if (hasWater) {
            float fillRatio = (float) fluidStack.getAmount() / fluidTank.getCapacity();
            // Item height is measured from the block base with no extra 0.1 lift. Half full gives
            // 0.25, so items sit at 0.4 just above the 0.375 surface; full gives 0.4, putting
            // items at 0.55, level with the surface.
            waterHeight = 0.1f + fillRatio * 0.3f;
        }

        // 渲染物品
        for (int i = 0; i < blockEntity.m_6643_(); i++) {
            ItemStack itemStack = blockEntity.m_8020_(i);
            if (!itemStack.m_41619_()) {
                renderScatteredItem(itemStack, i, hasWater, waterHeight, partialTick,
                        poseStack, bufferSource, packedLight, packedOverlay, blockEntity);
            }
        }
    }

    private void renderScatteredItem(ItemStack itemStack, int slot, boolean hasWater,
                                     float waterHeight, float partialTick,
                                     PoseStack poseStack, MultiBufferSource bufferSource,
                                     int packedLight, int packedOverlay,
                                     MedicinePotBlockEntity blockEntity) {

        if (itemStack.m_41619_()) return;

        poseStack.m_85836_();

        // 计算基础位置（基于槽位的大致位置）
        int totalSlots = blockEntity.m_6643_();
        // With 8 slots, slot 2 starts at 2π · 2 / 8 = π/2 before jitter.
        float baseAngle = (float) (2 * Math.PI * slot / totalSlots);

        // 随机变化
        long positionSeed = blockEntity.m_58899_().m_121878_() + slot * 31L;
        // Seeding with the block position's m_121878_() plus slot × 31 gives each slot of each pot
        // the same jitter every frame, so items do not jump.
        Random positionRandom = new Random(positionSeed);

        // 角度随机变化（±15度）
        float angleVariation = (positionRandom.nextFloat() - 0.5f) * (float)Math.PI / 6;
        float angle = baseAngle + angleVariation;

        // 半径随机变化（基础半径 ±20%）
        float radiusVariation = 0.8f + positionRandom.nextFloat() * 0.4f;
        // 0.18 × 0.8 = 0.144 up to 0.18 × 1.2 = 0.216.
        float effectiveRadius = DISTRIBUTION_RADIUS * radiusVariation;

        // 计算最终位置
        float x = (float)(Math.cos(angle) * effectiveRadius);
        float z = (float)(Math.sin(angle) * effectiveRadius);

        // Y坐标：有水时提高，没水时降低
        float y;
        if (hasWater) {
            y = waterHeight + 0.15f; // 水位 + 0.15
        } else {
            y = CENTER_Y; // 默认高度 0.27
        }

        // The ring offsets are around the block centre, (0.5, 0.5) in the block's local space.
        float finalX = x + 0.5f;
        float finalY = y;
        float finalZ = z + 0.5f;
        poseStack.m_252880_(finalX, finalY, finalZ);

        // 放大物品
        poseStack.m_85841_(ITEM_SCALE, ITEM_SCALE, ITEM_SCALE);

        // 随机旋转
        long rotationSeed = itemStack.hashCode() + slot * 31L;
        // The rotation seed uses the stack's hashCode plus slot × 31, so orientation follows that
        // hash rather than the position and stays steady only while the hash does.
        Random rotationRandom = new Random(rotationSeed);
        float baseRotationY = rotationRandom.nextFloat() * 360.0f;
        // Tilt between 85 and 95 degrees, applied about Axis.f_252529_ after the spin about
        // Axis.f_252436_.
        float rotationX = 85.0f + rotationRandom.nextFloat() * 10.0f;

        // 旋转动画
        float finalRotationY = baseRotationY;
        if (hasWater) {
            // With no level, gameTime falls back to 0, and the spin holds at its base angle.
            long gameTime = blockEntity.m_58904_() != null ? blockEntity.m_58904_().m_46467_() : 0;
            float timeFactor = (gameTime + partialTick) / 20.0f;
            // At 100 ticks with partialTick 0, timeFactor is 5, adding 100° to the base angle.
            // partialTick smooths motion between ticks.
            finalRotationY = (baseRotationY + timeFactor * ROTATION_SPEED) % 360.0f;
        }

        // 应用旋转
        poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(finalRotationY));
        poseStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(rotationX));

        // 水中物品浮动效果
        if (hasWater && blockEntity.m_58904_() != null) {
            long gameTime = blockEntity.m_58904_().m_46467_();
            float floatTime = (gameTime + partialTick) / 20.0f;
            float floatOffset = (float)Math.sin(floatTime * 2 * Math.PI + slot * 0.5f) * WATER_FLOAT_AMPLITUDE;
            poseStack.m_252880_(0, floatOffset, 0);
        }

        // 渲染物品
        itemRenderer.m_269128_(
                itemStack,
                ItemDisplayContext.GROUND,
                packedLight,
                packedOverlay,
                poseStack,
                bufferSource,
                blockEntity.m_58904_(),
                0  // seed 参数，可以为0
        );

        // Restores the pose pushed at the start, so each slot starts from the caller's transform.
        poseStack.m_85849_();
    }
}
