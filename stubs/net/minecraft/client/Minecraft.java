// Stand-in for Minecraft's Minecraft: the client singleton with its level, player, screen, particles, sounds and models; a client tick.
package net.minecraft.client;

import java.util.function.Function;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public ClientLevel f_91073_;
	public LocalPlayer f_91074_;
	public Screen f_91080_;
	public final ParticleEngine f_91061_ = new ParticleEngine();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private final EntityModelSet entityModels = new EntityModelSet();
	private final BlockColors blockColors = new BlockColors();

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	public SoundManager m_91106_() {
		return soundManager;
	}

	public MusicManager m_91397_() {
		return musicManager;
	}

	public BlockColors m_91298_() {
		return blockColors;
	}

	public EntityModelSet m_167973_() {
		return entityModels;
	}

	/**
	 * The atlas argument is ignored and every lookup makes a new sprite, unlike Minecraft, which
	 * looks sprites up in the named atlas.
	 */
	public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
		return TextureAtlasSprite::new;
	}

	/**
	 * Only the old screen's removal is done here; Minecraft also initialises the new screen, and a
	 * null screen with no level opens the title screen.
	 */
	public void m_91152_(Screen screen) {
		if (f_91080_ != null)
			f_91080_.m_7861_();
		f_91080_ = screen;
	}

	public void m_91398_() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		if (f_91073_ != null)
			f_91073_.tick();
		f_91061_.m_107388_();
		soundManager.m_120389_();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
