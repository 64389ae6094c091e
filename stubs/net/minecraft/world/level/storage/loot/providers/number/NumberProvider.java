// Stand-in for Minecraft's NumberProvider: a number rolled for a loot roll.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootParams;

public interface NumberProvider {
	float m_142688_(LootParams params);

	default int m_142683_(LootParams params) { return Math.round(m_142688_(params)); }
}
