/*
 * Schedules delayed server-side firework effects: an opening sound with three bursts of white
 * particles, a run of repeated actions spaced by a fixed tick interval, and a final blast that
 * sets fire nearby. Each scheduled task checks again at run time that the world is a ServerLevel,
 * so work queued from a client level does nothing when it runs. The class also holds a drop
 * converter that turns each 16 glow gunpowder items near a point into one active item. It keeps
 * its own countdown queue, which a server tick handler drains.
 */
package sydazo.commonutils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;

import sydazo.TraditionalCraftMod;
import sydazo.init.TraditionalCraftModItems;

/**
 * 工具类：用于触发连续爆炸效果（带粒子）
 */
public class FireFlowerUtils {

    /**
     * 触发烟火初始效果
     * @param world 世界对象
     * @param x 爆炸中心 X 坐标
     * @param y 爆炸中心 Y 坐标
     * @param z 爆炸中心 Z 坐标
     */
    public static void executeInitialEffects(LevelAccessor world, double x, double y, double z) {
        // 初始化时播放声效
        if (world instanceof ServerLevel serverWorld) {
            // The sound plays at once. The particle bursts below are queued at fixed delays of 10,
            // 20 and 30 ticks after this call.
            serverWorld.m_6263_(null, x, y, z, SoundEvents.f_11837_, SoundSource.HOSTILE, 3.0F, 1.0F);
        }

        // 在第 10、20、30 tick 喷出白色粒子效果
        for (int tick : new int[]{10, 20, 30}) {
            TraditionalCraftMod.queueServerWork(tick, () -> {
                if (world instanceof ServerLevel serverWorld) {
                    spawnWhiteParticles(serverWorld, x, y, z);
                }
            });
        }
    }

    /**
     * Queues count tasks, the i-th at startTick + i * tickInterval. With startTick 70, interval 10
     * and count 5 they run at 70, 80, 90, 100 and 110. A count of zero or less queues nothing.
     */
    public static void executePeriodicEffects(LevelAccessor world, double x, double y, double z, int startTick, int tickInterval, int count, Consumer<ServerLevel> action) {
        for (int i = 0; i < count; i++) {
            int tick = startTick + i * tickInterval;
            TraditionalCraftMod.queueServerWork(tick, () -> {
                if (world instanceof ServerLevel serverWorld) {
                    action.accept(serverWorld);
                }
            });
        }
    }

