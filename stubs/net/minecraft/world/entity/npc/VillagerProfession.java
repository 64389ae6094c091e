// Stand-in for Minecraft's VillagerProfession: a villager job with its job-site tests, registered in the villager_profession registry.
package net.minecraft.world.entity.npc;

import com.google.common.collect.ImmutableSet;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record VillagerProfession(String name, Predicate<Holder<PoiType>> heldJobSite, Predicate<Holder<PoiType>> acquirableJobSite,
		ImmutableSet<Item> requestedItems, ImmutableSet<Block> secondaryPoi, SoundEvent workSound) {
	public static final VillagerProfession f_35585_ = register("none");
	public static final VillagerProfession f_35590_ = register("farmer");

	private static VillagerProfession register(String name) {
		// Each profession here has no job site, requested items or work sound; Minecraft's farmer
		// uses a composter and farmland.
		return Registry.register(BuiltInRegistries.VILLAGER_PROFESSION, name, new VillagerProfession(name, p -> false, p -> false, ImmutableSet.of(), ImmutableSet.of(), null));
	}
}
