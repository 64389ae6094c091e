/*
 * A client-only particle with its provider. The constructor takes x and z speeds from f_107223_
 * instead of the arguments, keeps 0.8 of the vertical speed, and sets f_107225_ to 70 and
 * f_107226_ to 0.75. Each m_5989_ call checks for removal, applies the fade, and applies a bounce
 * when f_107218_ is set. Only after those steps does it run the superclass update.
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
public class TongbaoFallParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    // 弹跳相关参数
    private int bounceCount = 0;  // 弹跳次数计数器

    //消失时间
    private final int fadeStartAge;// 开始淡出的年龄

    public static TongbaoFallParticleProvider provider(SpriteSet spriteSet) {
        return new TongbaoFallParticleProvider(spriteSet);
    }

    public static class TongbaoFallParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public TongbaoFallParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new TongbaoFallParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected TongbaoFallParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        //初始大小
        this.m_107250_(0.2F, 0.2F);
        this.f_107225_ = 70;// 粒子存在时间
        this.f_107226_ = 0.75F;
        this.f_107219_ = true;
        // (int)(70 * 0.66) = (int)46.2 = 46, leaving 24 steps of fade before f_107224_ reaches 70.
        this.fadeStartAge = (int) (this.f_107225_ * 0.66); // 从66%进度开始淡出
        this.f_107230_ = 1.0F;  // 初始完全不透明
        this.f_107215_ = (this.f_107223_.m_188500_() - 0.5) * 0.15;  // X轴随机扩散
        this.f_107217_ = (this.f_107223_.m_188500_() - 0.5) * 0.15;  // Z轴随机扩散
        this.f_107216_ = vy * 0.8;
        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;//层2粒子特性设置
    }

    @Override
    public void m_5989_() {
        // 检查是否需要消失（最高优先级）
        if(this.f_107224_ >= this.f_107225_) {
            // No return follows, so the fade, the bounce and the superclass update still run in
            // the tick that calls m_107274_.
            this.m_107274_();//标记为已移除
        }
        if(this.f_107224_ >= this.fadeStartAge) {
            // Example: f_107224_ = 58 gives (58 - 46) / 24 = 0.5, so f_107230_ is 0.5; at 70 it
            // reaches 0.
            float fadeProgress = (float)(this.f_107224_ - this.fadeStartAge) / (this.f_107225_ - this.fadeStartAge);
            this.f_107230_ = 1.0f - fadeProgress; // 从不透明到透明
        }

        // 弹跳效果
        boolean onGround = this.f_107218_;   // onGround标志表示接触地面
        // f_107218_ is read before this tick's superclass update, so it holds what the previous
        // update left.
        if(onGround) {
            // 每次弹跳的衰退因子
            double bounceDecay = 1.0D - Math.min(this.bounceCount * 0.15D, 0.6D);   // 每次弹跳速度衰减15%，最多衰减60%

            // 基础弹跳高度减小
            double baseFactor = 0.25D + (this.f_107223_.m_188500_() * 0.15D);
            // bounceDecay runs 1.0, 0.85, 0.7 and 0.55 for bounceCount 0 to 3, then stays at 0.4;
            // it scales 0.25 plus a random share of 0.15.
            double bubbleY = baseFactor * bounceDecay;   // 随机抖动+线性衰减

            // 随着弹跳次数增加，水平扩散范围也减小
            double spreadDecay = 1.0D - Math.min(this.bounceCount * 0.1D, 0.5D);
            double initialSpreadFactor = 0.1D;
            double horizontalSpeed = initialSpreadFactor * spreadDecay;

            // 随机方向
            double direction = this.f_107223_.m_188500_() * Math.PI * 2.0D;
            // Cos and sin of one angle give a horizontal vector whose length is exactly
            // horizontalSpeed.
            double bubbleX = Math.cos(direction) * horizontalSpeed;
            double bubbleZ = Math.sin(direction) * horizontalSpeed;

            // 设置新的运动向量
            this.f_107215_ = bubbleX;
            this.f_107216_ = bubbleY;
            this.f_107217_ = bubbleZ;

            // 轻微上移位置，避免在同一点卡住
            this.m_107264_(this.f_107212_, this.f_107213_ + 0.05D, this.f_107214_);

            // bounceCount rises on every tick with f_107218_ set, but the two decays stop changing
            // after counts 4 and 5.
            this.bounceCount++;
        }

        // 应用基本运动
        super.m_5989_();
    }
}
