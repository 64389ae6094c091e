// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, registered under minecraft: ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers each sound with its own field name as the id, such as f_11671, where Minecraft
 * registers sounds under dotted ids like those in the static block below.
 */
public class SoundEvents {
	public static final SoundEvent f_11671_ = register("f_11671");
	public static final SoundEvent f_11676_ = register("f_11676");
	public static final SoundEvent f_11699_ = register("f_11699");
	public static final SoundEvent f_11700_ = register("f_11700");
	public static final SoundEvent f_11731_ = register("f_11731");
	public static final SoundEvent f_11757_ = register("f_11757");
	public static final SoundEvent f_11772_ = register("f_11772");
	public static final SoundEvent f_11837_ = register("f_11837");
	public static final SoundEvent f_11838_ = register("f_11838");
	public static final SoundEvent f_11839_ = register("f_11839");
	public static final SoundEvent f_11852_ = register("f_11852");
	public static final SoundEvent f_11857_ = register("f_11857");
	public static final SoundEvent f_11862_ = register("f_11862");
	public static final SoundEvent f_11871_ = register("f_11871");
	public static final SoundEvent f_11912_ = register("f_11912");
	public static final SoundEvent f_11913_ = register("f_11913");
	public static final SoundEvent f_11928_ = register("f_11928");
	public static final SoundEvent f_11932_ = register("f_11932");
	public static final SoundEvent f_11934_ = register("f_11934");
	public static final SoundEvent f_11936_ = register("f_11936");
	public static final SoundEvent f_11937_ = register("f_11937");
	public static final SoundEvent f_11942_ = register("f_11942");
	public static final SoundEvent f_11988_ = register("f_11988");
	public static final SoundEvent f_11991_ = register("f_11991");
	public static final SoundEvent f_12011_ = register("f_12011");
	public static final SoundEvent f_12018_ = register("f_12018");
	public static final SoundEvent f_12019_ = register("f_12019");
	public static final SoundEvent f_12054_ = register("f_12054");
	public static final SoundEvent f_12090_ = register("f_12090");
	public static final SoundEvent f_12092_ = register("f_12092");
	public static final SoundEvent f_12275_ = register("f_12275");
	public static final SoundEvent f_12313_ = register("f_12313");
	public static final SoundEvent f_12316_ = register("f_12316");
	public static final SoundEvent f_12331_ = register("f_12331");
	public static final SoundEvent f_12341_ = register("f_12341");
	public static final SoundEvent f_12346_ = register("f_12346");
	public static final SoundEvent f_12404_ = register("f_12404");
	public static final SoundEvent f_12442_ = register("f_12442");
	public static final SoundEvent f_12457_ = register("f_12457");
	public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(null, register("f_12490"));
	public static final SoundEvent f_12507_ = register("f_12507");
	public static final SoundEvent f_12509_ = register("f_12509");
	public static final SoundEvent f_12521_ = register("f_12521");
	public static final SoundEvent f_12635_ = register("f_12635");
	public static final SoundEvent f_12639_ = register("f_12639");
	public static final SoundEvent f_144163_ = register("f_144163");
	public static final SoundEvent f_144169_ = register("f_144169");
	public static final SoundEvent f_144170_ = register("f_144170");
	public static final SoundEvent f_144243_ = register("f_144243");
	public static final SoundEvent f_215698_ = register("f_215698");
	public static final SoundEvent f_276624_ = register("f_276624");

	static {
		for (String id : new String[] {"entity.generic.hurt", "entity.generic.death", "entity.arrow.shoot", "entity.snowball.throw", "entity.generic.explode"})
			register(id);
	}

	private static SoundEvent register(String id) {
		return Registry.register(BuiltInRegistries.f_256894_, id, SoundEvent.m_262824_(new ResourceLocation(id)));
	}
}
