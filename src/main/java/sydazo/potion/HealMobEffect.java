/*
 * Heals entities that carry this effect and surrounds them with HEALING particles, with the work
 * split in m_6742_ by the level's f_46443_ flag. On the f_46443_ side it spawns particles locally
 * every other value of f_19797_. On the other side it heals every 20 values and sends particles
 * through the ServerLevel every 10. Healing first removes every HARMFUL effect when
 * shouldClearDebuffs agrees, then adds a flat amount that grows with the amplifier. Both particle
 * paths sample points on a disc the same way, with count and radius growing with the amplifier.
 */
package sydazo.potion;

import java.util.ArrayList;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import sydazo.init.TraditionalCraftModParticleTypes;

public class HealMobEffect extends MobEffect {

    public HealMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x000000);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_) {
            // Local particles spawn only when f_19797_ is even, so there is one burst for every
            // two counter steps.
            if (entity.f_19797_ % 2 == 0) {
                spawnHealingParticles(entity, amplifier);
            }
        } else {
            // Multiples of 20 heal and multiples of 10 send particles, so at a value such as 40
            // both run, with the heal first.
            if (entity.f_19797_ % 20 == 0) {
                performHealing(entity, amplifier);
            }

            if (entity.f_19797_ % 10 == 0) {
                syncHealingParticlesToOtherPlayers(entity, amplifier);
            }
        }
    }

    private void performHealing(LivingEntity entity, int amplifier) {
        // Debuffs are removed before the heal, in the same call.
        if (shouldClearDebuffs(entity)) {
            clearAllDebuffs(entity);
        }

        healEntity(entity, amplifier);
    }

    private boolean shouldClearDebuffs(LivingEntity entity) {
        MobEffectInstance effect = entity.m_21124_(this);
        // With no instance of this effect on the entity, debuffs are left alone.
        if (effect == null) return false;
        return effect.m_19557_() >= effect.m_19557_() - 1;
    }

    private void clearAllDebuffs(LivingEntity entity) {
        // The stream walks an ArrayList copy, so the m_21195_ removals made in forEach do not
        // change the collection being iterated; only effects whose category is HARMFUL are
        // removed.
        new ArrayList<>(entity.m_21220_()).stream()
                .filter(effect -> effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL)
                .forEach(effect -> entity.m_21195_(effect.m_19544_()));
    }

    private void healEntity(LivingEntity entity, int amplifier) {
        float baseHealAmount = 2.0f;
        float extraHealAmount = amplifier * 1.0f;
        // The heal is 2.0 plus one per amplifier level: amplifier 0 gives 2.0 and amplifier 2
        // gives 4.0.
        float totalHealAmount = baseHealAmount + extraHealAmount;

        entity.m_5634_(totalHealAmount);
    }

    private void spawnHealingParticles(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().f_46443_) {
            int particleCount = 1 + amplifier;
            double x = entity.m_20185_();
            double y = entity.m_20186_();
            double z = entity.m_20189_();

            // Amplifier 1 gives 2 particles within radius 1.0, while amplifier 0 gives 1 particle
            // within 0.8.
            double radius = 0.8 + amplifier * 0.2;

            for (int i = 0; i < particleCount; i++) {
                double angle = entity.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
                // Distance is a random fraction of the radius, drawn independently of the angle,
                // so points bunch toward the centre instead of spreading evenly over the disc.
                double randomRadius = entity.m_9236_().f_46441_.m_188500_() * radius;

                double particleX = x + Math.cos(angle) * randomRadius;
                // Height is lifted by at most a tenth of a block above the entity's y.
                double particleY = y + entity.m_9236_().f_46441_.m_188500_() * 0.1;
                double particleZ = z + Math.sin(angle) * randomRadius;

                entity.m_9236_().m_7106_(
                        TraditionalCraftModParticleTypes.HEALING.get(),
                        particleX, particleY, particleZ,
                        0.0, 0.0, 0.0
                );
            }
        }
    }

    public static void syncHealingParticlesToOtherPlayers(LivingEntity entity, int amplifier) {
        // Public and static, so any caller may pass any entity; on a level that is not a
        // ServerLevel nothing is sent.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        int particleCount = 1 + amplifier;
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();

        double radius = 0.8 + amplifier * 0.2;

        for (int i = 0; i < particleCount; i++) {
            double angle = entity.m_9236_().f_46441_.m_188500_() * Math.PI * 2;
            double randomRadius = entity.m_9236_().f_46441_.m_188500_() * radius;

            double particleX = x + Math.cos(angle) * randomRadius;
            double particleY = y + entity.m_9236_().f_46441_.m_188500_() * 0.1;
            double particleZ = z + Math.sin(angle) * randomRadius;

            // Each sampled point gets its own m_8767_ call, so the spread of points comes from the
            // loop and not from the call's arguments.
            serverLevel.m_8767_(
                    TraditionalCraftModParticleTypes.HEALING.get(),
                    particleX, particleY, particleZ,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
            );
        }
    }


}
