/*
 * Slab block that starts a timed firework show when placed and may summon a NIEN entity. On
 * placement it calls the static Releasing with the block's horizontal center. Releasing runs
 * immediate and periodic effects through FireFlowerUtils, then queues a server task with the same
 * delay as the final explosion. That task runs only at night and looks for villagers, players and
 * NIEN within 16 blocks, plus the three releasing block types. If all are present and no NIEN is
 * nearby, it spawns one, plays a sound and particles, and awards an advancement to nearby server
 * players.
 */
package sydazo.block;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

import sydazo.TraditionalCraftMod;
import sydazo.commonutils.FireFlowerUtils;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;

public class LandredReleasingBlock extends SlabBlock {

    public LandredReleasingBlock() {
        // The light lambda returns 15 for every state.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56739_)
                .m_60913_(-1.0F, 3600000.0F)
                .m_60953_(s -> 15));
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
        return new ItemStack(TraditionalCraftModItems.LANDREDITEM.get());
    }

    @Override
    public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        // The parent placement handling runs first, before the effects start.
        super.m_6807_(blockstate, world, pos, oldState, moving);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // Adds 0.5 to x and z so the effects center on the block, while y stays at its bottom
        // face.
        Releasing(world, x + 0.5, y, z + 0.5);
        // Schedules a block tick for this position 40 ticks later.
        world.m_186460_(pos, this, 40);
    }

    /**
     * Static and driven only by coordinates, so it works for any LevelAccessor position; every
     * later step reuses the x, y and z passed here.
     */
    public static void Releasing(LevelAccessor world, double x, double y, double z) {
        // 使用工具类执行放置时效果
        FireFlowerUtils.executeInitialEffects(world, x, y, z);

        // 配置定时效果参数
        int intervalTicks = 70;
        int loopsPerBar = 10;
        int totalDuration = 14;

        // 使用工具类执行定时效果
        FireFlowerUtils.executePeriodicEffects(world, x, y, z, intervalTicks, loopsPerBar, totalDuration,
                serverLevel -> FireFlowerUtils.spawnBoomParticles(serverLevel, x, y, z));

        // 最终爆炸效果
        int finalDelay = 210;
        // The summon task below is queued with the same finalDelay of 210, so it runs alongside
        // this explosion.
        FireFlowerUtils.executeExplosionEffect(world, x, y, z, finalDelay);

        // 夜间召唤年兽，与最终爆炸同时执行
        TraditionalCraftMod.queueServerWork(finalDelay, () -> {
            // 检查是否夜晚
            if (!(world instanceof Level)) {
                // Time and entity queries need a Level, so any other accessor ends the task.
                return;
            }
            long dayTime = ((Level) world).m_46468_() % 24000;
            // Day time wraps every 24000, and the inclusive window 14000 to 22000 counts as night:
            // a total of 38500 gives 14500 and passes, while 10000 returns.
            if (!(dayTime >= 14000 && dayTime <= 22000)) {
                return;
            }

            // 检查周围16格内是否有村民和玩家
            int range = 16;
            // Flooring removes the 0.5 offsets: for block x = 10, x + 0.5 = 10.5 floors back to
            // 10.
            BlockPos centerPos = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
            boolean hasVillager = false;
            boolean hasPlayer = false;
            boolean hasFireFlowerReleasing = false;
            boolean hasSilverLightReleasing = false;
            boolean hasGoldLightReleasing = false;
            boolean hasNien = false;

            // 检查实体
            AABB aabb = new AABB(
                    x - range, y - range, z - range,
                    x + range, y + range, z + range
            );
            for (Entity entity : ((Level) world).m_45933_(null, aabb)) {
                // The box query returns a cube; comparing squared distance with 256 trims it to a
                // sphere of radius 16 around the center block's integer corner.
                if (entity.m_20275_(centerPos.m_123341_(), centerPos.m_123342_(), centerPos.m_123343_()) <= range * range) {
                    if (entity instanceof Villager) {
                        hasVillager = true;
                    } else if (entity instanceof Player) {
                        hasPlayer = true;
                    } else if (entity.m_6095_() == TraditionalCraftModEntities.NIEN.get()) {
                        hasNien = true;
                        break;
                    }
                    if (hasVillager && hasPlayer && hasNien) break;
                }
            }

            // 如果已经存在年兽，不再生成
            if (hasNien) {
                return;
            }

            // 验证周围是否有特定方块
            for (int dx = -range; dx <= range; dx++) {
                for (int dy = -range; dy <= range; dy++) {
                    for (int dz = -range; dz <= range; dz++) {
                        BlockPos checkPos = centerPos.m_7918_(dx, dy, dz);
                        Block block = ((Level) world).m_8055_(checkPos).m_60734_();

                        if (block == TraditionalCraftModBlocks.FIRE_FLOWER_RELEASING.get()) {
                            hasFireFlowerReleasing = true;
                        } else if (block == TraditionalCraftModBlocks.SILVERLIGHTRELEASING.get()) {
                            hasSilverLightReleasing = true;
                        } else if (block == TraditionalCraftModBlocks.GOLDLIGHTRELEASING.get()) {
                            hasGoldLightReleasing = true;
                        }

                        if (hasFireFlowerReleasing && hasSilverLightReleasing && hasGoldLightReleasing) break;
                    }
                    if (hasFireFlowerReleasing && hasSilverLightReleasing && hasGoldLightReleasing) break;
                }
                if (hasFireFlowerReleasing && hasSilverLightReleasing && hasGoldLightReleasing) break;
            }

            // 如果条件满足，生成年兽
            if (hasVillager && hasPlayer && hasFireFlowerReleasing && hasSilverLightReleasing && hasGoldLightReleasing && !hasNien) {
                // Spawning, the sound, the particles and the advancement run only on a server
                // level.
                if (world instanceof ServerLevel serverLevel) {
                    Entity nienEntity = TraditionalCraftModEntities.NIEN.get().m_262496_(
                            serverLevel,
                            BlockPos.m_274561_(x, y, z),
                            MobSpawnType.MOB_SUMMONED
                    );
                    // The spawn call may return null; only the rotation depends on it, so the
                    // sound, particles and advancement still follow.
                    if (nienEntity != null) {
                        // A random float times 360 gives an angle from 0 up to 360.
                        nienEntity.m_146922_(world.m_213780_().m_188501_() * 360F);
                    }

                    // 播放召唤年兽音效
                    ((Level) world).m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_12054_, SoundSource.HOSTILE, 1.0F, 1.0F);

                    // 召唤位置的粒子效果
                    ((ServerLevel) world).m_8767_(
                            ParticleTypes.f_123762_,
                            x, y, z,
                            50,
                            3.0D, 3.0D, 3.0D,
                            0.1
                    );

                    // 授予成就 - 遭遇年兽
                    int achievementRange = 16;
                    // A separate 16-block box from the entity scan, so players are looked up again
                    // at award time.
                    AABB achievementAABB = new AABB(
                            x - achievementRange, y - achievementRange, z - achievementRange,
                            x + achievementRange, y + achievementRange, z + achievementRange
                    );
                    for (Player playerEntity : ((Level) world).m_45976_(Player.class, achievementAABB)) {
                        if (playerEntity instanceof ServerPlayer) {
                            ServerPlayer serverPlayer = (ServerPlayer) playerEntity;
                            // Unlike the earlier check, distance here is measured to the exact x,
                            // y and z rather than to the floored block corner.
                            if (playerEntity.m_20275_(x, y, z) <= achievementRange * achievementRange) {
                                Advancement advancement = serverPlayer.f_8924_.m_129889_()
                                        .m_136041_(new ResourceLocation("sydazo", "meet_nien"));
                                // The lookup of sydazo:meet_nien yields null when no such
                                // advancement is loaded, and then nothing is awarded.
                                if (advancement != null) {
                                    serverPlayer.m_8960_().m_135988_(advancement, "meet_nien_0");
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
