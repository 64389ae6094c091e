/*
 * Holds one shared GeckoLib animation that loops the clip named spin with no end stage.
 */
package sydazo.client.customModel.customAnimations;

import software.bernie.geckolib.core.animation.RawAnimation;

//旋转动画
public class ColorChrysanthemumAnimation {
    public static final RawAnimation SPIN = RawAnimation.begin()
            .thenLoop("spin");
}
