/*
 * Crop stem that ages from 0 to 3 and then tries to grow a gourd beside it. m_213898_ and
 * m_214148_ both call tryGrowGourd once age reaches 3. Unless the random draw exceeds 0.7F,
 * tryGrowGourd scans the four horizontal neighbours in shuffled order. At the first spot that
 * passes canPlaceGourd, it places WAX_GOURD and swaps the stem for ATTACHED_WAX_GOURD_STEM facing
 * that spot. WaxGourdBlock reverses the swap when the gourd is removed, so the stem can fruit
 * again.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;

public class WaxGourdStemBlock extends CropBlock {
	/**
	 * One outline per age from 0 to 3, each 4 sixteenths wide and 5, 6, 10 and 15 high; m_5940_
	 * clamps the index so any age past 3 uses the tallest.
	 */
	private static final VoxelShape[] SHAPE_BY_AGE = new VoxelShape[]{
			m_49796_(6, 0, 6, 10, 5, 10),
			m_49796_(6, 0, 6, 10, 6, 10),
			m_49796_(6, 0, 6, 10, 10, 10),
			m_49796_(6, 0, 6, 10, 15, 10)
	};

	public WaxGourdStemBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56758_)
				.m_60978_(0.0F)
				.m_60910_()
				.m_60955_()
				.m_60977_());
		m_49959_(this.f_49792_.m_61090_().m_61124_(f_52244_, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
	}

	@Override
	public int m_7419_() {
		// A maximum age of 3 matches the four SHAPE_BY_AGE entries and the age WaxGourdBlock
		// restores.
		return 3;
	}

	@Override
	protected ItemLike m_6404_() {
		return (ItemLike) TraditionalCraftModItems.WAX_GOURD_SEED.get();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		int age = state.m_61143_(f_52244_);
		if (age >= SHAPE_BY_AGE.length) {
			age = SHAPE_BY_AGE.length - 1;
		}
		return SHAPE_BY_AGE[age];
	}

	@Override
	public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
		return new ItemStack((ItemLike) TraditionalCraftModItems.WAX_GOURD_SEED.get());
	}

	@Override
	public boolean m_6724_(BlockState state) {
		return true;
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// super may age the stem, but the check below reads the state passed in, so a stem that
		// reaches 3 on this call first tries for a gourd on a later call.
		super.m_213898_(state, level, pos, random);

		if (state.m_61143_(f_52244_) >= this.m_7419_()) {
			tryGrowGourd(level, pos, random);
		}
	}

	private void tryGrowGourd(ServerLevel level, BlockPos stemPos, RandomSource random) {
		// Draws above 0.7F leave the stem unchanged until a later call.
		if (random.m_188501_() > 0.7F)
			return;

		Direction[] directions = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

		// Each slot is swapped with a randomly chosen one; the resulting order decides which free
		// side gets the gourd when several qualify.
		for (int i = 0; i < directions.length; i++) {
			int j = random.m_188503_(directions.length);
			Direction temp = directions[i];
			directions[i] = directions[j];
			directions[j] = temp;
		}

		for (Direction direction : directions) {
			BlockPos gourdPos = stemPos.m_121945_(direction);

			if (canPlaceGourd(level, gourdPos)) {
				level.m_7731_(gourdPos,
						TraditionalCraftModBlocks.WAX_GOURD.get().m_49966_(), 3);

				// The stem is swapped only after the gourd is placed, and the return means one
				// call places at most one gourd.
				level.m_7731_(stemPos,
						TraditionalCraftModBlocks.ATTACHED_WAX_GOURD_STEM.get().m_49966_()
								.m_61124_(AttachedWaxGourdStemBlock.FACING, direction), 3);
				return;
			}
		}
	}

	private boolean canPlaceGourd(ServerLevel level, BlockPos pos) {
		// The target must pass m_60795_ and sit on Blocks.f_50093_, f_50493_ or f_50440_; any
		// other block beneath rejects that side.
		if (!level.m_8055_(pos).m_60795_())
			return false;
		BlockPos belowPos = pos.m_7495_();
		BlockState belowState = level.m_8055_(belowPos);
		return belowState.m_60713_(Blocks.f_50093_) || belowState.m_60713_(Blocks.f_50493_) || belowState.m_60713_(Blocks.f_50440_);
	}

	@Override
	public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
		// Each call adds one age, capped at 3; for example, age 2 becomes 3 and tries for a gourd
		// at once, and an age-3 stem stays at 3 and tries again.
		int age = state.m_61143_(f_52244_);
		int maxAge = this.m_7419_();

		int newAge = Math.min(age + 1, maxAge);
		level.m_7731_(pos, state.m_61124_(f_52244_, newAge), 2);

		if (newAge >= maxAge) {
			tryGrowGourd(level, pos, random);
		}
	}
}
