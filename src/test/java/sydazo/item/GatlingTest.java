/*
 * Game tests for the gatling item. Using it turns firing on or off, and it fires on its own at a
 * fixed tick interval while its holder is listed in GatlingItem.ACTIVE_USERS. Item damage counts
 * shots, and glow gunpowder in the inventory resets it; firing stops when none is found. The tests
 * check shot timing, how enchantments change the volley and recoil, the spin skill, dropping and
 * picking up a firing gun, and that firing state survives death, logout and login, including the
 * client flag GatlingStatePacket.IS_ACTIVE.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModEnchantments;
import sydazo.init.TraditionalCraftModItems;
import sydazo.network.GatlingStatePacket;

class GatlingTest extends ModTest {
	/**
	 * Puts a new gun with the given damage in the main hand. Damage 63 is used below for a gun
	 * that needs ammo before its next shot.
	 */
	static ItemStack gun(ServerPlayer p, int damage) {
		ItemStack s = new ItemStack(TraditionalCraftModItems.GATLING.get());
		s.m_41721_(damage);
		p.m_21008_(InteractionHand.MAIN_HAND, s);
		return s;
	}

	/**
	 * Uses the held item once; for the gun each call flips firing on or off.
	 */
	static void toggle(ServerPlayer p) {
		p.m_21205_().m_41682_(level, p, InteractionHand.MAIN_HAND);
	}

	static List<FireworkRocketEntity> rockets(BlockPos at) {
		return level.m_45976_(FireworkRocketEntity.class, new AABB(at).m_82400_(30));
	}

	/**
	 * Firing state is looked up by player UUID, so a re-logged player with the same UUID is found
	 * again.
	 */
	static boolean firing(ServerPlayer p) {
		return GatlingItem.ACTIVE_USERS.containsKey(p.m_20148_());
	}

	@Test
	void toggleFiresARocketEveryThirtyTicks() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		ItemStack g = gun(p, 0);
		toggle(p);
		assertTrue(firing(p));
		// The first shot falls on tick 30: damage is 0 after 29 ticks and 1 after 30. Two more
		// ticks let the rocket build a velocity component above 1.
		tick(29);
		assertEquals(0, g.m_41773_());
		tick(1);
		assertEquals(1, g.m_41773_());
		tick(2);
		FireworkRocketEntity r = rockets(at).get(0);
		assertTrue(r.m_20184_().f_82481_ > 1.0);
		// A plain shot carries a firework explosion of type 4.
		assertEquals(4, r.m_7846_().m_41737_("Fireworks").m_128437_("Explosions", 10).m_128728_(0).m_128445_("Type"));
		toggle(p);
		assertFalse(firing(p));
		// After switching off, 40 more ticks fire nothing, and damage stays 1.
		tick(40);
		assertEquals(1, g.m_41773_());
	}

	@Test
	void enchantmentsShapeTheVolley() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		ItemStack g = gun(p, 0);
		g.m_41663_(TraditionalCraftModEnchantments.HURRICANE.get(), 1);
		g.m_41663_(TraditionalCraftModEnchantments.EXTRA.get(), 2);
		g.m_41663_(TraditionalCraftModEnchantments.RANDOM.get(), 1);
		g.m_41663_(TraditionalCraftModEnchantments.RECOIL.get(), 1);
		toggle(p);
		// With these four enchantments the first shot comes at tick 22 instead of 30, and the
		// shooter is pushed back with a velocity component below -0.4.
		tick(21);
		assertEquals(0, g.m_41773_());
		tick(1);
		assertEquals(1, g.m_41773_());
		assertTrue(p.m_20184_().f_82481_ < -0.4);
		Set<FireworkRocketEntity> rs = new HashSet<>();
		// Rockets are collected into a set over four ticks because they may appear on different
		// ticks. Three distinct rockets, all with explosion type below 4, are expected.
		for (int i = 0; i < 4; i++) {
			tick(1);
			rs.addAll(rockets(at));
		}
		assertEquals(3, rs.size());
		for (FireworkRocketEntity r : rs)
			assertTrue(r.m_7846_().m_41737_("Fireworks").m_128437_("Explosions", 10).m_128728_(0).m_128445_("Type") < 4);
		toggle(p);
		// Switching off after this volley must leave the effect checked here on the player.
		assertTrue(p.m_21023_(MobEffects.f_19591_));
	}

	@Test
	void spinTurnsHurtsAwardsAndSickens() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		gun(p, 0).m_41663_(TraditionalCraftModEnchantments.SPIN.get(), 1);
		// The zombie stands three blocks along x, within reach of the spin skill.
		Zombie z = EntityType.f_20501_.m_20615_(level);
		z.m_6027_(at.m_123341_() + 3.5, at.m_123342_(), at.m_123343_() + 0.5);
		level.m_7967_(z);
		float hp = z.m_21223_();
		toggle(p);
		tick(1);
		// One tick after switching on, the player has turned to yaw 22, the zombie has lost 7
		// health and the spin advancement is granted.
		assertEquals(22f, p.m_146908_(), 1e-3);
		assertEquals(hp - 7f, z.m_21223_(), 1e-3);
		assertTrue(p.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("sydazo", "use_spin_gatling"))).m_8193_());
		// Switching off after about 100 ticks of spinning gives the sickness effect at amplifier
		// 0.
		tick(100);
		toggle(p);
		assertEquals(0, p.m_21124_(MobEffects.f_19604_).m_19564_());
	}

	@Test
	void ammoRefillsFromActiveGlowGunpowderElseStops() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Launcher.joinClient(p);
		// At damage 63 the single gunpowder in slot 7 is spent for the next shot: after 32 ticks
		// damage is 0, the slot is empty and one rocket has flown.
		ItemStack g = gun(p, 63);
		p.m_150109_().m_6836_(7, new ItemStack(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get()));
		toggle(p);
		tick(32);
		assertEquals(0, g.m_41773_());
		assertTrue(p.m_150109_().m_8020_(7).m_41619_());
		assertEquals(1, rockets(at).size());
		g.m_41721_(63);
		tick(30);
		assertFalse(firing(p));
		assertFalse(GatlingStatePacket.IS_ACTIVE);
		assertEquals(63, g.m_41773_());
	}

	@Test
	void droppedGunKeepsFiringAndIsPickedUpFiring() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		ItemStack g = gun(p, 0);
		toggle(p);
		// Dropping the stack from the selected slot removes the player from the firing set, but
		// the dropped item keeps firing; its damage reaches 1 after 31 ticks.
		p.m_36176_(p.m_150109_().m_8016_(p.m_150109_().f_35977_), true);
		assertFalse(firing(p));
		p.m_6021_(at.m_123341_() + 12, at.m_123342_(), at.m_123343_() + 12);
		ItemEntity dropped = level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(3)).get(0);
		// A second player who is already firing stands on the dropped gun for 15 ticks, and the
		// item must still be on the ground afterwards.
		ServerPlayer busy = Launcher.addPlayer("Busy");
		gun(busy, 0);
		toggle(busy);
		tick(31);
		assertEquals(1, dropped.m_32055_().m_41773_());
		busy.m_6021_(dropped.m_20185_(), dropped.m_20186_(), dropped.m_20189_());
		tick(15);
		assertTrue(dropped.m_6084_());
		busy.m_6021_(at.m_123341_() - 12, at.m_123342_(), at.m_123343_() - 12);
		ServerPlayer q = Launcher.addPlayer("Picker");
		// Picker has fertilizer in slot 0. The pickup must put the gun in the main hand, move the
		// fertilizer to slot 1 and make Picker firing.
		q.m_150109_().m_6836_(0, new ItemStack(TraditionalCraftModItems.FERTILIZER.get()));
		q.m_6021_(dropped.m_20185_(), dropped.m_20186_(), dropped.m_20189_());
		tick(1);
		assertFalse(dropped.m_6084_());
		assertSame(TraditionalCraftModItems.GATLING.get(), q.m_21205_().m_41720_());
		assertSame(TraditionalCraftModItems.FERTILIZER.get(), q.m_150109_().m_8020_(1).m_41720_());
		assertTrue(firing(q));
		Launcher.logout(q);
		Launcher.logout(busy);
	}

	@Test
	void deathLoginAndLogoutKeepTheFiringState() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Launcher.joinClient(p);
		gun(p, 5);
		toggle(p);
		// Death clears both the server entry and the client flag. The dropped gun then keeps
		// firing by itself, its damage going from 5 to 6 within 31 ticks.
		p.m_6469_(p.m_269291_().m_269425_(), 1000f);
		assertFalse(firing(p));
		assertFalse(GatlingStatePacket.IS_ACTIVE);
		ItemEntity dropped = level.m_6443_(ItemEntity.class, new AABB(at).m_82400_(3), e -> e.m_32055_().m_41720_() instanceof GatlingItem).get(0);
		dropped.m_32010_(32767);
		tick(31);
		assertEquals(6, dropped.m_32055_().m_41773_());
		dropped.m_146870_();

		ServerPlayer q = Launcher.addPlayer("Returning");
		Launcher.joinClient(q);
		gun(q, 2);
		toggle(q);
		// Logout takes the player out of the firing set, and login with the same held gun restores
		// both the entry and the client flag.
		Launcher.logout(q);
		assertFalse(firing(q));
		ServerPlayer back = Launcher.login(q);
		assertTrue(firing(back));
		assertTrue(GatlingStatePacket.IS_ACTIVE);
		// A fresh gun put in hand while logged out does not resume firing on login.
		Launcher.logout(back);
		gun(back, 0);
		assertFalse(firing(Launcher.login(back)));
	}

	@Test
	void droppingTheGunEndsItsFiringTime() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		gun(p, 0);
		toggle(p);
		// The first gun lies on the ground for 120 ticks. A new spin gun then resumes firing after
		// login, and switching it off at once must give no sickness, so those 120 ticks do not
		// count toward it.
		p.m_36176_(p.m_150109_().m_8016_(p.m_150109_().f_35977_), true);
		p.m_6021_(at.m_123341_() + 12, at.m_123342_(), at.m_123343_() + 12);
		tick(120);
		gun(p, 1).m_41663_(TraditionalCraftModEnchantments.SPIN.get(), 1);
		Launcher.logout(p);
		ServerPlayer back = Launcher.login(p);
		assertTrue(firing(back));
		toggle(back);
		assertFalse(back.m_21023_(MobEffects.f_19604_));
		Launcher.logout(back);
	}
}
