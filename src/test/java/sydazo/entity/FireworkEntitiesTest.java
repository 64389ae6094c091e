/*
 * Spawns the mod's firework and helper entities in a shared level next to zombies, villagers or a
 * player, then ticks the level to see who is hurt, what drops, which entities remove themselves
 * and which advancements are earned. Hit checks compare current health against max health. The
 * last test builds the client renderer for every sydazo entity type and renders a nien once, to
 * check that its first animation controller plays idle.
 */
package sydazo.entity;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.AnimationController;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;

class FireworkEntitiesTest extends ModTest {
	private static Zombie zombie(BlockPos at) {
		Zombie z = EntityType.f_20501_.m_262496_(level, at, MobSpawnType.SPAWN_EGG);
		z.m_21557_(true);
		return z;
	}

	@Test // bomb lantern hunts the nearest monster, blasts it, spares the player
	void bombLanternHuntsAndBlasts() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(0, 0, -10));
		Zombie z = zombie(c.m_7918_(8, 0, 0));
		// The lantern starts at y 65 over c, the zombie is 8 blocks east and the player 10 blocks
		// north. The loop waits up to 400 ticks for the lantern to remove itself; by then the
		// zombie has lost at least 12 health and the player none.
		ActiveBombLanternEntity b = new ActiveBombLanternEntity(level, c.m_123341_(), 65, c.m_123343_());
		level.m_7967_(b);
		for (int i = 0; i < 400 && !b.m_213877_(); i++) tick(1);
		assertTrue(b.m_213877_());
		assertTrue(z.m_21223_() <= z.m_21233_() - 12);
		assertEquals(p.m_21233_(), p.m_21223_());
	}

	@Test // chrysanthemum thrown from the item charges a hostile mob, then ends in fireworks
	void chrysanthemumChargesAndEnds() {
		BlockPos c = area();
		ServerPlayer p = player(c);
		Zombie z = zombie(c.m_7918_(6, 0, 0));
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TraditionalCraftModItems.COLOR_CHRYSANTHEMUM.get()));
		// The use result carries the stack to put back in hand. The throw spawns a releasing
		// entity within 4 blocks, which takes at least 10 health from the zombie 6 blocks east
		// within 200 ticks and is removed by 310.
		p.m_21008_(InteractionHand.MAIN_HAND, p.m_21205_().m_41682_(level, p, InteractionHand.MAIN_HAND).m_19095_());
		ColorChrysanthemumReleasingEntity e = level.m_6443_(ColorChrysanthemumReleasingEntity.class, new AABB(c).m_82400_(4), x -> true).get(0);
		tick(200);
		assertTrue(z.m_21223_() <= z.m_21233_() - 10);
		tick(110);
		assertTrue(e.m_213877_());
	}

	@Test // the chrysanthemum leaves villagers alone
	void chrysanthemumSparesVillager() {
		BlockPos c = area();
		ServerPlayer p = player(c);
		Villager v = EntityType.f_20492_.m_262496_(level, c.m_7918_(5, 0, 0), MobSpawnType.SPAWN_EGG);
		v.m_21557_(true);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TraditionalCraftModItems.COLOR_CHRYSANTHEMUM.get()));
		p.m_21205_().m_41682_(level, p, InteractionHand.MAIN_HAND);
		// The villager 5 blocks east keeps full health through the same 200 ticks.
		tick(200);
		assertEquals(v.m_21233_(), v.m_21223_());
	}

	@Test // pearl sparkler bullet flies along the look and deals the ammo's DamageBonus
	void bulletHits() {
		BlockPos c = area();
		ServerPlayer p = player(c);
		// A yaw of -90 faces along +x, toward the zombie 6 blocks east. With Flytime 1 and
		// DamageBonus 3, the bullet is gone within 10 ticks and the zombie has lost exactly 3
		// health.
		p.m_146922_(-90);
		Zombie z = zombie(c.m_7918_(6, 0, 0));
		ItemStack ammo = new ItemStack(TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get());
		ammo.m_41784_().m_128405_("DamageBonus", 3);
		ammo.m_41784_().m_128350_("Flytime", 1);
		FireworkBulletEntity b = FireworkBulletEntity.shoot(level, p, level.f_46441_, ammo);
		tick(10);
		assertTrue(b.m_213877_());
		assertEquals(z.m_21233_() - 3, z.m_21223_());
	}

	@Test // friction-lit shot blasts; landing in water it fishes and awards dynamite_fish
	void frictionShotFishes() {
		BlockPos c = area();
		// Fills the box from (4,-2,-3) to (10,4,3) with one block below y 63 and another from y 63
		// up. Shot s falls into it from y 66 straight down at x + 7.5.
		for (BlockPos q : BlockPos.m_121940_(c.m_7918_(4, -2, -3), c.m_7918_(10, 4, 3)))
			level.m_46597_(q, q.m_123342_() < 63 ? Blocks.f_50069_.m_49966_() : Blocks.f_49990_.m_49966_());
		ServerPlayer p = player(c);
		Zombie z = zombie(c.m_7918_(0, 0, -4));
		FrictionListShootEntity s = new FrictionListShootEntity(TraditionalCraftModEntities.FRICTION_LIST_SHOOT.get(), p, level, false);
		s.m_6034_(c.m_123341_() + 7.5, 66, c.m_123343_() + 0.5);
		s.m_20334_(0, -1, 0);
		level.m_7967_(s);
		// t starts one block north of c and flies north toward the zombie at z - 4. Within 10
		// ticks both shots are gone, the zombie has lost at least 5 health, three or more items
		// lie near the pool, and the player has dynamite_fish.
		FrictionListShootEntity t = new FrictionListShootEntity(TraditionalCraftModEntities.FRICTION_LIST_SHOOT.get(), p, level, false);
		t.m_6034_(c.m_123341_() + 0.5, 64.5, c.m_123343_() - 1);
		t.m_20334_(0, 0, -1);
		level.m_7967_(t);
		tick(10);
		assertTrue(s.m_213877_() && t.m_213877_());
		assertTrue(z.m_21223_() <= z.m_21233_() - 5);
		assertTrue(level.m_6443_(ItemEntity.class, new AABB(c.m_7918_(7, 0, 0)).m_82400_(6), i -> true).size() >= 3);
		assertTrue(p.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("sydazo", "dynamite_fish"))).m_8193_());
	}

	@Test // two firework links pair up and hurt what lies between them
	void fireworkLinkPair() {
		BlockPos c = area();
		Zombie z = zombie(c);
		// The links stand at x - 4 and x + 5 on either side of the zombie at c. Within two ticks
		// both are removed and the zombie has lost at least 5 health.
		FireworkLinkEntity a = new FireworkLinkEntity(level, c.m_123341_() - 4, 65, c.m_123343_() + 0.5);
		FireworkLinkEntity b = new FireworkLinkEntity(level, c.m_123341_() + 5, 65, c.m_123343_() + 0.5);
		level.m_7967_(a);
		level.m_7967_(b);
		tick(2);
		assertTrue(a.m_213877_() && b.m_213877_());
		assertTrue(z.m_21223_() <= z.m_21233_() - 5);
	}

	@Test // jellyfish core rises, bursts at 70 ticks: players below lose harmful effects and gain absorption V
	void jellyfishBurst() {
		BlockPos c = area();
		ServerPlayer p = player(c);
		// This effect, lasting 600 ticks, is the one that must be gone after the burst.
		p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 600));
		JellyfishFireworkCoreEntity j = new JellyfishFireworkCoreEntity(level, c.m_123341_() + 0.5, 65, c.m_123343_() + 0.5);
		j.m_20334_(0, 0.2, 0);
		level.m_7967_(j);
		// At 69 ticks nothing has been applied yet. By 71 the core, launched at 0.2 per tick from
		// y 65, is above y 70, the effect is gone and absorption has amplifier 4, which is level
		// V; 40 ticks later the core is removed.
		tick(69);
		assertFalse(p.m_21023_(MobEffects.f_19617_));
		tick(2);
		assertTrue(j.m_20186_() > 70);
		assertFalse(p.m_21023_(MobEffects.f_19614_));
		assertEquals(4, p.m_21124_(MobEffects.f_19617_).m_19564_());
		tick(40);
		assertTrue(j.m_213877_());
	}

	@Test // a farmer picks up a red packet, bows, drops trade items and awards send_red_packet
	void villagerTakesRedPacket() {
		BlockPos c = area();
		ServerPlayer p = player(c.m_7918_(3, 0, 3));
		Villager v = EntityType.f_20492_.m_262496_(level, c.m_7918_(-4, 0, 0), MobSpawnType.SPAWN_EGG);
		// The villager becomes a farmer through its villager data. Within 300 ticks the two-packet
		// stack 4 blocks away is gone, at least two other items lie within 10 blocks, and the
		// player 3 blocks off has send_red_packet.
		v.m_34375_(v.m_7141_().m_35565_(VillagerProfession.f_35590_));
		ItemEntity packet = new ItemEntity(level, c.m_123341_() + 0.5, 64, c.m_123343_() + 0.5, new ItemStack(TraditionalCraftModItems.RED_PACKET.get(), 2));
		level.m_7967_(packet);
		tick(300);
		assertTrue(packet.m_213877_());
		assertTrue(level.m_6443_(ItemEntity.class, new AABB(c).m_82400_(10), i -> !i.m_32055_().m_150930_(TraditionalCraftModItems.RED_PACKET.get())).size() >= 2);
		assertTrue(p.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("sydazo", "send_red_packet"))).m_8193_());
	}

	@Test // the piglin chief spawn egg places a GeckoLib piglin chief with its attributes
	void piglinChiefEgg() {
		BlockPos c = area();
		ServerPlayer p = player(c);
		ItemStack egg = new ItemStack(TraditionalCraftModItems.PIGLIN_CHIEF_SPAWN_EGG.get());
		p.m_21008_(InteractionHand.MAIN_HAND, egg);
		// Using the egg on the block under c spawns the chief within 3 blocks of c, with a base
		// movement speed of 0.25.
		egg.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(c.m_7495_()), net.minecraft.core.Direction.UP, c.m_7495_(), false)));
		PiglinChiefEntity chief = level.m_6443_(PiglinChiefEntity.class, new AABB(c).m_82400_(3), x -> true).get(0);
		assertEquals(0.25, chief.m_21133_(Attributes.f_22279_), 1e-6);
	}

	@Test // every sydazo entity type has a renderer; GeckoLib mobs animate idle through their model
	void renderersAndAnimations() {
		BlockPos c = area();
		for (ResourceLocation id : BuiltInRegistries.f_256780_.m_6566_())
			if (id.m_135827_().equals("sydazo")) assertNotNull(EntityRenderers.create(BuiltInRegistries.f_256780_.m_7745_(id)), id.toString());
		NienEntity n = TraditionalCraftModEntities.NIEN.get().m_20615_(level);
		var r = EntityRenderers.create(TraditionalCraftModEntities.NIEN.get());
		// The nien must have a texture location. It is then rendered once with null pose stack and
		// buffer, and afterwards the first stage of its first controller's current animation is
		// idle.
		assertNotNull(r.m_5478_(n));
		r.m_7392_(n, 0, 0, null, null, 0);
		AnimationController<?> ctl = n.getAnimatableInstanceCache().getManagerForId(n.m_19879_()).getAnimationControllers().values().iterator().next();
		assertEquals("idle", ctl.getCurrentRawAnimation().getAnimationStages().get(0).animationName());
	}
}
