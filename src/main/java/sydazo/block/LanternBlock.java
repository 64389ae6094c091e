/*
 * A block with no behaviour beyond its properties and a fixed outline; its m_60953_ returns 15 for
 * every state.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A decorative lantern, shaped like the bomb lantern.
 */
public class LanternBlock extends Block {
	public LanternBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56762_).m_60913_(1f, 10f).m_60953_(s -> 15).m_60955_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// An 8 by 8 footprint from 4 to 12 in sixteenths, the full height of the block.
		return m_49796_(4, 0, 4, 12, 16, 12);
	}
}
