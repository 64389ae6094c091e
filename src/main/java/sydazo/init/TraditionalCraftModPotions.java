/*
 * Registers one brewable potion whose only effect is the fireworks_possess mob effect, built
 * lazily when the potion registry fires.
 */
package sydazo.init;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TraditionalCraftModPotions {
	public static final DeferredRegister<Potion> REGISTRY = DeferredRegister.create(ForgeRegistries.POTIONS,
			"sydazo");
	/**
	 * The effect is resolved inside the supplier, so it must already be registered; 3600 ticks is
	 * 180 seconds at 20 ticks per second, amplifier 0 is level I, ambient is off and particles are
	 * shown.
	 */
	public static final RegistryObject<Potion> FIREWORK_POSSESSPOTION = REGISTRY.register("firework_possesspotion",
			() -> new Potion(new MobEffectInstance(TraditionalCraftModMobEffects.FIREWORKS_POSSESS.get(), 3600, 0, false, true)));
}
