// Stand-in for Minecraft's ItemTags: the item tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
	public static final TagKey<Item> f_13160_ = create(new ResourceLocation("small_flowers"));

	public static TagKey<Item> create(ResourceLocation id) {
		return TagKey.m_203882_(Registries.ITEM, id);
	}
}
