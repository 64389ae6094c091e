// Stand-in for Minecraft's LootPool: rolls a number of times, each roll picking one weighted entry.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
	public String name;
	public NumberProvider rolls = ConstantValue.m_165692_(1), bonusRolls = ConstantValue.m_165692_(0);
	public final List<LootPoolEntryContainer> entries = new ArrayList<>();
	public final List<LootItemCondition> conditions = new ArrayList<>();
	public final List<LootItemFunction> functions = new ArrayList<>();

	public static Builder m_79043_() { return new Builder(); }

	public void addRandomItems(Consumer<ItemStack> out, LootParams params) {
		for (LootItemCondition c : conditions) if (!c.test(params)) return;
		Consumer<ItemStack> sink = stack -> {
			for (LootItemFunction f : functions) stack = f.apply(stack, params);
			out.accept(stack);
		};
		int n = rolls.m_142683_(params) + (int) Math.floor(bonusRolls.m_142688_(params) * params.luck);
		for (int i = 0; i < n; i++) {
			List<LootPoolEntryContainer> ok = new ArrayList<>();
			int total = 0;
			for (LootPoolEntryContainer e : entries)
				if (e.weight > 0 && e.conditions.stream().allMatch(c -> c.test(params))) {
					ok.add(e);
					// Weight is used as given; Minecraft adds quality times luck and floors the
					// result at zero.
					total += e.weight;
				}
			if (total == 0) continue;
			int r = params.random.m_188503_(total);
			for (LootPoolEntryContainer e : ok) {
				if ((r -= e.weight) < 0) {
					e.expand(sink, params);
					break;
				}
			}
		}
	}

	public static class Builder {
		private final LootPool pool = new LootPool();

		public Builder name(String name) {
			pool.name = name;
			return this;
		}

		public Builder m_165133_(NumberProvider rolls) {
			pool.rolls = rolls;
			return this;
		}

		public Builder m_79076_(LootPoolEntryContainer.Builder entry) {
			pool.entries.add(entry.m_7512_());
			return this;
		}

		public Builder m_79080_(LootItemCondition.Builder condition) {
			pool.conditions.add(condition.m_6409_());
			return this;
		}

		public LootPool m_79082_() { return pool; }
	}
}
