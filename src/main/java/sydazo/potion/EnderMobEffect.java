/*
 * Neutral effect with colour 0x0B4D42 and no behaviour of its own here.
 */
package sydazo.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EnderMobEffect extends MobEffect {
    public EnderMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0x0B4D42);
    }
}
