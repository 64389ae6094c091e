/*
 * A beneficial effect whose m_6742_, on the server and at most once every APPLY_INTERVAL ticks,
 * gives each other living entity in a cube around the holder a short effect instance with all
 * three display flags off.
 */
package sydazo.potion;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class ClearVisionMobEffect extends MobEffect {
    private static final int EFFECT_RADIUS = 24;      // 效果范围
    private static final int GLOW_DURATION = 30;      // 发光效果持续时间（tick）
    /**
     * A 30-tick instance reapplied every 10 ticks keeps a target that stays in range covered with
     * 20 ticks to spare; a target that leaves loses it within 30 ticks.
     */
    private static final int APPLY_INTERVAL = 10;      // 每10tick应用一次效果

    public ClearVisionMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFCCCCFF);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // 服务器端检测
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // 每隔APPLY_INTERVAL tick检测一次附近生物
        if (entity.f_19797_ % APPLY_INTERVAL == 0) {
            // 创建范围检测区域
            AABB area = new AABB(
                    entity.m_20185_() - EFFECT_RADIUS,
                    entity.m_20186_() - EFFECT_RADIUS,
                    entity.m_20189_() - EFFECT_RADIUS,
                    entity.m_20185_() + EFFECT_RADIUS,
                    entity.m_20186_() + EFFECT_RADIUS,
                    entity.m_20189_() + EFFECT_RADIUS
            );

            // 获取范围内所有生物
            List<LivingEntity> nearbyEntities = entity.m_9236_().m_6443_(
                    LivingEntity.class,
                    area,
                    (e) -> e != entity && e.m_6084_()
            );

            // 为每个生物添加发光效果
            for (LivingEntity target : nearbyEntities) {
                // 应用发光效果
                target.m_7292_(new MobEffectInstance(
                        MobEffects.f_19619_,
                        GLOW_DURATION,
                        0,
                        false,
                        false,
                        false
                ));
            }
        }
    }

    @Override
    public boolean m_8093_() {
        return false;  // 非瞬时效果
    }
}
