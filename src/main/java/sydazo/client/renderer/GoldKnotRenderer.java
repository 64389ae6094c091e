/*
 * Curios renderer for a worn gold knot. The constructor bakes GOLD_KNOT_LAYER into one
 * GoldKnotModel held for the renderer's life. Each render call first lines the model's body part
 * up with a humanoid parent's body, then draws that one part with TEXTURE into the buffer the
 * caller supplies. GoldKnotModel.createBodyLayer supplies the shape that must be registered under
 * GOLD_KNOT_LAYER.
 */
package sydazo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Draws a worn gold knot hanging on the front of the wearer's body. The model is baked from
 * GOLD_KNOT_LAYER when the renderer is made, so the layer must be registered first
 * (CuriosRenderers.registerLayers).
 */
@OnlyIn(Dist.CLIENT)
public class GoldKnotRenderer implements ICurioRenderer {
    /**
     * The constructor bakes whatever definition is registered under this location, so it must be
     * the one built from createBodyLayer.
     */
    public static final ModelLayerLocation GOLD_KNOT_LAYER = new ModelLayerLocation(new ResourceLocation("sydazo", "gold_knot"), "main");
    /**
     * The texture is read as 16 by 16, the size given in createBodyLayer.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("sydazo", "textures/entities/gold_knot.png");
    private final GoldKnotModel model;

    public GoldKnotRenderer() {
        this.model = new GoldKnotModel(Minecraft.m_91087_().m_167973_().m_171103_(GOLD_KNOT_LAYER));
    }

    @Override
    public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext, PoseStack matrixStack,
            RenderLayerParent<T, M> renderLayerParent, MultiBufferSource renderTypeBuffer, int light, float limbSwing,
            float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // The knot follows the wearer's body pose when the wearer has a humanoid model.
        if (renderLayerParent.m_7200_() instanceof HumanoidModel<?> humanoidModel) {
            // The model is shared across calls, so for a parent without a humanoid model the knot
            // keeps whatever pose the last humanoid wearer gave it.
            this.model.body.m_104315_(humanoidModel.f_102810_);
        }
        VertexConsumer vertexConsumer = renderTypeBuffer.m_6299_(RenderType.m_110458_(TEXTURE));
        // All four colour factors are 1.0, so the texture is drawn without tint.
        this.model.m_7695_(matrixStack, vertexConsumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static class GoldKnotModel extends EntityModel<LivingEntity> {
        public final ModelPart body;

        public GoldKnotModel(ModelPart root) {
            // The root must have a child named "body", the only part createBodyLayer defines.
            this.body = root.m_171324_("body");
        }

        public static LayerDefinition createBodyLayer() {
            MeshDefinition meshdefinition = new MeshDefinition();
            PartDefinition partdefinition = meshdefinition.m_171576_();
            // A small knot on the chest, just in front of the body.
            partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171488_(-2.0F, 2.0F, -3.0F, 4.0F, 6.0F, 1.0F, CubeDeformation.f_171458_), PartPose.f_171404_);
            // A 4 by 6 by 1 cube at texture offset 0, 0 uses a 10 by 7 region in the usual box
            // layout (2 × (1 + 4) wide, 1 + 6 tall), which fits the 16 by 16 sheet.
            return LayerDefinition.m_171565_(meshdefinition, 16, 16);
        }

        /**
         * Left empty because the renderer sets the body pose itself before drawing.
         */
        @Override
        public void m_6973_(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            body.m_104301_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
    }
}
