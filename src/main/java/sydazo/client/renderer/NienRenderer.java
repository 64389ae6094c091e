/*
 * Renders NienEntity through GeckoLib with NienModel, always using the nian_final.png texture.
 * Texture lookup, render type and the GeoAnimatable bridge all go through m_5478_, so instances
 * never differ in skin.
 */
package sydazo.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

import sydazo.client.customModel.NienModel;
import sydazo.entity.NienEntity;

@OnlyIn(Dist.CLIENT)
public class NienRenderer extends GeoEntityRenderer<NienEntity> {

    public NienRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new NienModel());
        // Same 0.3 value for the inherited f_114477_ as the other GeckoLib renderers here.
        this.f_114477_ = 0.3f;
    }

    @Override
    public ResourceLocation m_5478_(NienEntity instance) {
        // 贴图路径
        return new ResourceLocation("sydazo", "textures/entities/nian_final.png");
    }

    @Override
    public RenderType getRenderType(NienEntity animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The passed texture is ignored; the RenderType is rebuilt from m_5478_ on each call.
        return RenderType.m_110458_(this.m_5478_(animatable));
    }

    /**
     * The cast fails with ClassCastException for anything other than a NienEntity.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.m_5478_((NienEntity) animatable);
    }
}
