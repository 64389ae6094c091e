/*
 * Implements leaves that random ticks can move through two steps: first a bloom shown by falling
 * particles, then dropping a fruit block into the air beneath. Both steps need three air blocks
 * below, no other blooming leaf and no fruit within five blocks, and at least 64 more of these
 * leaves within eight. As a result, only one spot in a large canopy blooms and fruits at a time.
 * The block also handles waterlogging and flammability, and inherits leaf decay.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

import sydazo.init.TraditionalCraftModBlocks;

public class GinsengFruitLeaveBlock extends LeavesBlock {
	/**
	 * 0 is plain leaves, 1 is flowering; fruiting does not change the stage, so a leaf that has
	 * fruited stays at 1.
	 */
	public static final IntegerProperty BLOOM_STAGE = IntegerProperty.m_61631_("bloom_stage", 0, 1);

	public GinsengFruitLeaveBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283856_)
				.m_60918_(SoundType.f_56740_).m_60955_().m_60913_(0.1f, 10)
				.m_278166_(PushReaction.BLOCK).m_60977_());
		// Default state is stage 0, f_54418_ at 7, and f_54419_ and f_221367_ false; 7 is the
		// value m_221385_ tests for.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(BLOOM_STAGE, 0).m_61124_(
				f_54418_, 7).m_61124_(f_54419_, false).m_61124_(f_221367_, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// Calling super keeps the inherited leaf properties; without it they would be missing from
		// the state definition.
		super.m_7926_(builder);
		builder.m_61104_(new Property[] { BLOOM_STAGE });
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// f_221367_ is set only when the fluid at the spot is exactly Fluids.f_76193_, and m_5888_
		// then reports that fluid's non-falling source state.
		boolean waterlogged = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
		return super.m_5573_(context).m_61124_(f_221367_, waterlogged);
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		return state.m_61143_(f_221367_) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world,
			BlockPos currentPos, BlockPos facingPos) {
		// While waterlogged, any neighbour change schedules a fluid tick so the contained water
		// can flow.
		if (state.m_61143_(f_221367_)) {
			world.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
		}
		return super.m_7417_(state, facing, facingState, world, currentPos, facingPos);
	}

	@Override
	public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
		return 5;
	}

	@Override
	public int getFireSpreadSpeed(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
		return 4;
	}

	/**
	 * Always ticks randomly, so even leaves with f_54419_ set keep blooming and fruiting.
	 */
	@Override
	public boolean m_6724_(BlockState state) {
		return true;
	}

	/**
	 * Inherited leaf handling runs first and can remove the block, so the check after it keeps a
	 * stage from being written into a position that is no longer this leaf.
	 */
	@Override
	public void m_213898_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		super.m_213898_(state, world, pos, random);
		if (world.m_8055_(pos).m_60734_() != this)
			return;

		int bloomStage = state.m_61143_(BLOOM_STAGE);

		if (bloomStage == 0) {
			// One in 50 random ticks tries to flower and one in 75 tries to fruit, and each try
			// must still pass the neighbourhood checks.
			if (random.m_188503_(50) == 0) {
				if (canTransformToFlower(world, pos)) {
					world.m_7731_(pos, state.m_61124_(BLOOM_STAGE, 1), 3);
				}
			}
		} else if (bloomStage == 1) {
			if (random.m_188503_(75) == 0) {
				if (canTransformToFruit(world, pos)) {
					BlockPos belowPos = pos.m_7495_();
					BlockState fruitState = TraditionalCraftModBlocks.GINSENG_FRUIT_BLOCK.get().m_49966_();

					// The fruit faces a random horizontal direction and copies waterlogging from
					// the leaf; it then fills the first of the three air blocks, so this leaf
					// cannot fruit again while it stays.
					Direction randomDirection = Direction.Plane.HORIZONTAL.m_235690_(random);
					fruitState = fruitState.m_61124_(BlockStateProperties.f_61374_, randomDirection);

					if (state.m_61143_(f_221367_)) {
						fruitState = fruitState.m_61124_(f_221367_, true);
					}
					world.m_7731_(belowPos, fruitState, 3);
				}
			}
		}
	}

	@Override
	public void m_214162_(BlockState state, Level world, BlockPos pos, RandomSource random) {
		super.m_214162_(state, world, pos, random);

		// Display tick on the client: a flowering leaf spawns a particle on about one call in ten.
		if (state.m_61143_(BLOOM_STAGE) == 1 && random.m_188503_(10) == 0) {
			spawnClientParticles(world, pos, random);
		}
	}

	private void spawnClientParticles(Level world, BlockPos pos, RandomSource random) {
		// The spawn point is a random spot in the middle 0.4 of the block horizontally, 0.1 below
		// its bottom, drifting down at 0.03 to 0.05 with sideways drift under 0.01.
		double x = pos.m_123341_() + 0.3 + random.m_188500_() * 0.4;
		double y = pos.m_123342_() - 0.1;
		double z = pos.m_123343_() + 0.3 + random.m_188500_() * 0.4;

		world.m_7106_(ParticleTypes.f_276452_, x, y, z,
				(random.m_188500_() - 0.5) * 0.02,
				-0.03 - random.m_188500_() * 0.02,
				(random.m_188500_() - 0.5) * 0.02);
	}

	/**
	 * Checks run cheapest first (three reads, two radius 5 scans, then the radius 8 count) and
	 * stop at the first failure.
	 */
	private boolean canTransformToFlower(ServerLevel world, BlockPos pos) {
		if (!checkBelowAir(world, pos))
			return false;
		if (checkNearbyBlocks(world, pos, this, 5, 1))
			return false;
		if (checkNearbyBlocks(world, pos, TraditionalCraftModBlocks.GINSENG_FRUIT_BLOCK.get(), 5))
			return false;
		// The radius 8 cube holds 17×17×17 − 1 = 4912 other positions, and at least 64 of them
		// must be this leaf.
		int blockCount = countNearbyBlocks(world, pos, this, 8);
		if (blockCount < 64)
			return false;
		return true;
	}

	/**
	 * Same conditions as flowering; pos is passed as the excluded position, the same spot as the
	 * centre.
	 */
	private boolean canTransformToFruit(ServerLevel world, BlockPos pos) {
		if (!checkBelowAir(world, pos))
			return false;
		// The centre leaf is skipped, so any other flowering leaf within five blocks prevents
		// fruiting.
		if (checkNearbyBlocks(world, pos, this, 5, 1, pos))
			return false;
		if (checkNearbyBlocks(world, pos, TraditionalCraftModBlocks.GINSENG_FRUIT_BLOCK.get(), 5))
			return false;
		int blockCount = countNearbyBlocks(world, pos, this, 8);
		if (blockCount < 64)
			return false;
		return true;
	}

	/**
	 * True only when each of the three blocks directly below is air.
	 */
	private boolean checkBelowAir(ServerLevel world, BlockPos pos) {
		for (int i = 1; i <= 3; i++) {
			BlockPos checkPos = pos.m_6625_(i);
			if (!world.m_46859_(checkPos))
				return false;
		}
		return true;
	}

	/**
	 * Scans a cube of side 2r+1 around the centre, skipping the centre, and returns at the first
	 * match; r = 5 covers 1330 other positions.
	 */
	private boolean checkNearbyBlocks(ServerLevel world, BlockPos centerPos, Block targetBlock, int r) {
		for (int x = centerPos.m_123341_() - r; x <= centerPos.m_123341_() + r; x++) {
			for (int y = centerPos.m_123342_() - r; y <= centerPos.m_123342_() + r; y++) {
				for (int z = centerPos.m_123343_() - r; z <= centerPos.m_123343_() + r; z++) {
					BlockPos checkPos = new BlockPos(x, y, z);
					if (checkPos.equals(centerPos))
						continue;
					BlockState state = world.m_8055_(checkPos);
					if (state.m_60734_() == targetBlock)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same cube scan, matching only this leaf type at the given bloom stage.
	 */
	private boolean checkNearbyBlocks(ServerLevel world, BlockPos centerPos, GinsengFruitLeaveBlock targetBlock,
			int r, int targetBloomStage) {
		for (int x = centerPos.m_123341_() - r; x <= centerPos.m_123341_() + r; x++) {
			for (int y = centerPos.m_123342_() - r; y <= centerPos.m_123342_() + r; y++) {
				for (int z = centerPos.m_123343_() - r; z <= centerPos.m_123343_() + r; z++) {
					BlockPos checkPos = new BlockPos(x, y, z);
					if (checkPos.equals(centerPos))
						continue;
					BlockState state = world.m_8055_(checkPos);
					if (state.m_60734_() == targetBlock && state.m_61143_(BLOOM_STAGE) == targetBloomStage)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Also skips excludePos; when excludePos equals the centre this behaves like the overload
	 * above.
	 */
	private boolean checkNearbyBlocks(ServerLevel world, BlockPos centerPos, GinsengFruitLeaveBlock targetBlock,
			int r, int targetBloomStage, BlockPos excludePos) {
		for (int x = centerPos.m_123341_() - r; x <= centerPos.m_123341_() + r; x++) {
			for (int y = centerPos.m_123342_() - r; y <= centerPos.m_123342_() + r; y++) {
				for (int z = centerPos.m_123343_() - r; z <= centerPos.m_123343_() + r; z++) {
					BlockPos checkPos = new BlockPos(x, y, z);
					if (checkPos.equals(centerPos) || checkPos.equals(excludePos))
						continue;
					BlockState state = world.m_8055_(checkPos);
					if (state.m_60734_() == targetBlock && state.m_61143_(BLOOM_STAGE) == targetBloomStage)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Counts every match instead of stopping early, so a call with r = 8 always reads all 4912
	 * positions.
	 */
	private int countNearbyBlocks(ServerLevel world, BlockPos centerPos, Block targetBlock, int r) {
		int count = 0;
		for (int x = centerPos.m_123341_() - r; x <= centerPos.m_123341_() + r; x++) {
			for (int y = centerPos.m_123342_() - r; y <= centerPos.m_123342_() + r; y++) {
				for (int z = centerPos.m_123343_() - r; z <= centerPos.m_123343_() + r; z++) {
					BlockPos checkPos = new BlockPos(x, y, z);
					if (checkPos.equals(centerPos))
						continue;
					BlockState state = world.m_8055_(checkPos);
					if (state.m_60734_() == targetBlock)
						count++;
				}
			}
		}
		return count;
	}

	/**
	 * Decay applies only when f_54419_ is false and f_54418_ equals 7.
	 */
	@Override
	protected boolean m_221385_(BlockState state) {
		return !state.m_61143_(f_54419_) && state.m_61143_(f_54418_) == 7;
	}

}
