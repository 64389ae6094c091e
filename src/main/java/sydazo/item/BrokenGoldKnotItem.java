/*
 * Plain fire-resistant common item that stacks to 64 and has no use behavior of its own.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class BrokenGoldKnotItem extends Item {

	public BrokenGoldKnotItem() {
		super(new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.COMMON));
	}
}
