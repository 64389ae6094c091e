// Stand-in for Minecraft's KeyMapping: a named key that counts its presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private int clickCount;

	public KeyMapping(String name, int key, String category) {
		this.name = name;
	}

	public String m_90860_() {
		return name;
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
