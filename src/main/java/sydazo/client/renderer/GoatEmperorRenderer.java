/*
 * Renders GoatEmperorEntity through GeckoLib with GoatEmperorModel and a single fixed texture.
 * m_5478_ is the one source of that texture: getRenderType and the GeoAnimatable bridge both call
 * it, so all instances look the same.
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

import sydazo.client.customModel.GoatEmperorModel;
import sydazo.entity.GoatEmperorEntity;

@OnlyIn(Dist.CLIENT)
public class GoatEmperorRenderer extends GeoEntityRenderer<GoatEmperorEntity> {

    public GoatEmperorRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GoatEmperorModel());
        // Same 0.3 value for the inherited f_114477_ as the other GeckoLib renderers here.
        this.f_114477_ = 0.3f;
    }

    @Override
    public ResourceLocation m_5478_(GoatEmperorEntity instance) {
        // 贴图路径
        return new ResourceLocation("sydazo", "textures/entities/goat_emperor.png");
    }

    @Override
    public RenderType getRenderType(GoatEmperorEntity animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Ignores the texture parameter and rebuilds the RenderType from m_5478_ via
        // RenderType.m_110458_ on each call.
        return RenderType.m_110458_(this.m_5478_(animatable));
    }

    /**
     * Casts to GoatEmperorEntity, so a GeoAnimatable of another type fails with
     * ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.m_5478_((GoatEmperorEntity) animatable);
    }
}
