// Stand-in for Forge's ViewportEvent: fog distance and colour hooks for the client camera.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;
import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
	private final Camera camera;

	public ViewportEvent(Camera camera) {
		this.camera = camera;
	}

	public Camera getCamera() {
		return camera;
	}

	public static class RenderFog extends ViewportEvent {
		public float nearPlaneDistance, farPlaneDistance;
		public FogShape fogShape;

		/**
		 * Holds only the camera, distances and shape; Forge's RenderFog also carries the fog mode,
		 * fog type and partial tick.
		 */
		public RenderFog(Camera camera, float near, float far, FogShape shape) {
			super(camera);
			nearPlaneDistance = near;
			farPlaneDistance = far;
			fogShape = shape;
		}

		public void setNearPlaneDistance(float distance) {
			nearPlaneDistance = distance;
		}

		public void setFarPlaneDistance(float distance) {
			farPlaneDistance = distance;
		}

		public void setFogShape(FogShape shape) {
			fogShape = shape;
		}
	}

	public static class ComputeFogColor extends ViewportEvent {
		public float red, green, blue;

		public ComputeFogColor(Camera camera, float red, float green, float blue) {
			super(camera);
			this.red = red;
			this.green = green;
			this.blue = blue;
		}

		public void setRed(float red) {
			this.red = red;
		}

		public void setGreen(float green) {
			this.green = green;
		}

		public void setBlue(float blue) {
			this.blue = blue;
		}
	}
}
