/*
 * Exercises the medicine pot, ore lamp, cakes and the osmanthus chest on the shared server,
 * calling each block's m_6227_ directly and then reading block states, block entity slots, the
 * pot's fluid tank, player effects and dropped items. One test rewrites the herb config file and
 * deletes it afterwards, then reloads.
 */
package sydazo.block;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.block.entity.MedicinePotBlockEntity;
import sydazo.block.entity.OsmanthusChestBlockEntity;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.util.HerbEffectManager;

class PotLampCakeTest extends ModTest {
	/**
	 * A null stack keeps whatever is already held, so a stack of several can be fed one use at a
	 * time.
	 */
	static InteractionResult use(BlockPos pos, ServerPlayer p, ItemStack held) {
		if (held != null) p.m_21008_(InteractionHand.MAIN_HAND, held);
		return level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	static BlockPos place(BlockPos pos, Block block) {
		level.m_46597_(pos, block.m_49966_());
		return pos;
	}

	@Test
	void potTakesWaterAndHerbsAndCraftsAPill() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.MEDICINE_POT.get());
		ServerPlayer p = player(pos.m_122012_());
		use(pos, p, new ItemStack(Items.f_42447_));
		assertEquals(Items.f_42446_, p.m_21205_().m_41720_());
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TraditionalCraftModItems.OSMANTHUS.get(), 4));
		for (int i = 0; i < 4; i++) use(pos, p, null);
		use(pos, p, new ItemStack(TraditionalCraftModItems.LICORICE_SLICE.get()));
		MedicinePotBlockEntity pot = (MedicinePotBlockEntity) level.m_7702_(pos);
		assertEquals(TraditionalCraftModItems.OSMANTHUS.get(), pot.m_8020_(3).m_41720_());
		tick(20);
		use(pos, p, ItemStack.f_41583_);
		use(pos, p, new ItemStack(TraditionalCraftModItems.OSMANTHUS.get()));
		tick(61);
		ItemStack pill = pot.m_8020_(0);
		assertEquals(TraditionalCraftModItems.PILL.get(), pill.m_41720_());
		assertEquals(0, pot.getFluidTank().getFluidAmount());
		CompoundTag regen = pill.m_41783_().m_128437_("CustomPotionEffects", 10).m_128728_(0);
		assertEquals("minecraft:regeneration", regen.m_128461_("Effect"));
		assertEquals(400 * 4 * 3 / 2, regen.m_128451_("Duration"));
		// An empty-hand use takes the pill into the selected hotbar slot and empties slot 0.
		assertEquals(InteractionResult.SUCCESS, use(pos, p, ItemStack.f_41583_));
		assertEquals(TraditionalCraftModItems.PILL.get(), p.m_150109_().m_8020_(p.m_150109_().f_35977_).m_41720_());
		assertTrue(pot.m_8020_(0).m_41619_());
	}

	@Test
	void potSkipsAConfiguredEffectWithoutItsId() throws Exception {
		Path herbs = Path.of("config/sydazo/alone_pill_effects.json");
		Files.writeString(herbs, "{\"herb_effects\":{\"minecraft:bread\":{\"effects\":[{\"Effect\":\"minecraft:haste\",\"duration\":100},{\"effect\":\"minecraft:speed\",\"duration\":100}]}}}");
		HerbEffectManager.loadConfig();
		try {
			BlockPos pos = place(area(), TraditionalCraftModBlocks.MEDICINE_POT.get());
			ServerPlayer p = player(pos.m_122012_());
			use(pos, p, new ItemStack(Items.f_42447_));
			p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42406_, 5));
			for (int i = 0; i < 5; i++) use(pos, p, null);
			tick(61);
			ItemStack pill = ((MedicinePotBlockEntity) level.m_7702_(pos)).m_8020_(0);
			assertEquals("minecraft:speed", pill.m_41783_().m_128437_("CustomPotionEffects", 10).m_128728_(0).m_128461_("Effect"));
		} finally {
			Files.delete(herbs);
			HerbEffectManager.loadConfig();
		}
	}

	@Test
	void potSlotsFollowAWorkbenchAndItDrainsWaterAndAbsorbsDrops() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.MEDICINE_POT.get());
		ServerPlayer p = player(pos.m_122012_());
		level.m_46597_(pos.m_122029_(), Blocks.f_50091_.m_49966_());
		assertEquals(6, level.m_8055_(pos).m_61143_(MedicinePotBlock.potItemSize));
		use(pos, p, new ItemStack(Items.f_42447_));
		use(pos, p, new ItemStack(Items.f_42446_));
		assertEquals(Items.f_42447_, p.m_21205_().m_41720_());
		level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 1.2, pos.m_123343_() + 0.5, new ItemStack(Items.f_42588_, 2)));
		tick(2);
		MedicinePotBlockEntity pot = (MedicinePotBlockEntity) level.m_7702_(pos);
		assertEquals(Items.f_42588_, pot.m_8020_(1).m_41720_());
		assertEquals(6, pot.m_6643_());
		assertTrue(level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(2)).isEmpty());
		use(pos, p, null);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42415_, 4));
		for (int i = 0; i < 4; i++) use(pos, p, null);
		tick(61);
		assertEquals(Items.f_42588_, pot.m_8020_(0).m_41720_());
		assertEquals(1000, pot.getFluidTank().getFluidAmount());
	}

	@Test
	void oreLampTurnsStoneIntoOreFedByGlowGunpowder() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.ORE_LIGHT.get());
		ItemEntity fuel = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5, new ItemStack(TraditionalCraftModItems.GLOW_GUNPOWER.get(), 2));
		level.m_7967_(fuel);
		// One glow gunpowder is taken between tick 99 and 101; by tick 142 exactly one block of
		// the 9 x 9 layer below is gone, and a block item other than stone lies nearby.
		tick(99);
		assertEquals(2, fuel.m_32055_().m_41613_());
		tick(2);
		assertEquals(1, fuel.m_32055_().m_41613_());
		tick(41);
		int holes = 0;
		for (BlockPos b : BlockPos.m_121940_(pos.m_7918_(-4, -1, -4), pos.m_7918_(4, -1, 4))) if (level.m_8055_(b).m_60795_()) holes++;
		assertEquals(1, holes);
		assertTrue(level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(3)).stream().anyMatch(e -> e.m_32055_().m_41720_() instanceof BlockItem b && b.m_40614_() != Blocks.f_50069_));
	}

	@Test // two lamps that pick the same stone get one ore from it
	void twoOreLampsShareTheirOnlyStone() {
		BlockPos pos = area();
		// The layer around is replaced with f_50493_, then the block under the first lamp is set
		// back to stone, so it is the only stone.
		for (BlockPos b : BlockPos.m_121940_(pos.m_7918_(-5, -1, -4), pos.m_7918_(4, -1, 4))) level.m_46597_(b.m_7949_(), Blocks.f_50493_.m_49966_());
		level.m_46597_(pos.m_7495_(), Blocks.f_50069_.m_49966_());
		place(pos, TraditionalCraftModBlocks.ORE_LIGHT.get());
		place(pos.m_122024_(), TraditionalCraftModBlocks.ORE_LIGHT.get());
		level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.2, pos.m_123343_() + 0.5, new ItemStack(TraditionalCraftModItems.GLOW_GUNPOWER.get(), 2)));
		// Fuel sits only at the first lamp; after 142 ticks that stone is air and the
		// non-gunpowder drops add up to one item.
		tick(142);
		assertTrue(level.m_8055_(pos.m_7495_()).m_60795_());
		assertEquals(1, level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(4)).stream().filter(e -> e.m_32055_().m_41720_() != TraditionalCraftModItems.GLOW_GUNPOWER.get()).mapToInt(e -> e.m_32055_().m_41613_()).sum());
	}

	@Test
	void osmanthusCakeIsEatenBitByBit() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.OSMANTHUS_CAKE.get());
		ServerPlayer p = player(pos.m_122012_());
		assertEquals(InteractionResult.PASS, use(pos, p, ItemStack.f_41583_));
		p.m_150110_().f_35934_ = true;
		use(pos, p, null);
		assertEquals(1, level.m_8055_(pos).m_61143_(CakeBlock.f_51180_));
		assertTrue(p.m_21023_(MobEffects.f_19605_) && p.m_21023_(MobEffects.f_19596_));
		for (int i = 0; i < 6; i++) use(pos, p, null);
		assertTrue(level.m_8055_(pos).m_60795_());
	}

	@Test
	void riceCakePlateIsEatenAndRefilled() {
		Block plate = TraditionalCraftModBlocks.PLATE_OF_RICE_CAKE.get();
		BlockPos pos = place(area(), plate);
		ServerPlayer p = player(pos.m_122012_());
		Item cake = TraditionalCraftModItems.RICE_CAKE.get();
		for (int i = 0; i < 4; i++) assertEquals(InteractionResult.SUCCESS, use(pos, p, ItemStack.f_41583_));
		assertTrue(p.m_21023_(TraditionalCraftModMobEffects.RICE_RISE.get()));
		assertEquals(InteractionResult.PASS, use(pos, p, null));
		use(pos, p, new ItemStack(cake, 2));
		assertEquals(1, p.m_21205_().m_41613_());
		assertEquals(plate.m_49966_(), level.m_8055_(pos));
		level.m_46961_(pos, true);
		assertTrue(level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).stream().anyMatch(e -> e.m_32055_().m_41720_() == plate.m_5456_()));
	}

	@Test
	void osmanthusChestStoresItemsThroughItsMenuAndSaves() {
		BlockPos pos = place(area(), TraditionalCraftModBlocks.OSMANTHUS_CHEST.get());
		ServerPlayer p = player(pos.m_122012_());
		use(pos, p, ItemStack.f_41583_);
		OsmanthusChestBlockEntity chest = (OsmanthusChestBlockEntity) level.m_7702_(pos);
		ChestMenu menu = (ChestMenu) p.f_36096_;
		menu.m_38853_(26).m_5852_(new ItemStack(Items.f_42415_, 5));
		assertEquals(27, chest.m_6643_());
		assertEquals(5, chest.m_8020_(26).m_41613_());
		OsmanthusChestBlockEntity copy = new OsmanthusChestBlockEntity(pos, level.m_8055_(pos));
		copy.m_142466_(chest.m_187480_());
		assertEquals(Items.f_42415_, copy.m_8020_(26).m_41720_());
		level.m_46961_(pos, false);
		assertTrue(level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).stream().anyMatch(e -> e.m_32055_().m_41720_() == Items.f_42415_));
	}
}
