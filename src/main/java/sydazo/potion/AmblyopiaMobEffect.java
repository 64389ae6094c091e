package sydazo.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AmblyopiaMobEffect extends MobEffect {
    public AmblyopiaMobEffect() {
        super(MobEffectCategory.HARMFUL, 0x2F2F4F);
    }
}
