/*
 * Runs the Nien boss in a live test level: stats and damage filter, boss bar, aura, peaceful
 * despawn, melee and fire cage, ranged skill, storm phase, death aftermath, taming and homing
 * fireballs. Tests share the ModTest level and tick loop; count scans the blocks around a centre
 * to observe placed fire blocks, and bar reads a boss bar by reflection for this class and
 * GoatEmperorTest alike.
 */
package sydazo.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModEntities;

class NienTest extends ModTest {
	private static NienEntity nien(BlockPos at) {
		return TraditionalCraftModEntities.NIEN.get().m_262496_(level, at, MobSpawnType.SPAWN_EGG);
	}

	/**
	 * Scans a box 33 wide, 7 high and 33 deep from the centre's layer upward, 7623 positions,
	 * counting blocks of the given kind.
	 */
	private static int count(BlockPos c, net.minecraft.world.level.block.Block block) {
		int n = 0;
		for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-16, 0, -16), c.m_7918_(16, 6, 16)))
			if (level.m_8055_(p).m_60713_(block)) n++;
		return n;
	}

	/**
	 * Reads the field bossInfo from the boss's runtime class; any reflection failure becomes an
	 * AssertionError so the calling test fails. getDeclaredField does not search superclasses, so
	 * the runtime class itself must declare the field.
	 */
	static net.minecraft.server.level.ServerBossEvent bar(Object boss) {
		try {
			java.lang.reflect.Field f = boss.getClass().getDeclaredField("bossInfo");
			f.setAccessible(true);
			return (net.minecraft.server.level.ServerBossEvent) f.get(boss);
		} catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}

	@Test // stats, boss bar, damage filter, fire-resistance strip, peaceful despawn
	void bossBarFilterAuraAndPeaceful() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(5, 0, 0));
		// Fire resistance is given before the spawn so the aura's stripping can be seen after one
		// tick.
		p.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 600));
		NienEntity n = nien(c);
		tick(1);
		assertEquals(300, n.m_21233_());
		assertFalse(p.m_21023_(MobEffects.f_19607_));
		// A non-player source is refused, and a 50-point player hit costs only 8, leaving 300 - 8
		// = 292.
		assertFalse(n.m_6469_(level.m_269111_().m_269548_(), 50));
		assertTrue(n.m_6469_(level.m_269111_().m_269075_(p), 50));
		assertEquals(292, n.m_21223_());
		tick(1);
		assertTrue(bar(n).m_8324_().contains(p));
		// After one more tick the bar follows health: 292 / 300 is about 0.973.
		assertEquals(292 / 300f, bar(n).m_142717_(), 1e-4);
		level.difficulty = Difficulty.PEACEFUL;
		tick(1);
		level.difficulty = Difficulty.NORMAL;
		// One tick on peaceful removes the Nien; difficulty is set back first so later tests run
		// on normal.
		assertTrue(n.m_213877_());
	}

	@Test // melee, fire cage on the 101st call
	void huntsPlayerAndCagesIt() {
		tick(20); // the melee goal checks at most once per 20 ticks of game time
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(4, 0, 0));
		p.m_7911_(1000);
		// Knockback resistance 1 keeps the player in reach and the absorption keeps them alive, so
		// the Nien keeps attacking.
		p.m_21051_(Attributes.f_22278_).m_22100_(1);
		NienEntity n = nien(c);
		n.m_6710_(p);
		// 100 ticks of hunting hurt the player but place no cage; the cage appears on exactly the
		// next tick.
		tick(100);
		assertSame(p, n.m_5448_());
		assertTrue(p.m_6103_() < 1000);
		assertEquals(0, count(c, TraditionalCraftModBlocks.FIRE_CAGE.get()));
		tick(1);
		// The cage is at least 16 fire-cage blocks plus exactly one release block.
		assertTrue(count(c, TraditionalCraftModBlocks.FIRE_CAGE.get()) >= 16);
		assertEquals(1, count(c, TraditionalCraftModBlocks.LANDRED_RELEASING.get()));
	}

	@Test // targeting and ranged skill through the goals: fireball volley or fire stones
	void rangedSkill() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(8, 0, 0));
		p.m_7911_(1000);
		p.m_21051_(Attributes.f_22278_).m_22100_(1);
		nien(c);
		int balls = 0;
		// Ticks up to 300 times and stops as soon as fireballs or fire stones exist, so the check
		// below sees the first volley whole.
		for (int i = 0; i < 300 && balls == 0 && count(c, TraditionalCraftModBlocks.FIRE_STONE.get()) == 0; i++) {
			tick(1);
			balls = level.m_6443_(TrackingFireball.class, new AABB(c).m_82400_(16), f -> true).size();
		}
		// Either skill comes in threes: exactly three fireballs or exactly three fire stones.
		assertTrue(balls == 3 || count(c, TraditionalCraftModBlocks.FIRE_STONE.get()) == 3, "balls " + balls);
	}

	@Test // thunderstorm below half health: storm, bolts, absorption, pull
	void thunderstorm() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(10, 0, 0));
		NienEntity n = nien(c);
		// 100 of 300 health is below half, which starts the storm phase within two ticks.
		n.m_21153_(100);
		tick(2);
		assertTrue(level.m_46470_());
		assertTrue(n.m_21023_(MobEffects.f_19617_));
		assertFalse(level.m_6443_(LightningBolt.class, new AABB(c).m_82400_(8), b -> true).isEmpty());
		// Negative x velocity on the player at x+10 means a pull toward the Nien.
		assertTrue(p.m_20184_().f_82479_ < 0);
	}

	@Test // death: clear weather, big gold, baby villager (red packet rain)
	void deathAftermath() {
		BlockPos c = area();
		NienEntity n = nien(c);
		n.m_21153_(1);
		n.m_6469_(level.m_269111_().m_269425_(), 5);
		assertTrue(n.m_21224_());
		assertFalse(level.m_46471_());
		AABB box = new AABB(c).m_82377_(16, 24, 16);
		assertTrue(level.m_6443_(ItemEntity.class, box, i -> i.m_32055_().m_150930_(TraditionalCraftModBlocks.BIG_GOLD.get().m_5456_())).size() == 1);
		// The baby villager comes later than the gold; after 121 ticks exactly one is in the tall
		// box.
		tick(121);
		assertTrue(level.m_6443_(Villager.class, box, Villager::m_6162_).size() == 1);
	}

	@Test // tame Nien: sit toggle saved, follows owner, takes owner's attacker, tame attack
	void tameNien() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(12, 0, 0));
		NienEntity n = nien(c);
		// Tamed directly with the test player as owner; each main-hand interaction by that player
		// toggles sitting.
		n.m_7105_(true);
		n.m_21816_(p.m_20148_());
		n.m_6096_(p, InteractionHand.MAIN_HAND);
		assertTrue(n.m_21825_());
		// A fresh Nien loaded from the saved tag must come back sitting, so the flag is both
		// written and read.
		NienEntity copy = TraditionalCraftModEntities.NIEN.get().m_20615_(level);
		copy.m_20258_(n.m_20240_(new CompoundTag()));
		assertTrue(copy.m_21825_());
		n.m_6096_(p, InteractionHand.MAIN_HAND);
		assertFalse(n.m_21825_());
		// Waits up to 200 ticks for the owner to be within 10 blocks, squared distance below 100.
		for (int i = 0; i < 200 && n.m_20280_(p) >= 100; i++)
			tick(1);
		assertTrue(n.m_20280_(p) < 100);
		Zombie z = EntityType.f_20501_.m_262496_(level, c.m_7918_(-6, 0, 0), MobSpawnType.SPAWN_EGG);
		// The owner is hurt with the zombie as attacker, which makes the Nien target that zombie
		// within two ticks.
		p.m_6469_(level.m_269111_().m_269333_(z), 1);
		tick(2);
		assertSame(z, n.m_5448_());
		float before = z.m_21223_();
		tick(150);
		// Either lost health or death passes, since the zombie may die within the 150 ticks.
		assertTrue(z.m_21223_() < before || z.m_21224_());
	}

	@Test // homing fireball turns onto its target and explodes; a tame Nien's fireball spares the owner
	void homingFireball() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(0, 0, -6));
		NienEntity n = nien(c.m_7918_(-8, 0, 0));
		n.m_7105_(true);
		n.m_21816_(p.m_20148_());
		n.m_21837_(true);
		Zombie z = EntityType.f_20501_.m_262496_(level, c.m_7918_(0, 0, 6), MobSpawnType.SPAWN_EGG);
		// f starts one block off the zombie's line and moves +z toward it, so it must steer to
		// hit.
		TrackingFireball f = new TrackingFireball(level, n, 0, 0, 1);
		f.m_6034_(c.m_123341_() - 1, 65, c.m_123343_() + 0.5);
		f.m_20334_(0, 0, 0.4);
		f.setTarget(z);
		level.m_7967_(f);
		// g belongs to the same tame Nien and flies straight at its owner from 3 blocks away.
		TrackingFireball g = new TrackingFireball(level, n, 0, 0, -1);
		g.m_6034_(p.m_20185_(), 65, p.m_20189_() + 3);
		g.m_20334_(0, 0, -0.4);
		g.setTarget(p);
		level.m_7967_(g);
		tick(40);
		assertTrue(f.m_213877_() && g.m_213877_());
		assertTrue(z.m_21223_() < z.m_21233_());
		// Both fireballs are gone after 40 ticks, yet only the zombie is hurt and the owner keeps
		// full health.
		assertEquals(p.m_21233_(), p.m_21223_());
	}
}
