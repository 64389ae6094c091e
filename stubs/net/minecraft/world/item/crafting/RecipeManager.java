// Stand-in for Minecraft's RecipeManager: the recipes read from data, by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;

public class RecipeManager {
	/**
	 * Callers fill this map directly; Minecraft's manager loads recipes from data-pack JSON.
	 */
	public final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
		List<T> out = new ArrayList<>();
		for (Recipe<?> r : recipes.values()) if (r.m_6671_() == type) out.add((T) r);
		return out;
	}
}
