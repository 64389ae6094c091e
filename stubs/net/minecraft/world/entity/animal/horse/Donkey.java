// Stand-in for Minecraft's Donkey: a plain animal.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Donkey extends Animal {
	public Donkey(EntityType<? extends Donkey> type, Level level) {
		super(type, level);
	}

	/**
	 * Always a donkey; Minecraft breeds mules with horses.
	 */
	public Donkey m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20560_.m_20615_(level); }
}
