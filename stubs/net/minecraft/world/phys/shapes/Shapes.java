// Stand-in for Minecraft's Shapes: makes and joins voxel shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
	private static final VoxelShape EMPTY = new VoxelShape(List.of());
	private static final VoxelShape BLOCK = m_166049_(0, 0, 0, 1, 1, 1);

	public static VoxelShape m_83040_() { return EMPTY; }
	public static VoxelShape m_83144_() { return BLOCK; }
	public static VoxelShape m_166049_(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2))); }
	/**
	 * Joins by appending the box lists and keeps overlaps; Minecraft merges both shapes into one
	 * voxel shape.
	 */
	public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
		List<AABB> l = new ArrayList<>(a.boxes);
		l.addAll(b.boxes);
		return new VoxelShape(l);
	}
	public static VoxelShape m_83124_(VoxelShape a, VoxelShape... more) {
		for (VoxelShape s : more) a = m_83110_(a, s);
		return a;
	}
}
