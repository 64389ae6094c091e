/*
 * A plain item without behaviour of its own, common rarity, stacks of 64.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class GinsengItem extends Item {
    public GinsengItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
