/*
 * Reuses the stock chest renderer for OsmanthusChestBlockEntity but swaps in three custom
 * textures: one for a single chest and separate left and right halves for a double chest. The
 * materials are built once in a static block and shared by every renderer instance, and
 * getMaterial picks one by ChestType.
 */
package sydazo.client.renderer;

import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.ChestType;

import sydazo.block.entity.OsmanthusChestBlockEntity;

public class OsmanthusChestRenderer extends ChestRenderer<OsmanthusChestBlockEntity> {

    private static final Material CHEST_MATERIAL;
    private static final Material CHEST_MATERIAL_LEFT;
    private static final Material CHEST_MATERIAL_RIGHT;

    static {
        // All three live on the Sheets.f_110740_ atlas, and each half of a double chest needs its
        // own texture.
        CHEST_MATERIAL = new Material(Sheets.f_110740_,
                new ResourceLocation("sydazo", "entity/chest/osmanthus_chest"));
        CHEST_MATERIAL_LEFT = new Material(Sheets.f_110740_,
                new ResourceLocation("sydazo", "entity/chest/osmanthus_chest_left"));
        CHEST_MATERIAL_RIGHT = new Material(Sheets.f_110740_,
                new ResourceLocation("sydazo", "entity/chest/osmanthus_chest_right"));
    }

    public OsmanthusChestRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The choice depends only on chestType; blockEntity is not read, so every osmanthus chest of a
     * given type looks the same.
     */
    @Override
    protected Material getMaterial(OsmanthusChestBlockEntity blockEntity, ChestType chestType) {
        if (chestType == ChestType.LEFT) {
            return CHEST_MATERIAL_LEFT;
        } else if (chestType == ChestType.RIGHT) {
            return CHEST_MATERIAL_RIGHT;
        } else {
            // Any type other than LEFT or RIGHT, including SINGLE, gets the single-chest texture.
            return CHEST_MATERIAL;
        }
    }
}
