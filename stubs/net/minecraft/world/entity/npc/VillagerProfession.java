// Stand-in for Minecraft's VillagerProfession: a named villager job, registered in the villager_profession registry.
package net.minecraft.world.entity.npc;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public record VillagerProfession(String name) {
	public static final VillagerProfession f_35585_ = register("none");
	public static final VillagerProfession f_35590_ = register("farmer");

	private static VillagerProfession register(String name) {
		return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, name, new VillagerProfession(name));
	}
}
