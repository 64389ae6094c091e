// Stand-in for Minecraft's KeyMapping: a key that counts its presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
	private int clickCount;

	public KeyMapping(String name, int key, String category) {
	}

	public void press() {
		clickCount++;
	}

	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}
}
