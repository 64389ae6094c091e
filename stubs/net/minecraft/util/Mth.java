// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public final class Mth {
	public static int m_14107_(double v) { return (int) Math.floor(v); }

	public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
}
