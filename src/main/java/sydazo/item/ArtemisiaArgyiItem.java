/*
 * Plain common item that stacks to 64, with no behavior beyond the base item.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ArtemisiaArgyiItem extends Item {

	public ArtemisiaArgyiItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
