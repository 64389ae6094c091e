/*
 * Beneficial effect with colour 0xFFE066 and no behaviour of its own here.
 */
package sydazo.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PerceptionMobEffect extends MobEffect {
    public PerceptionMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFE066);
    }
}
