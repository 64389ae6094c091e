// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mod spawns, registered under minecraft: ids.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
	public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType(false));
	/**
	 * This entry, and each other one whose id is spelled like its field name, is registered under
	 * that copy of the name, not the game's particle name; only the named ids such as flame, item,
	 * portal and block match the game's.
	 */
	public static final SimpleParticleType f_123745_ = register("f_123745", new SimpleParticleType(false));
	public static final SimpleParticleType f_123747_ = register("f_123747", new SimpleParticleType(false));
	public static final SimpleParticleType f_123748_ = register("f_123748", new SimpleParticleType(false));
	public static final SimpleParticleType f_123750_ = register("f_123750", new SimpleParticleType(false));
	public static final SimpleParticleType f_123751_ = register("f_123751", new SimpleParticleType(false));
	public static final ParticleType<ItemParticleOption> f_123752_ = register("item", new ParticleType<>());
	public static final SimpleParticleType f_123755_ = register("f_123755", new SimpleParticleType(false));
	public static final SimpleParticleType f_123756_ = register("f_123756", new SimpleParticleType(false));
	public static final SimpleParticleType f_123759_ = register("f_123759", new SimpleParticleType(false));
	public static final SimpleParticleType f_123760_ = register("portal", new SimpleParticleType(false));
	public static final SimpleParticleType f_123762_ = register("f_123762", new SimpleParticleType(false));
	public static final SimpleParticleType f_123766_ = register("f_123766", new SimpleParticleType(false));
	public static final SimpleParticleType f_123777_ = register("f_123777", new SimpleParticleType(false));
	public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>());
	public static final SimpleParticleType f_123795_ = register("bubble", new SimpleParticleType(false));
	public static final SimpleParticleType f_123796_ = register("f_123796", new SimpleParticleType(false));
	public static final SimpleParticleType f_123797_ = register("f_123797", new SimpleParticleType(false));
	public static final SimpleParticleType f_123809_ = register("f_123809", new SimpleParticleType(false));
	public static final SimpleParticleType f_123810_ = register("end_rod", new SimpleParticleType(false));
	public static final SimpleParticleType f_123813_ = register("explosion", new SimpleParticleType(false));
	public static final SimpleParticleType f_123815_ = register("firework", new SimpleParticleType(false));
	public static final SimpleParticleType f_175821_ = register("snowflake", new SimpleParticleType(false));
	public static final SimpleParticleType f_175827_ = register("f_175827", new SimpleParticleType(false));
	public static final SimpleParticleType f_175828_ = register("f_175828", new SimpleParticleType(false));
	public static final SimpleParticleType f_175830_ = register("f_175830", new SimpleParticleType(false));
	public static final SimpleParticleType f_175833_ = register("f_175833", new SimpleParticleType(false));
	public static final SimpleParticleType f_175834_ = register("f_175834", new SimpleParticleType(false));
	public static final SimpleParticleType f_235900_ = register("f_235900", new SimpleParticleType(false));
	public static final SimpleParticleType f_235902_ = register("sonic_boom", new SimpleParticleType(false));
	public static final SimpleParticleType f_276452_ = register("cherry_leaves", new SimpleParticleType(false));

	private static <T extends ParticleType<?>> T register(String id, T type) {
		return Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, type);
	}
}
