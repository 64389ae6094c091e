// Stand-in for Minecraft's MemoryModuleType: a key of a mob's brain memory.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
	public static final MemoryModuleType<Object> f_26370_ = new MemoryModuleType<>();
}
