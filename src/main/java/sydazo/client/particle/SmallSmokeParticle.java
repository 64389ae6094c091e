/*
 * A client-only particle with its provider that ignores incoming velocity, sets f_107226_ to -0.02
 * and f_107225_ to 120, and drives its own 12-frame animation. Each m_5989_ call runs the
 * superclass update. Then, while f_107220_ is false, it picks a frame from f_107224_ / 10 and
 * calls m_107274_ once that reaches 12. It holds f_107230_ at 0.9 for the first third of
 * f_107225_, then lowers it linearly toward 0.
 */
package sydazo.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SmallSmokeParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static SmallSmokeParticleProvider provider(SpriteSet spriteSet) {
        return new SmallSmokeParticleProvider(spriteSet);
    }

    public static class SmallSmokeParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public SmallSmokeParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new SmallSmokeParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected SmallSmokeParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        this.m_107250_(0.2F, 0.2F);
        this.f_107663_ *= 0.9F;// 适中的初始大小
        // 120 equals 12 frames times the divisor 10 in m_5989_, and the fade divides by this
        // value, so changing only one of them puts frame removal and the end of the fade out of
        // step.
        this.f_107225_ = 120;// 生命周期 120 游戏刻（6秒）
        this.f_107226_ = -0.02F;
        this.f_107219_ = true;

        // 初始速度
        this.f_107215_ = vx * 0.0;
        this.f_107216_ = vy * 0.0;
        this.f_107217_ = vz * 0.0;

        // 初始透明度
        this.f_107230_ = 1.0F;

        // 获取第一帧的Sprite
        this.m_108337_(this.spriteSet.m_5819_(1, 12));//将 spriteSet 中的第一帧（索引 1，总帧数 12）作为初始纹理。
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;// 透明粒子渲染类型
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        if(!this.f_107220_) {
            // 手动控制帧动画 - 按照原始纹理文件的帧顺序
            int currentFrame = this.f_107224_ / 10; // 每10 tick切换一次帧，12帧 × 10 tick = 120 tick

            // 超过12帧后自动结束粒子
            if(currentFrame >= 12) {
                // At f_107224_ = 120 the frame index is 12, so removal happens and the return
                // skips the sprite lookup, which would otherwise ask for frame 13 of 12.
                this.m_107274_(); // 自动结束粒子
                return;
            }

            int animationFrame = currentFrame + 1;

            // 获取对应帧的Sprite
            TextureAtlasSprite sprite = this.spriteSet.m_5819_(animationFrame, 12);
            this.m_108337_(sprite);

            // 透明度控制 - 前1/3时间保持不变，后2/3时间逐渐透明
            float fadeThreshold = 0.33f; // 0.67(1-0.33) = 0.67，即后2/3的时间逐渐透明
            float lifetimeRatio = (float)this.f_107224_ / this.f_107225_;

            if(lifetimeRatio > fadeThreshold) {
                // 计算实际的淡出进度 (从33%到100%的时间内逐渐透明)
                float actualFadeProgress = (lifetimeRatio - fadeThreshold) / (1.0f - fadeThreshold);
                // Example: f_107224_ = 80 gives a ratio of 0.667 and fade progress (0.667 - 0.33)
                // / 0.67 ≈ 0.50, so f_107230_ ≈ 0.45; at 119 it is about 0.01.
                this.f_107230_ =0.9f*(1.0f - actualFadeProgress);
            } else {
                // 前1/3的时间保持 0.9 的透明度
                this.f_107230_ = 0.9f;
            }
        }
    }
}
