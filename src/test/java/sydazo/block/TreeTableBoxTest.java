/*
 * Exercises the treasure light, wax gourd stem, saplings, firework table menu, jellyfish box, nien
 * egg and tribute tray in a shared test level. Most tests place a block, act on it as a player,
 * advance ticks, and then read back block states, block entity contents, stack counts and nearby
 * entities. use calls the block's own use handler with a hit at the centre from above. useItemOn
 * goes through the held item's use-on-block path instead, which placing items and bone meal need.
 */
package sydazo.block;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.block.entity.TributeTrayBlockEntity;
import sydazo.entity.JellyfishFireworkCoreEntity;
import sydazo.entity.NienEntity;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;
import sydazo.world.inventory.CustomFireworkGUIMenu;

class TreeTableBoxTest extends ModTest {
	/**
	 * Returns pos, so a test can place the block and keep its position in one expression.
	 */
	static BlockPos place(BlockPos pos, Block block) {
		level.m_46597_(pos, block.m_49966_());
		return pos;
	}

	static BlockHitResult hit(BlockPos pos) {
		return new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
	}

	/**
	 * A null held leaves the hand as it is. This lets the tray test take an offering back into the
	 * hand and then use the tray again while holding it.
	 */
	static void use(BlockPos pos, ServerPlayer p, ItemStack held) {
		if (held != null) p.m_21008_(InteractionHand.MAIN_HAND, held);
		level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, p, InteractionHand.MAIN_HAND, hit(pos));
	}

	/**
	 * Here the item, not the block, decides what happens at the hit position, for example planting
	 * a sapling on the block above.
	 */
	static void useItemOn(BlockPos pos, ServerPlayer p, ItemStack held) {
		p.m_21008_(InteractionHand.MAIN_HAND, held);
		held.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, hit(pos)));
	}

	@Test
	void treasureLightShowEndsInAFilledChest() {
		// At 359 ticks the block is still the treasure light. By 361 it is a chest that is not
		// empty and holds at most 3 diamonds across its 27 slots, so the show ends between those
		// two ticks.
		BlockPos pos = place(area(), TraditionalCraftModBlocks.TREASURES_LIGHT.get());
		tick(359);
		assertTrue(level.m_8055_(pos).m_60713_(TraditionalCraftModBlocks.TREASURES_LIGHT.get()));
		tick(2);
		ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(pos);
		int diamonds = 0;
		for (int i = 0; i < 27; i++) if (chest.m_8020_(i).m_150930_(Items.f_42415_)) diamonds += chest.m_8020_(i).m_41613_();
		assertTrue(level.m_8055_(pos).m_60713_(Blocks.f_50087_) && !chest.m_7983_());
		assertTrue(diamonds <= 3);
	}

	@Test // every chest keeps the four fixed loot kinds; a light that is replaced leaves no chest
	void treasureChestsLoseNoLoot() {
		BlockPos pos = area();
		Block light = TraditionalCraftModBlocks.TREASURES_LIGHT.get();
		// Thirty lights on a 6-by-5 grid, three blocks apart. i % 6 picks the column and i / 6 the
		// row, so x runs from -9 to 6 and z from -6 to 6 around pos.
		for (int i = 0; i < 30; i++) place(pos.m_7918_(3 * (i % 6) - 9, 0, 3 * (i / 6) - 6), light);
		// An extra light at (9,0,9) is overwritten at tick 100 and must still be that block after
		// the full 361 ticks.
		BlockPos gone = place(pos.m_7918_(9, 0, 9), light);
		tick(100);
		level.m_46597_(gone, Blocks.f_50493_.m_49966_());
		tick(261);
		assertTrue(level.m_8055_(gone).m_60713_(Blocks.f_50493_));
		for (int i = 0; i < 30; i++) {
			ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(pos.m_7918_(3 * (i % 6) - 9, 0, 3 * (i / 6) - 6));
			// Each of the four kinds must turn up in at least one of the 27 slots of every chest.
			for (Item kind : new Item[] {Items.f_42415_, Items.f_42616_, Items.f_42417_, Items.f_42416_}) {
				boolean kept = false;
				for (int s = 0; s < 27; s++) kept |= chest.m_8020_(s).m_150930_(kind);
				assertTrue(kept);
			}
		}
	}

	@Test
	void waxGourdStemGrowsAGourdAndRevertsWhenItGoes() {
		BlockPos pos = area();
		level.m_46597_(pos.m_7495_(), Blocks.f_50093_.m_49966_());
		// Sets the ground under the stem and under each of its four horizontal neighbours, where
		// the gourd can appear.
		for (Direction d : Direction.Plane.HORIZONTAL) level.m_46597_(pos.m_121945_(d).m_7495_(), Blocks.f_50493_.m_49966_());
		Block stem = TraditionalCraftModBlocks.WAX_GOURD_STEM.get();
		// The stem starts at age 3 and gets up to 50 forced random ticks, until it becomes another
		// block. That block's FACING then names the side where the gourd stands.
		level.m_46597_(pos, stem.m_49966_().m_61124_(WaxGourdStemBlock.f_52244_, 3));
		for (int i = 0; i < 50 && level.m_8055_(pos).m_60713_(stem); i++) level.m_8055_(pos).m_222972_(level, pos, level.f_46441_);
		Direction facing = level.m_8055_(pos).m_61143_(AttachedWaxGourdStemBlock.FACING);
		BlockPos gourd = pos.m_121945_(facing);
		assertTrue(level.m_8055_(gourd).m_60713_(TraditionalCraftModBlocks.WAX_GOURD.get()));
		// Removing the gourd without drops puts the stem back into its exact starting state, age
		// 3.
		level.m_46961_(gourd, false);
		assertEquals(stem.m_49966_().m_61124_(WaxGourdStemBlock.f_52244_, 3), level.m_8055_(pos));
		// The two breaks with drops, a plain stem and then an attached stem, together leave two
		// wax gourd seeds near pos.
		for (Block b : new Block[] {stem, TraditionalCraftModBlocks.ATTACHED_WAX_GOURD_STEM.get()}) {
			level.m_46597_(pos, b.m_49966_());
			level.m_46961_(pos, true);
		}
		assertEquals(2, level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(1), e -> e.m_32055_().m_150930_(TraditionalCraftModItems.WAX_GOURD_SEED.get())).stream().mapToInt(e -> e.m_32055_().m_41613_()).sum());
	}

	@Test
	void saplingsGrowTheirTreesWithBoneMeal() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(3, 0, 0));
		for (int i = 0; i < 2; i++) {
			// Two runs six blocks apart: i = 0 plants the osmanthus sapling and i = 1 the ginseng
			// fruit sapling, each on a ground block set under at.
			BlockPos at = pos.m_7918_(-6 * i, 0, 0);
			level.m_46597_(at.m_7495_(), Blocks.f_50440_.m_49966_());
			useItemOn(at.m_7495_(), p, new ItemStack((i == 0 ? TraditionalCraftModItems.OSMANTHUS_SAPLING : TraditionalCraftModItems.GINSENG_FRUIT_SAPLING).get()));
			Block sapling = level.m_8055_(at).m_60734_();
			assertTrue(sapling instanceof OsmanthusSaplingBlock || sapling instanceof GinsengFruitSaplingBlock);
			// Bone meal goes on one item at a time, at most 60 times, until the sapling block is
			// gone. The tree must then have logs at the base and three blocks up, and more than 10
			// leaves in the 5-by-8-by-5 box above.
			for (int k = 0; k < 60 && level.m_8055_(at).m_60713_(sapling); k++) useItemOn(at, p, new ItemStack(Items.f_42499_));
			Block log = (i == 0 ? TraditionalCraftModBlocks.OSMANTHUS_LOG : TraditionalCraftModBlocks.GINSENG_FRUIT_LOG).get();
			assertTrue(level.m_8055_(at).m_60713_(log) && level.m_8055_(at.m_6630_(3)).m_60713_(log));
			Block leaves = (i == 0 ? TraditionalCraftModBlocks.OSMANTHUS_LEAVES : TraditionalCraftModBlocks.GINSENG_FRUIT_LEAVE).get();
			int n = 0;
			for (BlockPos b : BlockPos.m_121940_(at.m_7918_(-2, 1, -2), at.m_7918_(2, 8, 2))) if (level.m_8055_(b).m_60713_(leaves)) n++;
			assertTrue(n > 10);
		}
	}

	@Test // a shift-click that adds material rebuilds the preview
	void fireworkTableMenuPreviewsAndAppliesTheUpgrade() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.CUSTOM_FIREWORK_TABLE.get());
		ServerPlayer p = player(pos.m_122012_());
		// An empty-hand use opens the table's menu on the player. Slot 2 refuses an unrelated
		// item, slots 1 and 2 take the model and the material, and slot 0 shows the result.
		use(pos, p, ItemStack.f_41583_);
		CustomFireworkGUIMenu menu = (CustomFireworkGUIMenu) p.f_36096_;
		assertFalse(menu.m_38853_(2).m_5857_(new ItemStack(Items.f_42415_)));
		// Two models with Flytime 0.6 and five sparks give a preview of 1.0. Taking one result
		// uses one model and two sparks, leaving 1 and 3.
		ItemStack model = new ItemStack(TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get(), 2);
		model.m_41784_().m_128350_("Flytime", 0.6f);
		menu.m_38853_(1).m_5852_(model);
		menu.m_38853_(2).m_5852_(new ItemStack(TraditionalCraftModItems.FLYTIME_SPARK_UP.get(), 5));
		CompoundTag preview = menu.m_38853_(0).m_7993_().m_41783_();
		assertEquals(1.0f, preview.m_128457_("Flytime"), 1e-5);
		ItemStack out = menu.m_38853_(0).m_6201_(1);
		assertEquals(1, out.m_41613_());
		assertEquals(1.0f, out.m_41783_().m_128457_("Flytime"), 1e-5);
		assertEquals(1, menu.m_38853_(1).m_7993_().m_41613_());
		assertEquals(3, menu.m_38853_(2).m_7993_().m_41613_());
		// Two ingots go straight into slot 2. A quick move from the first of the menu's last nine
		// slots, where the held stack sits, adds the three in hand. The rebuilt result has
		// DamageBonus 5, and taking it empties both inputs.
		menu.m_38853_(2).m_5852_(new ItemStack(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER_INGOT.get(), 2));
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER_INGOT.get(), 3));
		menu.m_150399_(menu.f_38839_.size() - 9, 0, ClickType.QUICK_MOVE, p);
		assertEquals(5, menu.m_38853_(0).m_6201_(1).m_41783_().m_128451_("DamageBonus"));
		assertTrue(menu.m_38853_(1).m_7993_().m_41619_() && menu.m_38853_(2).m_7993_().m_41619_());
	}

	@Test
	void jellyfishBoxReleasesCoresThenGoes() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.JELLYFISH_FIREWORK_BOX.get());
		ServerPlayer p = player(pos.m_122012_());
		// Lighting the box costs the held item one point of damage. Cores are airborne within 81
		// ticks, and the box block is gone by 1601 ticks.
		use(pos, p, new ItemStack(Items.f_42409_));
		assertEquals(1, p.m_21205_().m_41773_());
		tick(81);
		assertFalse(level.m_45976_(JellyfishFireworkCoreEntity.class, new AABB(pos).m_82400_(8)).isEmpty());
		tick(1520);
		assertTrue(level.m_8055_(pos).m_60795_());
	}

	@Test
	void nienEggHatchesATameNienForItsPlacer() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_122012_());
		// The egg is used on the block below, so it sits at pos, and HATCH_TIME reads 599 after 21
		// ticks. After 12000 more ticks it has hatched a tamed nien owned by the placer, with max
		// health 150.
		useItemOn(pos.m_7495_(), p, new ItemStack(TraditionalCraftModItems.NIEN_EGG.get()));
		tick(21);
		assertEquals(599, level.m_8055_(pos).m_61143_(NienEggBlock.HATCH_TIME));
		tick(12000);
		assertFalse(level.m_8055_(pos).m_60713_(TraditionalCraftModBlocks.NIEN_EGG.get()));
		NienEntity nien = level.m_45976_(NienEntity.class, new AABB(pos).m_82400_(4)).get(0);
		assertTrue(nien.m_21824_());
		assertEquals(p.m_20148_(), nien.m_21805_());
		assertEquals(150, nien.m_21233_());
	}

	@Test
	void tributeTrayShowsAndReturnsAnOffering() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.TRIBUTE_TRAY.get());
		ServerPlayer p = player(pos.m_122012_());
		// The whole stack of three moves onto the tray and empties the hand. An empty-hand use
		// gives all three back, the next use puts them back on the tray, and breaking the tray
		// drops that stack of three.
		use(pos, p, new ItemStack(Items.f_42415_, 3));
		TributeTrayBlockEntity tray = (TributeTrayBlockEntity) level.m_7702_(pos);
		assertEquals(3, tray.getDisplayedItem().m_41613_());
		assertTrue(p.m_21205_().m_41619_());
		use(pos, p, null);
		assertEquals(3, p.m_21205_().m_41613_());
		use(pos, p, null);
		level.m_46961_(pos, false);
		assertEquals(3, level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).get(0).m_32055_().m_41613_());
	}
}
