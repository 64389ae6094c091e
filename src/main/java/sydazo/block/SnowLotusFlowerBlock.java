/*
 * Plant block built on BushBlock; apart from its properties, it only narrows the shape that
 * m_5940_ returns.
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

public class SnowLotusFlowerBlock extends BushBlock {
	public SnowLotusFlowerBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60978_(0.0F).m_60910_());
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// The box spans 5 to 11 on x and z and 0 to 10 on y, so it is six wide, ten tall and
		// centred on the midpoint 8.
		return m_49796_(5, 0, 5, 11, 10, 11);
	}
}
