/*
 * Plain item with no behaviour beyond the m_41487_(64) and Rarity.COMMON properties it is built
 * with.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class FireStringItem extends Item {
    public FireStringItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
