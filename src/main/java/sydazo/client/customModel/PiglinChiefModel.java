/*
 * Ties PiglinChiefEntity to GeckoLib assets under sydazo:piglin_chief, from which the defaulted
 * model derives geometry, texture and animation paths.
 */
package sydazo.client.customModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

import sydazo.entity.PiglinChiefEntity;

public class PiglinChiefModel extends DefaultedEntityGeoModel<PiglinChiefEntity> {
    public PiglinChiefModel() {
        super(new ResourceLocation("sydazo","piglin_chief"));
    }
}
