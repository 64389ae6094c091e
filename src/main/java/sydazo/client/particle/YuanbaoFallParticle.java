/*
 * Client-only particle that falls, bounces and fades. The provider wraps a shared SpriteSet and
 * builds one particle per spawn call. The constructor sets size 0.2, a 70-tick limit, a 0.75
 * gravity factor, a small random horizontal drift and 80% of the passed vertical speed. Each tick
 * checks removal, then fade, then a bounce when f_107218_ is set, and only then runs the
 * superclass tick with the values just written. bounceCount is the only state kept between ticks,
 * and it weakens each later bounce.
 */
package sydazo.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class YuanbaoFallParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    /**
     * Bounces so far. At the fifth bounce (count 4) the height factor bottoms out at 1 - 0.6 =
     * 0.4, and from the sixth (count 5) horizontal speed stays at 0.1 × 0.5 = 0.05.
     */
    private int bounceCount = 0;
    private final int fadeStartAge;

    public static YuanbaoFallParticleProvider provider(SpriteSet spriteSet) {
        return new YuanbaoFallParticleProvider(spriteSet);
    }

    /**
     * One provider serves many spawns, so every particle it builds shares the same SpriteSet.
     */
    public static class YuanbaoFallParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public YuanbaoFallParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn,
                                double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed) {
            return new YuanbaoFallParticle(worldIn, x, y, z,
                    xSpeed, ySpeed, zSpeed, this.spriteSet);
        }
    }

    protected YuanbaoFallParticle(ClientLevel world, double x, double y, double z,
                                  double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // 设置粒子大小
        this.m_107250_(0.2f, 0.2f);

        this.f_107225_ = 70;                // 粒子存活时间 70 tick
        this.f_107226_ = 0.75f;             // 重力
        this.f_107219_ = true;

        // 70 × 0.66 = 46.2 truncates to 46, leaving the last 24 ticks for the fade.
        this.fadeStartAge = (int)(this.f_107225_ * 0.66); // 存活时间的 66% 之后开始淡出

        // 初始完全不透明
        this.f_107230_ = 1.0f;

        // 随机水平速度
        this.f_107215_ = (this.f_107223_.m_188500_() - 0.5) * 0.15;
        // Subtracting 0.5 before scaling by 0.15 centres the drift on zero, so a unit-range draw
        // gives a speed between -0.075 and 0.075.
        this.f_107217_ = (this.f_107223_.m_188500_() - 0.5) * 0.15;

        // 初始竖直速度取传入值的 80%
        this.f_107216_ = vy * 0.8;

        // 从精灵集中随机选取元宝纹理
        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        // 达到存活时间后移除
        if (this.f_107224_ >= this.f_107225_) {
            // Marking for removal does not return, so the fade, bounce and superclass tick still
            // run on this tick.
            this.m_107274_();
        }

        // 接近寿命末期时逐渐淡出
        if (this.f_107224_ >= this.fadeStartAge) {
            // At age 46 progress is 0; at age 58 it is 12 / 24 = 0.5, so f_107230_ becomes 0.5; at
            // 70 it reaches 0. The 24 divisor stays non-zero as long as the limit exceeds the fade
            // start.
            float progress = (float)(this.f_107224_ - this.fadeStartAge) / (this.f_107225_ - this.fadeStartAge);
            this.f_107230_ = 1.0f - progress;
        }

        // 简单地面反弹逻辑
        boolean onGround = this.f_107218_;
        // f_107218_ is read before super.m_5989_() runs, so it reflects the previous tick.
        // Example: on the third bounce (count 2) the height factor is 1 - 0.3 = 0.7, giving 0.175
        // to 0.28 for a unit-range draw, and horizontal speed is 0.1 × 0.8 = 0.08.
        if (onGround) {
            // 弹跳高度随弹跳次数衰减
            double bounceHeight = (0.25 + this.f_107223_.m_188500_() * 0.15) * (1.0 - Math.min(this.bounceCount * 0.15, 0.6));

            // 水平速度随弹跳次数衰减，方向随机
            double horizontalSpeed = 0.1 * (1.0 - Math.min(this.bounceCount * 0.1, 0.5));
            // A random full-circle angle, split by cos and sin, sends each bounce in a new
            // horizontal direction at exactly horizontalSpeed.
            double angle = this.f_107223_.m_188500_() * Math.PI * 2.0;

            // 设置弹跳的速度
            this.f_107215_ = Math.cos(angle) * horizontalSpeed;
            this.f_107217_ = Math.sin(angle) * horizontalSpeed;
            this.f_107216_ = bounceHeight;

            // 把粒子从地面往上抬一点以产生视觉上的弹跳效果
            this.m_107264_(this.f_107212_, this.f_107213_ + 0.05, this.f_107214_);

            // 记录弹跳次数
            this.bounceCount++;
        }

        // Runs last so the superclass tick works with the velocities and position set above, not
        // the ones from before the bounce.
        super.m_5989_();
    }
}
