/*
 * Plain item, no overrides, 64 to m_41487_, EPIC rarity.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class TCMBallItem extends Item {
	public TCMBallItem() {
		super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}
}
