// Stand-in for Minecraft's Brain: a mob's memories (none are ever set here, so erasing one does nothing).
package net.minecraft.world.entity.ai;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
	public <U> void m_21936_(MemoryModuleType<U> type) {}
}
