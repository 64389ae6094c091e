/*
 * Tests the mod's mob effects and one potion on the server side only. The spawn helper places a
 * mob at the block centre plus an offset, and the summons helper finds the goats and llamas marked
 * as goat soul defenders within 16 blocks. Each test applies an effect, advances the level a set
 * number of ticks and then checks health, attributes, effects, positions or blocks. Several tests
 * turn off a zombie's AI so that it stays put and only the effect can change its state.
 */
package sydazo.potion;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModPotions;

import static sydazo.init.TraditionalCraftModMobEffects.*;

class EffectsTest extends ModTest {
	static <T extends Mob> T spawn(EntityType<T> type, BlockPos at, double dx, double dz) {
		T mob = type.m_20615_(level);
		// Adding 0.5 puts the mob at the block centre before dx and dz are added; dz of 1.5 and
		// -1.5 then place two mobs a block and a half either side of the player.
		mob.m_6034_(at.m_123341_() + 0.5 + dx, at.m_123342_(), at.m_123343_() + 0.5 + dz);
		level.m_7967_(mob);
		return mob;
	}

	static List<LivingEntity> summons(BlockPos at) {
		return level.m_6443_(LivingEntity.class, new AABB(at).m_82400_(16), e -> e.m_19880_().contains("goat_soul_defensive_goat") || e.m_19880_().contains("goat_soul_defensive_llama"));
	}

	@Test
	void floatingForcesFlightUntilItEnds() {
		ServerPlayer p = player(area());
		// The player may already fly before the effect starts, so the later check shows that this
		// permission survives the effect.
		p.m_150110_().f_35936_ = true;
		p.m_7292_(new MobEffectInstance(FLOATING.get(), 5));
		tick(1);
		assertTrue(p.m_150110_().f_35935_);
		tick(6);
		assertFalse(p.m_21023_(FLOATING.get()));
		assertTrue(p.m_150110_().f_35936_);
		assertFalse(p.m_150110_().f_35935_);
		// A 5-tick effect is checked 7 ticks after it starts, by which point flight has stopped
		// and the FloatingEffectApplied marker is gone.
		assertFalse(p.getPersistentData().m_128441_("FloatingEffectApplied"));
	}

	@Test
	void immunityHitGrantsRealImmunityWhichCancelsHurt() {
		ServerPlayer p = player(area());
		p.m_7292_(new MobEffectInstance(IMMUNITY.get(), 600, 1));
		// The first hit of 4 still lands (20 to 16) and grants 60 ticks of real immunity; at 25
		// ticks a second hit is canceled, and after 65 ticks, once real immunity has ended, a hit
		// takes health to 12.
		assertTrue(p.m_6469_(p.m_269291_().m_269425_(), 4));
		assertEquals(16, p.m_21223_());
		assertEquals(60, p.m_21124_(REAL_IMMUNITY.get()).m_19557_());
		tick(25);
		assertFalse(p.m_6469_(p.m_269291_().m_269425_(), 4));
		assertEquals(16, p.m_21223_());
		tick(40);
		assertFalse(p.m_21023_(REAL_IMMUNITY.get()));
		assertTrue(p.m_6469_(p.m_269291_().m_269425_(), 4));
		assertEquals(12, p.m_21223_());
	}

