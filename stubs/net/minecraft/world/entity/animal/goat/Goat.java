// Stand-in for Minecraft's Goat: a plain animal whose goals the mod sets.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Goat extends Animal {
	public Goat(EntityType<? extends Goat> type, Level level) {
		super(type, level);
	}

	public Goat m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_147035_.m_20615_(level); }
}
