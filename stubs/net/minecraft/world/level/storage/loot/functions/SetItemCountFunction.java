// Stand-in for Minecraft's SetItemCountFunction: sets (or adds to) the stack count.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record SetItemCountFunction(NumberProvider count, boolean add) implements LootItemFunction {
	public static LootItemFunction.Builder m_165412_(NumberProvider count) { return () -> new SetItemCountFunction(count, false); }

	@Override
	public ItemStack apply(ItemStack stack, LootParams p) {
		stack.m_41764_((add ? stack.m_41613_() : 0) + count.m_142683_(p));
		return stack;
	}
}
