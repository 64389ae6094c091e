// Stand-in for Minecraft's ShapedRecipe: here only its reading of a result stack from JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Air passes here as a result; Minecraft rejects it.
 */
public class ShapedRecipe {
	public static ItemStack m_151274_(JsonObject json) {
		String id = json.get("item").getAsString();
		Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
		if (item == null)
			throw new JsonSyntaxException("Unknown item '" + id + "'");
		return new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
	}
}
