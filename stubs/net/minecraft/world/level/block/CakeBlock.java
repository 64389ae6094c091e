// Stand-in for Minecraft's CakeBlock: a block eaten by bites.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Only the bite property is declared; unlike Minecraft's cake, using it eats nothing and it has no
 * bite-sized shape.
 */
public class CakeBlock extends Block {
	public static final IntegerProperty f_51180_ = BlockStateProperties.f_61412_;

	public CakeBlock(Properties properties) { super(properties); }

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51180_); }
}
