/*
 * Plain item with no behaviour beyond its properties: stack size 64 and common rarity.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class RingOfSpiritVeinItem extends Item {
    public RingOfSpiritVeinItem() {
        super(new Item.Properties()
                .m_41487_(64) // 最大堆叠数为64
                .m_41497_(Rarity.COMMON));
    }
}
