package sydazo.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.potion.AmblyopiaMobEffect;
import sydazo.potion.ClearVisionMobEffect;
import sydazo.potion.EnderMobEffect;
import sydazo.potion.EtherealMobEffect;
import sydazo.potion.FireworkMobEffect;
import sydazo.potion.FireworksPossessMobEffect;
import sydazo.potion.FloatingMobEffect;
import sydazo.potion.FreezeMobEffect;
import sydazo.potion.GoatEmperorFogMobEffect;
import sydazo.potion.GoatSoulMobEffect;
import sydazo.potion.HealMobEffect;
import sydazo.potion.ImmunityMobEffect;
import sydazo.potion.NaturalMobEffect;
import sydazo.potion.PerceptionMobEffect;
import sydazo.potion.RealImmunityMobEffect;
import sydazo.potion.RiceRiseMobEffect;
import sydazo.potion.SoulAwayMobEffect;
import sydazo.potion.TCMMobEffect;

/**
 * Deferred registry for the mod's mob effects in the "sydazo" namespace. The suppliers
 * below run only after REGISTRY is attached to the mod event bus and the effect registry fires, so
 * calling get() on any entry before then throws.
 */
public class TraditionalCraftModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "sydazo");
	/**
	 * Each string is the registry path, so this effect's ID is
	 * "sydazo:fireworks_possess". Renaming it breaks saved effects and any data that
	 * names the old ID. Reusing a path already registered here throws at class load.
	 */
	public static final RegistryObject<MobEffect> FIREWORKS_POSSESS = REGISTRY.register("fireworks_possess", () -> new FireworksPossessMobEffect());
	public static final RegistryObject<MobEffect> FREEZE = REGISTRY.register("freeze", () -> new FreezeMobEffect());
	public static final RegistryObject<MobEffect> IMMUNITY = REGISTRY.register("immunity", () -> new ImmunityMobEffect());
	/**
	 * The lambda builds a new instance each time, so each registry holds its own effect object
	 * rather than one shared across entries.
	 */
	public static final RegistryObject<MobEffect> REAL_IMMUNITY = REGISTRY.register("real_immunity",
			() -> new RealImmunityMobEffect());
	public static final RegistryObject<MobEffect> NATURAL = REGISTRY.register("natural", () -> new NaturalMobEffect());
	public static final RegistryObject<MobEffect> AMBLYOPIA = REGISTRY.register("amblyopia",
			() -> new AmblyopiaMobEffect());
	public static final RegistryObject<MobEffect> ETHEREAL = REGISTRY.register("ethereal", () -> new EtherealMobEffect());
	public static final RegistryObject<MobEffect> ENDER = REGISTRY.register("ender", () -> new EnderMobEffect());
	public static final RegistryObject<MobEffect> FLOATING = REGISTRY.register("floating",
			() -> new FloatingMobEffect());
	public static final RegistryObject<MobEffect> PERCEPTION = REGISTRY.register("perception",
			() -> new PerceptionMobEffect());
	public static final RegistryObject<MobEffect> HEAL = REGISTRY.register("heal", () -> new HealMobEffect());
	public static final RegistryObject<MobEffect> TCM = REGISTRY.register("tcm", () -> new TCMMobEffect());
	public static final RegistryObject<MobEffect> GOAT_EMPEROR_FOG = REGISTRY.register("goat_emperor_fog",
			() -> new GoatEmperorFogMobEffect());
	public static final RegistryObject<MobEffect> SOUL_AWAY = REGISTRY.register("soul_away",() -> new SoulAwayMobEffect());
	public static final RegistryObject<MobEffect> GOAT_SOUL = REGISTRY.register("goat_soul", () -> new GoatSoulMobEffect());
	public static final RegistryObject<MobEffect> CLEAR_VISION = REGISTRY.register("clear_vision", () -> new ClearVisionMobEffect());
	public static final RegistryObject<MobEffect> FIREWORK = REGISTRY.register("firework", () -> new FireworkMobEffect());
	public static final RegistryObject<MobEffect> RICE_RISE = REGISTRY.register("rice_rise", () -> new RiceRiseMobEffect());
}
