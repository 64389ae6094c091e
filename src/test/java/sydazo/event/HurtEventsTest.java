/*
 * Checks hurt-event rules in fresh areas of the shared test level: the blast aspect splash, spit
 * from summoned llamas, and Nien damage capping. spit fires one spit along +x at 0.5 per tick and
 * ticks 6 times so it can reach a mob 2 blocks away.
 */
package sydazo.event;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.commonutils.JetFireUtils;
import sydazo.entity.GoatEmperorEntity;
import sydazo.entity.NienEntity;
import sydazo.init.TraditionalCraftModEnchantments;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModMobEffects;

class HurtEventsTest extends ModTest {
	static void spit(Llama llama) {
		LlamaSpit spit = new LlamaSpit(level, llama);
		spit.m_20256_(new Vec3(0.5, 0, 0));
		level.m_7967_(spit);
		tick(6);
	}

	@Test
	void blastAspectHitDamagesTheAreaAroundTheTarget() {
		BlockPos at = area();
		ServerPlayer player = player(at);
		ItemStack shears = new ItemStack(Items.f_42574_);
		shears.m_41663_(TraditionalCraftModEnchantments.BLAST_ASPECT.get(), 1);
		player.m_21008_(InteractionHand.MAIN_HAND, shears);
		Villager target = EntityType.f_20492_.m_262496_(level, at.m_7918_(2, 0, 0), null);
		Villager near = EntityType.f_20492_.m_262496_(level, at.m_7918_(2, 0, 0), null);
		near.m_6034_(target.m_20185_() + 1.5, target.m_20186_(), target.m_20189_());
		Villager far = EntityType.f_20492_.m_262496_(level, at.m_7918_(2, 0, 3), null);
		target.m_6469_(level.m_269111_().m_269075_(player), 1);
		// Splash damage falls off linearly over 2.7 blocks from 16.8: near, 1.5 away, takes 16.8 *
		// (1 - 1.5 / 2.7) ≈ 7.47 and drops to about 12.53, while far, 3 away, and the attacker are
		// untouched.
		assertEquals(20 - 16.8 * (1 - 1.5 / 2.7), near.m_21223_(), 1e-3);
		assertEquals(20, far.m_21223_());
		assertEquals(20, player.m_21223_());
		assertTrue(target.m_21223_() < 19);
	}

	@Test
	void summonedLlamaSpitDealsFiveAndSparesItsSide() {
		BlockPos at = area();
		Llama llama = EntityType.f_20466_.m_262496_(level, at, null);
		llama.m_20049_("emperor_summoned_llama");
		Villager villager = EntityType.f_20492_.m_262496_(level, at.m_7918_(2, 0, 0), null);
		spit(llama);
		// Spit from a llama tagged as emperor-summoned deals 5, leaving 15 of 20.
		assertEquals(15, villager.m_21223_());
		GoatEmperorEntity emperor = TraditionalCraftModEntities.GOAT_EMPEROR.get().m_262496_(level, at.m_7918_(2, 0, 0), null);
		villager.m_146870_();
		spit(llama);
		// The same spit spares the emperor itself.
		assertEquals(emperor.m_21233_(), emperor.m_21223_());
		emperor.m_146870_();
		llama.m_19880_().clear();
		// Retagged as a goat-soul defensive llama, its spit spares a mob under the goat soul
		// effect.
		llama.m_20049_("goat_soul_defensive_llama");
		Villager soul = EntityType.f_20492_.m_262496_(level, at.m_7918_(2, 0, 0), null);
		soul.m_7292_(new MobEffectInstance(TraditionalCraftModMobEffects.GOAT_SOUL.get(), 200));
		spit(llama);
		assertEquals(20, soul.m_21223_());
	}

	@Test
	void nienTakesFireworkDamageInFullAndCapsTheRest() {
		BlockPos at = area();
		ServerPlayer player = player(at);
		NienEntity hit = TraditionalCraftModEntities.NIEN.get().m_262496_(level, at.m_7918_(-6, 0, 0), null);
		NienEntity fired = TraditionalCraftModEntities.NIEN.get().m_262496_(level, at.m_7918_(6, 0, 0), null);
		hit.m_6469_(level.m_269111_().m_269075_(player), 20);
		// The firework is spawned at the second Nien's position.
		JetFireUtils.spawnRandomFirework(level, fired.m_20185_(), fired.m_20186_(), fired.m_20189_(), 255, 0, 0, 0, 0, 0, -2);
		// A 20-point player hit is capped at 8, while the firework's 1 point is taken in full.
		assertEquals(hit.m_21233_() - 8, hit.m_21223_());
		assertEquals(fired.m_21233_() - 1, fired.m_21223_());
		hit.m_146870_();
		fired.m_146870_();
	}
}
