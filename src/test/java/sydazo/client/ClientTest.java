/*
 * Checks the client-facing parts: block entity and curio renderers, the mod's particles, boss
 * music on the client, the gatling state packet, the recipe viewer categories, and censer recipes
 * reaching the client. Tests that need a client world call join first. The recipe viewer tests
 * load the plugin through PluginLoader and read recipes, slot layouts and catalysts from it.
 */
package sydazo.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.client.renderer.*;
import sydazo.init.*;
import sydazo.jei.*;
import sydazo.network.GatlingStatePacket;
import sydazo.recipe.CenserRecipe;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

class ClientTest extends ModTest {
	/**
	 * Connects a client for a player at a test position, then sets the block under it in the
	 * client's own level rather than the server level.
	 */
	static BlockPos join() {
		BlockPos at = area();
		Launcher.joinClient(player(at));
		Minecraft.m_91087_().f_91073_.m_7731_(at.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
		return at;
	}

	@Test
	void renderersAndCurioLayerAreRegistered() {
		assertInstanceOf(MedicinePotRenderer.class, BlockEntityRenderers.create(TraditionalCraftModBlockEntities.MEDICINE_POT.get()));
		assertInstanceOf(OsmanthusChestRenderer.class, BlockEntityRenderers.create(TraditionalCraftModBlockEntities.OSMANTHUS_CHEST.get()));
		assertInstanceOf(TributeTrayRenderer.class, BlockEntityRenderers.create(TraditionalCraftModBlockEntities.TRIBUTE_TRAY.get()));
		assertInstanceOf(GoldKnotRenderer.class, CuriosRendererRegistry.getRenderer(TraditionalCraftModItems.GOLD_KNOT.get()).orElseThrow());
	}

	@Test
	void eachParticleTypeGetsItsOwnParticleWhichTicksOut() {
		BlockPos at = join();
		List<Particle> made = new ArrayList<>();
		for (ResourceLocation id : BuiltInRegistries.PARTICLE_TYPE.m_6566_()) {
			if (!id.m_135827_().equals("sydazo"))
				continue;
			Particle p = Minecraft.m_91087_().f_91061_.m_107370_((SimpleParticleType) BuiltInRegistries.PARTICLE_TYPE.m_7745_(id), at.m_123341_() + 0.5, at.m_123342_() + 1, at.m_123343_() + 0.5, 0, 0, 0);
			StringBuilder name = new StringBuilder();
			for (String part : id.m_135815_().split("_"))
				name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
			assertEquals(name + "Particle", p.getClass().getSimpleName());
			made.add(p);
		}
		assertEquals(10, made.size());
		for (int i = 0; i < 130; i++)
			Minecraft.m_91087_().m_91398_();
		assertTrue(made.stream().noneMatch(Particle::m_107276_));
	}

	@Test
	void bossMusicPlaysWhileAWildBossIsAliveOnTheClient() throws Exception {
		BlockPos at = join();
		Minecraft mc = Minecraft.m_91087_();
		// Each boss is created only in the client level. Two client ticks start its private
		// bgmInstance, which is read by reflection, and raise the stops counter by at least 2. One
		// tick after the boss is discarded, that sound is no longer playing.
		for (EntityType<? extends Mob> type : List.of(TraditionalCraftModEntities.NIEN.get(), TraditionalCraftModEntities.GOAT_EMPEROR.get())) {
			Mob boss = type.m_20615_(mc.f_91073_);
			boss.m_6034_(at.m_123341_(), at.m_123342_(), at.m_123343_());
			mc.f_91073_.m_7967_(boss);
			int stops = mc.m_91397_().stops;
			mc.m_91398_();
			mc.m_91398_();
			var field = boss.getClass().getDeclaredField("bgmInstance");
			field.setAccessible(true);
			SoundInstance music = (SoundInstance) field.get(boss);
			assertTrue(mc.m_91106_().m_120403_(music));
			assertTrue(mc.m_91397_().stops > stops + 1);
			boss.m_146870_();
			mc.m_91398_();
			assertFalse(mc.m_91106_().m_120403_(music));
		}
	}

	@Test
	void gatlingUseSendsItsStateToTheClient() {
		ServerPlayer p = player(area());
		Launcher.joinClient(p);
		ServerPlayer other = Launcher.addPlayer("Other");
		other.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TraditionalCraftModItems.GATLING.get()));
		other.m_21205_().m_41682_(level, other, InteractionHand.MAIN_HAND);
		assertFalse(GatlingStatePacket.IS_ACTIVE);
		Launcher.logout(other);
		p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TraditionalCraftModItems.GATLING.get()));
		p.m_21205_().m_41682_(level, p, InteractionHand.MAIN_HAND);
		assertTrue(GatlingStatePacket.IS_ACTIVE);
		p.m_21205_().m_41682_(level, p, InteractionHand.MAIN_HAND);
		assertFalse(GatlingStatePacket.IS_ACTIVE);
	}

	@Test
	void medicinePotCategoryListsHerbToPill() throws Exception {
		// Picks the medicine pot recipe whose herb is bat dung. Slot 0 must hold the herb, and
		// slot 1 a pill whose first CustomPotionEffects compound (NBT list type 10) names
		// sydazo:clear_vision for 6000 ticks.
		PluginLoader jei = PluginLoader.load("sydazo");
		MedicinePotRecipe bat = jei.recipes.get(MedicinePotRecipeCategory.RECIPE_TYPE).stream().map(r -> (MedicinePotRecipe) r)
				.filter(r -> r.getHerb().m_41720_() == TraditionalCraftModItems.BAT_DUNG.get()).findFirst().orElseThrow();
		List<PluginLoader.Slot> slots = jei.layout(MedicinePotRecipeCategory.RECIPE_TYPE, bat);
		assertEquals(TraditionalCraftModItems.BAT_DUNG.get(), slots.get(0).stacks().get(0).m_41720_());
		ItemStack pill = slots.get(1).stacks().get(0);
		assertEquals(TraditionalCraftModItems.PILL.get(), pill.m_41720_());
		var effect = pill.m_41783_().m_128437_("CustomPotionEffects", 10).m_128728_(0);
		assertEquals("sydazo:clear_vision", effect.m_128461_("Effect"));
		assertEquals(6000, effect.m_128451_("Duration"));
	}

	@Test
	void censerCategoryListsTheCenserRecipes() throws Exception {
		join();
		// The censer category holds exactly one recipe. Slot 0 shows the first item the censer
		// test offered, slot 2 the incense stick, and slot 3 sits at x 96 showing the golden
		// chorus fruit; the censer item is the first catalyst.
		PluginLoader jei = PluginLoader.load("sydazo");
		List<Object> recipes = jei.recipes.get(CenserRecipeCategory.RECIPE_TYPE);
		assertEquals(1, recipes.size());
		List<PluginLoader.Slot> slots = jei.layout(CenserRecipeCategory.RECIPE_TYPE, (CenserRecipe) recipes.get(0));
		assertEquals(Items.f_42584_, slots.get(0).stacks().get(0).m_41720_());
		assertEquals(TraditionalCraftModItems.INCENSE_STICK.get(), slots.get(2).stacks().get(0).m_41720_());
		assertEquals(96, slots.get(3).x());
		assertEquals(TraditionalCraftModItems.GOLDEN_CHORUS_FRUIT.get(), slots.get(3).stacks().get(0).m_41720_());
		assertEquals(TraditionalCraftModBlocks.CENSER.get().m_5456_(), jei.catalysts.get(CenserRecipeCategory.RECIPE_TYPE).get(0).m_41720_());
	}

	@Test
	void censerRecipesLoadFromDataAndTravelToTheClient() {
		join();
		// After join, the client recipe manager holds censer_golden_chorus_fruit with three
		// ingredients and the same result. Its second ingredient accepts the item the censer test
		// placed on the west tray.
		List<CenserRecipe> recipes = Minecraft.m_91087_().f_91073_.m_7465_().m_44013_(TraditionalCraftModRecipeTypes.CENSER_TYPE.get());
		CenserRecipe synced = recipes.stream().filter(r -> r.m_6423_().equals(new ResourceLocation("sydazo", "censer_golden_chorus_fruit"))).findFirst().orElseThrow();
		assertEquals(3, synced.m_7527_().size());
		assertTrue(synced.m_7527_().get(1).test(new ItemStack(Items.f_42417_)));
		assertEquals(TraditionalCraftModItems.GOLDEN_CHORUS_FRUIT.get(), synced.getResult().m_41720_());
	}
}
