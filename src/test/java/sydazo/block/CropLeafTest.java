/*
 * Drives crops, bushes, firecrackers and leaves through direct block-use calls, bone meal, forced
 * random ticks via m_222972_ with the level's random, and server ticks, then checks block-state
 * properties and item drops. Each test builds on its own fresh floor from area(), and the helpers
 * below share the same hit: the top face at the block's centre.
 */
package sydazo.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;

class CropLeafTest extends ModTest {
	/**
	 * Puts the stack into the main hand first because the block is given only the hand, then calls
	 * the block's m_6227_ directly without the player's normal interaction path.
	 */
	static InteractionResult use(ServerPlayer p, BlockPos pos, ItemStack held) {
		p.m_21008_(InteractionHand.MAIN_HAND, held);
		BlockState s = level.m_8055_(pos);
		return s.m_60734_().m_6227_(s, level, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	/**
	 * Uses the stack as an item on the block, the path bone meal takes.
	 */
	static InteractionResult boneMeal(ServerPlayer p, BlockPos pos, ItemStack meal) {
		p.m_21008_(InteractionHand.MAIN_HAND, meal);
		return meal.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
	}

	/**
	 * Sets the soil below before the crop, so the crop is placed with its soil already there.
	 */
	static BlockPos plant(BlockPos pos, Block soil, Block crop) {
		level.m_46597_(pos.m_7495_(), soil.m_49966_());
		level.m_46597_(pos, crop.m_49966_());
		return pos;
	}

	static int age(BlockPos pos) {
		return level.m_8055_(pos).m_61143_(CropBlock.f_52244_);
	}

	/**
	 * Discards the item entities it counts within one block of pos, so a later count at the same
	 * spot starts from zero.
	 */
	static int dropped(BlockPos pos) {
		List<ItemEntity> items = level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> true);
		items.forEach(ItemEntity::m_146870_);
		return items.stream().mapToInt(e -> e.m_32055_().m_41613_()).sum();
	}

	@Test
	void cropsGrowByRandomTicksAndBoneMealAndBushesAreHarvested() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(0, 0, 4));
		ItemStack meal = new ItemStack(Items.f_42499_, 64);
		// Three bone meals each return CONSUME and reach age 3 with an m_60791_ value of 10; a
		// fourth returns PASS and costs nothing, leaving 64 - 3 = 61.
		BlockPos glow = plant(pos, Blocks.f_50093_, TraditionalCraftModBlocks.FIREANDGLOW.get());
		for (int i = 0; i < 3; i++)
			assertEquals(InteractionResult.CONSUME, boneMeal(p, glow, meal));
		assertEquals(3, age(glow));
		assertEquals(10, level.m_8055_(glow).m_60791_());
		assertEquals(InteractionResult.PASS, boneMeal(p, glow, meal));
		assertEquals(61, meal.m_41613_());

		BlockPos ginseng = plant(pos.m_7918_(2, 0, 0), Blocks.f_50093_, TraditionalCraftModBlocks.GINSENGCROP.get());
		BlockPos licorice = plant(pos.m_7918_(4, 0, 0), Blocks.f_50093_, TraditionalCraftModBlocks.LICORICECROP.get());
		// 600 forced random ticks each; the asserts expect ginseng to stop at age 5 and licorice
		// at 4, so those top ages are fixed here.
		for (int i = 0; i < 600; i++)
			for (BlockPos c : new BlockPos[] {ginseng, licorice})
				level.m_8055_(c).m_222972_(level, c, level.f_46441_);
		assertEquals(5, age(ginseng));
		assertEquals(4, age(licorice));

