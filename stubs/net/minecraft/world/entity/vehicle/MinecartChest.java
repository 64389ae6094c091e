// Stand-in for Minecraft's MinecartChest: a chest minecart that may carry a loot table, saved under "LootTable".
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MinecartChest extends AbstractMinecart {
	private ResourceLocation lootTable;

	public MinecartChest(EntityType<? extends MinecartChest> type, Level level) {
		super(type, level);
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		if (lootTable != null) tag.m_128359_("LootTable", lootTable.toString());
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		if (tag.m_128441_("LootTable")) lootTable = new ResourceLocation(tag.m_128461_("LootTable"));
	}
}
