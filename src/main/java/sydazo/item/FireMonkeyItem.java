/*
 * Implements an item held in use for up to 100 ticks. While it is held, the nested FlightHandler
 * sets the player's vertical velocity to 0.8 each tick. m_7203_ stores the player's f_19797_ value
 * in this class's own static usingPlayers map, and that entry is what switches the listener on.
 * m_5929_ paces sounds and particles and, at the limit, calls m_41774_(1) and stops use. m_5551_
 * calls m_41774_(1) when use ends earlier. FlightHandler.endRocketFlight is the shared exit: it
 * deletes the entry, recomputes the ability flags and emits a closing burst.
 */
package sydazo.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class FireMonkeyItem extends Item {

    // 玩家使用物品时的记录 (玩家 -> 开始使用tick)
    private static final Map<Player, Integer> usingPlayers = new HashMap<>();
    // 最大使用时长（5秒 = 100 ticks）
    private static final int MAX_USE_DURATION = 100;

    public FireMonkeyItem() {
        super(new Item.Properties()
                .m_41487_(64)  // 最大堆叠数量为64
                .m_41497_(Rarity.COMMON));  // 普通稀有度
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack itemstack) {
        return MAX_USE_DURATION; // 最大使用时间5秒 = 100 ticks
    }

    /**
     * There is no precondition here: each start where f_46443_ is false overwrites the player's
     * entry with the current f_19797_, which restarts both the 100-tick count and the listener's
     * 120-tick cutoff.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!world.f_46443_) {
            // 记录开始使用的时间
            usingPlayers.put(player, player.f_19797_);

            // 播放开始音效（仅在服务端）
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11932_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }

        // 开始使用物品
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * With start 300, calls at 300, 320, …, 400 emit sound and particles. At 400 the stack gets
     * m_41774_(1), FlightHandler.endRocketFlight removes the entry, and m_5810_ is called. Later
     * calls find no entry and return.
     */
    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int remainingTicks) {
        if (!world.f_46443_ && entity instanceof Player player) {
            Integer startTick = usingPlayers.get(player);
            if (startTick == null) {
                return; // 玩家未在使用记录中，可能是错误状态
            }

            int usedTicks = player.f_19797_ - startTick;

            // 每20tick（1秒）播放一次火箭声音和生成粒子
            if (usedTicks % 20 == 0) {
                // 播放火箭启动/飞行音效
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11928_, SoundSource.PLAYERS, 0.3F, 1.0F);

                // 生成火箭粒子效果
                spawnRocketParticles(world, player);
            }

            // 检查是否达到最大时长
            if (usedTicks >= MAX_USE_DURATION) {
                // 消耗物品
                stack.m_41774_(1);

                // 停止飞行
                FlightHandler.endRocketFlight(player);

                // 停止使用
                player.m_5810_();
            }
        }
    }

    /**
     * Leaves the stack unchanged, ends the flight and plays a sound. It does not consult the map,
     * so it acts even if the entry is already gone.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        // 这个方法会在物品使用完成时被调用
        if (!world.f_46443_ && entity instanceof Player player) {
            FlightHandler.endRocketFlight(player);

            // 播放结束音效
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11934_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
        return stack;
    }

    /**
     * Ticks used are m_8105_ minus timeCharged: timeCharged 40 gives 60, inside 0 to 100
     * exclusive, so m_41774_(1) runs here. At 100 or more m_5929_ has already done so, and at 0
     * nothing is taken. The flight ends and the sound plays in every case.
     */
    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeCharged) {
        if (!world.f_46443_ && entity instanceof Player player) {
            // 计算已使用时间
            int usedTicks = m_8105_(stack) - timeCharged;

            // 如果在达到最大时长前松开，则消耗物品
            if (usedTicks > 0 && usedTicks < MAX_USE_DURATION) {
                stack.m_41774_(1);
            }

            FlightHandler.endRocketFlight(player);
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11934_, SoundSource.PLAYERS, 0.5F, 1.0F);
            usingPlayers.remove(player);
        }
    }

    // 生成火箭粒子效果
    private void spawnRocketParticles(Level world, Player player) {
        // Casts to ServerLevel, so only m_5929_'s f_46443_-false branch may call it. Ten particles
        // sit at the player's y, offset by (draw − 0.5) × 0.5 (a draw of 0.8 gives 0.15), then
        // five more sit in a 1-wide box up to 1.5 above.
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        // 生成喷射粒子
        for (int i = 0; i < 10; i++) {
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.5;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.5;

            ((ServerLevel) world).m_8767_(ParticleTypes.f_123815_,
                    x + offsetX, y, z + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.1);
        }

        // 生成烟雾粒子
        for (int i = 0; i < 5; i++) {
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 1.0;
            double offsetY = world.f_46441_.m_188500_() * 1.5;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 1.0;

            ((ServerLevel) world).m_8767_(ParticleTypes.f_123744_,
                    x + offsetX, y + offsetY, z + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.05);
        }
    }

    // 结束飞行
    private void endRocketFlight(Player player) {
        usingPlayers.remove(player);
        player.f_19789_ = 0; // 重置坠落距离
    }

    // 事件处理器：处理玩家飞行逻辑
    @Mod.EventBusSubscriber
    public static class FlightHandler {

        /**
         * For a mapped player whose m_6117_ is true, each START tick keeps the horizontal parts of
         * m_20184_, sets the vertical part to 0.8, sets f_19864_ and zeroes f_19789_ on both
         * sides. The ability flags, particles and the 120-tick cutoff run only where f_46443_ is
         * false. The sweep copies matching keys with toList() before calling endRocketFlight. That
         * method removes from the same HashMap, so changing the map while walking keySet would
         * throw ConcurrentModificationException.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.START) {
                Player player = event.player;

                // 如果玩家正在使用火箭物品
                if (usingPlayers.containsKey(player) && player.m_6117_()) {
                    Integer startTick = usingPlayers.get(player);
                    if (startTick != null) {
                        int usedTicks = player.f_19797_ - startTick;

                        // 应用向上的推力
                        player.m_20334_(player.m_20184_().f_82479_, 0.8, player.m_20184_().f_82481_);
                        player.f_19864_ = true;

                        // 重置坠落距离，防止摔落伤害
                        player.f_19789_ = 0;

                        // 服务端设置飞行能力
                        if (!player.m_9236_().f_46443_) {
                            // Reapplied on every tick of the flight, and m_6885_ sends the change.
                            // endRocketFlight later recomputes f_35936_ from m_7500_ and m_5833_
                            // instead of just clearing it.
                            player.m_150110_().f_35935_ = false; // 不处于飞行状态
                            player.m_150110_().f_35936_ = true; // 允许飞行
                            player.m_6885_(); // 更新能力

                            // 每5tick生成一次粒子效果
                            if (player.f_19797_ % 5 == 0) {
                                spawnContinuousParticles((ServerLevel) player.m_9236_(), player);
                            }

                            // 如果超过最大时间，强制结束
                            if (usedTicks > MAX_USE_DURATION + 20) { // 额外1秒缓冲
                                usingPlayers.remove(player);
                                player.m_5810_();
                            }
                        }
                    }
                }

                // 清理不再使用物品的玩家记录
                if (!player.m_9236_().f_46443_) {
                    // The sweep covers every entry in this class's map and ends the flight of those
                    // removed, whose m_6117_ is false or whose m_21211_ item is not a FireMonkeyItem.
                    usingPlayers.keySet().stream().filter(p -> p.m_213877_() || !p.m_6117_() || !(p.m_21211_().m_41720_() instanceof FireMonkeyItem))
                            .toList().forEach(FlightHandler::endRocketFlight);
                }
            }
        }

        // 生成持续粒子效果
        private static void spawnContinuousParticles(ServerLevel world, Player player) {
            // Each of three pairs shares one random offset: the first particle sits at y − 0.5
            // with the full offset, the second at y − 0.3 with half of it. A draw of 0.9 gives
            // 0.32 and 0.16. A two-particle burst is added when m_188503_(10) returns 0.
            double x = player.m_20185_();
            double y = player.m_20186_();
            double z = player.m_20189_();

            // 生成持续喷射粒子
            for (int i = 0; i < 3; i++) {
                double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.8;
                double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.8;

                // 非常柔和的持续效果
                world.m_8767_(ParticleTypes.f_123762_,
                        x + offsetX, y - 0.5, z + offsetZ,
                        1, 0.0, 0.0, 0.0, 0.02);

                // 添加少量火焰效果
                world.m_8767_(ParticleTypes.f_123744_,
                        x + offsetX * 0.5, y - 0.3, z + offsetZ * 0.5,
                        1, 0.0, 0.0, 0.0, 0.01);
            }

            // 生成偶尔的火花
            if (world.f_46441_.m_188503_(10) == 0) {
                world.m_8767_(ParticleTypes.f_123815_,
                        x + (world.f_46441_.m_188500_() - 0.5) * 0.3,
                        y + (world.f_46441_.m_188500_() * 0.5),
                        z + (world.f_46441_.m_188500_() - 0.5) * 0.3,
                        2, 0.0, 0.0, 0.0, 0.05);
            }
        }

        // 结束飞行
        private static void endRocketFlight(Player player) {
            // f_35936_ stays true only if m_7500_ or m_5833_ is true for the player; f_35935_ is
            // cleared either way. This is reached from m_5929_, m_5922_, m_5551_ and the sweep, so
            // each of those exits produces the closing burst.
            usingPlayers.remove(player);
            player.f_19789_ = 0;

            // 服务端取消飞行能力
            if (!player.m_9236_().f_46443_) {
                player.m_150110_().f_35936_ = player.m_7500_() || player.m_5833_();
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
            }

            // 生成结束粒子效果
            if (!player.m_9236_().f_46443_) {
                spawnFinalFirework((ServerLevel) player.m_9236_(), player);
            }
        }

        // 生成最终烟花效果
        private static void spawnFinalFirework(ServerLevel world, Player player) {
            // Both loops start from one point 1.0 above the player. The 20 particles use per-axis
            // values of (draw − 0.5) × 0.3. The 15 that follow use smaller horizontal values and a
            // non-negative vertical one, draw × 0.1.
            double x = player.m_20185_();
            double y = player.m_20186_() + 1.0;
            double z = player.m_20189_();

            // 生成烟花爆炸效果
            for (int i = 0; i < 20; i++) {
                double speedX = (world.f_46441_.m_188500_() - 0.5) * 0.3;
                double speedY = (world.f_46441_.m_188500_() - 0.5) * 0.3;
                double speedZ = (world.f_46441_.m_188500_() - 0.5) * 0.3;

                world.m_8767_(ParticleTypes.f_123815_,
                        x, y, z,
                        1, speedX, speedY, speedZ, 0.1);
            }

            // 生成尾随烟雾
            for (int i = 0; i < 15; i++) {
                double speedX = (world.f_46441_.m_188500_() - 0.5) * 0.2;
                double speedY = world.f_46441_.m_188500_() * 0.1;
                double speedZ = (world.f_46441_.m_188500_() - 0.5) * 0.2;

                world.m_8767_(ParticleTypes.f_123744_,
                        x, y, z,
                        1, speedX, speedY, speedZ, 0.05);
            }
        }
    }

    // 获取玩家剩余的飞行时间（秒）
    public static float getRemainingTime(Player player) {
        // Works like the Deathplace version but over this class's map: start 0 and f_19797_ 30
        // give (100 − 30) / 20 = 3.5 seconds.
        Integer startTick = usingPlayers.get(player);
        if (startTick == null) {
            return 0.0F;
        }

        int usedTicks = (int) (player.f_19797_ - startTick);
        return Math.max(0.0F, (MAX_USE_DURATION - usedTicks) / 20.0F);
    }

}
