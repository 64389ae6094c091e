// Stand-in for Minecraft's SoundEvent: a sound, registered under its location (playing it does nothing).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
	public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(); }
}
