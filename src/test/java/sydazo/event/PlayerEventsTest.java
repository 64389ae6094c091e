/*
 * Checks player event handlers: night vision from glow vision, the death position and necklace
 * cooldown across respawn, and which items the mod's enchantments accept. Tests use the shared
 * ModTest level and the Launcher helpers to add, log out and respawn players.
 */
package sydazo.event;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.init.TraditionalCraftModEnchantments;
import sydazo.init.TraditionalCraftModItems;
import sydazo.item.NecklaceOfBombLanternItem;
import top.theillusivec4.curios.api.SlotContext;

class PlayerEventsTest extends ModTest {
	@Test // each player is refreshed on its own count
	void glowVisionHelmetKeepsNightVisionForEveryPlayer() {
		BlockPos at = area();
		// A second player shows that refreshing works per player rather than through one shared
		// counter.
		ServerPlayer a = player(at), b = Launcher.addPlayer("Second");
		for (ServerPlayer p : new ServerPlayer[] {a, b}) {
			ItemStack helmet = new ItemStack(TraditionalCraftModItems.LION_DANCE_HELMET.get());
			helmet.m_41663_(TraditionalCraftModEnchantments.GLOW_VISION.get(), 1);
			p.m_8061_(EquipmentSlot.HEAD, helmet);
		}
		tick(1);
		assertTrue(a.m_21023_(MobEffects.f_19611_) && b.m_21023_(MobEffects.f_19611_));
		// Both still have night vision after 1300 more ticks, so the effect is being refreshed.
		tick(1300);
		assertTrue(a.m_21023_(MobEffects.f_19611_) && b.m_21023_(MobEffects.f_19611_));
		b.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
		tick(1);
		// Removing the helmet ends night vision within one tick.
		assertFalse(b.m_21023_(MobEffects.f_19611_));
		Launcher.logout(b);
	}

	@Test
	void deathPositionIsKeptThroughRespawnAndNecklaceCooldownCleared() {
		BlockPos at = area();
		ServerPlayer player = player(at);
		ItemStack necklace = new ItemStack(TraditionalCraftModItems.NECKLACE_OF_BOMB_LANTERN.get());
		NecklaceOfBombLanternItem.setActive(necklace, true);
		Zombie zombie = EntityType.f_20501_.m_262496_(level, at.m_7918_(4, 0, 0), null);
		((NecklaceOfBombLanternItem) necklace.m_41720_()).curioTick(new SlotContext("necklace", player, 0, false, true), necklace);
		// The zombie is discarded only after the curio tick has run, and the cooldown that tick
		// set must still hold.
		zombie.m_146870_();
		assertTrue(NecklaceOfBombLanternItem.isOnCooldown(player));
		player.m_6469_(level.m_269111_().m_269425_(), 1000);
		// Respawn gives a new player object; its persistent data must hold the death block and
		// dimension, and the cooldown must be gone.
		ServerPlayer reborn = Launcher.respawn(player);
		CompoundTag data = reborn.getPersistentData();
		assertEquals(at.m_123341_(), data.m_128451_("DeathPosX"));
		assertEquals(at.m_123342_(), data.m_128451_("DeathPosY"));
		assertEquals(at.m_123343_(), data.m_128451_("DeathPosZ"));
		assertEquals("minecraft:overworld", data.m_128461_("DeathDimension"));
		assertFalse(NecklaceOfBombLanternItem.isOnCooldown(reborn));
	}

	@Test
	void enchantmentsFitOnlyTheirItems() {
		ItemStack gatling = new ItemStack(TraditionalCraftModItems.GATLING.get()), helmet = new ItemStack(TraditionalCraftModItems.LION_DANCE_HELMET.get()), shears = new ItemStack(Items.f_42574_);
		// Each of the five gatling enchantments fits the gatling and fits neither the helmet nor
		// the shears.
		for (var e : new Enchantment[] {TraditionalCraftModEnchantments.HURRICANE.get(), TraditionalCraftModEnchantments.EXTRA.get(), TraditionalCraftModEnchantments.RANDOM.get(), TraditionalCraftModEnchantments.RECOIL.get(), TraditionalCraftModEnchantments.SPIN.get()}) {
			assertTrue(e.m_6081_(gatling));
			assertFalse(e.m_6081_(helmet) || e.m_6081_(shears));
		}
		assertTrue(TraditionalCraftModEnchantments.GLOW_VISION.get().m_6081_(helmet));
		assertFalse(TraditionalCraftModEnchantments.GLOW_VISION.get().m_6081_(gatling));
		// Recoil excludes spin but combines with hurricane.
		assertFalse(TraditionalCraftModEnchantments.RECOIL.get().m_44695_(TraditionalCraftModEnchantments.SPIN.get()));
		assertTrue(TraditionalCraftModEnchantments.RECOIL.get().m_44695_(TraditionalCraftModEnchantments.HURRICANE.get()));
	}
}
