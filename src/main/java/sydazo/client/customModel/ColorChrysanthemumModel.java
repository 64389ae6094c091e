/*
 * Ties ColorChrysanthemumReleasingEntity to GeckoLib assets named sydazo:color_chrysanthemum;
 * DefaultedEntityGeoModel derives the geometry, texture and animation paths from that id.
 */
package sydazo.client.customModel;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;

import sydazo.entity.ColorChrysanthemumReleasingEntity;

public class ColorChrysanthemumModel extends DefaultedEntityGeoModel<ColorChrysanthemumReleasingEntity> {
    public ColorChrysanthemumModel() {
        super(new ResourceLocation("sydazo","color_chrysanthemum"));
    }
}
