// Stand-in for Minecraft's KeyMapping: a registered key that counts its presses until they are consumed.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

public class KeyMapping {
	public static final Set<KeyMapping> REGISTERED = new HashSet<>();
	private int clickCount;

	public KeyMapping(String name, int key, String category) {
	}

	public void press() {
		if (REGISTERED.contains(this))
			clickCount++;
	}

	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}
}
