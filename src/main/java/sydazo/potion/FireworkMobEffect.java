/*
 * Neutral effect with colour 0xFF5533, adding no behaviour of its own here.
 */
package sydazo.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class FireworkMobEffect extends MobEffect {
    public FireworkMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFF5533);
    }
}
