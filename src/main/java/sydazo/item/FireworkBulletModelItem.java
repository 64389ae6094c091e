/*
 * Item whose tooltip adds lines read from the stack's CompoundTag. A positive integer under
 * "DamageBonus" gives a red line and a positive float under "Flytime" gives an aqua line, each
 * through a translation key with the value as its argument. Stacks without a tag, or with keys
 * missing or at zero or below, show only the inherited tooltip.
 */
package sydazo.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class FireworkBulletModelItem extends Item {

  public FireworkBulletModelItem() {
    super(new Item.Properties()
        .m_41487_(64)
        .m_41497_(Rarity.COMMON));
  }

  @Override
  public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> tooltip, TooltipFlag flag) {
    super.m_7373_(stack, world, tooltip, flag);
    if (stack.m_41782_()) {
      CompoundTag nbt = stack.m_41783_();
      if (nbt.m_128441_("DamageBonus")) {
        int damageBonus = nbt.m_128451_("DamageBonus");
        if (damageBonus > 0) {
          MutableComponent damageText = Component.m_237110_("tooltip.sydazo.firework_bullet.damage_bonus",
              damageBonus).m_130940_(ChatFormatting.RED);
          tooltip.add(damageText);
        }
      }
      if (nbt.m_128441_("Flytime")) {
        float flytime = nbt.m_128457_("Flytime");
        if (flytime > 0) {
          MutableComponent flytimeText = Component.m_237110_("tooltip.sydazo.firework_bullet.flytime_bonus",
              String.format("%.1f", flytime)).m_130940_(ChatFormatting.AQUA);
          tooltip.add(flytimeText);
        }
      }
    }
  }
}
