// Stand-in for Minecraft's AABB: an axis-aligned box of doubles.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;

public class AABB {
	public final double f_82288_, f_82289_, f_82290_, f_82291_, f_82292_, f_82293_;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		f_82288_ = Math.min(x1, x2); f_82289_ = Math.min(y1, y2); f_82290_ = Math.min(z1, z2);
		f_82291_ = Math.max(x1, x2); f_82292_ = Math.max(y1, y2); f_82293_ = Math.max(z1, z2);
	}
	public AABB(BlockPos p) { this(p.m_123341_(), p.m_123342_(), p.m_123343_(), p.m_123341_() + 1, p.m_123342_() + 1, p.m_123343_() + 1); }
	public AABB(BlockPos a, BlockPos b) { this(a.m_123341_(), a.m_123342_(), a.m_123343_(), b.m_123341_(), b.m_123342_(), b.m_123343_()); }
	public AABB(Vec3 a, Vec3 b) { this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_); }

	public static AABB m_165882_(Vec3 c, double w, double h, double d) { return new AABB(c.f_82479_ - w / 2, c.f_82480_ - h / 2, c.f_82481_ - d / 2, c.f_82479_ + w / 2, c.f_82480_ + h / 2, c.f_82481_ + d / 2); }
	public AABB m_82377_(double x, double y, double z) { return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }
	public AABB m_82400_(double v) { return m_82377_(v, v, v); }
	public AABB m_82386_(double x, double y, double z) { return new AABB(f_82288_ + x, f_82289_ + y, f_82290_ + z, f_82291_ + x, f_82292_ + y, f_82293_ + z); }
	public AABB m_82363_(double x, double y, double z) {
		return new AABB(f_82288_ + Math.min(0, x), f_82289_ + Math.min(0, y), f_82290_ + Math.min(0, z), f_82291_ + Math.max(0, x), f_82292_ + Math.max(0, y), f_82293_ + Math.max(0, z));
	}
	public AABB m_82369_(Vec3 v) { return m_82363_(v.f_82479_, v.f_82480_, v.f_82481_); }
	public boolean m_82381_(AABB o) { return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_ && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_; }
	public boolean m_82393_(double x, double y, double z) { return x >= f_82288_ && x < f_82291_ && y >= f_82289_ && y < f_82292_ && z >= f_82290_ && z < f_82293_; }
	public boolean m_82390_(Vec3 v) { return m_82393_(v.f_82479_, v.f_82480_, v.f_82481_); }
	// Where the segment from a to b first enters the box (a itself when inside).
	public Optional<Vec3> m_82371_(Vec3 a, Vec3 b) {
		double[] lo = { f_82288_, f_82289_, f_82290_ }, hi = { f_82291_, f_82292_, f_82293_ };
		double[] p = { a.f_82479_, a.f_82480_, a.f_82481_ }, d = { b.f_82479_ - a.f_82479_, b.f_82480_ - a.f_82480_, b.f_82481_ - a.f_82481_ };
		double enter = 0, exit = 1;
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0) {
				if (p[i] < lo[i] || p[i] > hi[i]) return Optional.empty();
				continue;
			}
			double t1 = (lo[i] - p[i]) / d[i], t2 = (hi[i] - p[i]) / d[i];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
		}
		// When a starts inside the box, enter stays 0 and a is returned; Minecraft's clip gives
		// empty there, since it counts only faces crossed from outside.
		return enter > exit ? Optional.empty() : Optional.of(new Vec3(p[0] + d[0] * enter, p[1] + d[1] * enter, p[2] + d[2] * enter));
	}
	@Override public String toString() { return "AABB[" + f_82288_ + ", " + f_82289_ + ", " + f_82290_ + "] -> [" + f_82291_ + ", " + f_82292_ + ", " + f_82293_ + "]"; }
}
