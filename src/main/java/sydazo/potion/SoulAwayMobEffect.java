/*
 * Removes goats and llamas that receive this effect, running the removal from m_6386_ after the
 * superclass call. Other entities are not affected by it. m_6584_ returns false and no cure item
 * is listed. Away from the m_5776_ side, the removal first shows 15 particles and plays a sound at
 * the entity's position; m_146870_ runs on both sides.
 */
package sydazo.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SoulAwayMobEffect extends MobEffect {

    public SoulAwayMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFFFFFFFF);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // A fresh empty list, so no item is offered as a cure.
        return new ArrayList<>();
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        // Only Goat and Llama instances, including their subclasses, are removed.
        if (entity instanceof Goat || entity instanceof Llama) {
            removeEntity(entity);
        }
    }

    private void removeEntity(LivingEntity entity) {
        Level level = entity.m_9236_();

        if (!level.m_5776_()) {
            // Any level that is not m_5776_ is assumed to be a ServerLevel, and the cast throws
            // otherwise.
            ServerLevel serverLevel = (ServerLevel) level;

            serverLevel.m_8767_(
                    ParticleTypes.f_123759_,
                    entity.m_20185_(),
                    entity.m_20186_() + 0.5D,
                    entity.m_20189_(),
                    15,
                    0.5D,
                    0.8D,
                    0.5D,
                    0.1D
            );

            // The sound plays after the particles, at the entity's exact position, while the
            // particles are raised by 0.5.
            level.m_6263_(
                    null,
                    entity.m_20185_(),
                    entity.m_20186_(),
                    entity.m_20189_(),
                    SoundEvents.f_12404_,
                    SoundSource.NEUTRAL,
                    0.7F,
                    1.0F
            );
        }

        // This call sits outside the if, so the entity is removed on both sides, with particles
        // and sound only away from the m_5776_ side.
        entity.m_146870_();
    }

}
