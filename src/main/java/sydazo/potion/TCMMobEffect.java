/*
 * Neutral effect with colour 0x4CAF50 and no behaviour of its own here.
 */
package sydazo.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class TCMMobEffect extends MobEffect {
    public TCMMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0x4CAF50);
    }
}
