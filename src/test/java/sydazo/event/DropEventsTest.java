/*
 * Checks the mod's drop and item-effect handlers in a live test level: big gold sparkles, donkey
 * skin from shears, explosion conversions, mineshaft loot seeds, the red-packet rain after a Nien
 * dies, bat dung timers and the villager placenta. count sums stack sizes of an item within 24
 * blocks of a point and drop places an item entity at a block centre; both act on the shared
 * ModTest level.
 */
package sydazo.event;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.entity.NienEntity;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;

class DropEventsTest extends ModTest {
	static int count(BlockPos at, Item item) {
		// Sums stack sizes rather than entities, so one stack of 5 counts as 5.
		return level.m_45976_(ItemEntity.class, new AABB(at).m_82400_(24)).stream().filter(e -> e.m_32055_().m_150930_(item)).mapToInt(e -> e.m_32055_().m_41613_()).sum();
	}

	static ItemEntity drop(BlockPos at, ItemStack stack) {
		// Centres the item in x and z and keeps y at the block's floor.
		ItemEntity e = new ItemEntity(level, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, stack);
		level.m_7967_(e);
		return e;
	}

	@Test
	void bigGoldItemsSparkleNearEachPlayer() {
		// Logs out every player first so only the three made below receive packets; the list is
		// copied because logout changes the live one.
		List.copyOf(server.m_6846_().m_11314_()).forEach(Launcher::logout);
		Map<ServerPlayer, ItemEntity> golds = new HashMap<>();
		for (int i = 0; i < 3; i++) {
			BlockPos at = area();
			golds.put(player(at), drop(at.m_7918_(3, 0, 0), new ItemStack(TraditionalCraftModItems.BIG_GOLD.get())));
			// Shears 3 blocks the other way are a non-gold item that must not sparkle.
			drop(at.m_7918_(-3, 0, 0), new ItemStack(Items.f_42574_));
		}
		tick(15);
		golds.forEach((player, gold) -> {
			List<ClientboundLevelParticlesPacket> sent = player.f_8906_.sent.stream().filter(p -> p instanceof ClientboundLevelParticlesPacket).map(p -> (ClientboundLevelParticlesPacket) p).toList();
			// In 15 ticks each player gets exactly one particle packet, for their own gold rather
			// than another area's, at about 0.3 above the item within 1 block.
			assertEquals(1, sent.size());
			assertSame(ParticleTypes.f_175828_, sent.get(0).particle());
			assertEquals(gold.m_20186_() + 0.3, sent.get(0).y(), 1.0);
		});
	}

	@Test
	void donkeyKilledWithShearsDropsItsSkin() {
		BlockPos at = area();
		ServerPlayer player = player(at);
		Donkey donkey = EntityType.f_20560_.m_262496_(level, at.m_7918_(2, 0, 0), null);
		// A lethal hit without shears gives no skin; the second donkey, killed with shears in the
		// off hand, gives exactly one.
		donkey.m_6469_(level.m_269111_().m_269075_(player), 1000);
		assertEquals(0, count(at, TraditionalCraftModItems.DONKEY_SKIN.get()));
		player.m_21008_(net.minecraft.world.InteractionHand.OFF_HAND, new ItemStack(Items.f_42574_));
		donkey = EntityType.f_20560_.m_262496_(level, at.m_7918_(2, 0, 0), null);
		donkey.m_6469_(level.m_269111_().m_269075_(player), 1000);
		assertEquals(1, count(at, TraditionalCraftModItems.DONKEY_SKIN.get()));
	}

	@Test
	void explosionConvertsBigGoldDrops() throws Exception {
		Path file = Path.of("config/sydazo/explosion_conversions.json");
		// A malformed config is loaded but left unchanged on disk.
		Files.writeString(file, "{");
		ExplosionHandler.loadConfig();
		assertEquals("{", Files.readString(file));
		// An empty file is loaded next, and the conversion checked below still happens with it.
		Files.writeString(file, "");
		ExplosionHandler.loadConfig();
		BlockPos at = area();
		drop(at, new ItemStack(TraditionalCraftModItems.BIG_GOLD.get(), 10));
		level.m_254849_(null, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 1.5, 4, Level.ExplosionInteraction.NONE);
		tick(1);
		assertEquals(0, count(at, TraditionalCraftModItems.BIG_GOLD.get()));
		// Each big gold becomes 4 broken gold knots and 1 dim blue ball: 10 in gives 40 and 10,
		// with no big gold left.
		assertEquals(40, count(at, TraditionalCraftModItems.BROKEN_GOLD_KNOT.get()));
		assertEquals(10, count(at, TraditionalCraftModItems.DIM_BLUE_BALL.get()));
	}