	@Test
	void healClearsHarmfulEffectsAndHeals() {
		ServerPlayer p = player(area());
		p.m_21153_(10);
		p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600));
		p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600));
		p.m_7292_(new MobEffectInstance(HEAL.get(), 600, 1));
		tick(20);
		assertFalse(p.m_21023_(MobEffects.f_19597_));
		assertTrue(p.m_21023_(MobEffects.f_19596_));
		// Twenty ticks of HEAL at amplifier 1 take health from 10 to 13 and its time from 600 to
		// 580; one of the two effects is removed and the other kept.
		assertEquals(13, p.m_21223_());
		assertEquals(580, p.m_21124_(HEAL.get()).m_19557_());
	}

	@Test
	void freezeHoldsAMobUntilItEnds() {
		BlockPos at = area();
		Zombie z = spawn(EntityType.f_20501_, at, 0, 0);
		tick(5);
		z.m_7292_(new MobEffectInstance(FREEZE.get(), 20));
		z.m_21573_().m_26519_(at.m_123341_() + 8, at.m_123342_(), at.m_123343_(), 1.0);
		Vec3 start = z.m_20182_();
		// Ten ticks into the 20-tick effect the zombie has not moved despite its path, its speed
		// attribute is 0 and the other counter is above 100.
		tick(10);
		assertEquals(start, z.m_20182_());
		assertEquals(0, z.m_21133_(Attributes.f_22279_));
		assertTrue(z.m_146888_() > 100);
		// Twenty-five ticks after the start, the effect has run out: that counter is back to 0,
		// and a new path moves the zombie more than a block within 20 ticks.
		tick(15);
		assertFalse(z.m_20068_());
		assertEquals(0, z.m_146888_());
		z.m_21573_().m_26519_(at.m_123341_() + 8, at.m_123342_(), at.m_123343_(), 1.0);
		tick(20);
		assertTrue(z.m_20185_() > start.f_82479_ + 1);
	}

	@Test
	void goatSoulRamsWhileSprinting() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Zombie z = spawn(EntityType.f_20501_, at, 0, 1.5);
		Zombie behind = spawn(EntityType.f_20501_, at, 0, -1.5);
		z.m_21557_(true);
		behind.m_21557_(true);
		double speed = p.m_21133_(Attributes.f_22279_);
		p.m_7292_(new MobEffectInstance(GOAT_SOUL.get(), 200));
		p.m_6858_(true);
		tick(1);
		// Sprinting with goat soul raises speed by half for the tick (for example 0.1 to 0.15),
		// kills the zombie at +1.5 z and leaves the one at -1.5 z on full health, 20.
		assertEquals(speed * 1.5, p.m_21133_(Attributes.f_22279_), 1e-6);
		assertTrue(z.m_21224_());
		assertEquals(20, behind.m_21223_());
		p.m_6858_(false);
		tick(1);
		assertEquals(speed, p.m_21133_(Attributes.f_22279_), 1e-6);
	}

	@Test
	void goatSoulSummonsADefenderWhenHurtThatSoulAwayEnds() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Zombie z = spawn(EntityType.f_20501_, at, 8, 0);
		z.m_21557_(true);
		p.m_7292_(new MobEffectInstance(GOAT_SOUL.get(), 2000));
		// One point of damage from the zombie brings out one defender that targets that zombie and
		// carries SOUL_AWAY; 305 ticks later no defender is left.
		p.m_6469_(p.m_269291_().m_269333_(z), 1);
		List<LivingEntity> s = summons(at);
		assertEquals(1, s.size());
		assertSame(z, ((Mob) s.get(0)).m_5448_());
		assertTrue(s.get(0).m_21023_(SOUL_AWAY.get()));
		tick(305);
		assertTrue(summons(at).isEmpty());
	}

	@Test
	void summonsSpareTheirOwnerWhenNoLivingAttackerHurtHim() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		p.m_7292_(new MobEffectInstance(GOAT_SOUL.get(), 2000));
		// Damage with no attacker must not make any defender target the player; if no defender
		// appears, the loop checks nothing and only the health of 19 is tested.
		p.m_6469_(p.m_269291_().m_269425_(), 1);
		tick(1);
		assertEquals(19, p.m_21223_());
		for (LivingEntity s : summons(at))
			assertNotSame(p, ((Mob) s).m_5448_());
	}

	@Test
	void summonsAreDrivenEveryServerTickWhereverTheyAre() {
		BlockPos at = area();
		Zombie z = spawn(EntityType.f_20501_, at, 0, 0);
		z.m_21557_(true);
		Goat goat = spawn(EntityType.f_147035_, at, 2, 0);
		goat.m_20049_("goat_soul_defensive_goat");
		goat.m_6710_(z);
		Llama llama = spawn(EntityType.f_20466_, at, 0, 8);
		llama.m_20049_("goat_soul_defensive_llama");
		// The tagged goat and llama work even with no player holding the effect: within one tick
		// the goat is removed after taking the zombie from 20 to 14, and the llama targets the
		// zombie.
		tick(1);
		assertTrue(goat.m_213877_());
		assertEquals(14, z.m_21223_());
		assertSame(z, llama.m_5448_());
	}

	@Test
	void naturalGrowsNearbyCrops() {
		BlockPos at = area();
		for (int i = 0; i < 8; i++) {
			level.m_7731_(at.m_7918_(i - 4, -1, 3), Blocks.f_50093_.m_49966_(), 3);
			level.m_7731_(at.m_7918_(i - 4, 0, 3), TraditionalCraftModBlocks.GINSENGCROP.get().m_49966_(), 3);
		}
		Zombie z = spawn(EntityType.f_20501_, at, 0, 0);
		z.m_21557_(true);
		z.m_7292_(new MobEffectInstance(NATURAL.get(), 1000));
		// Setting the tick count to 399 means the single tick below brings it to 400, the tick on
		// which this test expects the effect to act.
		z.f_19797_ = 399;
		tick(1);
		int grown = 0;
		for (int i = -4; i < 4; i++)
			if (level.m_8055_(at.m_7918_(i, 0, 3)) != TraditionalCraftModBlocks.GINSENGCROP.get().m_49966_())
				grown++;
		// Eight crops stand three blocks away at x -4 to 3; exactly three of them must have
		// changed.
		assertEquals(3, grown);
	}

	@Test
	void naturalFertilizesOnceForAPlayer() {
		BlockPos at = area();
		for (int i = 0; i < 8; i++) {
			level.m_7731_(at.m_7918_(i - 4, -1, 3), Blocks.f_50093_.m_49966_(), 3);
			level.m_7731_(at.m_7918_(i - 4, 0, 3), TraditionalCraftModBlocks.GINSENGCROP.get().m_49966_(), 3);
		}
		ServerPlayer p = player(at);
		p.m_7292_(new MobEffectInstance(NATURAL.get(), 1000));
		p.f_19797_ = 399;
		tick(1);
		int ages = 0;
		for (int i = -4; i < 4; i++)
			ages += level.m_8055_(at.m_7918_(i, 0, 3)).m_61143_(CropBlock.f_52244_);
		// For a player the ages of all eight crops add up to 3, so each of three crops grows one
		// stage at most once.
		assertEquals(3, ages);
	}

	@Test
	void clearVisionMakesOthersGlow() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Zombie z = spawn(EntityType.f_20501_, at, 10, 0);
		p.m_7292_(new MobEffectInstance(CLEAR_VISION.get(), 200));
		tick(10);
		assertTrue(z.m_21023_(MobEffects.f_19619_));
		// The zombie ten blocks away glows while the player who has the effect does not.
		assertFalse(p.m_21023_(MobEffects.f_19619_));
	}

	@Test
	void etherealGivesAmblyopiaToMobsWithoutABossBar() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Zombie z = spawn(EntityType.f_20501_, at, 10, 0);
		Mob nien = spawn(TraditionalCraftModEntities.NIEN.get(), at, -10, 0);
		ServerPlayer other = player(at);
		p.m_7292_(new MobEffectInstance(ETHEREAL.get(), 200, 1));
		tick(60);
		assertEquals(1, z.m_21124_(AMBLYOPIA.get()).m_19564_());
		// The zombie gets AMBLYOPIA at amplifier 1 and an attribute value of 16, while NIEN and
		// the second player are left without it.
		assertEquals(16, z.m_21133_(Attributes.f_22277_));
		assertFalse(nien.m_21023_(AMBLYOPIA.get()));
		assertFalse(other.m_21023_(AMBLYOPIA.get()));
	}

	@Test
	void fireworksPossessPotionShootsRocketsFromThePlayer() {
		ServerPlayer p = player(area());
		for (MobEffectInstance e : TraditionalCraftModPotions.FIREWORK_POSSESSPOTION.get().m_43488_())
			p.m_7292_(new MobEffectInstance(e));
		tick(1);
		List<FireworkRocketEntity> rockets = level.m_6443_(FireworkRocketEntity.class, p.m_20191_().m_82400_(4), r -> r.m_19749_() == p);
		assertEquals(1, rockets.size());
		// One tick later there is exactly one rocket owned by the player, and its first explosion
		// is of type 4.
		assertEquals(4, rockets.get(0).m_7846_().m_41737_("Fireworks").m_128437_("Explosions", 10).m_128728_(0).m_128445_("Type"));
	}

	@Test
	void enderReflectsProjectilesAndFireworkBlocksExplosions() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		Zombie z = spawn(EntityType.f_20501_, at, 0, 6);
		z.m_21557_(true);
		p.m_7292_(new MobEffectInstance(ENDER.get(), 200));
		SmallFireball ball = new SmallFireball(level, z, 0, 0, -1);
		ball.m_6034_(z.m_20185_(), z.m_20186_() + 1, z.m_20189_() - 1);
		ball.m_20256_(new Vec3(0, 0, -1));
		level.m_7967_(ball);
		// The fireball starts a block in front of the zombie and moves one block a tick toward the
		// player, six blocks away; eight ticks later the player still has 20 health and now owns
		// the fireball.
		tick(8);
		assertEquals(20, p.m_21223_());
		assertSame(p, ball.m_19749_());
		p.m_7292_(new MobEffectInstance(FIREWORK.get(), 200));
		assertFalse(p.m_6469_(p.m_269291_().m_269036_(z, z), 4));
		tick(20);
		// FIREWORK still has 180 ticks left here, yet plain damage lands, so the effect cancels
		// only the explosion hit.
		assertTrue(p.m_6469_(p.m_269291_().m_269425_(), 4));
	}
}
