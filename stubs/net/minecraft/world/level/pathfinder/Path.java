// Stand-in for Minecraft's Path: the stand-in's navigation walks straight, so a path is its end spot.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.phys.Vec3;

public class Path {
	public final Vec3 end;

	public Path(Vec3 end) { this.end = end; }
}
