/*
 * Checks that the item registry entries behave in a live test level, using the player, area, level
 * and server that ModTest supplies. Each test builds a fresh stack, acts on it and asserts the
 * visible result: a projectile owned by the player, a helmet in the head slot with a client armor
 * model, chest loot tables that resolve on the running server, and tooltip lines. The tooltip
 * helper is shared by the last test, which uses it on four items.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.entity.FrictionListShootEntity;
import sydazo.init.TraditionalCraftModItems;

class NewItemsTest extends ModTest {
	@Test
	void frictionLitItemFiresTheFrictionLitShot() {
		ServerPlayer player = player(area());
		// A count of 2 makes the later check meaningful: one use must spend exactly one item and
		// leave the stack non-empty.
		ItemStack stack = new ItemStack(TraditionalCraftModItems.FRICTION_LIT.get(), 2);
		player.m_21008_(InteractionHand.MAIN_HAND, stack);
		stack.m_41682_(level, player, InteractionHand.MAIN_HAND);
		// Only shots within four blocks of the player's box are counted, so a second spawn or one
		// fired far away fails the size check.
		List<FrictionListShootEntity> shots = level.m_45976_(FrictionListShootEntity.class, player.m_20191_().m_82400_(4));
		assertEquals(1, shots.size());
		assertSame(player, shots.get(0).m_19749_());
		assertEquals(1, stack.m_41613_());
	}

	@Test
	void lionDanceHelmetIsWornWithItsModelLayer() {
		ServerPlayer player = player(area());
		ItemStack helmet = new ItemStack(TraditionalCraftModItems.LION_DANCE_HELMET.get());
		player.m_21008_(InteractionHand.MAIN_HAND, helmet);
		helmet.m_41682_(level, player, InteractionHand.MAIN_HAND);
		assertSame(TraditionalCraftModItems.LION_DANCE_HELMET.get(), player.m_6844_(EquipmentSlot.HEAD).m_41720_());
		List<IClientItemExtensions> client = new ArrayList<>();
		// The extension is collected through a consumer into a list, so get(0) fails with an index
		// error if the item registers none.
		TraditionalCraftModItems.LION_DANCE_HELMET.get().initializeClient(client::add);
		assertNotNull(((HumanoidModel<?>) client.get(0).getHumanoidArmorModel(player, helmet, EquipmentSlot.HEAD, null)).f_102808_);
	}

	@Test
	void brushListsTheChestLootTablesOnceTheServerStarted() {
		List<ResourceLocation> tables = BrushItem.getAllChestLootTables();
		assertTrue(tables.contains(new ResourceLocation("minecraft", "chests/abandoned_mineshaft")));
		// Each id is looked up on the running server and must not come back as the shared
		// LootTable constant, which would mean the name is listed but has no table.
		tables.forEach(id -> assertNotSame(LootTable.f_79105_, server.m_278653_().m_278676_(id)));
	}

	private static List<Component> tooltip(ItemStack stack) {
		List<Component> lines = new ArrayList<>();
		// The flag supplier always answers false, so only the lines given for that setting are
		// tested.
		stack.m_41720_().m_7373_(stack, level, lines, () -> false);
		return lines;
	}

	@Test
	void tooltipsShowTheirLines() {
		assertEquals("item.sydazo.goat_ball.description_4", tooltip(new ItemStack(TraditionalCraftModItems.GOAT_BALL.get())).get(4).getString());
		assertEquals("item.sydazo.fertilizer.description_0", tooltip(new ItemStack(TraditionalCraftModItems.FERTILIZER.get())).get(0).getString());
		assertEquals("item.sydazo.ring_of_wealth.description_0", tooltip(new ItemStack(TraditionalCraftModItems.RING_OF_WEALTH.get())).get(0).getString());
		Item model = TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get();
		// A model with no stored values gives no lines at all; the upgraded copy below gets an int
		// of 3 and a float of 1.5.
		assertTrue(tooltip(new ItemStack(model)).isEmpty());
		ItemStack upgraded = new ItemStack(model);
		upgraded.m_41784_().m_128405_("DamageBonus", 3);
		upgraded.m_41784_().m_128350_("Flytime", 1.5f);
		List<Component> lines = tooltip(upgraded);
		// The stored values come back as the first argument of the first two lines: the int 3
		// unchanged, the float 1.5 as the string "1.5".
		assertEquals(3, ((MutableComponent) lines.get(0)).args[0]);
		assertEquals("1.5", ((MutableComponent) lines.get(1)).args[0]);
	}
}
