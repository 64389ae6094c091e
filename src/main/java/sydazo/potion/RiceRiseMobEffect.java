/*
 * Beneficial effect with colour 0xF5F5DC, adding no behaviour of its own here.
 */
package sydazo.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class RiceRiseMobEffect extends MobEffect {
    public RiceRiseMobEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xF5F5DC);
    }
}
