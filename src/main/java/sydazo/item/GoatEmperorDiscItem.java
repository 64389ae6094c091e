/*
 * A record item whose sound the supplier looks up in ForgeRegistries.SOUND_EVENTS under
 * "sydazo:goat_emperor_bgm". It passes 0 and 1280 to RecordItem and uses Rarity.RARE.
 */
package sydazo.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.ForgeRegistries;

public class GoatEmperorDiscItem extends RecordItem {
	public GoatEmperorDiscItem() {
		super(
				0,
				() -> ForgeRegistries.SOUND_EVENTS.getValue(
						new ResourceLocation("sydazo:goat_emperor_bgm")),
				new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE),
				1280);
	}
}