	@Test
	void abandonedMineshaftChestsGetSeeds() {
		// Loot is rolled at the world origin with the chest parameter set, 200 times from the same
		// table.
		LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.f_82478_).m_287235_(LootContextParamSets.f_81411_);
		int ginseng = 0, licorice = 0;
		for (int i = 0; i < 200; i++)
			for (ItemStack s : server.m_278653_().m_278676_(new ResourceLocation("chests/abandoned_mineshaft")).m_287195_(params)) {
				if (s.m_150930_(TraditionalCraftModItems.GINSENGSEED.get())) ginseng++;
				if (s.m_150930_(TraditionalCraftModItems.LICORICESEED.get())) licorice++;
				assertTrue(s.m_41613_() <= 3);
			}
		// Ginseng must appear more than 20 and fewer than 120 times across the rolls, and licorice
		// more than half as often, e.g. 60 ginseng needs over 30 licorice.
		assertTrue(ginseng > 20 && ginseng < 120 && licorice > ginseng / 2, ginseng + " " + licorice);
	}

	@Test
	void wildNienDeathRainsRedPackets() {
		BlockPos at = area();
		NienEntity nien = TraditionalCraftModEntities.NIEN.get().m_20615_(level);
		nien.m_6034_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5);
		level.m_7967_(nien);
		// The Nien is killed directly; the rain starts later, with no packet at 15 ticks.
		nien.m_6667_(level.m_269111_().m_269425_());
		tick(15);
		assertEquals(0, count(at, TraditionalCraftModItems.RED_PACKET.get()));
		tick(10);
		int first = count(at, TraditionalCraftModItems.RED_PACKET.get());
		// By 25 ticks a first wave of 2 or 3 packets has landed, and 40 ticks later a second wave
		// of 2 or 3 more.
		assertTrue(first == 2 || first == 3, "" + first);
		tick(40);
		int second = count(at, TraditionalCraftModItems.RED_PACKET.get()) - first;
		assertTrue(second == 2 || second == 3, "" + second);
	}

	@Test
	void batsDropDungOnTheirTimer() {
		BlockPos at = area();
		Bat bat = EntityType.f_20549_.m_262496_(level, at.m_7918_(0, 2, 0), null);
		int timer = bat.getPersistentData().m_128451_("sydazo.dung_timer");
		assertTrue(timer >= 1200 && timer < 2400);
		bat.getPersistentData().m_128405_("sydazo.dung_timer", 3);
		// With the timer set to 3, three ticks give no dung and the fourth gives exactly one,
		// after which the timer is reset to the stored cooldown.
		tick(3);
		assertEquals(0, count(at, TraditionalCraftModItems.BAT_DUNG.get()));
		tick(1);
		assertEquals(1, count(at, TraditionalCraftModItems.BAT_DUNG.get()));
		assertEquals(bat.getPersistentData().m_128451_("sydazo.dung_cooldown"), bat.getPersistentData().m_128451_("sydazo.dung_timer"));
		bat.m_146870_();
	}

	@Test
	void bredVillagerDropsPlacentaOnce() {
		BlockPos at = area();
		Villager mother = EntityType.f_20492_.m_262496_(level, at, null);
		// The child comes from breeding, is aged as a baby and placed on the mother before being
		// added, the case that drops a placenta.
		Villager child = (Villager) mother.m_142606_(level, mother);
		child.m_146762_(-24000);
		child.m_20359_(mother);
		level.m_7967_(child);
		assertEquals(1, count(at, TraditionalCraftModItems.PLACENTA.get()));
		child.m_146870_();
		Villager again = (Villager) mother.m_142606_(level, mother);
		again.m_146762_(-24000);
		// A bred villager loaded from the saved child must not drop a second placenta.
		again.m_20258_(child.m_20240_(new net.minecraft.nbt.CompoundTag()));
		level.m_7967_(again);
		// A baby villager created outside breeding drops none either, so the count stays 1.
		Villager hatched = EntityType.f_20492_.m_20615_(level);
		hatched.m_146762_(-24000);
		hatched.m_20359_(mother);
		level.m_7967_(hatched);
		assertEquals(1, count(at, TraditionalCraftModItems.PLACENTA.get()));
	}
}
