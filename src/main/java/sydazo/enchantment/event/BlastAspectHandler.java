/*
 * Listens for LivingHurtEvent on the Forge bus and acts when the damage source's m_7639_ is a
 * Player whose m_21205_ stack carries BLAST_ASPECT. It then hurts every living entity inside a
 * radius around the struck target except that player, with damage falling off by distance, and
 * plays a sound and spawns particles there. Radius and peak damage both grow with the enchantment
 * level, and the work runs only when the level's f_46443_ is false. The static isProcessing flag
 * makes hurt events that arrive while a blast is running return at once, so nested events start no
 * further blast.
 */
package sydazo.enchantment.event;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.TraditionalCraftMod;
import sydazo.commonutils.FireFlowerUtils;
import sydazo.init.TraditionalCraftModEnchantments;

@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BlastAspectHandler {

    /**
     * One flag shared across all levels, set only while applyExplosionDamage runs, so this handler
     * ignores every hurt event raised during that time.
     */
    private static boolean isProcessing = false;
    private static final double BASE_EXPLOSION_RADIUS = 1.5; // 基础爆炸半径
    private static final float BASE_DAMAGE = 12.0F; // 基础伤害

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (isProcessing) return;

        try {
            // 获取攻击者
            if (event.getSource().m_7639_() instanceof Player player) {
                // 检查玩家是否持有带爆炸附魔的武器
                ItemStack weapon = player.m_21205_();
                // A level of 0 means the held stack lacks the enchantment and nothing else
                // happens.
                int blastLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.BLAST_ASPECT.get(), weapon);

                if (blastLevel > 0) {
                    // 获取被攻击实体
                    LivingEntity target = event.getEntity();
                    Level level = target.m_9236_();

                    // 服务端处理爆炸效果
                    if (!level.f_46443_) {
                        isProcessing = true;
                        // The finally clears the flag even if the blast throws, so later hurt
                        // events are not ignored for good.
                        try {
                            // 应用范围爆炸伤害
                            applyExplosionDamage(level, target, blastLevel, player);
                        } finally {
                            isProcessing = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            TraditionalCraftMod.LOGGER.error("Error in BlastAspectHandler: " + e.getMessage());
            e.printStackTrace();
            isProcessing = false;
        }
    }

    /**
     * 对目标周围区域应用爆炸伤害
     */
    private static void applyExplosionDamage(Level level, LivingEntity target, int blastLevel, Player player) {
        // 获取目标位置
        Vec3 center = target.m_20182_();

        // 计算爆炸范围（附魔等级越高，范围越大）
        double explosionRadius = BASE_EXPLOSION_RADIUS * (1 + 0.8 * blastLevel);

        // 计算最大伤害值
        float maxDamage = BASE_DAMAGE * (1 + 0.4F * blastLevel);

        // 创建边界框来查找范围内的所有实体
        AABB explosionArea = new AABB(
                center.f_82479_ - explosionRadius, center.f_82480_ - explosionRadius, center.f_82481_ - explosionRadius,
                center.f_82479_ + explosionRadius, center.f_82480_ + explosionRadius, center.f_82481_ + explosionRadius
        );

        // 查找范围内的所有生物实体
        List<LivingEntity> entities = level.m_45976_(
                LivingEntity.class,
                explosionArea
        );

        // 应用伤害到范围内的每个实体（排除攻击者自己）
        // The box query also returns entities in the corners outside the sphere, and the distance
        // check below filters them out. The struck target sits at the centre, so it takes the full
        // maxDamage on top of the original hit. Radius example: level 1 gives 1.5 * 1.8 = 2.7, and
        // level 2 gives 3.9. Damage example: level 1 gives 12 * 1.4 = 16.8.
        for (LivingEntity entity : entities) {
            // Only the attacker is skipped; the struck target and any other living entity, players
            // included, are hurt.
            if (entity == player) continue; // 跳过攻击者

            // 计算距离爆炸中心的距离
            double distance = entity.m_20275_(center.f_82479_, center.f_82480_, center.f_82481_);
            // The value from m_20275_ is compared with the squared radius, so it is handled as a
            // squared distance and only square-rooted for the falloff.
            double maxDistanceSq = explosionRadius * explosionRadius;

            // 如果在爆炸范围内
            if (distance <= maxDistanceSq) {
                // 根据距离计算伤害衰减（距离中心越远，伤害越小）
                double distanceFactor = 1.0 - (Math.sqrt(distance) / explosionRadius);
                // Level 1 example (radius 2.7, peak 16.8): an entity 1.35 away gets factor 0.5 and
                // 8.4 damage, while one 2.6 away gets about 0.037, raised to 0.1, so 1.68.
                distanceFactor = Math.max(0.1, distanceFactor); // 最小10%伤害

                float damage = maxDamage * (float) distanceFactor;

                // 应用伤害
                entity.m_6469_(level.m_269111_().m_269036_(null, player), damage);
            }
        }

        // 创建爆炸视觉效果
        spawnExplosionEffects(level, center, blastLevel, explosionRadius);
    }

    /**
     * 生成爆炸视觉和音效
     */
    private static void spawnExplosionEffects(Level level, Vec3 pos, int blastLevel, double explosionRadius) {
        // 播放爆炸音效
        level.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F,
                1.0F + level.f_46441_.m_188501_() * 0.2F);

        // 生成视觉效果
        if (level instanceof ServerLevel serverLevel) {
            // This is blastLevel + 1 capped at 5, so every level from 4 up gives 5; it is passed
            // to executePeriodicEffects after the start and interval values.
            int particlesCount = blastLevel+1;
            if (particlesCount>5) {particlesCount = 5;}
            // Each callback run spawns 5 * (blastLevel + 1) particles spread by half the radius on
            // each axis, centred 0.5 above the target position, so 10 particles over 1.35 at level
            // 1.
            FireFlowerUtils.executePeriodicEffects(
                    level,
                    pos.f_82479_,  // x
                    pos.f_82480_,  // y
                    pos.f_82481_,  // z
                    0,             // 0t开始
                    2,             // 每2t触发一次
                    particlesCount,
                    (serverWorld) -> {
                        // 爆炸生命发光粒子
                        serverWorld.m_8767_(ParticleTypes.f_123813_,
                                pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                                5 * (blastLevel + 1),
                                0.5 * explosionRadius, 0.5 * explosionRadius, 0.5 * explosionRadius,
                                0);
                    }
            );

            // 爆炸核心粒子
            serverLevel.m_8767_(ParticleTypes.f_123777_,
                    pos.f_82479_, pos.f_82480_ + 0.5, pos.f_82481_,
                    10 * blastLevel,
                    0.8, 0.5, 0.8,
                    0.05);
        }
    }
}
