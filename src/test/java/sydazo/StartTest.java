package sydazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class StartTest extends ModTest {
	private static long count(String registry) {
		return Registry.ALL.get(new ResourceLocation(registry)).m_6566_().stream().filter(id -> id.m_135827_().equals("sydazo")).count();
	}

	@Test
	void loadsEveryRegister() {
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
		assertTrue(server.m_129921_() > 0);
	}
}
