// Stand-in for Minecraft's SoundInstance: a sound the sound manager can play.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
	default boolean m_7767_() {
		return true;
	}
}
