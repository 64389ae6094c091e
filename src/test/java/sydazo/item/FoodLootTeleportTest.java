/*
 * Game tests for foods, loot bags and the golden chorus fruit. The eat helper puts a stack in the
 * main hand, starts using it and runs 40 ticks, then returns the same stack so callers can read
 * what is left; last reads the newest chat message the player got. The checks cover effect
 * amplifiers, the item left in hand, a permanent max-health rise that must survive death, respawn
 * and re-login, the item pool and count a bag gives, and where the fruit teleports a player.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModMobEffects;

class FoodLootTeleportTest extends ModTest {
	static ItemStack eat(ServerPlayer p, Item item, int count) {
		ItemStack s = new ItemStack(item, count);
		p.m_21008_(InteractionHand.MAIN_HAND, s);
		s.m_41682_(level, p, InteractionHand.MAIN_HAND);
		// The 40 ticks must cover the whole eating time for the effects and results to be in
		// place.
		tick(40);
		return s;
	}

	static String last(ServerPlayer p) {
		List<Component> m = p.messages;
		return m.get(m.size() - 1).getString();
	}

	@Test
	void soupsGiveTheirEffectsAndLeaveABowl() {
		ServerPlayer p = player(area());
		eat(p, TraditionalCraftModItems.GINSENG_SOUP.get(), 1);
		assertEquals(0, p.m_21124_(MobEffects.f_19605_).m_19564_());
		assertEquals(1, p.m_21124_(MobEffects.f_19606_).m_19564_());
		assertSame(Items.f_42399_, p.m_21205_().m_41720_());
		ServerPlayer q = player(area());
		eat(q, TraditionalCraftModItems.GINSENG_CHICKEN_SOUP.get(), 1);
		assertEquals(2, q.m_21124_(MobEffects.f_19605_).m_19564_());
		assertEquals(0, q.m_21124_(MobEffects.f_19606_).m_19564_());
		assertSame(Items.f_42399_, q.m_21205_().m_41720_());
	}

	@Test
	void ginsengFruitAddsTenHeartsOnceKeptThroughDeathAndLogin() {
		ServerPlayer p = player(area());
		ItemStack s = eat(p, TraditionalCraftModItems.GINSENG_FRUIT.get(), 2);
		// Max health goes from 20 to 40, ten hearts, together with the mod's HEAL at amplifier 2
		// and IMMUNITY.
		assertEquals(40f, p.m_21233_());
		assertEquals(2, p.m_21124_(TraditionalCraftModMobEffects.HEAL.get()).m_19564_());
		assertTrue(p.m_21023_(TraditionalCraftModMobEffects.IMMUNITY.get()));
		assertEquals("生命上限永久提升了！", last(p));
		// The second fruit is eaten, leaving 0, but max health stays at 40, so the rise applies
		// only once.
		s.m_41682_(level, p, InteractionHand.MAIN_HAND);
		tick(40);
		assertEquals(0, s.m_41613_());
		assertEquals(40f, p.m_21233_());
		// Death, respawn and logout/login each give a new player object. Each one is checked after
		// one tick for the kept 40.
		p.m_6667_(p.m_269291_().m_269425_());
		ServerPlayer q = Launcher.respawn(p);
		tick(1);
		assertEquals(40f, q.m_21233_());
		Launcher.logout(q);
		ServerPlayer back = Launcher.login(q);
		tick(1);
		assertEquals(40f, back.m_21233_());
	}

	@Test
	void goatBagAndRedPacketRollTheirTables() {
		ServerPlayer p = player(area());
		Item[] bags = {TraditionalCraftModItems.GOAT_BAG.get(), TraditionalCraftModItems.RED_PACKET.get()};
		// Each set lists the only items the bag at the same index may give.
		List<Set<Item>> loot = List.of(Set.of(Items.f_42616_, Items.f_42454_, TraditionalCraftModItems.GOAT_BALL.get()), Set.of(Items.f_42417_, Items.f_42616_, Items.f_42415_));
		for (int i = 0; i < 2; i++) {
			// Clearing first keeps earlier loot out of slot 1, where the rolled stack is read;
			// opening uses one of the two bags.
			p.m_150109_().m_6211_();
			ItemStack bag = new ItemStack(bags[i], 2);
			p.m_21008_(InteractionHand.MAIN_HAND, bag);
			bag.m_41682_(level, p, InteractionHand.MAIN_HAND);
			assertEquals(1, bag.m_41613_());
			ItemStack got = p.m_150109_().m_8020_(1);
			assertTrue(loot.get(i).contains(got.m_41720_()), got.toString());
			// The rolled stack must hold 1 to 3 items.
			assertTrue(got.m_41613_() >= 1 && got.m_41613_() <= 3);
		}
	}

	@Test
	void goldenChorusFruitJumpsToLootElseRandomGroundElseFails() {
		// At z = 3000, away from other tests, a 111 by 111 floor one block below y 16 gives the
		// fruit ground to land on.
		BlockPos c = new BlockPos(area().m_123341_(), 16, 3000);
		for (int x = -55; x <= 55; x++)
			for (int z = -55; z <= 55; z++)
				level.m_7731_(c.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_(), 2);
		Item fruit = TraditionalCraftModItems.GOLDEN_CHORUS_FRUIT.get();
		ServerPlayer p = player(c);
		ItemStack s = eat(p, fruit, 2);
		assertEquals(1, s.m_41613_());
		// With no container nearby, the fruit must still move the player, by a squared distance
		// above 0.01, to feet y 16 to 16.5. It also starts the fruit's cooldown and gives an
		// effect at amplifier 3.
		assertTrue(p.m_20275_(c.m_123341_() + 0.5, 16, c.m_123343_() + 0.5) > 0.01);
		assertTrue(p.m_20186_() >= 16 && p.m_20186_() <= 16.5);
		assertTrue(p.m_36335_().m_41519_(fruit));
		assertEquals(3, p.m_21124_(MobEffects.f_19617_).m_19564_());

		// A container with an unrolled dungeon loot table sits 20 blocks off on x and z, and the
		// eater starts 20 blocks the other way, about 57 blocks from it. The eater must land
		// within 3 blocks of it on each axis and get the chest-found message key.
		BlockPos chest = c.m_7918_(20, 0, 20);
		level.m_46597_(chest, Blocks.f_50087_.m_49966_());
		((RandomizableContainerBlockEntity) level.m_7702_(chest)).m_59626_(new ResourceLocation("minecraft", "chests/simple_dungeon"), 1L);
		ServerPlayer q = player(c.m_7918_(-20, 0, -20));
		eat(q, fruit, 1);
		assertTrue(Math.abs(q.m_20185_() - chest.m_123341_() - 0.5) <= 3 && Math.abs(q.m_20189_() - chest.m_123343_() - 0.5) <= 3);
		assertEquals("message.sydazo.golden_chorus_fruit.chest_found", last(q));

		// At y 200 over ground that is never placed, with gravity off, no spot is found. The fruit
		// is not eaten, the player stays at 200 and the fail message key is sent.
		ServerPlayer r = player(new BlockPos(c.m_123341_(), 200, -3000));
		r.m_20242_(true);
		ItemStack kept = eat(r, fruit, 1);
		assertEquals(1, kept.m_41613_());
		assertEquals(200, r.m_20186_(), 1e-6);
		assertEquals("message.sydazo.golden_chorus_fruit.fail", last(r));

		// Stone fills y+1 and y+2 within three blocks of this container, leaving only a one-high
		// gap at its level. The player's landing spot must have air above the feet, so the fruit
		// must not place the player in that gap.
		BlockPos low = new BlockPos(c.m_123341_(), 16, 6000);
		for (int x = -30; x <= 30; x++)
			for (int z = -30; z <= 30; z++)
				for (int y = -1; y <= 2; y++)
					if (y == -1 || y > 0 && Math.abs(x) <= 3 && Math.abs(z) <= 3)
						level.m_7731_(low.m_7918_(x, y, z), Blocks.f_50069_.m_49966_(), 2);
		level.m_46597_(low, Blocks.f_50087_.m_49966_());
		((RandomizableContainerBlockEntity) level.m_7702_(low)).m_59626_(new ResourceLocation("minecraft", "chests/simple_dungeon"), 1L);
		ServerPlayer t = player(low.m_7918_(-20, 0, 0));
		eat(t, fruit, 1);
		assertTrue(level.m_8055_(t.m_20183_().m_7494_()).m_60795_());
	}
}
