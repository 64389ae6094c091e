// Stand-in for GeckoLib's AnimatableManager: the named animation controllers of one animatable.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Keeps controllers only; GeckoLib's manager also tracks bone snapshots, timing and extra data.
 */
public class AnimatableManager<T extends GeoAnimatable> {
	private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

	public AnimatableManager(GeoAnimatable animatable) {
		animatable.registerControllers(new ControllerRegistrar());
	}

	public Map<String, AnimationController<?>> getAnimationControllers() {
		return controllers;
	}

	public class ControllerRegistrar {
		public ControllerRegistrar add(AnimationController<?>... added) {
			for (AnimationController<?> controller : added)
				controllers.put(controller.getName(), controller);
			return this;
		}
	}
}
