// Stand-in for Minecraft's MusicManager: the background music, whose stops are counted.
package net.minecraft.client.sounds;

public class MusicManager {
	public int stops;

	public void m_120186_() {
		stops++;
	}
}
