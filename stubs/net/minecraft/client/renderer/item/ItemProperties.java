// Stand-in for Minecraft's ItemProperties: where model properties are registered (no item model is drawn, so none is asked).
package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
	public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
		return function;
	}
}
