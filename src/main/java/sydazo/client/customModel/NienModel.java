/*
 * Ties NienEntity to GeckoLib assets under sydazo:nien, from which the defaulted model derives
 * geometry, texture and animation paths.
 */
package sydazo.client.customModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

import sydazo.entity.NienEntity;

public class NienModel extends DefaultedEntityGeoModel<NienEntity> {
    public NienModel() {
        super(new ResourceLocation("sydazo","nien"));
    }
}
