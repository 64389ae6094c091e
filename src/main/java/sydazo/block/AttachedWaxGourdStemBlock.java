/*
 * Defines a plant block with a horizontal FACING state: its outline is a thin stem reaching from
 * the middle to the facing side, and picking it gives the wax gourd seed.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.init.TraditionalCraftModItems;

/**
 * The stem after it has grown a gourd. FACING points at the gourd; WaxGourdBlock turns it back
 * into a plain stem when the gourd goes.
 */
public class AttachedWaxGourdStemBlock extends BushBlock {
	/**
	 * This is the horizontal facing property, so the shape switch only ever sees the four
	 * horizontal directions.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public AttachedWaxGourdStemBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56758_)
				.m_60978_(0.0F)
				.m_60910_()
				.m_60955_());
		// The default state faces NORTH, which the shape switch handles in its default branch.
		m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FACING);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Reaches from the middle towards the gourd.
		switch (state.m_61143_(FACING)) {
			case SOUTH:
				// Values are in sixteenths of a block: SOUTH spans z 6 to 16, from the centre to
				// the south edge, 4 wide and 10 high.
				return m_49796_(6, 0, 6, 10, 10, 16);
			case WEST:
				return m_49796_(0, 0, 6, 10, 10, 10);
			case EAST:
				return m_49796_(6, 0, 6, 16, 10, 10);
			default:
				// NORTH falls through to here and spans z 0 to 10, towards the north edge.
				return m_49796_(6, 0, 0, 10, 10, 10);
		}
	}

	@Override
	public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
		// Picking the block gives the seed, whatever the block's state.
		return new ItemStack(TraditionalCraftModItems.WAX_GOURD_SEED.get());
	}
}
