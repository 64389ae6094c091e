/*
 * An item with Rarity.EPIC and no use behaviour. Its tooltip appends five translation keys,
 * item.sydazo.goat_ball.description_0 through description_4, after the superclass lines. The text
 * therefore lives in language files, and each key becomes one tooltip line.
 */
package sydazo.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class GoatBallItem extends Item {
	public GoatBallItem() {
		super(new Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237115_("item.sydazo.goat_ball.description_0"));
		list.add(Component.m_237115_("item.sydazo.goat_ball.description_1"));
		list.add(Component.m_237115_("item.sydazo.goat_ball.description_2"));
		list.add(Component.m_237115_("item.sydazo.goat_ball.description_3"));
		list.add(Component.m_237115_("item.sydazo.goat_ball.description_4"));
	}
}
