// Stand-in for Minecraft's BlockAndTintGetter: a block getter that can also give tint colours.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
