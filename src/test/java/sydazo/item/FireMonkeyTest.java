/*
 * Game tests for three rocket items. The plain one lifts the player and grants flight while it is
 * in use; two variants teleport the player to the respawn point or to a recorded death place after
 * a full charge. The use helper puts a stack in the main hand and uses it once. The tests then
 * advance the shared server with tick() and check position, stack count and flight, so every check
 * depends on how many ticks have passed since that use.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModItems;

class FireMonkeyTest extends ModTest {
	static ItemStack use(ServerPlayer p, ItemStack s) {
		p.m_21008_(InteractionHand.MAIN_HAND, s);
		s.m_41682_(level, p, InteractionHand.MAIN_HAND);
		return s;
	}

	@Test
	void rocketLiftsWhileHeldAndFlightEndsWithIt() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		use(p, new ItemStack(TraditionalCraftModItems.FIRE_MONKEY.get(), 3));
		assertTrue(p.m_6117_());
		// After 30 ticks of use the player must be more than 10 blocks above the start and flying.
		tick(30);
		assertTrue(p.m_20186_() > at.m_123342_() + 10);
		assertTrue(p.m_150110_().f_35936_);
		// Stopping use after 30 ticks still spends a rocket (3 to 2) and ends flight.
		p.m_21253_();
		assertEquals(2, p.m_21205_().m_41613_());
		assertFalse(p.m_150110_().f_35936_);
		use(p, p.m_21205_());
		// Left alone for 101 ticks, the use ends by itself: one more rocket is spent, use and
		// flight are over, and the fall distance field is back to 0.
		tick(101);
		assertEquals(1, p.m_21205_().m_41613_());
		assertFalse(p.m_6117_());
		assertFalse(p.m_150110_().f_35936_);
		assertEquals(0, p.f_19789_);
		use(p, p.m_21205_());
		tick(5);
		// Setting the inventory's f_35977_ to 1 during use must also end flight within two ticks.
		p.m_150109_().f_35977_ = 1;
		tick(2);
		assertFalse(p.m_150110_().f_35936_);
	}

	@Test
	void creativeFlightStaysAfterTheRocket() {
		ServerPlayer p = player(area());
		// Both flight flags are set before the rocket, so stopping it must leave flight on.
		p.m_150110_().f_35937_ = true;
		p.m_150110_().f_35936_ = true;
		use(p, new ItemStack(TraditionalCraftModItems.FIRE_MONKEY.get(), 2));
		tick(10);
		p.m_21253_();
		assertTrue(p.m_150110_().f_35936_);
	}

	@Test
	void returnHomeTeleportsToRespawnPointAfterFullCharge() {
		BlockPos at = area();
		ServerPlayer p = player(at.m_7918_(-10, 0, -10));
		BlockPos home = at.m_7918_(8, 0, 8);
		// Sets the respawn point at home, eight blocks along x and z from area, with a yaw of 90.
		p.m_9158_(Level.f_46428_, home, 90f, true, false);
		use(p, new ItemStack(TraditionalCraftModItems.FIRE_MONKEY_RETURN_HOME.get(), 2));
		tick(40);
		// Stopping at 40 ticks spends a rocket but does not teleport; the player stays at the
		// start, x = at - 10 + 0.5 = at - 9.5.
		p.m_21253_();
		assertEquals(2, p.m_21205_().m_41613_());
		assertEquals(at.m_123341_() - 9.5, p.m_20185_(), 1e-6);
		use(p, p.m_21205_());
		// A full 101-tick use moves the player to home's block centre and applies the stored
		// 90-degree yaw.
		tick(101);
		assertEquals(1, p.m_21205_().m_41613_());
		assertEquals(home.m_123341_() + 0.5, p.m_20185_(), 1e-6);
		assertEquals(home.m_123343_() + 0.5, p.m_20189_(), 1e-6);
		assertEquals(90f, p.m_146908_());
	}

	@Test
	void teleportsStandOnTheFloorUnderALowCeiling() {
		BlockPos at = area();
		BlockPos spot = at.m_7918_(8, 0, 8);
		// A block two above the spot leaves a two-high gap. Both teleports must put the feet
		// exactly at the spot's y, not on top of that ceiling.
		level.m_7731_(spot.m_6630_(2), Blocks.f_50069_.m_49966_(), 3);
		ServerPlayer p = player(at);
		p.m_9158_(Level.f_46428_, spot, 0f, true, false);
		use(p, new ItemStack(TraditionalCraftModItems.FIRE_MONKEY_RETURN_HOME.get()));
		tick(101);
		assertEquals(spot.m_123342_(), p.m_20186_(), 1e-6);
		p.m_6021_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
		// Writing these persistent keys gives the death-place rocket a target without killing the
		// player.
		p.getPersistentData().m_128405_("DeathPosX", spot.m_123341_());
		p.getPersistentData().m_128405_("DeathPosY", spot.m_123342_());
		p.getPersistentData().m_128405_("DeathPosZ", spot.m_123343_());
		p.getPersistentData().m_128359_("DeathDimension", "minecraft:overworld");
		use(p, new ItemStack(TraditionalCraftModItems.FIRE_MONKEY_DEATHPLACE.get()));
		tick(101);
		assertEquals(spot.m_123341_() + 0.5, p.m_20185_(), 1e-6);
		assertEquals(spot.m_123342_(), p.m_20186_(), 1e-6);
	}

	@Test
	void deathPlaceTeleportsBackAfterRespawn() {
		BlockPos at = area();
		ServerPlayer p = player(at.m_7918_(6, 0, 6));
		use(p, new ItemStack(TraditionalCraftModItems.FIRE_MONKEY_DEATHPLACE.get(), 2));
		// With no recorded death, the death-place rocket does not start.
		assertFalse(p.m_6117_());
		p.m_6469_(p.m_269291_().m_269425_(), 1000f);
		assertTrue(p.m_21224_());
		// Respawning returns a new player object, so the rest of the test uses q, which is moved
		// about 17 blocks away on each axis before a fresh stack is used.
		ServerPlayer q = Launcher.respawn(p);
		q.m_6021_(at.m_123341_() - 10.5, at.m_123342_(), at.m_123343_() - 10.5);
		use(q, new ItemStack(TraditionalCraftModItems.FIRE_MONKEY_DEATHPLACE.get(), 2));
		assertTrue(q.m_6117_());
		tick(101);
		assertEquals(1, q.m_21205_().m_41613_());
		assertEquals(at.m_123341_() + 6.5, q.m_20185_(), 1e-6);
		assertEquals(at.m_123343_() + 6.5, q.m_20189_(), 1e-6);
		// The landing height may differ by up to one block from the death height.
		assertTrue(Math.abs(q.m_20186_() - at.m_123342_()) <= 1.0);
	}
}
