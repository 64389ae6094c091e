/*
 * Drives the soil, bomb lantern and censer blocks in a shared test level by calling their use
 * handlers directly and advancing ticks, then checks block state, drops, stack counts and the
 * player's last chat message. The helpers use, stage and items wrap the steps that repeat. altar
 * builds a slab-and-stair platform under a censer already at stage 2, and offer sets tribute trays
 * beside it and loads them, so the ritual tests call altar, then offer, then use with a ritual
 * paper.
 */
package sydazo.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.block.entity.CenserBlockEntity;
import sydazo.block.entity.TributeTrayBlockEntity;
import sydazo.entity.ActiveBombLanternEntity;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;

class SoilLanternCenserTest extends ModTest {
	/**
	 * Puts held into the main hand before calling the block's use method, so the block consumes
	 * from that same stack object and tests can read its count afterwards. The hit is at the
	 * centre of pos on the up face.
	 */
	static InteractionResult use(ServerPlayer p, BlockPos pos, ItemStack held) {
		p.m_21008_(InteractionHand.MAIN_HAND, held);
		BlockState s = level.m_8055_(pos);
		return s.m_60734_().m_6227_(s, level, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	/**
	 * Reads the censer's STAGE; the censer test traces it from 0 (empty) to 1 (stick inserted), 2
	 * (lit), 3 and 4 while burning, then back to 0.
	 */
	static int stage(BlockPos pos) {
		return level.m_8055_(pos).m_61143_(CenserBlock.STAGE);
	}

	/**
	 * Looks for item entities in a box grown by 2 on every side of pos, where drops from breaking
	 * and ritual output land.
	 */
	static List<ItemEntity> items(BlockPos pos) {
		return level.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), e -> true);
	}

	@Test
	void blackSoilGrowsThePlantAboveUntilRipe() {
		// The crop sits on black soil; after 40 ticks its age is above 0, and after 240 ticks in
		// all it is 5.
		BlockPos pos = area();
		level.m_46597_(pos.m_7495_(), TraditionalCraftModBlocks.BLACKSOIL.get().m_49966_());
		level.m_46597_(pos, TraditionalCraftModBlocks.GINSENGCROP.get().m_49966_());
		tick(40);
		assertTrue(level.m_8055_(pos).m_61143_(CropBlock.f_52244_) > 0);
		tick(200);
		assertEquals(5, level.m_8055_(pos).m_61143_(CropBlock.f_52244_));
	}

