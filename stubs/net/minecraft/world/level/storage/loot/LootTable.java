// Stand-in for Minecraft's LootTable: pools rolled into item stacks, or into a container.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class LootTable {
	public static final LootTable f_79105_ = new LootTable();
	public final List<LootPool> pools = new ArrayList<>();

	public void addPool(LootPool pool) {
		for (LootPool p : pools)
			if (pool.name != null && pool.name.equals(p.name)) throw new RuntimeException("Attempted to add a duplicate pool to loot table: " + pool.name);
		pools.add(pool);
	}

	public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
		if (params.random == null) params.random = RandomSource.m_216327_();
		ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
		for (LootPool pool : pools)
			pool.addRandomItems(stack -> {
				// Stacks above the item's max size stay whole here, while Minecraft splits them.
				if (!stack.m_41619_()) out.add(stack);
			}, params);
		return out;
	}

	public void m_287188_(Container container, LootParams params, long seed) {
		params.random = seed == 0 ? RandomSource.m_216327_() : RandomSource.m_216335_(seed);
		List<Integer> free = new ArrayList<>();
		for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) free.add(i);
		Collections.shuffle(free, new java.util.Random(params.random.m_188505_()));
		for (ItemStack stack : m_287195_(params)) {
			if (free.isEmpty()) break;
			// Each stack takes one slot whole; Minecraft first spreads stacks over spare empty
			// slots.
			container.m_6836_(free.remove(free.size() - 1), stack);
		}
	}
}
