/*
 * Defines a plain item with no behaviour of its own, stacking to 64 at common rarity.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

/**
 * 黄纸物品类
 * 普通的符纸材料
 */
public class YellowRitualPaperItem extends Item {
    public YellowRitualPaperItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }
}
