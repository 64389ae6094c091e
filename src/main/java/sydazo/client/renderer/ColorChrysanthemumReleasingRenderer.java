/*
 * Renders ColorChrysanthemumReleasingEntity through GeckoLib with ColorChrysanthemumModel and one
 * fixed texture. The texture, the render type and the GeoAnimatable bridge all resolve through
 * m_5478_, so every instance looks the same. The name-text step is overridden to draw nothing.
 */
package sydazo.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import sydazo.client.customModel.ColorChrysanthemumModel;
import sydazo.entity.ColorChrysanthemumReleasingEntity;

@OnlyIn(Dist.CLIENT)
public class ColorChrysanthemumReleasingRenderer extends GeoEntityRenderer<ColorChrysanthemumReleasingEntity> {

    public ColorChrysanthemumReleasingRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ColorChrysanthemumModel());
        // Sets the inherited f_114477_ to 0.3, the same value the other GeckoLib renderers here
        // set.
        this.f_114477_ = 0.3f;
    }

    /**
     * The instance is not consulted; each call returns a new ResourceLocation for the same path.
     */
    @Override
    public ResourceLocation m_5478_(ColorChrysanthemumReleasingEntity instance) {
        // 贴图路径
        return new ResourceLocation("sydazo", "textures/entities/color_chrysanthemum.png");
    }

    @Override
    public RenderType getRenderType(ColorChrysanthemumReleasingEntity animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The texture argument is ignored and the location is re-derived from m_5478_, so the
        // render type and the texture cannot disagree.
        return RenderType.m_110458_(this.m_5478_(animatable));
    }

    /**
     * With an empty body, displayName, poseStack and bufferSource are never touched here, whatever
     * name the entity carries.
     */
    @Override
    protected void m_7649_(ColorChrysanthemumReleasingEntity entity,
                                  Component displayName, PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource bufferSource, int packedLight) {
        // 不渲染任何文字显示
    }

    /**
     * Lets code holding only a GeoAnimatable get the texture; any other animatable type throws
     * ClassCastException at the cast.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.m_5478_((ColorChrysanthemumReleasingEntity) animatable);
    }
}
