// Stand-in for GeckoLib's GeoEntityRenderer: rendering an entity runs its animation controllers; nothing is drawn.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;

public abstract class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
	public GeoEntityRenderer(EntityRendererProvider.Context context, DefaultedEntityGeoModel<T> model) {
		super(context);
	}

	public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110458_(texture);
	}

	@Override
	public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		getRenderType(entity, m_5478_(entity), bufferSource, partialTick);
		// Movement here means a horizontal shift since the last tick of more than 0.001 blocks,
		// the square root of 1.0E-6; GeckoLib instead judges movement from the limb swing amount.
		double dx = entity.m_20185_() - entity.f_19854_, dz = entity.m_20189_() - entity.f_19856_;
		boolean moving = dx * dx + dz * dz > 1.0E-6;
		entity.getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).getAnimationControllers().values().forEach(c -> c.process(moving));
		super.m_7392_(entity, yaw, partialTick, poseStack, bufferSource, packedLight);
	}
}
