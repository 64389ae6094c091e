/*
 * Drops one sydazo:donkey_skin item at a donkey's position when it dies and the damage source's
 * m_7639_() is a player holding shears in either hand. The item is looked up by registry key in
 * ForgeRegistries.ITEMS and spawned as a new ItemEntity in the donkey's level.
 */
package sydazo.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "sydazo")
public class DonkeySkinDropHandler {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // The instanceof check also lets subclasses of Donkey through.
        if (!(event.getEntity() instanceof Donkey)) {
            return;
        }

        Donkey donkey = (Donkey) event.getEntity();

        // 检查击杀者
        if (event.getSource().m_7639_() instanceof Player) {
            Player player = (Player) event.getSource().m_7639_();

            // 检查玩家是否手持剪刀
            ItemStack mainHandItem = player.m_21205_();
            ItemStack offHandItem = player.m_21206_();

            // Either hand is enough, so shears in the off hand with a weapon in the main hand
            // still qualify.
            boolean holdingShears =
                    mainHandItem.m_41720_() == Items.f_42574_ ||
                            offHandItem.m_41720_() == Items.f_42574_;

            if (holdingShears) {
                // 获取驴皮物品
                ItemStack donkeySkin = new ItemStack(
                        (ItemLike) ForgeRegistries.ITEMS.getValue(
                                new ResourceLocation("sydazo", "donkey_skin")
                        ),
                        1
                );

                // 在驴的位置生成物品
                ItemEntity skinDrop = new ItemEntity(
                        donkey.m_9236_(),
                        donkey.m_20185_(),
                        donkey.m_20186_(),
                        donkey.m_20189_(),
                        donkeySkin
                );

                skinDrop.m_32060_();
                donkey.m_9236_().m_7967_(skinDrop);
            }
        }
    }
}
