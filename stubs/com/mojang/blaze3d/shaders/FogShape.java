// Stand-in for Minecraft's FogShape: the fog shapes a fog event can choose.
package com.mojang.blaze3d.shaders;

public enum FogShape {
	SPHERE, CYLINDER
}