		// Both bushes use the same spot, and plant replaces the previous bush; an unripe bush
		// answers PASS to an empty hand, a ripe one at age 3 answers CONSUME, falls back to age 1
		// and drops 2 or 3 items.
		for (Block bush : new Block[] {TraditionalCraftModBlocks.JUJUBE_BUSH.get(), TraditionalCraftModBlocks.LOPHATHERUM_GLOW.get()}) {
			BlockPos at = plant(pos.m_7918_(-3, 0, 0), Blocks.f_50440_, bush);
			assertEquals(InteractionResult.PASS, use(p, at, ItemStack.f_41583_));
			for (int i = 0; i < 3; i++)
				boneMeal(p, at, meal);
			assertEquals(3, age(at));
			assertEquals(InteractionResult.CONSUME, use(p, at, ItemStack.f_41583_));
			assertEquals(1, age(at));
			int n = dropped(at);
			assertTrue(n == 2 || n == 3);
			// Swapping the grass soil for stone makes the bush drop as its own item; the following
			// dropped call clears it before the next bush.
			level.m_46597_(at.m_7495_(), Blocks.f_50069_.m_49966_());
			assertSame(bush.m_5456_(), level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(1)).get(0).m_32055_().m_41720_());
			dropped(at);
		}
	}

	@Test
	void firecrackersHangExtendDownwardAndBurnUpward() {
		// The top cracker hangs from a stone block above it; two firecracker items used on it add
		// two crackers below, emptying the stack of 2.
		BlockPos top = area().m_7918_(0, 3, 0);
		ServerPlayer p = player(top.m_7918_(4, -3, 0));
		Block cracker = TraditionalCraftModBlocks.FIRECRACKER.get();
		level.m_46597_(top.m_7494_(), Blocks.f_50069_.m_49966_());
		level.m_46597_(top, cracker.m_49966_());
		assertTrue(level.m_8055_(top).m_61143_(FirecrackerBlock.VALID_PLACEMENT));
		ItemStack stack = new ItemStack(TraditionalCraftModItems.FIRECRACKER.get(), 2);
		use(p, top, stack);
		use(p, top, stack);
		assertEquals(0, stack.m_41613_());
		assertTrue(level.m_8055_(top.m_6625_(2)).m_60713_(cracker));

		// Lighting the lowest cracker burns upward: once it is gone the cracker above is lit, and
		// 240 ticks later the top is gone too while the stone support stays.
		use(p, top.m_6625_(2), new ItemStack(Items.f_42409_));
		assertTrue(level.m_8055_(top.m_6625_(2)).m_61143_(FirecrackerBlock.LIT));
		for (int i = 0; i < 150 && !level.m_8055_(top.m_6625_(2)).m_60795_(); i++)
			tick(1);
		assertTrue(level.m_8055_(top.m_7495_()).m_61143_(FirecrackerBlock.LIT));
		tick(240);
		assertTrue(level.m_8055_(top).m_60795_());
		assertTrue(level.m_8055_(top.m_7494_()).m_60713_(Blocks.f_50069_));

		// A cracker whose block above is replaced with f_50016_ cannot stay and drops as exactly
		// one item.
		level.m_46597_(top, cracker.m_49966_());
		level.m_46597_(top.m_7494_(), Blocks.f_50016_.m_49966_());
		assertTrue(level.m_8055_(top).m_60795_());
		assertEquals(1, dropped(top));
	}

	@Test
	void ginsengFruitLeavesBloomAndHangAFruit() {
		BlockPos centre = area().m_7918_(0, 6, 0);
		for (int x = -4; x <= 4; x++)
			for (int z = -4; z <= 4; z++)
				level.m_46597_(centre.m_7918_(x, 0, z), TraditionalCraftModBlocks.GINSENG_FRUIT_LEAVE.get().m_49966_().m_61124_(LeavesBlock.f_54419_, true));
		BlockPos below = centre.m_7495_();
		for (int i = 0; i < 5000 && level.m_8055_(below).m_60795_(); i++)
			level.m_8055_(centre).m_222972_(level, centre, level.f_46441_);
		assertEquals(1, level.m_8055_(centre).m_61143_(GinsengFruitLeaveBlock.BLOOM_STAGE));
		assertTrue(level.m_8055_(below).m_60713_(TraditionalCraftModBlocks.GINSENG_FRUIT_BLOCK.get()));
		// A leaf two blocks off centre is expected to stay at stage 0 even after 2000 random
		// ticks.
		BlockPos near = centre.m_7918_(2, 0, 0);
		for (int i = 0; i < 2000; i++)
			level.m_8055_(near).m_222972_(level, near, level.f_46441_);
		assertEquals(0, level.m_8055_(near).m_61143_(GinsengFruitLeaveBlock.BLOOM_STAGE));
	}

	@Test // a default leaf holds no water, and a decayed leaf stays gone
	void ginsengFruitLeavesDecayForGood() {
		BlockPos centre = area().m_7918_(0, 6, 0);
		Block leaves = TraditionalCraftModBlocks.GINSENG_FRUIT_LEAVE.get();
		for (int x = -4; x <= 4; x++)
			for (int z = -4; z <= 4; z++)
				level.m_46597_(centre.m_7918_(x, 0, z), leaves.m_49966_());
		assertTrue(level.m_6425_(centre).m_76178_());
		// Each round resets the leaf to its default state before one random tick, and every single
		// tick must remove it; 500 rounds make a surviving chance likely to show.
		for (int i = 0; i < 500; i++) {
			level.m_46597_(centre, leaves.m_49966_());
			level.m_8055_(centre).m_222972_(level, centre, level.f_46441_);
			assertFalse(level.m_8055_(centre).m_60713_(leaves));
		}
	}

	@Test // a default leaf holds no water, and a decayed leaf stays gone
	void osmanthusLeavesDecayForGood() {
		BlockPos leaf = area().m_7918_(0, 3, 0);
		Block leaves = TraditionalCraftModBlocks.OSMANTHUS_LEAVES.get();
		level.m_46597_(leaf, leaves.m_49966_());
		assertTrue(level.m_6425_(leaf).m_76178_());
		// Same rule for a lone osmanthus leaf over 1000 rounds.
		for (int i = 0; i < 1000; i++) {
			level.m_46597_(leaf, leaves.m_49966_());
			level.m_8055_(leaf).m_222972_(level, leaf, level.f_46441_);
			assertFalse(level.m_8055_(leaf).m_60713_(leaves));
		}
	}

	@Test
	void osmanthusLeavesBloomAndArePicked() {
		BlockPos leaf = area().m_7918_(0, 3, 0);
		ServerPlayer p = player(leaf.m_7918_(2, -3, 0));
		level.m_46597_(leaf, TraditionalCraftModBlocks.OSMANTHUS_LEAVES.get().m_49966_());
		level.m_46597_(leaf.m_7494_(), TraditionalCraftModBlocks.OSMANTHUS_LOG.get().m_49966_());
		// Two server ticks let f_54418_ become 1 beside the log above, which the assert checks
		// before any random ticks run.
		tick(2);
		assertEquals(1, level.m_8055_(leaf).m_61143_(LeavesBlock.f_54418_));
		// Picking needs a bloom: PASS before it, SUCCESS at stage 1, which resets the stage to 0
		// and drops an OSMANTHUS item.
		assertEquals(InteractionResult.PASS, use(p, leaf, ItemStack.f_41583_));
		for (int i = 0; i < 3000 && level.m_8055_(leaf).m_61143_(OsmanthusLeavesBlock.BLOOM_STAGE) == 0; i++)
			level.m_8055_(leaf).m_222972_(level, leaf, level.f_46441_);
		assertEquals(1, level.m_8055_(leaf).m_61143_(OsmanthusLeavesBlock.BLOOM_STAGE));
		assertEquals(InteractionResult.SUCCESS, use(p, leaf, ItemStack.f_41583_));
		assertEquals(0, level.m_8055_(leaf).m_61143_(OsmanthusLeavesBlock.BLOOM_STAGE));
		assertEquals(TraditionalCraftModItems.OSMANTHUS.get(), level.m_6443_(ItemEntity.class, new AABB(leaf).m_82400_(1), e -> true).get(0).m_32055_().m_41720_());
	}
}
