/*
 * Tests the custom pill and the weird pill. The pill helper builds a stack of two whose tag marks
 * it as custom and lists one strength effect, and both the eating test and the tooltip test start
 * from it. The weird pill tests place a goat next to the player, use the pill on it and then
 * advance the level tick by tick to watch for the goat's removal and a GoatEmperorEntity
 * appearing. The rules test also checks that a baby goat is refused and that an emperor already
 * standing ten blocks away keeps the count at one.
 */
package sydazo.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.entity.GoatEmperorEntity;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;

class PillGoatTest extends ModTest {
	/**
	 * The IsCustomPill flag is written first, and the CustomPotionEffects list goes into the same
	 * tag on the next line, so swapping those two lines breaks the helper. The single entry lasts
	 * 1250 ticks, which the tooltip shows as 1:02 (62.5 seconds at 20 ticks a second, cut to whole
	 * seconds).
	 */
	private static ItemStack pill(int amplifier) {
		ItemStack pill = new ItemStack(TraditionalCraftModItems.PILL.get(), 2);
		CompoundTag effect = new CompoundTag();
		effect.m_128359_("Effect", "minecraft:strength");
		effect.m_128405_("Duration", 1250);
		effect.m_128405_("Amplifier", amplifier);
		ListTag list = new ListTag();
		list.add(effect);
		pill.m_41784_().m_128379_("IsCustomPill", true);
		pill.m_41783_().m_128365_("CustomPotionEffects", list);
		return pill;
	}

	@Test
	void eatingACustomPillGivesItsEffects() {
		ServerPlayer player = player(area());
		player.m_21008_(InteractionHand.MAIN_HAND, pill(1));
		player.m_21205_().m_41682_(level, player, InteractionHand.MAIN_HAND);
		tick(40);
		// Amplifier 1 from the tag is read back as 1; the tooltip shows the same effect as level
		// 2, one more than the amplifier.
		assertEquals(1, player.m_21124_(MobEffects.f_19600_).m_19564_());
		assertEquals(1, player.m_21205_().m_41613_());
	}

	@Test
	void pillTooltipListsEffectsOrStandardLine() {
		List<Component> lines = new ArrayList<>();
		pill(1).m_41720_().m_7373_(pill(1), level, lines, () -> false);
		assertEquals("effect.minecraft.strength enchantment.level.2 (1:02)", lines.get(0).getString());
		lines.clear();
		ItemStack misspelt = pill(1);
		// Only the case of the effect id changes; the tooltip then names speed rather than
		// strength, with the same level and time.
		misspelt.m_41783_().m_128437_("CustomPotionEffects", 10).m_128728_(0).m_128359_("Effect", "minecraft:Strength");
		misspelt.m_41720_().m_7373_(misspelt, level, lines, () -> false);
		assertEquals("effect.minecraft.speed enchantment.level.2 (1:02)", lines.get(0).getString());
		lines.clear();
		// A plain pill with no tag gives the standard line in place of any effect list.
		new ItemStack(TraditionalCraftModItems.PILL.get()).m_41720_().m_7373_(new ItemStack(TraditionalCraftModItems.PILL.get()), level, lines, () -> false);
		assertEquals("tooltip.sydazo.pill.standard", lines.get(0).getString());
	}

	private static Goat goat(BlockPos at) {
		Goat goat = EntityType.f_147035_.m_20615_(level);
		// The goat stands 2.5 blocks along x from the given spot, beside the player and not on top
		// of it.
		goat.m_6034_(at.m_123341_() + 2.5, at.m_123342_(), at.m_123343_() + 0.5);
		level.m_7967_(goat);
		return goat;
	}

	@Test
	void weirdPillTurnsAnAdultGoatIntoTheGoatEmperor() {
		BlockPos at = area();
		ServerPlayer player = player(at);
		Goat goat = goat(at);
		ItemStack pills = new ItemStack(TraditionalCraftModItems.WEIRD_PILL.get(), 2);
		// Using the pill on the goat must report a consumed action and take one of the two pills.
		assertTrue(pills.m_41720_().m_6880_(pills, player, goat, InteractionHand.MAIN_HAND).m_19077_());
		assertEquals(1, pills.m_41613_());
		// The goat must still be present after 160 ticks; the loop then allows at most 60 more
		// single ticks, so the change is expected between 160 and 220 ticks and the test cannot
		// run forever.
		tick(160);
		assertFalse(goat.m_213877_());
		for (int i = 0; i < 60 && !goat.m_213877_(); i++)
			tick(1);
		assertTrue(goat.m_213877_());
		List<GoatEmperorEntity> emperors = level.m_45976_(GoatEmperorEntity.class, new AABB(at).m_82400_(8));
		assertEquals(1, emperors.size());
		// The emperor must appear within one block along x of where the goat last stood.
		assertEquals(goat.m_20185_(), emperors.get(0).m_20185_(), 1.0);
	}

	@Test // babies refuse the pill; a live emperor nearby makes the goat vanish without a second one
	void weirdPillRules() {
		BlockPos at = area();
		ServerPlayer player = player(at);
		Goat baby = goat(at);
		// An age of -24000 makes the goat a baby, and the pill then gives PASS without being used
		// on it.
		baby.m_146762_(-24000);
		ItemStack pills = new ItemStack(TraditionalCraftModItems.WEIRD_PILL.get(), 2);
		assertEquals(InteractionResult.PASS, pills.m_41720_().m_6880_(pills, player, baby, InteractionHand.MAIN_HAND));
		GoatEmperorEntity emperor = TraditionalCraftModEntities.GOAT_EMPEROR.get().m_20615_(level);
		emperor.m_6034_(at.m_123341_() - 10, at.m_123342_(), at.m_123343_());
		level.m_7967_(emperor);
		Goat goat = goat(at);
		pills.m_41720_().m_6880_(pills, player, goat, InteractionHand.MAIN_HAND);
		tick(220);
		assertTrue(goat.m_213877_());
		// A search 30 blocks wide still covers the emperor placed ten blocks away, and a count of
		// one means no second emperor was spawned for the goat that vanished.
		assertEquals(1, level.m_45976_(GoatEmperorEntity.class, new AABB(at).m_82400_(30)).size());
	}
}
