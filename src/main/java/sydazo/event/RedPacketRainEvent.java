/*
 * Drops red packet items with falling coin particles around a point. execute passes a callback to
 * FireFlowerUtils.executePeriodicEffects, which decides when the callback runs. Each run picks 2
 * or 3 random points within 8 blocks of the centre. It spawns one red packet 16 blocks above each
 * point and queues ten delayed particle bursts there through TraditionalCraftMod.queueServerWork.
 */
package sydazo.event;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

import sydazo.TraditionalCraftMod;
import sydazo.commonutils.FireFlowerUtils;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModParticleTypes;

public class RedPacketRainEvent {
    // 执行火红花效果（红包雨）
    public static void execute(LevelAccessor world, double x, double y, double z) {
        // Nothing is scheduled when world.m_5776_() is true, and the callback needs the
        // ServerLevel it receives.
        if (world.m_5776_()) return;
        
        // 使用通用工具类处理周期性效果
        FireFlowerUtils.executePeriodicEffects(
            world, x, y, z, 20, 40, 10,
            serverWorld -> RedPacketRain(serverWorld, x, y, z)
        );
    }

    /**
     * 在目标中心8格范围内制造2-3批掉落物，每批一个红包，并伴随元宝/通宝下落粒子
     */
    private static void RedPacketRain(ServerLevel level, double x, double y, double z) {
        RandomSource random = level.m_213780_();

        int batches = 2 + random.m_188503_(2); // 2~3批

        for (int i = 0; i < batches; i++) {

            // 随机生成落点半径（8格以内均匀分布）
            double radius = 8 * Math.sqrt(random.m_188500_());
            // The radius line above takes 8 times the square root of a uniform draw, which spreads
            // points evenly over the disc's area instead of bunching them at the centre. A draw of
            // 0.25 gives radius 4, so about a quarter of drops land within 4 blocks.
            double angle = random.m_188500_() * 2 * Math.PI;
            double dx = radius * Math.cos(angle);
            double dz = radius * Math.sin(angle);
            double spawnX = x + dx;
            double spawnY = y + 16;
            double spawnZ = z + dz;

            // 共10组，每0.15秒（3游戏刻）生成一组粒子
            for (int j = 0; j < 10; j++) {
                // Bursts run at delays of 0, 3, ..., 27 ticks and reuse this batch's spawn point,
                // while the item itself spawns at once.
                int tickDelay = j * 3;
                TraditionalCraftMod.queueServerWork(tickDelay, () -> {
                    // 粒子落点抖动，使落点更随机
                    double offsetX = (level.f_46441_.m_188500_() - 0.5) * 1.8;
                    // Jitter spans ±0.9 blocks horizontally and 0 to 1.2 upward. It is drawn from
                    // level.f_46441_ when each task runs.
                    double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 1.8;
                    double offsetY = (level.f_46441_.m_188500_()) * 1.2;
                    SimpleParticleType particleType = level.f_46441_.m_188499_() ?
                        TraditionalCraftModParticleTypes.YUANBAO_FALL.get() :
                        TraditionalCraftModParticleTypes.TONGBAO_FALL.get();
                    level.m_8767_(
                        particleType,
                        spawnX + offsetX,
                        spawnY + offsetY,
                        spawnZ + offsetZ,
                        1, 0, 0, 0, 0
                    );
                });
            }

            // 生成物品实体
            ItemStack redPacketStack = new ItemStack(TraditionalCraftModItems.RED_PACKET.get(), 1);
            ItemEntity redPacketEntity = new ItemEntity(level, spawnX, spawnY, spawnZ, redPacketStack);
            // Horizontal speed falls within ±0.1 and upward speed between 0.2 and 0.6.
            redPacketEntity.m_20334_(
                    (random.m_188500_() - 0.5) * 0.2, // 水平速度较慢
                    0.2 + random.m_188500_() * 0.4,   // 向上速度
                    (random.m_188500_() - 0.5) * 0.2  // 水平速度较慢
            );
            level.m_7967_(redPacketEntity);
        }
    }
}
