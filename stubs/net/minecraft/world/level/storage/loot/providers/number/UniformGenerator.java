// Stand-in for Minecraft's UniformGenerator: a uniform number between two bounds (ints inclusive).
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootParams;

public record UniformGenerator(float min, float max) implements NumberProvider {
	public static UniformGenerator m_165780_(float min, float max) { return new UniformGenerator(min, max); }

	@Override public float m_142688_(LootParams p) { return min + p.random.m_188501_() * (max - min); }

	@Override
	public int m_142683_(LootParams p) {
		int lo = Math.round(min), hi = Math.round(max);
		// Max rounding below min gives min here, while Minecraft's random call throws on that
		// bound.
		return hi <= lo ? lo : lo + p.random.m_188503_(hi - lo + 1);
	}
}
