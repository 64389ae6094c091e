// Stand-in for Minecraft's SimpleWaterloggedBlock: marks a block that may hold water.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
