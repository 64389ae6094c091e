// Stand-in for Minecraft's Enemy: marks the mobs that are hostile.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
