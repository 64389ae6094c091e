/*
 * Declares one constant key that names the damage type "sydazo:ff" in the damage-type registry, so
 * code can look that type up by key.
 */
package sydazo.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypes {
    public static final ResourceKey<DamageType> FF = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation("sydazo", "ff")
    );
}
