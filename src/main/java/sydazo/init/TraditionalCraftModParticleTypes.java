/*
 * Declares ten simple particle types in the "sydazo" namespace and holds them until REGISTRY is
 * attached to the mod event bus and the particle registry fires. Their renderers are bound
 * separately, on the client, by TraditionalCraftModParticles.
 */
package sydazo.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TraditionalCraftModParticleTypes {
	public static final DeferredRegister<ParticleType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "sydazo");
	/**
	 * The boolean is the override-limiter flag: types built with true (bling, healing,
	 * small_smoke, yuanbao_fall) still spawn when the client's particle setting or distance cull
	 * would drop them, while types built with false are subject to those limits.
	 */
	public static final RegistryObject<SimpleParticleType> BLING = REGISTRY.register("bling", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> HEALING = REGISTRY.register("healing", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> OSMANTHUS_FALL = REGISTRY.register("osmanthus_fall", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> SMALL_SMOKE = REGISTRY.register("small_smoke", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> YUANBAO_FALL = REGISTRY.register("yuanbao_fall", () -> new SimpleParticleType(true));
	public static final RegistryObject<SimpleParticleType> TONGBAO_FALL = REGISTRY.register("tongbao_fall", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> SMALL_LAVA = REGISTRY.register("small_lava", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> FIRE_SPARK = REGISTRY.register("fire_spark", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> ICE_SPARK = REGISTRY.register("ice_spark", () -> new SimpleParticleType(false));
	public static final RegistryObject<SimpleParticleType> LIGHT_SPLIT = REGISTRY.register("light_split", () -> new SimpleParticleType(false));
}
