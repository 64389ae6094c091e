/*
 * Harmful effect that, while active, adds a MULTIPLY_TOTAL modifier of -0.25 to one attribute,
 * under a fixed UUID.
 */
package sydazo.potion;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AmblyopiaMobEffect extends MobEffect {
    private static final UUID AMBLYOPIA_UUID = UUID.fromString("2b2b2b2b-2b2b-2b2b-2b2b-2b2b2b2b2b2b");

    public AmblyopiaMobEffect() {
        super(MobEffectCategory.HARMFUL, 0x2F2F4F);
        this.m_19472_(Attributes.f_22277_, AMBLYOPIA_UUID.toString(), -0.25, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }
}
