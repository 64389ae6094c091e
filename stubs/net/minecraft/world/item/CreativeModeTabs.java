// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs the mod adds to, registered under their keys.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> f_256788_ = register("building_blocks");
	public static final ResourceKey<CreativeModeTab> f_256776_ = register("natural_blocks");
	public static final ResourceKey<CreativeModeTab> f_256731_ = register("spawn_eggs");

	private static ResourceKey<CreativeModeTab> register(String id) {
		// Each tab is registered empty, unlike the vanilla tabs, which list their items.
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, new ResourceLocation(id), CreativeModeTab.builder().m_257652_());
		return ResourceKey.m_135785_(Registries.f_279569_, new ResourceLocation(id));
	}
}
