/*
 * A small plant block whose only change from its parent is a fixed outline.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The ganoderma plant; its item is also a medicine-pot herb.
 */
public class GanodermaBlock extends BushBlock {
	public GanodermaBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0F).m_60910_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// In sixteenths of a block, this is a 6 by 6 footprint from 5 to 11, centred in the cell
		// and 6 high.
		return m_49796_(5, 0, 5, 11, 6, 11);
	}
}
