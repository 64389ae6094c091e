/*
 * Plain item without overrides: 64 goes to m_41487_ and rarity is EPIC.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class NaturalBallItem extends Item {
	public NaturalBallItem() {
		super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}
}
