// Stand-in for GeckoLib's DefaultedEntityGeoModel: derives an entity's geo, texture and animation paths from one id.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> {
	private final ResourceLocation assetSubpath;

	public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
		this.assetSubpath = assetSubpath;
	}

	public ResourceLocation getModelResource(T animatable) {
		return path("geo/entity/", ".geo.json");
	}

	public ResourceLocation getTextureResource(T animatable) {
		return path("textures/entity/", ".png");
	}

	public ResourceLocation getAnimationResource(T animatable) {
		return path("animations/entity/", ".animation.json");
	}

	private ResourceLocation path(String prefix, String suffix) {
		return new ResourceLocation(assetSubpath.m_135827_(), prefix + assetSubpath.m_135815_() + suffix);
	}
}
