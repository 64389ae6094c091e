// Stand-in for Minecraft's MusicManager: the background music, which can be stopped.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class MusicManager {
	public SoundInstance f_120182_;
	public int stops;

	public void m_120186_() {
		f_120182_ = null;
		stops++;
	}
}
