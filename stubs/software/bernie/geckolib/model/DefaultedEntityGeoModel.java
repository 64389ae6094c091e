// Stand-in for GeckoLib's DefaultedEntityGeoModel: an entity's model named by one id (no assets are read here).
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> {
	public DefaultedEntityGeoModel(ResourceLocation assetSubpath) {
	}
}
