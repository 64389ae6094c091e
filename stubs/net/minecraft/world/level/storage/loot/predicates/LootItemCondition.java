// Stand-in for Minecraft's LootItemCondition: a test on a loot roll.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemCondition extends Predicate<LootParams> {
	interface Builder {
		LootItemCondition m_6409_();
	}
}
