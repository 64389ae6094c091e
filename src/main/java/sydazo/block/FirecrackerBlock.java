/*
 * Implements a hanging firecracker block that can be stacked downward into a string, lit with an
 * item, and then fires a timed series of small explosions that do not break blocks. Support flows
 * from the top: a firecracker survives if the block above has a sturdy bottom face, or is another
 * firecracker with VALID_PLACEMENT set. Placement and removal notify the firecracker below, so a
 * broken link drops the unlit part of the string under it. Once lit, LIT and EXPLOSION_COUNT in
 * the block state carry the series through scheduled ticks. After the last bang the block removes
 * itself and lights the firecracker above, so the string burns upward.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FirecrackerBlock extends Block {

	/**
	 * Number of bangs per firecracker; EXPLOSION_COUNT stops one lower because it stores bangs
	 * already done, 0 through 29.
	 */
	public static final int TOTAL_EXPLOSIONS = 30;

	/**
	 * Set once the block has passed its support check; a firecracker below reads this flag instead
	 * of rechecking the whole chain up to the ceiling.
	 */
	public static final BooleanProperty VALID_PLACEMENT = BooleanProperty.m_61465_("valid_placement");
	public static final BooleanProperty LIT = BooleanProperty.m_61465_("lit");
	public static final IntegerProperty EXPLOSION_COUNT = IntegerProperty.m_61631_("explosion_count", 0,
			TOTAL_EXPLOSIONS - 1);

	public FirecrackerBlock() {
		// Emits light level 15 only while LIT is true, 0 otherwise.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56760_).m_60913_(0.1f, 10)
				.m_60953_(s -> s.m_61143_(LIT) ? 15 : 0));
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(VALID_PLACEMENT, false).m_61124_(LIT, false)
				.m_61124_(EXPLOSION_COUNT, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(new Property[] { VALID_PLACEMENT, LIT, EXPLOSION_COUNT });
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
			BlockHitResult hit) {
		ItemStack itemStack = player.m_21120_(hand);

		// Lighting branch: only an unlit firecracker reacts, and every world change happens on the
		// server while the client just reports success.
		if (itemStack.m_41720_() == Items.f_42409_ && !state.m_61143_(LIT)) {
			if (!level.f_46443_) {
				igniteFirecracker(level, pos, state);

				// Pitch is 0.8 plus a random float in [0,1) times 0.4, so it falls between 0.8 and
				// 1.2.
				level.m_5594_(null, pos, net.minecraft.sounds.SoundEvents.f_11942_,
						net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, level.m_213780_().m_188501_() * 0.4f + 0.8f);

				// Creative players keep the item intact; others damage it by one, and the callback
				// runs if it breaks.
				if (!player.m_7500_()) {
					itemStack.m_41622_(1, player, (p) -> p.m_21190_(hand));
				}
			}
			return InteractionResult.m_19078_(level.f_46443_);
		}

		// Holding the firecracker item extends the string: the new block goes under the lowest
		// firecracker below the clicked one, not at the clicked face.
		if (itemStack.m_41720_() == this.m_5456_()) {
			if (!level.f_46443_) {
				BlockPos bottomPos = findBottomFirecracker(level, pos);
				if (bottomPos != null) {
					BlockPos newPos = bottomPos.m_7495_();
					// The spot must be air, and canPlaceAt also requires the lowest link to be
					// marked valid, so an unsupported string cannot grow.
					if (level.m_46859_(newPos) && canPlaceAt(level, newPos)) {
						level.m_7731_(newPos, this.m_49966_(), 3);
						if (!player.m_7500_()) {
							itemStack.m_41774_(1);
						}
						level.m_5594_(null, newPos, SoundType.f_56760_.m_56777_(), player.m_5720_(), 1F, 1F);
					}
				}
			}
			return InteractionResult.m_19078_(level.f_46443_);
		}

		return super.m_6227_(state, level, pos, player, hand, hit);
	}

	private void igniteFirecracker(Level level, BlockPos pos, BlockState state) {
		level.m_7731_(pos, state.m_61124_(LIT, true).m_61124_(EXPLOSION_COUNT, 0), 3);
		level.m_5594_(null, pos, SoundEvents.f_11936_, SoundSource.BLOCKS, 1.0f, 1.0f);
		// Queues the first bang; the scheduled tick handler carries the count forward from here.
		scheduleNextExplosion(level, pos, 1);
	}

	/**
	 * Queues one scheduled tick 2 or 3 ticks ahead; explosionNumber only guards the upper bound,
	 * and the real count lives in the block state.
	 */
	private void scheduleNextExplosion(Level level, BlockPos pos, int explosionNumber) {
		if (explosionNumber <= TOTAL_EXPLOSIONS) {
			int delayTicks = 2 + level.m_213780_().m_188503_(2);
			level.m_186460_(pos, this, delayTicks);
		}
	}

	/**
	 * Each scheduled tick fires bang count+1, then either stores count+1 and queues the next, or,
	 * on bang 30 (count 29), lights the firecracker above and removes this one. Example: lit at
	 * count 0, the first tick fires bang 1 and stores 1; the tick that reads 29 fires bang 30 and
	 * ends the block. Unlit states ignore stray ticks.
	 */
	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (state.m_61143_(LIT)) {
			int currentCount = state.m_61143_(EXPLOSION_COUNT);
			performExplosion(level, pos, currentCount + 1);

			if (currentCount < TOTAL_EXPLOSIONS - 1) {
				level.m_7731_(pos, state.m_61124_(EXPLOSION_COUNT, currentCount + 1), 3);
				scheduleNextExplosion(level, pos, currentCount + 2);
			} else {
				checkAndIgniteAboveFirecrackers(level, pos);
				// Removing this block notifies the firecracker below, which then fails its support
				// check and drops if it is unlit.
				level.m_7471_(pos, false);
				level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 0.5F + 0.0f, 1.0f);
			}
		}
	}

	private void checkAndIgniteAboveFirecrackers(Level level, BlockPos pos) {
		if (!level.f_46443_) {
			BlockPos abovePos = pos.m_7494_();
			BlockState aboveState = level.m_8055_(abovePos);

			// Only an unlit firecracker directly above is lit; a lit one is already running its
			// own series.
			if (aboveState.m_60734_() instanceof FirecrackerBlock && !aboveState.m_61143_(LIT)) {
				igniteFirecracker(level, abovePos, aboveState);
			}
		}
	}

	private void performExplosion(Level level, BlockPos pos, int explosionNumber) {
		// Pitch rises 0.1 per bang: bang 1 plays at 0.9, bang 30 at 3.8.
		float pitch = 0.8F + (explosionNumber * 0.1f);
		level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0f, pitch);

		if (!level.f_46443_) {
			ServerLevel serverLevel = (ServerLevel) level;

			level.m_8055_(pos);
			serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, level.m_8055_(pos)),
					pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 5, 0.6, 0.6, 0.6, 0.1);
			serverLevel.m_8767_(ParticleTypes.f_123747_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
					pos.m_123343_() + 0.5, 1, 0.3, 0.3, 0.3, 0.0);
		}

		// Each offset lies in [-0.5, 0.5), so the blast centre stays within this block's own cube.
		double randomXOffset = level.m_213780_().m_188500_() * 1.0 - 0.5;
		double randomYOffset = level.m_213780_().m_188500_() * 1.0 - 0.5;
		double randomZOffset = level.m_213780_().m_188500_() * 1.0 - 0.5;

		// Power 1.5, no fire, and ExplosionInteraction.NONE, so entities are hit but blocks are
		// left intact.
		level.m_255391_(null, pos.m_123341_() + 0.5 + randomXOffset, pos.m_123342_() + 0.5 + randomYOffset,
				pos.m_123343_() + 0.5 + randomZOffset, 1.5f, false, net.minecraft.world.level.Level.ExplosionInteraction.NONE);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
			LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		// A lit firecracker keeps its state whatever its neighbours do, so it can finish its
		// series after losing support.
		if (state.m_61143_(LIT)) {
			return state;
		}

		boolean isValid = this.m_7898_(state, level, pos);
		// An unsupported block is destroyed with drops and the old state is returned.
		if (!isValid) {
			if (level instanceof Level) {
				((Level) level).m_46961_(pos, true);
			}
			return state;
		}
		// isValid is always true on this path, so this marks the block as validly placed.
		return state.m_61124_(VALID_PLACEMENT, isValid);
	}

	/**
	 * Support rule: a lit block always survives; under a firecracker it inherits that block's
	 * VALID_PLACEMENT; otherwise the block above must present a sturdy bottom face.
	 */
	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		if (state.m_61143_(LIT)) {
			return true;
		}

		BlockPos abovePos = pos.m_7494_();
		BlockState aboveState = level.m_8055_(abovePos);

		if (aboveState.m_60734_() instanceof FirecrackerBlock) {
			return aboveState.m_61143_(VALID_PLACEMENT);
		}

		return aboveState.m_60783_(level, abovePos, Direction.DOWN);
	}

	/**
	 * Stricter than the survival check and used only when extending a string: the spot must hang
	 * from a valid firecracker, not straight from a ceiling.
	 */
	private boolean canPlaceAt(LevelReader level, BlockPos pos) {
		BlockPos abovePos = pos.m_7494_();
		BlockState aboveState = level.m_8055_(abovePos);

		return aboveState.m_60734_() instanceof FirecrackerBlock && aboveState.m_61143_(VALID_PLACEMENT);
	}

	/**
	 * Walks down while the block below is a firecracker and returns the lowest one, or startPos
	 * itself when nothing is below.
	 */
	private BlockPos findBottomFirecracker(Level level, BlockPos startPos) {
		BlockPos currentPos = startPos;
		BlockPos bottomPos = startPos;

		while (true) {
			BlockPos belowPos = currentPos.m_7495_();
			BlockState belowState = level.m_8055_(belowPos);

			if (belowState.m_60734_() instanceof FirecrackerBlock) {
				bottomPos = belowPos;
				currentPos = belowPos;
			} else {
				break;
			}
		}

		return bottomPos;
	}

	/**
	 * An unlit firecracker that loses support breaks with drops; the notifications sent on
	 * placement and removal reach the firecracker below through this method.
	 */
	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
			boolean isMoving) {
		super.m_6861_(state, level, pos, neighborBlock, neighborPos, isMoving);

		if (state.m_61143_(LIT)) {
			return;
		}

		if (!this.m_7898_(state, level, pos)) {
			level.m_46961_(pos, true);
		}
	}

	/**
	 * An unsupported block breaks at once; otherwise it stores VALID_PLACEMENT true and notifies
	 * the firecracker below so that one rechecks against this link.
	 */
	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
		super.m_6807_(state, level, pos, oldState, isMoving);

		if (!this.m_7898_(state, level, pos)) {
			level.m_46961_(pos, true);
		} else {
			level.m_7731_(pos, state.m_61124_(VALID_PLACEMENT, true), 3);

			BlockPos belowPos = pos.m_7495_();
			BlockState belowState = level.m_8055_(belowPos);
			if (belowState.m_60734_() instanceof FirecrackerBlock) {
				level.m_46672_(belowPos, this);
			}
		}
	}

	/**
	 * Notifying the firecracker below makes an unlit one break, which notifies the next one down,
	 * so the rest of the string drops.
	 */
	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
		super.m_6810_(state, level, pos, newState, isMoving);

		BlockPos belowPos = pos.m_7495_();
		BlockState belowState = level.m_8055_(belowPos);
		if (belowState.m_60734_() instanceof FirecrackerBlock) {
			level.m_46672_(belowPos, this);
		}
	}

	/**
	 * Light passes through unreduced.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	/**
	 * Empty collision shape, so entities pass through the block.
	 */
	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	/**
	 * Outline is a 12 by 12 pixel column over the full height, inset 2 pixels on each side.
	 */
	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);
	}
}
