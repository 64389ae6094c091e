/*
 * Lights firework blocks and checks their shows over server ticks: rockets fired, health gained or
 * lost by nearby players and mobs, the block leaving its releasing state, and a night-time show
 * that summons a Nien and grants an advancement. The helpers call the block's m_6227_ directly
 * with the stack in the main hand and count rockets within 4 blocks.
 */
package sydazo.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.entity.NienEntity;
import sydazo.init.TraditionalCraftModBlocks;

class FireworkShowTest extends ModTest {
	static void use(ServerPlayer p, BlockPos pos, ItemStack held) {
		p.m_21008_(InteractionHand.MAIN_HAND, held);
		BlockState s = level.m_8055_(pos);
		s.m_60734_().m_6227_(s, level, pos, p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	static List<FireworkRocketEntity> rockets(BlockPos pos) {
		return level.m_6443_(FireworkRocketEntity.class, new AABB(pos).m_82400_(4), e -> true);
	}

	static Block at(BlockPos pos) {
		return level.m_8055_(pos).m_60734_();
	}

	@Test
	void redstoneLauncherFiresOnARisingEdgeOnly() {
		BlockPos pos = area();
		level.m_46597_(pos, TraditionalCraftModBlocks.CREATE_FIRE_FLOWER.get().m_49966_());
		level.m_46597_(pos.m_122029_(), Blocks.f_50330_.m_49966_());
		assertEquals(1, rockets(pos).size());
		assertTrue(rockets(pos).get(0).m_20184_().f_82480_ >= 0.5);
		assertEquals(1, rockets(pos).get(0).m_7846_().m_41737_("Fireworks").m_128445_("Flight"));
		level.m_46597_(pos.m_122024_(), Blocks.f_50330_.m_49966_());
		assertEquals(1, rockets(pos).size());
		level.m_46597_(pos.m_122029_(), Blocks.f_50016_.m_49966_());
		level.m_46597_(pos.m_122024_(), Blocks.f_50016_.m_49966_());
		level.m_46597_(pos.m_122029_(), Blocks.f_50330_.m_49966_());
		assertEquals(2, rockets(pos).size());
		FireworkRocketEntity rocket = rockets(pos).get(0);
		// Five ticks later the first rocket is still alive and more than 3 blocks above the
		// launcher.
		tick(5);
		assertTrue(rocket.m_6084_() && rocket.m_20186_() > pos.m_123342_() + 3);
	}

	@Test
	void fireFlowerShowHealsPlayersHurtsMonstersAndEndsInABlast() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(3, 0, 0));
		p.m_21153_(10);
		Zombie zombie = EntityType.f_20501_.m_262496_(level, pos.m_7918_(-3, 0, 0), null);
		zombie.m_21557_(true);
		level.m_46597_(pos, TraditionalCraftModBlocks.FIRE_FLOWER.get().m_49966_());
		ItemStack flint = new ItemStack(Items.f_42409_);
		use(p, pos, flint);
		assertEquals(TraditionalCraftModBlocks.FIRE_FLOWER_RELEASING.get(), at(pos));
		assertEquals(1, flint.m_41773_());
		tick(71);
		assertEquals(14, p.m_21223_());
		assertEquals(16, zombie.m_21223_());
		assertEquals(1, rockets(pos.m_7494_()).size());
		// After the show ends the block has changed and the player is below full health.
		tick(780);
		assertTrue(at(pos) != TraditionalCraftModBlocks.FIRE_FLOWER_RELEASING.get());
		assertTrue(p.m_21223_() < 20);
	}

	@Test
	void silverAndGoldLightsRunTheirShows() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(2, 0, 0));
		level.m_46597_(pos, TraditionalCraftModBlocks.SILVER_LIGHT.get().m_49966_());
		level.m_46597_(pos.m_7918_(6, 0, 0), TraditionalCraftModBlocks.GOLD_LIGHT.get().m_49966_());
		use(p, pos, new ItemStack(Items.f_42409_));
		use(p, pos.m_7918_(6, 0, 0), new ItemStack(Items.f_42409_));
		assertEquals(TraditionalCraftModBlocks.SILVERLIGHTRELEASING.get(), at(pos));
		assertEquals(TraditionalCraftModBlocks.GOLDLIGHTRELEASING.get(), at(pos.m_7918_(6, 0, 0)));
		tick(71);
		assertEquals(19, p.m_21223_());
		assertEquals(2, rockets(pos.m_7918_(3, 0, 0)).size());
		// The player is moved 20 blocks away before the remaining 780 ticks; only the end of both
		// releasing states is checked.
		p.m_6021_(pos.m_123341_(), 64, pos.m_123343_() + 20);
		tick(780);
		assertTrue(at(pos) != TraditionalCraftModBlocks.SILVERLIGHTRELEASING.get());
		assertTrue(at(pos.m_7918_(6, 0, 0)) != TraditionalCraftModBlocks.GOLDLIGHTRELEASING.get());
	}

	@Test
	void landredShowAtNightWithTheOtherShowsSummonsTheNien() {
		BlockPos pos = area();
		ServerPlayer p = player(pos.m_7918_(10, 0, 0));
		EntityType.f_20492_.m_262496_(level, pos.m_7918_(-10, 0, 0), null);
		// Jumps to tick 17000 of the next day, always forward: from time 5000 it sets 24000 × (0 +
		// 1) + 17000 = 41000.
		level.m_8615_(24000 * (level.m_46468_() / 24000 + 1) + 17000);
		// The other three shows are placed already releasing, as the test name says the landred
		// show needs them.
		level.m_46597_(pos.m_7918_(0, 0, 12), TraditionalCraftModBlocks.FIRE_FLOWER_RELEASING.get().m_49966_());
		level.m_46597_(pos.m_7918_(6, 0, 12), TraditionalCraftModBlocks.SILVERLIGHTRELEASING.get().m_49966_());
		level.m_46597_(pos.m_7918_(-6, 0, 12), TraditionalCraftModBlocks.GOLDLIGHTRELEASING.get().m_49966_());
		level.m_46597_(pos, TraditionalCraftModBlocks.LANDRED.get().m_49966_());
		use(p, pos, new ItemStack(Items.f_42409_));
		assertEquals(TraditionalCraftModBlocks.LANDRED_RELEASING.get(), at(pos));
		// After 211 ticks the landred show has ended, exactly one Nien is within 16 blocks, and
		// the player has the sydazo:meet_nien advancement done.
		tick(211);
		assertTrue(at(pos) != TraditionalCraftModBlocks.LANDRED_RELEASING.get());
		List<NienEntity> nien = level.m_6443_(NienEntity.class, new AABB(pos).m_82400_(16), e -> true);
		assertEquals(1, nien.size());
		assertTrue(p.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("sydazo", "meet_nien"))).m_8193_());
		// The Nien is discarded so it does not stay in the level the tests share.
		nien.get(0).m_146870_();
	}
}
