/*
 * Ties GoatEmperorEntity to GeckoLib assets under sydazo:goat_emperor, from which
 * DefaultedEntityGeoModel derives its geometry, texture and animation paths.
 */
package sydazo.client.customModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

import sydazo.entity.GoatEmperorEntity;

public class GoatEmperorModel extends DefaultedEntityGeoModel<GoatEmperorEntity> {
    public GoatEmperorModel() {
        super(new ResourceLocation("sydazo","goat_emperor"));
    }
}
