// Stand-in for Minecraft's SoundManager: the sounds playing now; tickable ones are ticked and dropped once stopped.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();

	public void m_120367_(SoundInstance sound) {
		if (sound.m_7767_())
			playing.add(sound);
	}

	public void m_120399_(SoundInstance sound) {
		playing.remove(sound);
	}

	public boolean m_120403_(SoundInstance sound) {
		return playing.contains(sound);
	}

	/**
	 * Only a stopped tickable sound leaves the list here; the game also drops sounds whose audio
	 * has finished.
	 */
	public void m_120389_() {
		for (SoundInstance sound : new ArrayList<>(playing)) {
			if (sound instanceof TickableSoundInstance tickable) {
				tickable.m_7788_();
				if (tickable.m_7801_())
					playing.remove(sound);
			}
		}
	}
}
