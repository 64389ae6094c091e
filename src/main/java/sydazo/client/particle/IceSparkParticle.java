/*
 * A client-only textured particle with its provider. The constructor copies the incoming velocity,
 * sets f_107226_ to 0.1 and draws f_107225_ using f_107223_, and m_6355_ returns one fixed light
 * value. Each tick, after the superclass update and while f_107220_ is false, it shows one of
 * eight sprite frames and lowers f_107230_ from 1 toward 0 as f_107224_ approaches f_107225_.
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
public class IceSparkParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static IceSparkParticleProvider provider(SpriteSet spriteSet) {
        return new IceSparkParticleProvider(spriteSet);
    }

    public static class IceSparkParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public IceSparkParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new IceSparkParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected IceSparkParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // 初始大小（较小的尺寸）
        this.m_107250_(0.2F, 0.2F);
        // Math.max keeps f_107225_ at least 1, which keeps the divisor in the fade calculation of
        // m_5989_ positive.
        this.f_107225_ = Math.max(1, 20 + (this.f_107223_.m_188503_(10) - 5));// 粒子存在时间
        this.f_107226_ = 0.1F;// 粒子重力
        this.f_107219_ = true;

        // 初始速度
        this.f_107215_ = vx * 1.0;// 一次控制粒子X轴向速度
        this.f_107216_ = vy * 1.0;// 二次控制上升速度
        this.f_107217_ = vz * 1.0;// 一次控制粒子Z轴向速度

        // 设置初始透明度
        this.f_107230_ = 1.0F;

        // 初始帧
        this.m_108339_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        // The value is constant, so neither partialTick nor the particle's position affects it.
        return 15728880; // 全亮度（最大光照等级）
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;// 粒子特性设置
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (!this.f_107220_) {
            // Frames change every two steps: f_107224_ of 0 and 1 gives frame 1, 14 and 15 give
            // frame 8, and 16 wraps back to frame 1.
            int currentFrame = this.f_107224_ / 2;// 每x游戏刻切换一次帧
            int animationFrame = (currentFrame % 8) + 1;

            TextureAtlasSprite sprite = spriteSet.m_5819_(animationFrame, 8);//参数2为该粒子的总帧数
            this.m_108337_(sprite);

            // 淡出效果
            float lifetimeRatio = 1.0f - (float) this.f_107224_ / this.f_107225_;
            // Example: f_107225_ = 20 and f_107224_ = 5 give 1 - 0.25 = 0.75; once f_107224_
            // exceeds f_107225_ the ratio turns negative and is clamped to 0.
            this.f_107230_ = Math.max(0.0f, lifetimeRatio);
        }
    }
}
