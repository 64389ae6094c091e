// Stand-in for Minecraft's LootItem: an entry that yields one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootParams;

public class LootItem extends LootPoolEntryContainer {
	private final ItemLike item;

	public LootItem(ItemLike item) { this.item = item; }

	public static LootPoolEntryContainer.Builder m_79579_(ItemLike item) { return new Builder(new LootItem(item)); }

	@Override
	protected void create(Consumer<ItemStack> out, LootParams params) { out.accept(new ItemStack(item)); }
}
