/*
 * Plain item, no overrides; passes 64 to m_41487_ and sets rarity EPIC.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class FireworkBallItem extends Item {
	public FireworkBallItem() {
		super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}
}
