/*
 * A harmful effect that pins a living entity in place. The constructor registers a modifier that
 * zeroes one attribute, and m_6742_ reasserts zero motion, no jumping or swimming and no Mob AI on
 * every tick. m_6385_ and m_6386_ set and undo the gravity, AI and freeze-counter state. On the
 * server, each tick also emits one particle and holds the entity's freeze counter just below the
 * m_146891_ value.
 */
package sydazo.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class FreezeMobEffect extends MobEffect {
    /**
     * A fixed id, so m_6386_ can find and remove the modifier by the same UUID; the freeze
     * modifier on every entity shares it.
     */
    private static final UUID FREEZE_UUID = UUID.fromString("1a1a1a1a-1a1a-1a1a-1a1a-1a1a1a1a1a1a");
    private static final int FREEZE_BUFFER = 2;

    public FreezeMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF66FFFF);
        // MULTIPLY_TOTAL with -1.0 multiplies the final value by 1 + (-1.0) = 0, so a value of 0.1
        // becomes 0.
        this.m_19472_(Attributes.f_22279_, FREEZE_UUID.toString(), -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> cures = new ArrayList<>();
        cures.add(new ItemStack(Items.f_42747_));
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // 完全阻止实体移动
        entity.m_20256_(Vec3.f_82478_);
        entity.f_20900_ = 0;
        entity.f_20902_ = 0;
        entity.f_20901_ = 0;

        // 禁止跳跃和游泳
        entity.m_6862_(false);
        entity.m_20282_(false);

        // 对于生物实体的额外处理
        if (entity instanceof Mob mob) {
            // 禁用AI
            mob.m_21557_(true);
        }

        // Particles and the freeze counter are set only on the server, and the cast to ServerLevel
        // relies on this branch.
        if (!entity.m_9236_().f_46443_) {
            // 粒子效果
            ServerLevel serverLevel = (ServerLevel) entity.m_9236_();
            double x = entity.m_20185_();
            double y = entity.m_20186_() + (entity.m_20206_() * 0.5);
            double z = entity.m_20189_();

            serverLevel.m_8767_(ParticleTypes.f_175821_,
                    x, y, z,
                    1,
                    entity.m_20205_() * 0.5,
                    entity.m_20206_() * 0.3,
                    entity.m_20205_() * 0.5,
                    0.05
            );

            // 冻结计时设为阈值减去缓冲值
            int freezeThreshold = entity.m_146891_();
            // If m_146891_ returns 140, the counter is set to 138, FREEZE_BUFFER below it. Because
            // it is rewritten every tick, it stays at that value for as long as the effect lasts.
            entity.m_146917_(freezeThreshold - FREEZE_BUFFER);
        }
    }

    @Override
    public void m_6385_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        super.m_6385_(pLivingEntity, pAttributeMap, pAmplifier);

        pLivingEntity.m_20256_(Vec3.f_82478_);
        pLivingEntity.m_20242_(true);

        // 对于生物实体的额外处理
        if (pLivingEntity instanceof Mob mob) {
            mob.m_21557_(true);
        }

        // 设置冻结计时器略低于阈值，防止Minecraft的原生冻结效果
        pLivingEntity.m_146917_(pLivingEntity.m_146891_() - FREEZE_BUFFER);
    }

    @Override
    public void m_6386_(LivingEntity pLivingEntity, AttributeMap pAttributeMap, int pAmplifier) {
        super.m_6386_(pLivingEntity, pAttributeMap, pAmplifier);

        // 移除速度减缓
        if (pLivingEntity.m_21051_(Attributes.f_22279_) != null) {
            pLivingEntity.m_21051_(Attributes.f_22279_).m_22120_(FREEZE_UUID);
        }

        // 恢复重力和AI
        pLivingEntity.m_20242_(false);

        if (pLivingEntity instanceof Mob mob) {
            mob.m_21557_(false);
        }

        // 重置冻结计时器
        pLivingEntity.m_146917_(0);
    }
}
