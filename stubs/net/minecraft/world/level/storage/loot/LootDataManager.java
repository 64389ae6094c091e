// Stand-in for Minecraft's LootDataManager: the loot tables read from data (entries, functions, conditions and numbers the data uses).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class LootDataManager {
	public final Map<ResourceLocation, LootTable> tables = new HashMap<>();

	public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.f_79105_); }

	public LootTable parseTable(JsonObject json) {
		LootTable table = new LootTable();
		for (JsonElement p : array(json, "pools")) {
			JsonObject o = p.getAsJsonObject();
			LootPool pool = new LootPool();
			pool.name = o.has("name") ? o.get("name").getAsString() : null;
			pool.rolls = number(o.get("rolls"));
			if (o.has("bonus_rolls")) pool.bonusRolls = number(o.get("bonus_rolls"));
			for (JsonElement e : array(o, "entries")) pool.entries.add(entry(e.getAsJsonObject()));
			for (JsonElement c : array(o, "conditions")) pool.conditions.add(condition(c.getAsJsonObject()));
			for (JsonElement f : array(o, "functions")) pool.functions.add(function(f.getAsJsonObject()));
			table.pools.add(pool);
		}
		return table;
	}

	private static JsonArray array(JsonObject o, String key) { return o.has(key) ? o.getAsJsonArray(key) : new JsonArray(); }

	private static String type(JsonObject o, String key) { return new ResourceLocation(o.get(key).getAsString()).m_135815_(); }

	private LootPoolEntryContainer entry(JsonObject o) {
		// Only item, loot_table and alternatives entries yield stacks; any other type, such as tag
		// or group, yields nothing, while Minecraft expands each of them.
		LootPoolEntryContainer e = switch (type(o, "type")) {
			case "item" -> new LootItem(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(o.get("name").getAsString())));
			case "loot_table" -> new LootPoolEntryContainer() {
				protected void create(Consumer<ItemStack> out, LootParams p) {
					m_278676_(new ResourceLocation(o.get("name").getAsString())).m_287195_(p).forEach(out);
				}
			};
			case "alternatives" -> new LootPoolEntryContainer() {
				final List<LootPoolEntryContainer> children = array(o, "children").asList().stream().map(c -> entry(c.getAsJsonObject())).toList();
				protected void create(Consumer<ItemStack> out, LootParams p) {
					for (LootPoolEntryContainer c : children)
						if (c.conditions.stream().allMatch(t -> t.test(p))) {
							c.expand(out, p);
							return;
						}
				}
			};
			default -> new LootPoolEntryContainer() {
				protected void create(Consumer<ItemStack> out, LootParams p) {}
			};
		};
		if (o.has("weight")) e.weight = o.get("weight").getAsInt();
		for (JsonElement c : array(o, "conditions")) e.conditions.add(condition(c.getAsJsonObject()));
		for (JsonElement f : array(o, "functions")) e.functions.add(function(f.getAsJsonObject()));
		return e;
	}

	private LootItemCondition condition(JsonObject o) {
		return switch (type(o, "condition")) {
			case "random_chance" -> new LootItemRandomChanceCondition(o.get("chance").getAsFloat());
			// Always passes because the explosion radius is ignored; Minecraft passes with chance
			// one over the radius when a roll carries one.
			case "survives_explosion" -> p -> true;
			case "inverted" -> condition(o.getAsJsonObject("term")).negate()::test;
			case "any_of", "alternative" -> p -> array(o, "terms").asList().stream().anyMatch(t -> condition(t.getAsJsonObject()).test(p));
			case "all_of" -> p -> array(o, "terms").asList().stream().allMatch(t -> condition(t.getAsJsonObject()).test(p));
			case "block_state_property" -> p -> {
				BlockState s = p.m_287159_(LootContextParams.f_81461_);
				if (s == null || s.m_60734_() != BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(o.get("block").getAsString()))) return false;
				if (o.has("properties"))
					for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("properties").entrySet())
						for (Property<?> prop : s.m_60734_().m_49965_().m_61092_())
							if (prop.m_61708_().equals(e.getKey()) && !String.valueOf(s.m_61143_(prop)).equalsIgnoreCase(e.getValue().getAsString())) return false;
				return true;
			};
			// Any other condition, such as match_tool or killed_by_player, always fails here,
			// while Minecraft evaluates each.
			default -> p -> false;
		};
	}

	private LootItemFunction function(JsonObject o) {
		LootItemFunction f = switch (type(o, "function")) {
			case "set_count" -> new SetItemCountFunction(number(o.get("count")), o.has("add") && o.get("add").getAsBoolean());
			// Any function other than set_count leaves the stack unchanged, while Minecraft
			// applies each, such as enchant_randomly or set_damage.
			default -> (stack, p) -> stack;
		};
		if (!o.has("conditions")) return f;
		List<LootItemCondition> cs = array(o, "conditions").asList().stream().map(c -> condition(c.getAsJsonObject())).toList();
		return (stack, p) -> cs.stream().allMatch(c -> c.test(p)) ? f.apply(stack, p) : stack;
	}

	private static NumberProvider number(JsonElement e) {
		if (e.isJsonPrimitive()) return ConstantValue.m_165692_(e.getAsFloat());
		JsonObject o = e.getAsJsonObject();
		String type = o.has("type") ? type(o, "type") : "uniform";
		if (type.equals("binomial")) {
			NumberProvider n = number(o.get("n"));
			float chance = o.get("p").getAsFloat();
			return p -> {
				int hits = 0;
				for (int i = n.m_142683_(p); i > 0; i--) if (p.random.m_188501_() < chance) hits++;
				return hits;
			};
		}
		if (type.equals("constant")) return ConstantValue.m_165692_(o.get("value").getAsFloat());
		return UniformGenerator.m_165780_(o.get("min").getAsFloat(), o.get("max").getAsFloat());
	}
}
