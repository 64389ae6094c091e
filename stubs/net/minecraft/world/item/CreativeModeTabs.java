// Stand-in for Minecraft's CreativeModeTabs: keys of the vanilla tabs the mod adds to.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> f_256788_ = key("building_blocks");
	public static final ResourceKey<CreativeModeTab> f_256776_ = key("natural_blocks");
	public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs");

	private static ResourceKey<CreativeModeTab> key(String id) {
		return ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(id));
	}
}
