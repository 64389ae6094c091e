// Stand-in for Minecraft's Axis: rotations about the x and y axes.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
	Axis f_252529_ = rad -> new Quaternionf().rotationX(rad);
	Axis f_252436_ = rad -> new Quaternionf().rotationY(rad);

	Quaternionf m_252961_(float rad);

	default Quaternionf m_252977_(float degrees) {
		return m_252961_((float) Math.toRadians(degrees));
	}
}