    /**
     * After delayTick ticks, calls m_46961_ on the centre block with false and sets off a power-4
     * explosion whose interaction mode is NONE. It then places fire at and around the centre.
     */
    public static void executeExplosionEffect(LevelAccessor world, double x, double y, double z, int delayTick) {
        TraditionalCraftMod.queueServerWork(delayTick, () -> {
            if (world instanceof ServerLevel serverWorld) {
                world.m_46961_(BlockPos.m_274561_(x, y, z), false);
                serverWorld.m_254849_(null, x, y, z, 4.0F, Level.ExplosionInteraction.NONE);

                // 在爆炸位置生成火焰（模拟爆炸火焰效果）
                BlockPos firePos = BlockPos.m_274561_(x, y, z);
                // Fire is placed only where m_46859_ holds for the position, so the centre block's
                // state after the steps above decides whether the middle fire appears.
                if (serverWorld.m_46859_(firePos)) {
                    serverWorld.m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3);
                }

                // 在爆炸周围随机位置生成少量火焰
                Random random = new Random();
                // Makes five tries at offsets of -2..2 on X and Z and -1..1 on Y. Tries may repeat
                // a position or fail the check, so at most five extra fires appear.
                for (int i = 0; i < 5; i++) {
                    int offsetX = random.nextInt(5) - 2;
                    int offsetY = random.nextInt(3) - 1;
                    int offsetZ = random.nextInt(5) - 2;
                    BlockPos randomFirePos = firePos.m_7918_(offsetX, offsetY, offsetZ);
                    if (serverWorld.m_46859_(randomFirePos)) {
                        serverWorld.m_7731_(randomFirePos, Blocks.f_50083_.m_49966_(), 3);
                    }
                }
            }
        });
    }

    /**
     * 将周围的辉光火药掉落物按16个=1个转换为活化辉光火药
     */
    private static void convertGlowGunpowderDrops(ServerLevel world, double x, double y, double z) {
        // 在爆炸点2格范围内查找辉光火药掉落物
        AABB searchArea = new AABB(x - 2, y - 2, z - 2, x + 2, y + 2, z + 2);
        // Collects every entity in a box reaching 2 blocks each way from the point. The loop below
        // keeps only glow gunpowder drops and sums their stack sizes.
        List<Entity> entities = world.m_45933_(null, searchArea);

        // 统计所有辉光火药的数量
        List<ItemEntity> glowGunpowderItems = new ArrayList<>();
        int totalGlowGunpowderCount = 0;

        for (Entity entity : entities) {
            if (entity instanceof ItemEntity itemEntity) {
                ItemStack itemStack = itemEntity.m_32055_();
                if (itemStack.m_41720_() == TraditionalCraftModItems.GLOW_GUNPOWER.get()) {
                    glowGunpowderItems.add(itemEntity);
                    totalGlowGunpowderCount += itemStack.m_41613_();
                }
            }
        }

        // 计算活化辉光火药数量（每16个辉光火药转换为1个活化辉光火药）
        int activeGlowGunpowderCount = totalGlowGunpowderCount / 16;
        // Worked case: 35 glow gunpowder spread across the drops gives 2 active items with 3 left
        // over. A total under 16 leaves every drop untouched.
        int remainingGlowGunpowder = totalGlowGunpowderCount % 16;

        if (activeGlowGunpowderCount > 0) {
            // 移除所有原始的辉光火药掉落物
            for (ItemEntity itemEntity : glowGunpowderItems) {
                // Every matching drop is removed, not just 16 per active item. The leftover count
                // is respawned below as one fresh stack at the centre.
                itemEntity.m_146870_();
            }

            // 在地面上生成活化辉光火药物品
            for (int i = 0; i < activeGlowGunpowderCount; i++) {
                // 创建活化辉光火药物品
                ItemStack activeGlowGunpowder = new ItemStack(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get(), 1);

                // 在爆炸位置生成掉落物实体，稍微散开
                ItemEntity newItemEntity = new ItemEntity(
                        world,
                        x + (world.f_46441_.m_188500_() - 0.5) * 1.5,
                        y + 0.5 + i * 0.1,
                        z + (world.f_46441_.m_188500_() - 0.5) * 1.5,
                        activeGlowGunpowder
                );

                // 设置初始速度，模拟从爆炸中向上飞出的效果
                newItemEntity.m_20334_((world.f_46441_.m_188500_() - 0.5) * 0.05, 0.1 + i * 0.05, (world.f_46441_.m_188500_() - 0.5) * 0.05);

                // 防止立即被拾取
                newItemEntity.m_32060_();

                // Each active item starts up to 0.75 blocks off centre on X and Z and 0.1 higher
                // per index. Its upward speed also rises with the index (0.1, 0.15, ...), so the
                // items fan out upward.
                world.m_7967_(newItemEntity);
            }

            // 生成剩余的辉光火药（如果有的话）
            if (remainingGlowGunpowder > 0) {
                ItemStack remainingGlowGunpowderStack = new ItemStack(TraditionalCraftModItems.GLOW_GUNPOWER.get(), remainingGlowGunpowder);
                ItemEntity remainingEntity = new ItemEntity(world, x, y, z, remainingGlowGunpowderStack);
                // 给剩余辉光火药轻微的向上初速度
                remainingEntity.m_20334_(0, 0.2, 0);
                remainingEntity.m_32060_(); // 防止立即被拾取
                world.m_7967_(remainingEntity);
            }

            // 播放转换效果粒子和音效
            world.m_8767_(ParticleTypes.f_175830_, x, y + 1, z, activeGlowGunpowderCount * 10 + 20, 1.0, 1.0, 1.0, 0.1);

            // 播放转换音效
            world.m_6263_(null, x, y, z,
                    SoundEvents.f_144243_,
                    SoundSource.BLOCKS,
                    0.8F, 0.8F + activeGlowGunpowderCount * 0.1F);

            // 额外的粒子效果
            world.m_8767_(ParticleTypes.f_123815_, x, y + 1.5, z,
                    activeGlowGunpowderCount * 3, 0.5, 0.5, 0.5, 0.05);
        }
    }

    /**
     * 在指定位置生成白色粒子
     */
    public static void spawnWhiteParticles(ServerLevel world, double x, double y, double z) {
        // 以方块中心为发射点
        world.m_8767_(ParticleTypes.f_123744_, x, y + 0.5, z, 10, 0.5, 0.5, 0.5, 0.1);
    }

    /**
     * Sets off a power-2 explosion one block above the given point, with interaction mode NONE.
     */
    public static void spawnBoomParticles(ServerLevel world, double x, double y, double z) {
        world.m_254849_(null, x, y + 1, z, 2.0F, Level.ExplosionInteraction.NONE);
    }

    /**
     * The queue is static and concurrent, so every instance shares the entries added from any
     * thread. Each entry pairs a task with the ticks left before it runs.
     */
    public static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

    /**
     * At the end of each server tick, counts every entry down by one and runs the tasks that reach
     * exactly zero; an entry added with 2 runs on the second tick. Tasks run only after the whole
     * pass, so work they add is first counted down on the next tick. Entries that ran are removed
     * afterwards.
     */
    public void tick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
            workQueue.forEach(work -> {
                work.setValue(work.getValue() - 1);
                if (work.getValue() == 0)
                    actions.add(work);
            });
            actions.forEach(e -> e.getKey().run());
            workQueue.removeAll(actions);
        }
    }

}
