/*
 * Music disc whose sound is looked up in the Forge sound registry under sydazo:nien_bgm inside a
 * supplier, so the lookup waits until the supplier is called.
 */
package sydazo.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.ForgeRegistries;

public class NienDiscItem extends RecordItem {
    public NienDiscItem() {
        super(0, () -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sydazo:nien_bgm")),
                new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 1340);
    }
}
