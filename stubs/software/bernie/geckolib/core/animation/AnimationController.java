// Stand-in for GeckoLib's AnimationController: asks its handler which animation to play each frame and steps through its stages (no animation files: a play-once stage lasts one frame).
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
	private final String name;
	private final AnimationStateHandler<T> handler;
	private RawAnimation current;
	private int stage;

	/**
	 * The animatable and transitionTicks are ignored here, so switching animations is instant;
	 * GeckoLib uses the transition ticks to blend one animation into the next.
	 */
	public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
		this.name = name;
		this.handler = handler;
	}

	public String getName() {
		return name;
	}

	public void setAnimation(RawAnimation animation) {
		if (animation != current) {
			current = animation;
			stage = 0;
		}
	}

	public RawAnimation getCurrentRawAnimation() {
		return current;
	}

	public boolean hasAnimationFinished() {
		return current != null && stage >= current.getAnimationStages().size();
	}

	public PlayState process(boolean moving) {
		PlayState state = handler.handle(new AnimationState<>(this, moving));
		if (state == PlayState.STOP)
			current = null;
		else if (current != null && !hasAnimationFinished() && !current.getAnimationStages().get(stage).loop())
			stage++;
		return state;
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
