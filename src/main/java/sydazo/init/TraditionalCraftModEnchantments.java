package sydazo.init;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import sydazo.enchantment.BlastAspectEnchantment;
import sydazo.enchantment.ExtraEnchantment;
import sydazo.enchantment.GlowVisionEnchantment;
import sydazo.enchantment.HurricaneEnchantment;
import sydazo.enchantment.RandomEnchantment;
import sydazo.enchantment.RecoilEnchantment;
import sydazo.enchantment.SpinEnchantment;

/**
 * Enchantment ids become "sydazo:<name>", and items store their enchantments by that
 * id. Renaming an entry therefore drops it from items that already carry it. The block register's
 * rules apply here too: names must be unique and lowercase, and each supplier call must build a
 * new instance.
 */
public class TraditionalCraftModEnchantments {
	public static final DeferredRegister<Enchantment> REGISTRY = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "sydazo");
	public static final RegistryObject<Enchantment> HURRICANE = REGISTRY.register("hurricane", () -> new HurricaneEnchantment());
	public static final RegistryObject<Enchantment> EXTRA = REGISTRY.register("extra", () -> new ExtraEnchantment());
	public static final RegistryObject<Enchantment> RANDOM = REGISTRY.register("random", () -> new RandomEnchantment());
	public static final RegistryObject<Enchantment> RECOIL = REGISTRY.register("recoil", () -> new RecoilEnchantment());
	public static final RegistryObject<Enchantment> SPIN = REGISTRY.register("spin", () -> new SpinEnchantment());
	public static final RegistryObject<Enchantment> GLOW_VISION = REGISTRY.register("glow_vision", () -> new GlowVisionEnchantment());
	public static final RegistryObject<Enchantment> BLAST_ASPECT = REGISTRY.register("blast_aspect", () -> new BlastAspectEnchantment());
}
