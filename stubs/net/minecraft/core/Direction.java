// Stand-in for Minecraft's Direction: the six block faces with their steps and rotations.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final int dx, dy, dz;

	Direction(int dx, int dy, int dz) {
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	public int m_122429_() { return dx; }
	public int m_122430_() { return dy; }
	public int m_122431_() { return dz; }

	public Direction m_122424_() {
		return values()[ordinal() ^ 1];
	}

	public Direction m_122427_() {
		return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("No clockwise of " + this); };
	}

	public Direction m_122428_() {
		return m_122427_().m_122424_();
	}

	public Axis m_122434_() {
		return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z;
	}

	public static Direction m_122364_(double yRot) {
		return Plane.HORIZONTAL.list.get((int) Math.floor(yRot / 90.0 + 0.5) & 3);
	}

	@Override
	public String m_7912_() { return name().toLowerCase(); }

	public enum Axis implements StringRepresentable {
		X, Y, Z;

		@Override
		public String m_7912_() { return name().toLowerCase(); }
	}

	public enum Plane implements Iterable<Direction> {
		/**
		 * The order here is SOUTH, WEST, NORTH, EAST, so that m_122364_ can index it; the game's
		 * horizontal plane runs NORTH, EAST, SOUTH, WEST, so loops and random picks go in another
		 * order.
		 */
		HORIZONTAL(List.of(SOUTH, WEST, NORTH, EAST));

		private final List<Direction> list;

		Plane(List<Direction> list) { this.list = list; }

		public Direction m_235690_(RandomSource random) { return list.get(random.m_188503_(list.size())); }

		@Override
		public Iterator<Direction> iterator() { return list.iterator(); }
	}
}
