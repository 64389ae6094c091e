/*
 * Checks start-up of the mod on the shared server: how many entries it adds to each registry, the
 * delayed server-work queue, creative tab contents, the first fire work villager trade, and how
 * the herb and ore config files are read, replaced, recreated or kept when broken. The config test
 * writes the real files under config/sydazo and leaves them as last written.
 */
package sydazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;

import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModTabs;
import sydazo.init.TraditionalCraftModVillagerProfessions;
import sydazo.util.HerbEffectManager;
import sydazo.util.OreWeightManager;

class StartTest extends ModTest {
	/**
	 * Looks up a registry by its id in Registry.ALL and counts the ids whose m_135827_ part equals
	 * sydazo, so only this mod's entries are counted.
	 */
	private static long count(String registry) {
		return Registry.ALL.get(new ResourceLocation(registry)).m_6566_().stream().filter(id -> id.m_135827_().equals("sydazo")).count();
	}

	@Test
	void loadsEveryRegister() {
		// The counts are exact, so adding or removing any registration means changing the matching
		// number here.
		assertEquals(59, count("block"));
		assertEquals(137, count("item"));
		assertEquals(13, count("entity_type"));
		assertEquals(7, count("block_entity_type"));
		assertEquals(7, count("enchantment"));
		assertEquals(18, count("mob_effect"));
		assertEquals(1, count("potion"));
		assertEquals(10, count("particle_type"));
		assertEquals(6, count("sound_event"));
		assertEquals(3, count("menu"));
		assertEquals(1, count("creative_mode_tab"));
		assertEquals(1, count("recipe_type"));
		assertEquals(1, count("villager_profession"));
	}

	@Test
	void serverWorkRunsAfterItsDelayAndMayQueueMore() {
		AtomicInteger ran = new AtomicInteger();
		TraditionalCraftMod.queueServerWork(0, ran::incrementAndGet);
		TraditionalCraftMod.queueServerWork(3, () -> TraditionalCraftMod.queueServerWork(0, ran::incrementAndGet));
		tick(1);
		assertEquals(1, ran.get());
		tick(2);
		assertEquals(1, ran.get());
		tick(2);
		assertEquals(2, ran.get());
	}

	@Test
	void tabsHoldTheModItemsAndTheVanillaTabAdditions() {
		// The mod's own tab must list GATLING but not the spawn egg, which goes instead to the
		// vanilla tab keyed f_256731_.
		List<ItemStack> own = TraditionalCraftModTabs.SYDAZO.get().m_261235_();
		assertTrue(own.stream().anyMatch(s -> s.m_41720_() == TraditionalCraftModItems.GATLING.get()));
		assertTrue(own.stream().noneMatch(s -> s.m_41720_() == TraditionalCraftModItems.NIEN_SPAWN_EGG.get()));
		// Reads the tab event the launcher recorded; that tab gets 3 entries from the mod, with
		// the Nien egg first.
		BuildCreativeModeTabContentsEvent eggs = Launcher.TAB_CONTENTS.stream().filter(e -> e.getTabKey() == CreativeModeTabs.f_256731_).findFirst().orElseThrow();
		assertEquals(3, eggs.entries.size());
		assertEquals(TraditionalCraftModItems.NIEN_SPAWN_EGG.get(), eggs.entries.get(0).m_41720_());
	}

	@Test
	void fireWorkVillagerTradesGunpowderForEmeralds() {
		// Builds the first level-1 listing with a null trader and a fresh random source, so the
		// listing must not need the trader.
		VillagerTrades.ItemListing[] novice = VillagerTrades.f_35627_.get(TraditionalCraftModVillagerProfessions.FIRE_WORK_VILLAGER.get()).get(1);
		MerchantOffer offer = novice[0].m_213663_(null, RandomSource.m_216327_());
		assertEquals(Items.f_42403_, offer.m_45352_().m_41720_());
		assertEquals(Items.f_42616_, offer.m_45368_().m_41720_());
		// Five trade levels are registered for the profession.
		assertEquals(5, VillagerTrades.f_35627_.get(TraditionalCraftModVillagerProfessions.FIRE_WORK_VILLAGER.get()).size());
	}

	@Test
	void configsAreReadAndBrokenOnesKept() throws Exception {
		File herbs = new File("config/sydazo/alone_pill_effects.json");
		File ores = new File("config/sydazo/ore_weights.json");
		// Both files exist after boot, and the default herb file maps sydazo:ginseng to
		// sydazo:immunity first.
		assertTrue(herbs.exists() && ores.exists());
		assertEquals("sydazo:immunity", HerbEffectManager.getHerbEffects("sydazo:ginseng").effects[0].effect);
		// Valid new files replace the loaded data whole: after reloading, bread has its 100-tick
		// effect and ginseng is gone, so defaults are not merged in.
		Files.writeString(herbs.toPath(), "{\"herb_effects\":{\"minecraft:bread\":{\"effects\":[{\"effect\":\"minecraft:speed\",\"duration\":100,\"amplifier\":1}]}}}");
		Files.writeString(ores.toPath(), "{\"baseWeights\":{\"minecraft:stone\":3},\"hardness\":{\"enable\":false,\"weights\":{}}}");
		HerbEffectManager.loadConfig();
		OreWeightManager.loadConfig();
		assertEquals(100, HerbEffectManager.getHerbEffects("minecraft:bread").effects[0].duration);
		assertEquals(null, HerbEffectManager.getHerbEffects("sydazo:ginseng"));
		assertEquals(3, OreWeightManager.getOreConfig().baseWeights.get("minecraft:stone"));
		// An unparsable herb file keeps the previous data and is left untouched on disk, while a
		// deleted ore file is written again with defaults such as coal_ore 20.
		Files.writeString(herbs.toPath(), "not json");
		ores.delete();
		HerbEffectManager.loadConfig();
		OreWeightManager.loadConfig();
		assertEquals(100, HerbEffectManager.getHerbEffects("minecraft:bread").effects[0].duration);
		assertEquals("not json", Files.readString(herbs.toPath()));
		assertTrue(ores.exists());
		assertEquals(20, OreWeightManager.getOreConfig().baseWeights.get("minecraft:coal_ore"));
		// An empty herb file brings the defaults back, even right after a valid but empty map was
		// loaded.
		Files.writeString(herbs.toPath(), "{\"herb_effects\":{}}");
		HerbEffectManager.loadConfig();
		Files.writeString(herbs.toPath(), "");
		HerbEffectManager.loadConfig();
		assertEquals("sydazo:immunity", HerbEffectManager.getHerbEffects("sydazo:ginseng").effects[0].effect);
		// An empty ore file also falls back to the defaults.
		Files.writeString(ores.toPath(), "");
		OreWeightManager.loadConfig();
		assertEquals(20, OreWeightManager.getOreConfig().baseWeights.get("minecraft:coal_ore"));
		// A weight given as a string fails the load: the old weight 20 stays and the file keeps
		// its text.
		Files.writeString(ores.toPath(), "{\"baseWeights\":{\"minecraft:coal_ore\":\"x\"}}");
		OreWeightManager.loadConfig();
		assertEquals(20, OreWeightManager.getOreConfig().baseWeights.get("minecraft:coal_ore"));
		assertTrue(Files.readString(ores.toPath()).contains("\"x\""));
	}
}
