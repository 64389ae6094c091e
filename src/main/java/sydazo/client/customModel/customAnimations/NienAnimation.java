package sydazo.client.customModel.customAnimations;

import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * MOVE and IDLE loop until replaced. STANDUP, SHAKE, JUMP, SITDOWN and STAND use thenPlay, so each
 * plays once and the entity's controller can wait for hasAnimationFinished. The names must match
 * the animations in nien.animation.json.
 */
public class NienAnimation {
    // 起身
    public static final RawAnimation STANDUP = RawAnimation.begin()
            .thenPlay("standup");

    // 抖动
    public static final RawAnimation SHAKE = RawAnimation.begin()
            .thenPlay("shake");

    // 跳跃
    public static final RawAnimation JUMP = RawAnimation.begin()
            .thenPlay("jump");

    // 坐下
    public static final RawAnimation SITDOWN = RawAnimation.begin()
            .thenPlay("sitdown");

    // 站立
    public static final RawAnimation STAND = RawAnimation.begin()
            .thenPlay("stand");

    // 移动
    public static final RawAnimation MOVE = RawAnimation.begin()
            .thenLoop("move");

    // 待机
    public static final RawAnimation IDLE = RawAnimation.begin()
            .thenLoop("idle");
}
