/*
 * Checks how the mod's effects show on the client after a server player joins. The join helper
 * places the client player at the server player's position and puts a block under it in the client
 * level. The fog helper then builds a camera and a fresh fog event for it, and posting that event
 * on the Forge bus tells whether an effect handler canceled it. The bling helper counts
 * BlingParticle instances in the particle engine, so the perception test can tell when the outline
 * shows and when it goes away.
 */
package sydazo.potion;

import static org.junit.jupiter.api.Assertions.*;
import static sydazo.init.TraditionalCraftModMobEffects.*;

import com.mojang.blaze3d.shaders.FogShape;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.Launcher;
import org.junit.jupiter.api.Test;
import sydazo.ModTest;
import sydazo.client.particle.BlingParticle;
import sydazo.client.particle.HealingParticle;
import sydazo.init.TraditionalCraftModBlocks;

class ClientEffectsTest extends ModTest {
	static LocalPlayer join(ServerPlayer p) {
		LocalPlayer lp = Launcher.joinClient(p);
		lp.m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
		// Flag 3 is used for the block under the player, the same flag every block placement in
		// these tests passes.
		Minecraft.m_91087_().f_91073_.m_7731_(p.m_20183_().m_7495_(), Blocks.f_50069_.m_49966_(), 3);
		return lp;
	}

	static ViewportEvent.RenderFog fog(LocalPlayer lp) {
		Camera camera = new Camera();
		camera.m_90575_(lp.m_9236_(), lp, false, false, 1);
		// Each call gives a new event with near 0, far 192 and a cylinder shape, so any other
		// value read back must come from a handler.
		return new ViewportEvent.RenderFog(camera, 0, 192, FogShape.CYLINDER);
	}

	static long bling() {
		return Minecraft.m_91087_().f_91061_.getParticles().stream().filter(p -> p instanceof BlingParticle).count();
	}

	@Test
	void clearVisionLiftsTheFogInFluidsOnly() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		LocalPlayer lp = join(p);
		p.m_7292_(new MobEffectInstance(CLEAR_VISION.get(), 200));
		// On dry ground, clear vision leaves the fog alone, and post returning false means the
		// event was not canceled.
		assertFalse(MinecraftForge.EVENT_BUS.post(fog(lp)));
		Minecraft.m_91087_().f_91073_.m_7731_(at, Blocks.f_49990_.m_49966_(), 3);
		ViewportEvent.RenderFog wet = fog(lp);
		// After the block is placed at the player's own position, the event is canceled and the
		// near plane is pushed out to 1000.
		assertTrue(MinecraftForge.EVENT_BUS.post(wet));
		assertEquals(1000, wet.nearPlaneDistance);
	}

	@Test
	void perceptionOutlinesTheOffhandBlockWithBling() {
		BlockPos at = area();
		ServerPlayer p = player(at);
		LocalPlayer lp = join(p);
		Minecraft.m_91087_().f_91073_.m_7731_(at.m_7918_(3, 0, 0), TraditionalCraftModBlocks.BLACKSOIL.get().m_49966_(), 3);
		p.m_7292_(new MobEffectInstance(PERCEPTION.get(), 200));
		tick(20);
		assertEquals(0, bling());
		lp.m_21008_(InteractionHand.OFF_HAND, new ItemStack(TraditionalCraftModBlocks.BLACKSOIL.get()));
		tick(20);
		// Twenty ticks with the block in the off hand must give at least 12 * 19 = 228 bling
		// particles; none show before the block is held, and all are gone 20 ticks after the
		// effect ends.
		assertTrue(bling() >= 12 * 19);
		p.m_21195_(PERCEPTION.get());
		tick(20);
		assertEquals(0, bling());
	}

	@Test
	void goatEmperorFogClosesInWhileTheEffectLasts() {
		ServerPlayer p = player(area());
		LocalPlayer lp = join(p);
		p.m_7292_(new MobEffectInstance(GOAT_EMPEROR_FOG.get(), 120));
		ViewportEvent.RenderFog f = fog(lp);
		assertTrue(MinecraftForge.EVENT_BUS.post(f));
		assertEquals(30, f.nearPlaneDistance);
		assertEquals(60, f.farPlaneDistance);
		assertEquals(FogShape.SPHERE, f.fogShape);
		ViewportEvent.ComputeFogColor c = new ViewportEvent.ComputeFogColor(f.getCamera(), 1, 1, 1);
		MinecraftForge.EVENT_BUS.post(c);
		// The color event starts at 1, 1, 1, so red must end at 220 / 255 * 0.6 ≈ 0.518 and blue
		// at 240 / 255 * 0.6 ≈ 0.565.
		assertEquals(220 / 255f * 0.6f, c.red, 1e-6);
		assertEquals(240 / 255f * 0.6f, c.blue, 1e-6);
		p.m_21195_(GOAT_EMPEROR_FOG.get());
		// Once the effect is removed, a new fog event is no longer canceled.
		assertFalse(MinecraftForge.EVENT_BUS.post(fog(lp)));
	}

	@Test
	void healShowsItsParticlesOnTheClient() {
		ServerPlayer p = player(area());
		join(p);
		p.m_7292_(new MobEffectInstance(HEAL.get(), 200, 1));
		tick(20);
		assertTrue(Minecraft.m_91087_().f_91061_.getParticles().stream().anyMatch(particle -> particle instanceof HealingParticle));
	}
}
