/*
 * Shared GeckoLib animation definitions for the goat emperor. Idle, move and run are built with
 * thenLoop and repeat while active, whereas summon and cast use thenPlay and run through once.
 * Each is a static constant shared by every user.
 */
package sydazo.client.customModel.customAnimations;

import software.bernie.geckolib.core.animation.RawAnimation;

public class GoatEmperorAnimations {
    // 待机
    public static final RawAnimation IDLE = RawAnimation.begin()
            .thenLoop("idle");

    // 普通移动
    public static final RawAnimation MOVE = RawAnimation.begin()
            .thenLoop("move");

    //跑动
    public static final RawAnimation RUN = RawAnimation.begin()
            .thenLoop("run");

    //召唤
    public static final RawAnimation SUMMON = RawAnimation.begin()
            .thenPlay("summon");

    //施法
    public static final RawAnimation CAST = RawAnimation.begin()
            .thenPlay("cast");
}
