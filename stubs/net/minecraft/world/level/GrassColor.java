// Stand-in for Minecraft's GrassColor: the grass tint for a temperature and downfall.
package net.minecraft.world.level;

public class GrassColor {
	public static int m_46415_(double temperature, double downfall) {
		int g = (int) (160 + 60 * temperature * downfall);
		return 0x40 << 16 | g << 8 | 0x30;
	}
}
