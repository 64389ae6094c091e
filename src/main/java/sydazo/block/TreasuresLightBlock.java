/*
 * Block that, once placed, runs a timed show and then turns into a stocked chest. m_6807_ fires
 * FireFlowerUtils' initial effects and uses TraditionalCraftMod.queueServerWork to queue 45 bursts
 * at distinct ticks from 20 to 339. Each burst is followed 70 ticks later by a particle puff, and
 * a final step is queued at tick 360. Each burst and the final step first check that this block is
 * still at pos, so removing it early cancels them. The final step swaps in Blocks.f_50087_ and
 * fills its ChestBlockEntity with random stacks.
 */
package sydazo.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

import sydazo.TraditionalCraftMod;
import sydazo.commonutils.FireFlowerUtils;
import sydazo.commonutils.JetFireUtils;

public class TreasuresLightBlock extends Block {

	public TreasuresLightBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56739_)
				.m_60913_(1.0F, 10.0F)
				.m_222994_());
	}

	@Override
	public int m_7753_(BlockState blockState, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}

	@Override
	public void m_6807_(BlockState blockState, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.m_6807_(blockState, world, pos, oldState, moving);

		double x = pos.m_123341_();
		// The show is centred above the block: x and z get 0.5 added below, and y is 0.6 above the
		// base.
		double y = pos.m_123342_() + 0.6;
		double z = pos.m_123343_();

		FireFlowerUtils.executeInitialEffects(world, x + 0.5, y, z + 0.5);

		int totalDuration = 360;
		int effectCount = 45;
		// One java.util.Random is shared by both scheduling loops and every queued burst, so burst
		// offsets and colours are drawn when each burst runs.
		Random random = new Random();
		ArrayList<Integer> randomTicks = new ArrayList<>();

		// lambda is the mean gap: 360 / 45 = 8.0 ticks.
		double lambda = (double) totalDuration / effectCount;
		int currentTick = 20;

		// Exponentially distributed gaps between bursts, clamped to 10-40 ticks
		while (randomTicks.size() < effectCount && currentTick < totalDuration - 20) {
			// -log(1 - u) with u in [0,1) is an exponential sample with mean lambda, then scaled
			// by 0.5 to 1.5 and clamped. For example, u = 0.5 gives about 5.5 ticks times the
			// factor, which the clamp raises to 10. With every gap at least 10 and ticks kept
			// below 340, this loop yields at most 31 ticks (30, 40, ..., 330), so the top-up loop
			// below always runs.
			double interval = -Math.log(1 - random.nextDouble()) * lambda;
			interval *= (0.5 + random.nextDouble());
			currentTick += (int) Math.max(10, Math.min(40, interval));
			if (currentTick < totalDuration - 20) {
				randomTicks.add(currentTick);
			}
		}

		// Top up with distinct random ticks until the burst count is reached
		while (randomTicks.size() < effectCount) {
			// Picks from the 320 ticks between 20 and 339; contains rejects repeats, so the list
			// ends with 45 distinct values.
			int tick = random.nextInt(totalDuration - 40) + 20;
			if (!randomTicks.contains(tick)) {
				randomTicks.add(tick);
			}
		}

		// Sorting only orders the queue calls; each task still runs at its own tick.
		Collections.sort(randomTicks);

		for (int tick : randomTicks) {
			TraditionalCraftMod.queueServerWork(tick, () -> {
				// The burst is skipped if the block at pos is no longer this one, for example
				// after it was broken.
				if (world instanceof ServerLevel serverWorld && world.m_8055_(pos).m_60713_(this)) {
					// Bursts spread across a 3-by-3 area, -1.5 to 1.5 on x and z from the centre,
					// and 2 to 3 above y.
					double offsetX = (random.nextDouble() - 0.5) * 3.0;
					double offsetZ = (random.nextDouble() - 0.5) * 3.0;

					JetFireUtils.execute(world, x + 0.5 + offsetX, y + 2.0 + random.nextDouble(),
							z + 0.5 + offsetZ, getRandomColor(random), 1, 0, 1, 1, -2, false, false);

					// The puff reuses the offsets captured by this lambda and does not recheck the
					// block at pos.
					TraditionalCraftMod.queueServerWork(70, () -> {
						if (world instanceof ServerLevel serverLevel) {
							serverLevel.m_8767_(ParticleTypes.f_123815_,
									x + 0.5 + offsetX,
									y + 2.0,
									z + 0.5 + offsetZ,
									10, 0.5, 0.5, 0.5, 0.1);
						}
					});
				}
			});
		}

		// Tick 360 comes after every burst tick, since all are below 340. The chest then replaces
		// this block if it is still in place.
		TraditionalCraftMod.queueServerWork(totalDuration, () -> {
			// level.f_46443_ must be false, the world must be a ServerLevel and this block must
			// still stand before the swap happens.
			if (!world.f_46443_ && world instanceof ServerLevel serverWorld && world.m_8055_(pos).m_60713_(this)) {
				generateLootChest(serverWorld, pos);
			}
		});
	}

	private String getRandomColor(Random random) {
		// One of nine colour names is picked uniformly and passed to JetFireUtils as a string.
		String[] colors = {"red", "orange", "yellow", "green", "blue", "purple", "pink", "cyan", "lime"};
		return colors[random.nextInt(colors.length)];
	}

	private void generateLootChest(ServerLevel world, BlockPos pos) {
		world.m_7731_(pos, Blocks.f_50087_.m_49966_(), 3);

		// Filling happens only if the block entity at pos is a ChestBlockEntity; otherwise the new
		// block stays empty.
		if (world.m_7702_(pos) instanceof ChestBlockEntity chest) {
			fillChestWithCustomLoot(chest, world, pos);
		}
	}

	private void fillChestWithCustomLoot(ChestBlockEntity chest,
										 ServerLevel world, BlockPos pos) {

		NonNullList<ItemStack> items = NonNullList.m_122779_();

		// Each m_188503_(n) + k gives k to k + n - 1, so the four counts range over 1-3, 2-6, 2-5
		// and 3-8.
		items.add(new ItemStack(Items.f_42415_, world.f_46441_.m_188503_(3) + 1));
		items.add(new ItemStack(Items.f_42616_, world.f_46441_.m_188503_(5) + 2));
		items.add(new ItemStack(Items.f_42417_, world.f_46441_.m_188503_(4) + 2));
		items.add(new ItemStack(Items.f_42416_, world.f_46441_.m_188503_(6) + 3));


		// Two independent extra rolls, at under 0.3 and under 0.2, add one item each, so the chest
		// holds four to six stacks.
		if (world.f_46441_.m_188501_() < 0.3f) {
			items.add(new ItemStack(Items.f_42437_, 1));
		}

		if (world.f_46441_.m_188501_() < 0.2f) {
			items.add(new ItemStack(Items.f_42418_, 1));
		}

		for (ItemStack stack : items) {
			int slot;
			// Random slots are retried until an empty one turns up, so the stacks land scattered
			// rather than in order.
			do {
				slot = world.f_46441_.m_188503_(chest.m_6643_());
			} while (!chest.m_8020_(slot).m_41619_());
			chest.m_6836_(slot, stack);
		}

		chest.m_6596_();
	}

	private void fillChestWithLootTable(ChestBlockEntity chest,
										ServerLevel world, BlockPos pos) {
		LootParams.Builder paramsBuilder = new LootParams.Builder(world)
				.m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos));

		ResourceLocation lootTableId = new ResourceLocation("sydazo", "chests/treasure_chest");
		LootTable lootTable = world.m_7654_().m_278653_().m_278676_(lootTableId);

		lootTable.m_287188_(chest, paramsBuilder.m_287235_(LootContextParamSets.f_81411_),
				world.m_213780_().m_188505_());
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// super's removal handling is skipped when the new state's block is this same block, so a
		// change between this block's own states does not run it.
		if (!state.m_60713_(newState.m_60734_())) {
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}
}
