/*
 * Harmful effect with colour 0xB0B0B0 and no behaviour of its own in this class.
 */
package sydazo.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class GoatEmperorFogMobEffect extends MobEffect {
    public GoatEmperorFogMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xB0B0B0);
    }
}
