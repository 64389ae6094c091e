// Stand-in for Forge's CraftingHelper: reads an item stack ({"item", "count"}) from recipe JSON.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CraftingHelper {
	/**
	 * readNBT is ignored; Forge copies an "nbt" field onto the stack when it is true.
	 */
	public static ItemStack getItemStack(JsonObject json, boolean readNBT) {
		String id = json.get("item").getAsString();
		Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
		if (item == null)
			throw new JsonSyntaxException("Unknown item '" + id + "'");
		return new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
	}
}
