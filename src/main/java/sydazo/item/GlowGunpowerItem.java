/*
 * A plain item with no behaviour of its own; its Properties chain also calls m_41486_.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class GlowGunpowerItem extends Item {
	public GlowGunpowerItem() {
		super(new Properties().m_41487_(64).m_41486_().m_41497_(Rarity.COMMON));
	}
}
