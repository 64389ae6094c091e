/*
 * Plain item with only a stack size of 64 and common rarity.
 */
package sydazo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class TangYuanItem extends Item {
public TangYuanItem() {
super(new Item.Properties()
.m_41487_(64) // 最大堆叠数为64
.m_41497_(Rarity.COMMON));
}
}
