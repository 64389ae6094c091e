/*
 * Plain fire-resistant item of uncommon rarity that stacks to 64 and has no use behavior of its
 * own.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ActiveGlowGunpowerIngotItem extends Item {

	public ActiveGlowGunpowerIngotItem() {
		super(new Item.Properties().m_41487_(64).m_41486_().m_41497_(Rarity.UNCOMMON));
	}
}
