/*
 * While a player has FIREWORKS_POSSESS, a Forge-bus player tick handler launches a flickering,
 * single-color green rocket from the player's position along the look direction at random
 * intervals. The effect class itself only overrides m_6584_. The spawning lives in the static
 * handler, which keeps each player's last launch time in a weak map and drops the entry once the
 * effect is gone.
 */
package sydazo.potion;

import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FireworksPossessMobEffect extends MobEffect {
    // 使用WeakHashMap避免内存泄漏
    private static final WeakHashMap<Player, Long> lastFireworkTime = new WeakHashMap<>();
    /**
     * One generator shared by all players, used both for the interval and for the color index.
     */
    private static final Random random = new Random();
    private static final int[] GREEN_COLORS = {
            0x00FF00, 0x80FF00, 0x40FF00, 0x009900, 0x00CC66
    };

    public FireworksPossessMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x00FF00);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        Level world = player.m_9236_();

        if (world.m_5776_()) {
            return;
        }

        if (player.m_21023_(TraditionalCraftModMobEffects.FIREWORKS_POSSESS.get())) {
            long currentTime = world.m_46467_();
            Long lastTime = lastFireworkTime.get(player);

            // Rolled fresh on every tick, giving a threshold from 20 to 59 ticks. For example, a
            // roll of 15 needs 35 ticks since the last rocket, and once 59 ticks have passed any
            // roll fires.
            int gaptime = 20 + random.nextInt(40);
            // 确保每60个游戏刻至少有一次烟花
            if (lastTime == null || currentTime - lastTime >= gaptime) {
                lastFireworkTime.put(player, currentTime);
                // nextInt(5) picks one of the five entries, so each rocket carries exactly one
                // color.
                int color = GREEN_COLORS[random.nextInt(GREEN_COLORS.length)];

                // 创建烟花NBT标签
                CompoundTag explosionTag = new CompoundTag();
                explosionTag.m_128344_("Type", (byte) 4);
                explosionTag.m_128408_("Colors", List.of(color));
                explosionTag.m_128379_("Flicker", true);

                ListTag explosionsList = new ListTag();
                explosionsList.add(explosionTag);

                CompoundTag fireworksTag = new CompoundTag();
                fireworksTag.m_128365_("Explosions", explosionsList);
                fireworksTag.m_128344_("Flight", (byte) 1);

                CompoundTag stackTag = new CompoundTag();
                stackTag.m_128365_("Fireworks", fireworksTag);

                ItemStack fireworkStack = new ItemStack(Items.f_42688_);
                fireworkStack.m_41751_(stackTag);

                FireworkRocketEntity firework = new FireworkRocketEntity(
                        world,
                        fireworkStack,
                        player,
                        player.m_20185_(),
                        player.m_20188_(),
                        player.m_20189_(),
                        true
                );

                Vec3 look = player.m_20154_();
                firework.m_6686_(
                        look.f_82479_,
                        look.f_82480_,
                        look.f_82481_,
                        1.5F,
                        1.0F
                );

                // The rocket enters the world only here, but the launch time was already recorded
                // above, so the next threshold is measured from this tick.
                world.m_7967_(firework);
            }
        } else {
            // 玩家已经没有这个效果了，清理记录
            lastFireworkTime.remove(player);
        }
    }
}
