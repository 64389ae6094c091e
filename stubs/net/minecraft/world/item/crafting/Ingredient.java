// Stand-in for Minecraft's Ingredient: a test for item stacks by items or an item tag.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());
	private final List<ItemStack> stacks;
	private final List<ResourceLocation> tags;

	private Ingredient(List<ItemStack> stacks, List<ResourceLocation> tags) {
		this.stacks = stacks;
		this.tags = tags;
	}

	public ItemStack[] m_43908_() {
		List<ItemStack> all = new ArrayList<>(stacks);
		for (ResourceLocation t : tags)
			for (Item i : BuiltInRegistries.f_257033_.tags.getOrDefault(t, java.util.Set.of()))
				all.add(new ItemStack(i));
		return all.toArray(new ItemStack[0]);
	}

	public boolean test(@Nullable ItemStack stack) {
		// An empty stack always fails here, while vanilla's empty ingredient matches an empty
		// stack.
		if (stack == null || stack.m_41619_())
			return false;
		for (ItemStack s : m_43908_())
			if (s.m_41720_() == stack.m_41720_())
				return true;
		return false;
	}

	public boolean m_43947_() {
		return m_43908_().length == 0;
	}

	public void m_43923_(FriendlyByteBuf buf) {
		ItemStack[] items = m_43908_();
		buf.m_130130_(items.length);
		for (ItemStack s : items)
			buf.m_130055_(s);
	}

	public static Ingredient m_43940_(FriendlyByteBuf buf) {
		List<ItemStack> list = new ArrayList<>();
		for (int n = buf.m_130242_(); n > 0; n--)
			list.add(buf.m_130267_());
		return new Ingredient(list, List.of());
	}

	public static Ingredient m_43927_(ItemStack... stacks) {
		return new Ingredient(List.of(stacks), List.of());
	}

	public static Ingredient m_43917_(@Nullable JsonElement json) {
		if (json == null || json.isJsonNull())
			throw new JsonSyntaxException("Item cannot be null");
		List<ItemStack> stacks = new ArrayList<>();
		List<ResourceLocation> tags = new ArrayList<>();
		// Accepts an empty array and lets tag win over item, while vanilla rejects both cases.
		for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has("tag")) {
				tags.add(new ResourceLocation(o.get("tag").getAsString()));
			} else {
				String id = o.get("item").getAsString();
				Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
				if (item == null)
					throw new JsonSyntaxException("Unknown item '" + id + "'");
				stacks.add(new ItemStack(item));
			}
		}
		return new Ingredient(stacks, tags);
	}
}
