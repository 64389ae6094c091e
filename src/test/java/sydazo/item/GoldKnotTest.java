/*
 * Game tests for the gold knot, a worn holder whose stored balls decide the effects it keeps up
 * and the skill it casts. Helpers read a stack's item-handler capability, build knots filled slot
 * by slot, send a stack through a network buffer to see what a client gets, and find the first
 * knot worn in the player's Curios slots. The tests cover the storage menu and screen, wearing and
 * swapping, the skill key going from client to server, and several balls' skills with their shared
 * cooldown.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.client.gui.GoldKnotGUIScreen;
import sydazo.entity.FrictionListShootEntity;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModKeyMappings;
import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.world.inventory.GoldKnotGUIMenu;
import top.theillusivec4.curios.api.CuriosApi;

class GoldKnotTest extends ModTest {
	private static IItemHandler inv(ItemStack stack) {
		// The stack must expose an item handler; resolve().get() throws when it does not.
		return stack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().get();
	}

	private static ItemStack knot(Item... balls) {
		ItemStack knot = new ItemStack(TraditionalCraftModItems.GOLD_KNOT.get());
		// Ball i goes into slot i, so knot() with no arguments gives an empty knot.
		for (int i = 0; i < balls.length; i++) inv(knot).insertItem(i, new ItemStack(balls[i]), false);
		return knot;
	}

	private static ItemStack sent(ItemStack stack) {
		// Writes and reads the stack through a new buffer, giving a separate stack that holds only
		// what is sent over the network.
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
		return buf.m_130055_(stack).m_130267_();
	}

	private static ItemStack worn(ServerPlayer player) {
		// Gives the empty stack when no knot is worn, so callers test emptiness instead of null.
		return CuriosApi.getCuriosHelper().findFirstCurio(player, s -> s.m_41720_() instanceof GoldKnotItem).map(r -> r.stack()).orElse(ItemStack.f_41583_);
	}

	@Test // sneak-use opens the storage on both sides; the opened knot's own slot can't be shift-clicked; the stored ball is sent to the client; tooltip names it; moving the knot out of the hand closes it
	void goldKnotStorageGui() {
		ServerPlayer player = player(area());
		LocalPlayer local = Launcher.joinClient(player);
		ItemStack knot = knot();
		player.m_21008_(InteractionHand.MAIN_HAND, knot);
		local.m_21008_(InteractionHand.MAIN_HAND, sent(knot));
		// Sneaking makes the use open the storage instead of wearing the knot.
		player.m_20260_(true);
		knot.m_41682_(level, player, InteractionHand.MAIN_HAND);
		GoldKnotGUIMenu menu = (GoldKnotGUIMenu) player.f_36096_;
		// Puts a ball straight into menu slot 0, the knot's storage slot.
		menu.m_38853_(0).m_5852_(new ItemStack(TraditionalCraftModItems.NATURAL_BALL.get()));
		assertInstanceOf(GoldKnotGUIScreen.class, Minecraft.m_91087_().f_91080_);
		// Shift-clicking the slot nine from the end of the menu must not move the opened knot, so
		// the held stack stays non-empty.
		menu.m_150399_(menu.f_38839_.size() - 9, 0, ClickType.QUICK_MOVE, player);
		assertFalse(knot.m_41619_());
		// The client-side menu has 42 slots.
		assertEquals(42, local.f_36096_.f_38839_.size());
		ItemStack seen = sent(knot);
		assertSame(TraditionalCraftModItems.NATURAL_BALL.get(), inv(seen).getStackInSlot(0).m_41720_());
		List<Component> lines = new ArrayList<>();
		seen.m_41720_().m_7373_(seen, level, lines, () -> false);
		assertEquals("tooltip.sydazo.gold_knot.stateitem.sydazo.natural_ball", lines.get(0).getString());
		// With the knot still in hand the menu stays open a tick later. Moving it to slot 9 and
		// emptying the hand puts the player back in their own inventory menu.
		tick(1);
		assertSame(menu, player.f_36096_);
		player.m_150109_().m_6836_(9, knot);
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		tick(1);
		assertSame(player.f_36095_, player.f_36096_);
	}

	@Test // right-click wears the knot, its ball effect is kept up while worn; swapping takes it off
	void goldKnotIsWornWithItsBallEffects() {
		ServerPlayer player = player(area());
		ItemStack knot = knot(TraditionalCraftModItems.NATURAL_BALL.get());
		player.m_21008_(InteractionHand.MAIN_HAND, knot);
		// Using without sneaking moves the knot into a curio slot and empties the hand.
		knot.m_41682_(level, player, InteractionHand.MAIN_HAND);
		assertSame(knot, worn(player));
		assertTrue(player.m_21205_().m_41619_());
		// 250 ticks give the worn natural ball time to apply its effect.
		tick(250);
		assertTrue(player.m_21023_(TraditionalCraftModMobEffects.NATURAL.get()));
		ItemStack empty = knot();
		player.m_21008_(InteractionHand.MAIN_HAND, empty);
		// Using an empty knot while a full one is worn swaps them: the full knot returns to the
		// hand, the worn one is empty, and the natural effect is gone.
		empty.m_41682_(level, player, InteractionHand.MAIN_HAND);
		assertSame(TraditionalCraftModItems.NATURAL_BALL.get(), inv(player.m_21205_()).getStackInSlot(0).m_41720_());
		assertTrue(inv(worn(player)).getStackInSlot(0).m_41619_());
		assertFalse(player.m_21023_(TraditionalCraftModMobEffects.NATURAL.get()));
	}

	private static ServerPlayer wearing(BlockPos at, Item... balls) {
		ServerPlayer player = player(at);
		// Puts the knot straight into necklace curio slot 0, without going through item use.
		CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve().get().getCurios().get("necklace").getStacks().setStackInSlot(0, knot(balls));
		return player;
	}

	@Test
	void skillKeyReachesTheServerAndCastsTheWornKnotsSkill() {
		ServerPlayer player = wearing(area(), TraditionalCraftModItems.ETHEREAL_BALL.get());
		Launcher.joinClient(player);
		// Pressing the key on the joined client must, within one tick, reach the server and cast
		// the ethereal skill: floating, plus a cooldown on the knot item.
		TraditionalCraftModKeyMappings.GOLD_KNOT_SKILL.press();
		tick(1);
		assertTrue(player.m_21023_(TraditionalCraftModMobEffects.FLOATING.get()));
		assertTrue(player.m_36335_().m_41519_(TraditionalCraftModItems.GOLD_KNOT.get()));
	}

	@Test // TCM raises beneficial effects, not the worn balls' own; the shared cooldown stops the next skill; ender, goat and firework skills
	void goldKnotSkills() {
		BlockPos at = area();
		ServerPlayer tcm = wearing(at, TraditionalCraftModItems.TCM_BALL.get(), TraditionalCraftModItems.FIREWORK_BALL.get());
		// 100 ticks let the worn balls' own effects start. The cast raises the extra effect from 0
		// to 1 for at least 600 ticks but leaves TCM and FIREWORK at 0.
		tick(100);
		tcm.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, 0));
		GoldKnotItem.triggerSkill(worn(tcm), tcm);
		assertEquals(1, tcm.m_21124_(MobEffects.f_19600_).m_19564_());
		assertEquals(0, tcm.m_21124_(TraditionalCraftModMobEffects.TCM.get()).m_19564_());
		assertEquals(0, tcm.m_21124_(TraditionalCraftModMobEffects.FIREWORK.get()).m_19564_());
		assertTrue(tcm.m_21124_(MobEffects.f_19600_).m_19557_() >= 600);
		// Two ticks later no firework shot is near the player, so the second ball's skill did not
		// cast under the shared cooldown.
		tick(2);
		assertTrue(level.m_45976_(FrictionListShootEntity.class, new AABB(at).m_82400_(20)).isEmpty());

		BlockPos home = area();
		// A two-high wall six blocks along z with a zombie at 3.5 between; yaw and pitch 0 face
		// the player toward it.
		for (int y = 0; y < 2; y++) level.m_7731_(home.m_7918_(0, y, 6), Blocks.f_50069_.m_49966_(), 3);
		Zombie zombie = EntityType.f_20501_.m_20615_(level);
		zombie.m_6034_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 3.5);
		level.m_7967_(zombie);
		ServerPlayer ender = wearing(home, TraditionalCraftModItems.ENDER_BALL.get());
		ender.m_7678_(ender.m_20185_(), ender.m_20186_(), ender.m_20189_(), 0, 0);
		GoldKnotItem.triggerSkill(worn(ender), ender);
		// The ender cast lands on top of the wall, at y + 2 and z + 6.5. Three ticks later the
		// zombie passed on the way has lost 10 health.
		assertEquals(home.m_123342_() + 2, ender.m_20186_(), 1e-6);
		assertEquals(home.m_123343_() + 6.5, ender.m_20189_(), 1e-6);
		tick(3);
		assertEquals(zombie.m_21233_() - 10, zombie.m_21223_(), 1e-3);

		// The goat player starts four blocks back, and its cast must put a throwable projectile
		// within 10 blocks of home. A player with only the firework ball then gets a shot within
		// 10 blocks.
		ServerPlayer goat = wearing(home.m_7918_(0, 0, -4), TraditionalCraftModItems.GOAT_BALL.get(), TraditionalCraftModItems.FIREWORK_BALL.get());
		goat.m_7678_(goat.m_20185_(), goat.m_20186_(), goat.m_20189_(), 0, 0);
		GoldKnotItem.triggerSkill(worn(goat), goat);
		tick(1);
		assertFalse(level.m_45976_(ThrowableProjectile.class, new AABB(home).m_82400_(10)).isEmpty());
		ServerPlayer firework = wearing(area(), TraditionalCraftModItems.FIREWORK_BALL.get());
		GoldKnotItem.triggerSkill(worn(firework), firework);
		tick(1);
		assertFalse(level.m_45976_(FrictionListShootEntity.class, firework.m_20191_().m_82400_(10)).isEmpty());
	}

	@Test // the natural skill plants the mod's saplings on grass around the player
	void naturalSkillPlantsSaplings() {
		BlockPos at = area();
		// A 7 by 7 grass patch lies under the player, and at least 4 of its 49 spots must hold a
		// sapling at the player's level after the cast.
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++)
				level.m_7731_(at.m_7918_(x, -1, z), Blocks.f_50440_.m_49966_(), 3);
		ServerPlayer natural = wearing(at, TraditionalCraftModItems.NATURAL_BALL.get());
		GoldKnotItem.triggerSkill(worn(natural), natural);
		int planted = 0;
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++)
				if (level.m_8055_(at.m_7918_(x, 0, z)).m_60734_() instanceof SaplingBlock)
					planted++;
		assertTrue(planted >= 4);
	}
}
