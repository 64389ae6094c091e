/*
 * A BENEFICIAL effect with no tick work of its own that shares ImmunityMobEffect's colour and
 * single cure item. m_8093_ answers false. shouldImmuneDamage returns true for any entity and
 * damage source, ignoring both arguments, so any blocking of damage rests on code that checks for
 * this effect.
 */
package sydazo.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RealImmunityMobEffect extends MobEffect {

    public RealImmunityMobEffect() {
        super(MobEffectCategory.BENEFICIAL, -13261);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> cures = new ArrayList<>();
        cures.add(new ItemStack(Items.f_42455_));
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    @Override
    public boolean m_8093_() {
        return false;
    }

    public boolean shouldImmuneDamage(LivingEntity entity, DamageSource source) {
        return true;
    }

}
