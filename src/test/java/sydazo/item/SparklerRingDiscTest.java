/*
 * Tests the bomb lantern necklace, the pearl sparkler, the ring of wealth and the two music discs.
 * Curios slots are filled through the wear helper, and the sparkler's two inner slots are reached
 * through the item handler capability that inv returns. The necklace and ring tests move the stack
 * between hand, Curios slot and inventory and advance a tick or two to let the worn behavior run.
 * The sparkler tests go from opening its GUI with a client joined, through firing once a model is
 * loaded, to refueling from slot 1 once it is spent.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.client.gui.PearlSparklerGUIScreen;
import sydazo.entity.ActiveBombLanternEntity;
import sydazo.entity.FireworkBulletEntity;
import sydazo.init.TraditionalCraftModItems;
import sydazo.world.inventory.PearlSparklerGUIMenu;
import top.theillusivec4.curios.api.CuriosApi;

class SparklerRingDiscTest extends ModTest {
	/**
	 * Puts the stack into slot 0 of the named Curios slot; it throws if the player has no Curios
	 * handler or no slot with that name, so a test stops right there on a setup failure.
	 */
	private static void wear(ServerPlayer player, String slot, ItemStack stack) {
		CuriosApi.getCuriosHelper().getCuriosHandler(player).resolve().get().getCurios().get(slot).getStacks().setStackInSlot(0, stack);
	}

	@Test
	void necklaceTogglesAndSpawnsHuntersWhileWorn() {
		BlockPos at = area();
		ServerPlayer player = player(at);
		ItemStack necklace = new ItemStack(TraditionalCraftModItems.NECKLACE_OF_BOMB_LANTERN.get());
		player.m_21008_(InteractionHand.MAIN_HAND, necklace);
		necklace.m_41682_(level, player, InteractionHand.MAIN_HAND);
		// Using the necklace once turns it on; the same stack is then moved from the hand to the
		// necklace slot.
		assertTrue(NecklaceOfBombLanternItem.isActive(necklace));
		wear(player, "necklace", player.m_21205_());
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		tick(2);
		// With no mob nearby, two ticks of wearing spawn no lantern.
		assertTrue(level.m_45976_(ActiveBombLanternEntity.class, player.m_20191_().m_82400_(4)).isEmpty());
		Zombie zombie = EntityType.f_20501_.m_20615_(level);
		// The zombie stands 10.5 blocks away along x; within two ticks exactly one lantern appears
		// near the player.
		zombie.m_6034_(at.m_123341_() + 10.5, at.m_123342_(), at.m_123343_());
		level.m_7967_(zombie);
		tick(2);
		assertEquals(1, level.m_45976_(ActiveBombLanternEntity.class, player.m_20191_().m_82400_(4)).size());
		// The necklace variable still points at the worn stack, so its damage of 1 shows the
		// single lantern cost one point.
		assertEquals(1, necklace.m_41773_());
		necklace.m_41721_(necklace.m_41776_());
		// With the damage set to its maximum, use no longer reports a consumed action and the
		// necklace stays on, so a spent necklace cannot be turned off this way.
		assertFalse(necklace.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
		assertTrue(NecklaceOfBombLanternItem.isActive(necklace));
	}

	private static IItemHandler inv(ItemStack stack) {
		return stack.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().get();
	}

	@Test // sneak-use opens the GUI (closed when a sparkler is tossed); use fires with the loaded model
	void pearlSparklerGuiAndFiring() {
		ServerPlayer player = player(area());
		// A client must be joined before the sneaking use, because the test checks both the server
		// menu and the client screen.
		Launcher.joinClient(player);
		ItemStack sparkler = new ItemStack(TraditionalCraftModItems.PEARL_SPARKLER.get());
		player.m_21008_(InteractionHand.MAIN_HAND, sparkler);
		player.m_20260_(true);
		sparkler.m_41682_(level, player, InteractionHand.MAIN_HAND);
		assertInstanceOf(PearlSparklerGUIMenu.class, player.f_36096_);
		assertInstanceOf(PearlSparklerGUIScreen.class, Minecraft.m_91087_().f_91080_);
		// Throwing out a second sparkler is what closes the screen here, so the null check depends
		// on that step.
		player.m_36176_(new ItemStack(TraditionalCraftModItems.PEARL_SPARKLER.get()), false);
		assertNull(Minecraft.m_91087_().f_91080_);
		player.m_20260_(false);
		// Without a model in slot 0, a normal use fails and the last chat message is the fixed
		// notice asking for a firework bullet model.
		assertFalse(sparkler.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
		assertEquals("彩珠筒需要装填烟花弹模型！", player.messages.get(player.messages.size() - 1).getString());
		inv(sparkler).insertItem(0, new ItemStack(TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get()), false);
		sparkler.m_41682_(level, player, InteractionHand.MAIN_HAND);
		assertEquals(1, level.m_45976_(FireworkBulletEntity.class, player.m_20191_().m_82400_(4)).size());
		assertEquals(1, sparkler.m_41773_());
		// Firing takes one point of damage and a cooldown but keeps the model in slot 0, so a
		// loaded sparkler can fire again once the cooldown ends.
		assertFalse(inv(sparkler).getStackInSlot(0).m_41619_());
		assertTrue(player.m_36335_().m_41519_(sparkler.m_41720_()));
	}

	@Test // when spent, one active glow gunpowder from slot 1 refuels it
	void pearlSparklerRefuels() {
		ServerPlayer player = player(area());
		ItemStack sparkler = new ItemStack(TraditionalCraftModItems.PEARL_SPARKLER.get());
		player.m_21008_(InteractionHand.MAIN_HAND, sparkler);
		inv(sparkler).insertItem(0, new ItemStack(TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get()), false);
		// At damage 63 the sparkler counts as spent and use fails, even with a model loaded.
		sparkler.m_41721_(63);
		assertFalse(sparkler.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
		inv(sparkler).insertItem(1, new ItemStack(TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get()), false);
		sparkler.m_41682_(level, player, InteractionHand.MAIN_HAND);
		assertEquals(1, sparkler.m_41773_());
		// With one active glow gunpowder in slot 1, the next use refuels it: the damage reads 1
		// rather than 63, and slot 1 is emptied.
		assertTrue(inv(sparkler).getStackInSlot(1).m_41619_());
	}

	@Test
	void ringOfWealthCountsGoldWhileWorn() {
		ServerPlayer player = player(area());
		ItemStack ring = new ItemStack(TraditionalCraftModItems.RING_OF_WEALTH.get());
		wear(player, "ring", ring);
		wear(player, "necklace", new ItemStack(TraditionalCraftModItems.GOLD_KNOT.get()));
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42417_));
		tick(1);
		// With the ring worn, the gold knot in the necklace slot and the held item in the main
		// hand, one tick sets both enchantments to level 2.
		assertEquals(2, EnchantmentHelper.m_44831_(ring).get(Enchantments.f_44987_));
		assertEquals(2, EnchantmentHelper.m_44831_(ring).get(Enchantments.f_44982_));
		wear(player, "ring", ItemStack.f_41583_);
		// Moving the ring from its Curios slot to inventory slot 5 clears all its enchantments
		// within one tick, so they exist only while it is worn.
		player.m_150109_().m_6836_(5, ring);
		tick(1);
		assertTrue(EnchantmentHelper.m_44831_(ring).isEmpty());
	}

	@Test
	void musicDiscsPlayTheBossMusic() {
		assertEquals(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sydazo:nien_bgm")), ((RecordItem) TraditionalCraftModItems.NIEN_DISC.get()).m_43051_());
		assertEquals(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("sydazo:goat_emperor_bgm")), ((RecordItem) TraditionalCraftModItems.GOAT_EMPEROR_DISC.get()).m_43051_());
		// Without this check, both registry lookups could come back null and still pass the two
		// equality checks above.
		assertNotNull(((RecordItem) TraditionalCraftModItems.NIEN_DISC.get()).m_43051_());
	}
}
