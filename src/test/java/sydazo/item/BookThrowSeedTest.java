/*
 * Game tests for four item behaviours in a shared level: the guide book opening its book, a flower
 * item and its box throwing flower entities, fertilizer turning some soils into the mod's black
 * soil, and seeds planting crops. Each test takes a fresh spot from area() and a player from
 * player(), both from ModTest. It then drives the items through the three helpers here, which hand
 * an item to the player, use the held item on a block's top face, and count thrown flowers near a
 * spot.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.entity.ColorChrysanthemumReleasingEntity;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;
import vazkii.patchouli.api.PatchouliAPI;

class BookThrowSeedTest extends ModTest {
	/**
	 * Builds a stack of count and puts that same instance in the main hand, so the returned
	 * reference shows count and damage changes made by later uses.
	 */
	static ItemStack hold(ServerPlayer p, Item item, int count) {
		ItemStack s = new ItemStack(item, count);
		p.m_21008_(InteractionHand.MAIN_HAND, s);
		return s;
	}

	/**
	 * Uses whatever the main hand holds on the centre of pos, hitting its UP face; seeds and
	 * fertilizer are tested through this path.
	 */
	static InteractionResult useOn(ServerPlayer p, BlockPos pos) {
		return p.m_21205_().m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
	}

	/**
	 * Counts flower entities in a box grown by 8 blocks each way around at, wide enough to catch
	 * ones just thrown by the player standing there.
	 */
	static int flowers(BlockPos at) {
		return level.m_45976_(ColorChrysanthemumReleasingEntity.class, new AABB(at).m_82400_(8)).size();
	}

	@Test
	void guideBookOpensTheBook() {
		ServerPlayer p = player(area());
		ItemStack book = hold(p, TraditionalCraftModItems.BOOK.get(), 1);
		// Using the book must succeed. The opened-book record is then read from the last entry of
		// the Patchouli API's opened list, so no other book may be opened in between.
		assertTrue(book.m_41682_(level, p, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
		PatchouliAPI.OpenedBook last = PatchouliAPI.get().opened.get(PatchouliAPI.get().opened.size() - 1);
		assertEquals(p, last.player());
		assertEquals("sydazo:book", last.book().toString());
		// The book is not used up; its stack still holds one item.
		assertEquals(1, book.m_41613_());
	}

	@Test
	void chrysanthemumThrownAndBoxRefills() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		ItemStack one = hold(p, TraditionalCraftModItems.COLOR_CHRYSANTHEMUM.get(), 2);
		// Throwing one of two flowers leaves one, and the entity found must be owned by the
		// thrower and moving with a velocity length above 1.0.
		one.m_41682_(level, p, InteractionHand.MAIN_HAND);
		assertEquals(1, one.m_41613_());
		ColorChrysanthemumReleasingEntity thrown = level.m_45976_(ColorChrysanthemumReleasingEntity.class, new AABB(at).m_82400_(8)).get(0);
		assertEquals(p, thrown.getOwner());
		assertTrue(thrown.m_20184_().m_82553_() > 1.0);

		ItemStack box = hold(p, TraditionalCraftModItems.COLOR_CHRYSANTHEMUM_BOX.get(), 1);
		// Sixteen box uses add sixteen flowers to the one already thrown, giving 17, and leave the
		// box damage at 16.
		for (int i = 0; i < 16; i++)
			box.m_41682_(level, p, InteractionHand.MAIN_HAND);
		assertEquals(17, flowers(at));
		assertEquals(16, box.m_41773_());
		// An empty box fails while no refill is carried. With two glow gunpowder in slot 5, the
		// next use succeeds, resets the damage to 0 and spends one powder (2 to 1), but throws
		// nothing, so the count stays 17.
		assertFalse(box.m_41682_(level, p, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
		p.m_150109_().m_6836_(5, new ItemStack(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get(), 2));
		assertTrue(box.m_41682_(level, p, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
		assertEquals(0, box.m_41773_());
		assertEquals(1, p.m_150109_().m_8020_(5).m_41613_());
		assertEquals(17, flowers(at));
	}

	@Test
	void fertilizerMakesBlackSoilOfDirtOnly() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		ItemStack f = hold(p, TraditionalCraftModItems.FERTILIZER.get(), 8);
		// Each of the three soils is placed one block down, 2 to 4 blocks along x. Each must
		// become black soil and cost one fertilizer, so 8 becomes 5.
		Block[] soils = {Blocks.f_50493_, Blocks.f_50546_, Blocks.f_50599_};
		for (int i = 0; i < 3; i++) {
			BlockPos pos = at.m_7918_(i + 2, -1, 0);
			level.m_46597_(pos, soils[i].m_49966_());
			assertTrue(useOn(p, pos).m_19077_());
			assertTrue(level.m_8055_(pos).m_60713_(TraditionalCraftModBlocks.BLACKSOIL.get()));
		}
		assertEquals(5, f.m_41613_());
		// The block under the player is none of those soils and must stay unchanged, with no
		// fertilizer spent.
		useOn(p, at.m_7495_());
		assertTrue(level.m_8055_(at.m_7495_()).m_60713_(Blocks.f_50069_));
		assertEquals(5, f.m_41613_());
	}

	@Test
	void seedsPlantOnBlackSoilOrFarmland() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Item[] seeds = {TraditionalCraftModItems.FIREGLOWSEED.get(), TraditionalCraftModItems.GINSENGSEED.get(), TraditionalCraftModItems.LICORICESEED.get(), TraditionalCraftModItems.WAX_GOURD_SEED.get()};
		Block[] crops = {TraditionalCraftModBlocks.FIREANDGLOW.get(), TraditionalCraftModBlocks.GINSENGCROP.get(), TraditionalCraftModBlocks.LICORICECROP.get(), TraditionalCraftModBlocks.WAX_GOURD_STEM.get()};
		for (int i = 0; i < 4; i++) {
			BlockPos soil = at.m_7918_(i + 2, -1, 0);
			// Even indices use black soil and odd ones the other ground block, so each ground type
			// is tested with two seeds. Each planting spends one of three seeds and puts the
			// matching crop above.
			level.m_46597_(soil, (i % 2 == 0 ? TraditionalCraftModBlocks.BLACKSOIL.get() : Blocks.f_50093_).m_49966_());
			ItemStack s = hold(p, seeds[i], 3);
			assertEquals(InteractionResult.SUCCESS, useOn(p, soil));
			assertTrue(level.m_8055_(soil.m_7494_()).m_60713_(crops[i]));
			assertEquals(2, s.m_41613_());
			// The same ground is copied six blocks along z with a container block on top. Using
			// seeds there must fail, leave the container in place and spend nothing, so an
			// occupied space blocks planting.
			level.m_46597_(soil.m_7918_(0, 0, 6), level.m_8055_(soil));
			level.m_46597_(soil.m_7918_(0, 1, 6), Blocks.f_50087_.m_49966_());
			assertFalse(useOn(p, soil.m_7918_(0, 0, 6)).m_19077_());
			assertTrue(level.m_8055_(soil.m_7918_(0, 1, 6)).m_60713_(Blocks.f_50087_));
			assertEquals(2, s.m_41613_());
			// Three blocks along z the ground is the level's own, so using seeds there must leave
			// the space above empty.
			useOn(p, at.m_7918_(i + 2, -1, 3));
			assertTrue(level.m_8055_(at.m_7918_(i + 2, 0, 3)).m_60795_());
		}
	}
}
