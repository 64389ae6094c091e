// Stand-in for Minecraft's StemBlock: the kind of a stem plant (only tested for here).
package net.minecraft.world.level.block;

public abstract class StemBlock extends BushBlock implements BonemealableBlock {
	protected StemBlock(Properties properties) { super(properties); }
}
