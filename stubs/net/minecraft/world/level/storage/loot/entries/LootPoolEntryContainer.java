// Stand-in for Minecraft's LootPoolEntryContainer: a weighted pool entry with its conditions and functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
	/**
	 * There is no quality here, so luck never shifts an entry's weight as it does in Minecraft.
	 */
	public int weight = 1;
	public final List<LootItemCondition> conditions = new ArrayList<>();
	public final List<LootItemFunction> functions = new ArrayList<>();

	protected abstract void create(Consumer<ItemStack> out, LootParams params);

	public void expand(Consumer<ItemStack> out, LootParams params) {
		create(stack -> {
			for (LootItemFunction f : functions) stack = f.apply(stack, params);
			out.accept(stack);
		}, params);
	}

	public static class Builder {
		private final LootPoolEntryContainer entry;

		public Builder(LootPoolEntryContainer entry) { this.entry = entry; }

		public Builder m_79078_(LootItemFunction.Builder function) {
			entry.functions.add(function.m_7453_());
			return this;
		}

		public Builder m_79080_(LootItemCondition.Builder condition) {
			entry.conditions.add(condition.m_6409_());
			return this;
		}

		public LootPoolEntryContainer m_7512_() { return entry; }
	}
}
