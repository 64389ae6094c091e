/*
 * Leaf block with an extra BLOOM_STAGE of 0 or 1 that ties three paths together. m_213898_ can
 * move a stage-0 block to stage 1. m_214162_ spawns OSMANTHUS_FALL particles from stage-1 blocks
 * only. A use on a stage-1 block, where world.m_5776_() is false, drops one OSMANTHUS item and
 * resets the stage to 0. The inherited f_54418_ and f_54419_ values join the bloom check through
 * m_221385_.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModParticleTypes;

public class OsmanthusLeavesBlock extends LeavesBlock {
	/**
	 * Only two values exist: m_6227_ and m_214162_ test for exactly 1, and m_213898_ tests below 1
	 * before setting 1, so a wider range would need all three changed.
	 */
	public static final IntegerProperty BLOOM_STAGE = IntegerProperty.m_61631_("bloom_stage", 0, 1);

	public OsmanthusLeavesBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283784_).m_278183_().m_60918_(SoundType.f_56740_).m_60978_(0.2F).m_60955_().m_60977_());
		// The default is stage 0 with f_54418_ 7 and f_54419_ and f_221367_ false; with these
		// values m_221385_ returns true, so a block still in this state fails the bloom check.
		m_49959_((this.f_49792_.m_61090_()).m_61124_(BLOOM_STAGE, 0).m_61124_(f_54418_, 7).m_61124_(f_54419_, false).m_61124_(f_221367_, false));
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// BLOOM_STAGE is appended after the properties super registers, so every state of this
		// block carries both sets.
		builder.m_61104_(new Property[]{BLOOM_STAGE});
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Only stage 1 can be harvested, and only where world.m_5776_() is false; in every other
		// case the method falls through to PASS.
		if (state.m_61143_(BLOOM_STAGE) == 1 && !world.m_5776_()) {
			ItemStack osmanthus = new ItemStack((ItemLike) TraditionalCraftModItems.OSMANTHUS.get());
			m_49840_(world, pos, osmanthus);
			world.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.8F, 1.0F);
			// Going back to stage 0 means the block must win another bloom roll in m_213898_
			// before it can be harvested again.
			world.m_7731_(pos, state.m_61124_(BLOOM_STAGE, 0), 3);
			return InteractionResult.SUCCESS;
		}
		return InteractionResult.PASS;
	}

	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	public int getFlammability(BlockState state, BlockGetter world, BlockPos pos, Direction face) {
		return 30;
	}

	public boolean m_6724_(BlockState state) {
		return true;
	}

	public void m_213898_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		super.m_213898_(state, world, pos, random);
		// Blooming needs five things: the block not removed by m_221385_ above, f_54419_ false,
		// stage 0, at least one neighbour passing m_46859_, and a 1-in-100 roll on this call.
		if (!m_221385_(state) && !state.m_61143_(f_54419_) && state.m_61143_(BLOOM_STAGE) < 1 && hasAirAdjacent(world, pos) && random.m_188503_(100) == 0) {
			world.m_7731_(pos, state.m_61124_(BLOOM_STAGE, 1), 3);
		}
	}

	/**
	 * Checks all six neighbours in Direction.values() order and stops at the first that passes
	 * m_46859_; a fully enclosed block returns false and never blooms.
	 */
	private boolean hasAirAdjacent(ServerLevel world, BlockPos pos) {
		for (Direction direction : Direction.values()) {
			BlockPos adjacentPos = pos.m_121945_(direction);
			if (world.m_46859_(adjacentPos))
				return true;
		}
		return false;
	}

	public void m_214162_(BlockState state, Level world, BlockPos pos, RandomSource random) {
		super.m_214162_(state, world, pos, random);
		// The 1-in-40 roll is drawn before the stage test, so stage-0 blocks still consume a
		// random value on each call.
		if (random.m_188503_(40) == 0 && state.m_61143_(BLOOM_STAGE) == 1)
			spawnClientParticles(world, pos, random);
	}

	private void spawnClientParticles(Level world, BlockPos pos, RandomSource random) {
		// x and z fall in the middle of the block, from 0.3 to 0.7 of its width, and y sits 0.1
		// below its base; horizontal speeds lie in -0.1 to 0.1 and vertical speed is 0.
		double x = pos.m_123341_() + 0.3 + random.m_188500_() * 0.4;
		double y = pos.m_123342_() - 0.1;
		double z = pos.m_123343_() + 0.3 + random.m_188500_() * 0.4;
		world.m_7106_((ParticleOptions) TraditionalCraftModParticleTypes.OSMANTHUS_FALL.get(), x, y, z, (random.m_188500_() - 0.5) * 0.2, 0.0, (random.m_188500_() - 0.5) * 0.2);
	}

	public int getBloomStage(BlockState state) {
		return state.m_61143_(BLOOM_STAGE);
	}

	/**
	 * True only when f_54419_ is false and f_54418_ equals 7; for example, f_54418_ 7 with
	 * f_54419_ false gives true, which blocks blooming in m_213898_.
	 */
	protected boolean m_221385_(BlockState state) {
		return (!state.m_61143_(f_54419_) && state.m_61143_(f_54418_) == 7);
	}
}
