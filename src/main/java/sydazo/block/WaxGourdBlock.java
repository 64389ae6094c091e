/*
 * Gourd block whose removal reverts the stem that fed it. When the state at pos is replaced by a
 * different block, m_6810_ looks among the four horizontal neighbours for an
 * AttachedWaxGourdStemBlock whose FACING points back at pos. It turns that stem into
 * WAX_GOURD_STEM at f_52244_ 3, before super's removal handling runs.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

import sydazo.init.TraditionalCraftModBlocks;

public class WaxGourdBlock extends Block {
	public WaxGourdBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283856_)
				.m_60918_(SoundType.f_56752_)
				.m_60913_(0.5f, 10f));
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}


	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		// A change to another state of this same block leaves the stem attached.
		if (!newState.m_60713_(this)) {
			// Detach the stem that was pointing at this gourd
			for (Direction direction : Direction.Plane.HORIZONTAL) {
				BlockPos stemPos = pos.m_121945_(direction);
				BlockState stemState = level.m_8055_(stemPos);

				if (stemState.m_60734_() instanceof AttachedWaxGourdStemBlock) {
					Direction stemFacing = stemState.m_61143_(AttachedWaxGourdStemBlock.FACING);
					// A stem at pos + direction faces this gourd when its FACING is the opposite
					// of direction; for example, a stem to the north must face south.
					if (stemFacing == direction.m_122424_()) {
						level.m_7731_(stemPos,
								TraditionalCraftModBlocks.WAX_GOURD_STEM.get().m_49966_()
										.m_61124_(WaxGourdStemBlock.f_52244_, 3),
								3);
						// Only the first matching stem is reverted.
						break;
					}
				}
			}
		}
		super.m_6810_(state, level, pos, newState, isMoving);
	}
}
