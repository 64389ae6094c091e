// Stand-in for Minecraft's LootItemRandomChanceCondition: passes with a fixed chance.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootParams;

public record LootItemRandomChanceCondition(float chance) implements LootItemCondition {
	public static LootItemCondition.Builder m_81927_(float chance) { return () -> new LootItemRandomChanceCondition(chance); }

	@Override public boolean test(LootParams p) { return p.random.m_188501_() < chance; }
}
