/*
 * Runs the goat emperor boss in a live test level and checks it from the outside: stats, boss bar,
 * damage filtering, fog aura, death drops, summons, element throws and the flash move. Each test
 * claims a fresh area from the shared ModTest harness, places players, mobs and blocks there,
 * advances the server with tick and reads entity state back. The boss bar is read through
 * NienTest.bar, so both boss tests depend on the same reflected field.
 */
package sydazo.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModMobEffects;

class GoatEmperorTest extends ModTest {
	/**
	 * Spawns through the registered entity type as a spawn-egg spawn, so the boss joins the shared
	 * level and ticks with it.
	 */
	private static GoatEmperorEntity emperor(BlockPos at) {
		return TraditionalCraftModEntities.GOAT_EMPEROR.get().m_262496_(level, at, MobSpawnType.SPAWN_EGG);
	}

	@Test // stats, boss bar, damage filter, fog aura, death (fog removed, goat bags)
	void barFilterFogAndDeath() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(8, 0, 0));
		GoatEmperorEntity g = emperor(c);
		tick(2);
		// Two ticks after spawning, the boss has 400 max health, has put the nearby player on its
		// bar and has given them its fog effect.
		assertEquals(400, g.m_21233_());
		assertTrue(NienTest.bar(g).m_8324_().contains(p));
		assertTrue(p.m_21023_(TraditionalCraftModMobEffects.GOAT_EMPEROR_FOG.get()));
		// A source with no player behind it is refused, while a player hit is accepted but capped:
		// 50 requested leaves 400 - 8 = 392.
		assertFalse(g.m_6469_(level.m_269111_().m_269251_(), 50));
		assertTrue(g.m_6469_(level.m_269111_().m_269075_(p), 50));
		assertEquals(392, g.m_21223_());
		g.m_21153_(1);
		// Waits past the hurt-invulnerability window left by the previous hit, so the final
		// 5-point blow at 1 health is not swallowed and kills.
		tick(11);
		g.m_6469_(level.m_269111_().m_269075_(p), 5);
		assertTrue(g.m_21224_());
		assertFalse(p.m_21023_(TraditionalCraftModMobEffects.GOAT_EMPEROR_FOG.get()));
		assertEquals(5, level.m_6443_(ItemEntity.class, new AABB(c).m_82400_(4), i -> i.m_32055_().m_150930_(TraditionalCraftModItems.GOAT_BAG.get())).get(0).m_32055_().m_41613_());
	}

	@Test // summons goats or llamas that go for the player, element-ball cast spawns throws, flash move
	void summonsCastAndFlash() {
		BlockPos c = area();
		// Builds a 3x3x3 stone cube around x+14 and hollows two stacked blocks at its centre,
		// boxing the player in.
		for (BlockPos q : BlockPos.m_121940_(c.m_7918_(13, 0, -1), c.m_7918_(15, 2, 1)))
			level.m_46597_(q, Blocks.f_50069_.m_49966_());
		level.m_46597_(c.m_7918_(14, 0, 0), Blocks.f_50016_.m_49966_());
		level.m_46597_(c.m_7918_(14, 1, 0), Blocks.f_50016_.m_49966_());
		ServerPlayer p = player(c.m_7918_(14, 0, 0));
		// The large absorption keeps the player alive through the loop, and any drop below 10000
		// shows that an attack reached them.
		p.m_7911_(10000);
		GoatEmperorEntity g = emperor(c.m_7918_(-6, 0, 0));
		AABB box = new AABB(c).m_82400_(40);
		int summons = 0;
		java.util.Set<Entity> balls = new java.util.HashSet<>();
		boolean flashed = false;
		// Runs at most 1000 ticks and stops early only once all four signs are seen: a flash, five
		// distinct throws, three live summons at once, and lost absorption.
		for (int i = 0; i < 1000 && !(flashed && balls.size() >= 5 && summons >= 3 && p.m_6103_() < 10000); i++) {
			Vec3 was = g.m_20182_();
			tick(1);
			// A flash is a tick in which the boss moves more than 3 blocks in x plus z, e.g. 2.5
			// in x and 1 in z gives 3.5.
			flashed |= Math.abs(g.m_20185_() - was.f_82479_) + Math.abs(g.m_20189_() - was.f_82481_) > 3;
			// Adds tagged goats and llamas each tick and keeps the highest total, since summons
			// may die before the loop ends.
			summons = Math.max(summons, level.m_6443_(Goat.class, box, e -> e.m_19880_().contains("emperor_summoned_goat")).size()
					+ level.m_6443_(Llama.class, box, e -> e.m_19880_().contains("emperor_summoned_llama")).size());
			balls.addAll(level.m_6443_(Entity.class, box, e -> e instanceof GoatWhiteThrowEntity || e instanceof GoatBlackThrowEntity
					|| e instanceof GoatRedThrowEntity || e instanceof GoatGreenThrowEntity));
		}
		assertTrue(summons >= 3, "summons " + summons);
		assertTrue(balls.size() >= 5, "balls " + balls.size());
		assertTrue(flashed, "flash");
		assertTrue(p.m_6103_() < 10000);
	}

	@Test // flash move lands the tall emperor clear of a block at its chest height
	void flashMoveLandsInTheOpen() {
		BlockPos c = area();
		// Lays a stone layer one block up over a 32 by 32 square, then opens a hole for the player
		// at the centre with stone above it, beside the boss's chest.
		for (BlockPos q : BlockPos.m_121940_(c.m_7918_(-16, 1, -16), c.m_7918_(15, 1, 15)))
			level.m_46597_(q, Blocks.f_50069_.m_49966_());
		level.m_46597_(c.m_7918_(0, 1, 0), Blocks.f_50016_.m_49966_());
		level.m_46597_(c.m_7918_(0, 2, 0), Blocks.f_50069_.m_49966_());
		ServerPlayer p = player(c);
		p.m_7911_(10000);
		GoatEmperorEntity g = emperor(c.m_7918_(-3, 2, 0));
		g.m_6710_(p);
		boolean flashed = false;
		for (int i = 0; i < 400 && !flashed; i++) {
			Vec3 was = g.m_20182_();
			tick(1);
			flashed = Math.abs(g.m_20185_() - was.f_82479_) + Math.abs(g.m_20189_() - was.f_82481_) > 3;
		}
		assertTrue(flashed);
		// After the jump the boss must stand at exactly y 66, rather than inside or on the
		// surrounding blocks.
		assertEquals(66, g.m_20186_());
	}

	@Test // each throw waits, flies to the locked target and hits with its own element
	void goatThrowsHit() {
		BlockPos c = area();
		Zombie[] z = new Zombie[4];
		for (int i = 0; i < 4; i++) {
			z[i] = EntityType.f_20501_.m_262496_(level, c.m_7918_(-12 + 8 * i, 0, 8), MobSpawnType.SPAWN_EGG);
			z[i].m_21557_(true);
		}
		// Each throw starts at y 70 above its own AI-less zombie and holds that zombie as its
		// locked target.
		level.m_7967_(new GoatWhiteThrowEntity(level, z[0].m_20185_(), 70, c.m_123343_(), z[0]));
		level.m_7967_(new GoatBlackThrowEntity(level, z[1].m_20185_(), 70, c.m_123343_(), z[1]));
		level.m_7967_(new GoatRedThrowEntity(level, z[2].m_20185_(), 70, c.m_123343_(), z[2]));
		level.m_7967_(new GoatGreenThrowEntity(level, z[3].m_20185_(), 70, c.m_123343_(), z[3]));
		// At 59 ticks every zombie still has full health, so the throws are still waiting.
		tick(59);
		for (Zombie e : z) assertEquals(e.m_21233_(), e.m_21223_());
		tick(40);
		for (Zombie e : z) assertTrue(e.m_21223_() < e.m_21233_());
		// White leaves more than 140 frozen ticks, black adds wither and blindness, red sets fire
		// and green adds poison.
		assertTrue(z[0].m_146888_() > 140);
		assertTrue(z[1].m_21023_(MobEffects.f_19615_) && z[1].m_21023_(MobEffects.f_19610_));
		assertTrue(z[2].m_6060_());
		assertTrue(z[3].m_21023_(MobEffects.f_19614_));
		assertTrue(level.m_6443_(Entity.class, new AABB(c).m_82400_(30), e -> e instanceof GoatRedThrowEntity).isEmpty());
	}
}
