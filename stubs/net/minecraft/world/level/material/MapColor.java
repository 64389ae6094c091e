// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public class MapColor {
	public static final MapColor f_283771_ = new MapColor(), f_283784_ = new MapColor(), f_283820_ = new MapColor(), f_283825_ = new MapColor(),
		f_283856_ = new MapColor(), f_283915_ = new MapColor(), f_283947_ = new MapColor();
}
