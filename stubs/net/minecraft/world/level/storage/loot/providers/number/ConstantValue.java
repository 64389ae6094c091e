// Stand-in for Minecraft's ConstantValue: always the same number.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootParams;

public record ConstantValue(float value) implements NumberProvider {
	public static ConstantValue m_165692_(float value) { return new ConstantValue(value); }

	@Override public float m_142688_(LootParams params) { return value; }
}