	@Test
	void bombLanternUpgradesSpawnsGuardsAndKeepsItsLevel() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(3, 0, 0));
		BombLanternBlock lantern = (BombLanternBlock) TraditionalCraftModBlocks.BOMB_LANTERN.get();
		level.m_46597_(pos, lantern.m_49966_());
		// Eight pearls for six uses: five upgrades take one pearl each, raising BONUS_CHASE_SPEED
		// to 5 and leaving 3. The sixth use still returns SUCCESS but takes no pearl and sends the
		// max-level message.
		ItemStack pearls = new ItemStack(Items.f_42584_, 8);
		for (int i = 0; i < 6; i++)
			assertEquals(InteractionResult.SUCCESS, use(p, pos, pearls));
		assertEquals(5, level.m_8055_(pos).m_61143_(BombLanternBlock.BONUS_CHASE_SPEED));
		assertEquals(3, pearls.m_41613_());
		assertEquals("§c爆爆灯速度加成已达最大等级！", p.messages.get(p.messages.size() - 1).getString());
		// Any other held item gets PASS, so the lantern does not handle it.
		assertEquals(InteractionResult.PASS, use(p, pos, new ItemStack(Items.f_42616_)));

		// A zombie six blocks south gives the lantern a target; after 41 ticks exactly one
		// ActiveBombLanternEntity exists within 16 blocks.
		EntityType.f_20501_.m_262496_(level, pos.m_7918_(0, 0, 6), null);
		tick(41);
		List<ActiveBombLanternEntity> guards = level.m_6443_(ActiveBombLanternEntity.class, new AABB(pos).m_82400_(16), e -> true);
		assertEquals(1, guards.size());

		lantern.m_6240_(level, p, pos, level.m_8055_(pos), null, ItemStack.f_41583_);
		assertTrue(level.m_8055_(pos).m_60795_());
		ItemStack drop = items(pos).get(0).m_32055_();
		// The block is broken through its destroy handler with an empty tool, and the drop's tag
		// carries BonusChaseSpeed 5. Placing that item on the block below sets the property back
		// to 5, so the level survives the break-and-place round trip.
		assertEquals(5, drop.m_41783_().m_128451_("BonusChaseSpeed"));
		((BlockItem) drop.m_41720_()).m_40576_(new BlockPlaceContext(p, InteractionHand.MAIN_HAND, drop, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos.m_7495_(), false)));
		assertEquals(5, level.m_8055_(pos).m_61143_(BombLanternBlock.BONUS_CHASE_SPEED));
	}

	@Test
	void censerTakesIncenseIsLitAndBurnsDown() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(2, 0, 0));
		level.m_46597_(pos, TraditionalCraftModBlocks.CENSER.get().m_49966_());
		// Two sticks let the test check that a second insert into an occupied censer takes
		// nothing: the count stays at 1.
		ItemStack sticks = new ItemStack(TraditionalCraftModItems.INCENSE_STICK.get(), 2);
		// An empty hand on an empty censer only sends a hint message.
		use(p, pos, ItemStack.f_41583_);
		assertEquals("可以插一柱香。", p.messages.get(p.messages.size() - 1).getString());
		use(p, pos, sticks);
		assertEquals(1, stage(pos));
		use(p, pos, ItemStack.f_41583_);
		assertEquals("香尚未点燃，请先使用打火石点燃。", p.messages.get(p.messages.size() - 1).getString());
		assertEquals(1, sticks.m_41613_());
		use(p, pos, sticks);
		assertEquals(1, sticks.m_41613_());
		// Lighting moves the censer to stage 2, costs the flint one point of damage and gives
		// light level 15.
		ItemStack flint = new ItemStack(Items.f_42409_);
		use(p, pos, flint);
		assertEquals(2, stage(pos));
		assertEquals(1, flint.m_41773_());
		assertEquals(15, level.m_8055_(pos).m_60791_());
		// Still stage 2 at 7990 ticks after lighting but stage 3 by 8010, so the first step falls
		// between them. Each later 8000-tick wait advances one stage, and after stage 4 the censer
		// returns to 0.
		tick(7990);
		assertEquals(2, stage(pos));
		tick(20);
		assertEquals(3, stage(pos));
		tick(8000);
		assertEquals(4, stage(pos));
		tick(8000);
		assertEquals(0, stage(pos));
	}

	/**
	 * Builds the platform the rituals check. Under pos and under the block north of it (z 0 and
	 * -1) there is a top slab in the middle and top-half stairs on either side, facing west on the
	 * west side and east on the east side. The censer faces north at stage 2. The player is handed
	 * back through who[0], next to the returned position.
	 */
	static BlockPos altar(ServerPlayer[] who) {
		BlockPos pos = area();
		who[0] = player(pos.m_7918_(3, 0, 0));
		BlockState slab = Blocks.f_50398_.m_49966_().m_61124_(SlabBlock.f_56353_, SlabType.TOP);
		BlockState stair = Blocks.f_50086_.m_49966_().m_61124_(StairBlock.f_56842_, Half.TOP);
		for (int z = 0; z >= -1; z--) {
			level.m_46597_(pos.m_7918_(0, -1, z), slab);
			level.m_46597_(pos.m_7918_(-1, -1, z), stair.m_61124_(StairBlock.f_56841_, Direction.WEST));
			level.m_46597_(pos.m_7918_(1, -1, z), stair.m_61124_(StairBlock.f_56841_, Direction.EAST));
		}
		level.m_46597_(pos, TraditionalCraftModBlocks.CENSER.get().m_49966_().m_61124_(CenserBlock.FACING, Direction.NORTH).m_61124_(CenserBlock.STAGE, 2));
		return pos;
	}

	/**
	 * Sets a tribute tray on the east, west and south sides of pos, in that order, and loads item
	 * i onto tray i by using it with that item. Callers pass at most three items, one for each
	 * side, which leaves north free.
	 */
	static void offer(ServerPlayer p, BlockPos pos, ItemLike... items) {
		Direction[] sides = {Direction.EAST, Direction.WEST, Direction.SOUTH};
		for (int i = 0; i < items.length; i++) {
			level.m_46597_(pos.m_121945_(sides[i]), TraditionalCraftModBlocks.TRIBUTE_TRAY.get().m_49966_());
			use(p, pos.m_121945_(sides[i]), new ItemStack(items[i]));
		}
	}

	@Test
	void yellowPaperCraftsACenserRecipeFromTheOfferings() {
		ServerPlayer[] p = {null};
		BlockPos pos = altar(p);
		ItemStack paper = new ItemStack(TraditionalCraftModItems.YELLOW_RITUAL_PAPER.get(), 3);
		// With no trays around it, the ritual fails with no_offering.
		use(p[0], pos, paper);
		assertEquals("censer.ritual.fail.no_offering", p[0].messages.get(p[0].messages.size() - 1).getString());
		// Three offerings that match no recipe give wrong_combination.
		offer(p[0], pos, Items.f_42584_, Items.f_42417_, Items.f_42616_);
		use(p[0], pos, paper);
		assertEquals("censer.ritual.fail.wrong_combination", p[0].messages.get(p[0].messages.size() - 1).getString());
		// An empty-hand use takes the south offering back and an incense stick replaces it, which
		// completes the recipe set that ClientTest finds.
		use(p[0], pos.m_122019_(), ItemStack.f_41583_);
		use(p[0], pos.m_122019_(), new ItemStack(TraditionalCraftModItems.INCENSE_STICK.get()));
		// A successful start costs one paper (3 to 2). Another use while the ritual runs sends
		// progressing instead.
		use(p[0], pos, paper);
		assertEquals(2, paper.m_41613_());
		use(p[0], pos, paper);
		assertEquals("censer.ritual.progressing", p[0].messages.get(p[0].messages.size() - 1).getString());
		// By 61 ticks the result has dropped near the censer and the east tray is empty, so the
		// offerings were used up.
		tick(61);
		assertEquals(TraditionalCraftModItems.GOLDEN_CHORUS_FRUIT.get(), items(pos).get(0).m_32055_().m_41720_());
		assertTrue(((TributeTrayBlockEntity) level.m_7702_(pos.m_122029_())).getDisplayedItem().m_41619_());
		// A default stair in place of the east top stair breaks the platform. use then sends
		// nothing at all, so the test compares message counts instead of text.
		level.m_46597_(pos.m_7918_(1, -1, 0), Blocks.f_50086_.m_49966_());
		int said = p[0].messages.size();
		use(p[0], pos, paper);
		assertEquals(said, p[0].messages.size());
	}

	@Test
	void redPaperRunsTheWeatherMoonAndMerchantRituals() {
		ServerPlayer[] p = {null};
		BlockPos pos = altar(p);
		ItemStack paper = new ItemStack(TraditionalCraftModItems.RED_RITUAL_PAPER.get(), 5);
		// Starts from clear weather so that the first ritual's switch to rain can be asserted.
		level.m_8606_(6000, 0, false, false);
		// One offering starts the rain ritual and costs one paper (5 to 4); rain begins within 101
		// ticks. The next single offering clears it again.
		offer(p[0], pos, Items.f_42447_);
		use(p[0], pos, paper);
		assertEquals(4, paper.m_41613_());
		tick(101);
		assertTrue(level.m_46471_());
		offer(p[0], pos, Items.f_41939_);
		use(p[0], pos, paper);
		tick(101);
		assertFalse(level.m_46471_());
		offer(p[0], pos, TraditionalCraftModItems.OSMANTHUS_SAPLING.get(), Items.f_42692_);
		use(p[0], pos, paper);
		// Ticks one at a time until a message holds full_moon.success, for at most 700 ticks. Time
		// of day then reads 13000, and the day count modulo 8 is 0, the full-moon phase.
		for (int i = 0; i < 700 && !p[0].messages.toString().contains("full_moon.success"); i++)
			tick(1);
		assertEquals(13000, level.m_46468_() % 24000);
		assertEquals(0, level.m_46468_() / 24000 % 8);
		// Three items summon exactly one wandering trader within 3 blocks. Four rituals have then
		// used four of the five papers, and none is still running.
		offer(p[0], pos, Items.f_42616_, Items.f_42655_, Items.f_42454_);
		use(p[0], pos, paper);
		tick(101);
		assertEquals(1, level.m_6443_(WanderingTrader.class, new AABB(pos).m_82400_(3), e -> true).size());
		assertFalse(((CenserBlockEntity) level.m_7702_(pos)).isRitualInProgress());
		assertEquals(1, paper.m_41613_());
	}

	@Test // two red packets fill the chest in front with a chest loot table; without a chest the censer is freed
	void redPacketsFillTheChestInFront() {
		ServerPlayer[] p = {null};
		BlockPos pos = altar(p);
		ItemStack paper = new ItemStack(TraditionalCraftModItems.RED_RITUAL_PAPER.get(), 2);
		// Two red packets with no chest north of the censer fail with no_chest. No paper is taken,
		// and the censer is free again for the next try.
		offer(p[0], pos, TraditionalCraftModItems.RED_PACKET.get(), TraditionalCraftModItems.RED_PACKET.get());
		use(p[0], pos, paper);
		assertEquals("censer.ritual.fail.no_chest", p[0].messages.get(p[0].messages.size() - 1).getString());
		assertFalse(((CenserBlockEntity) level.m_7702_(pos)).isRitualInProgress());
		// With a chest in the north block the ritual costs one paper. The loop waits until the
		// ritual ends, for at most 400 ticks, and then the chest must not be empty.
		level.m_46597_(pos.m_122012_(), Blocks.f_50087_.m_49966_());
		use(p[0], pos, paper);
		assertEquals(1, paper.m_41613_());
		for (int i = 0; i < 400 && ((CenserBlockEntity) level.m_7702_(pos)).isRitualInProgress(); i++)
			tick(1);
		assertFalse(((ChestBlockEntity) level.m_7702_(pos.m_122012_())).m_7983_());
	}
}
