/*
 * Client-side lava drop: SmallLavaParticleProvider builds one per spawn, the constructor sets
 * size, a random lifetime, gravity, collision and full alpha, and each tick m_5989_ recomputes
 * alpha from age after the base update.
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

/**
 * A small glowing lava drop. The spawn velocity is kept, so the server's explicit velocities and
 * spreads decide where it flies; gravity then pulls it down, and it fades out.
 */
@OnlyIn(Dist.CLIENT)
public class SmallLavaParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static SmallLavaParticleProvider provider(SpriteSet spriteSet) {
        return new SmallLavaParticleProvider(spriteSet);
    }

    public static class SmallLavaParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public SmallLavaParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new SmallLavaParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected SmallLavaParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // 初始大小（较小的尺寸）
        this.m_107250_(0.2F, 0.2F);
        // A draw of 0..9 gives a lifetime of 15..24.
        this.f_107225_ = Math.max(1, 20 + (this.f_107223_.m_188503_(10) - 5));// 粒子存在时间
        // Unlike the weightless flash and sparkle particles, this one has gravity.
        this.f_107226_ = 0.75F;// 粒子重力
        // Collision is on here, whereas LightSplitParticle and BlingParticle turn it off.
        this.f_107219_ = true;

        // 初始速度
        this.f_107215_ = vx * 1.0;// 一次控制粒子X轴向速度
        // The 1.0 factors leave the velocities exactly as spawned.
        this.f_107216_ = vy * 1.0;// 二次控制上升速度
        this.f_107217_ = vz * 1.0;// 一次控制粒子Z轴向速度

        // Alpha starts full; m_5989_ lowers it from there.
        this.f_107230_ = 1.0F;

        // 从精灵集中随机选取纹理
        this.m_108335_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880; // 全亮度（最大光照等级）
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // The sprite picked at random in the constructor is never changed, so each drop keeps one
        // frame for its whole life.
        if (!this.f_107220_) {
            // 淡出效果
            float lifetimeRatio = 1.0f - (float) this.f_107224_ / this.f_107225_;
            // Alpha falls linearly with age: with lifetime 20, age 5 gives 1 − 5/20 = 0.75 and age
            // 20 gives 0, and max keeps it from going below 0.
            this.f_107230_ = Math.max(0.0f, lifetimeRatio);
        }
    }
}
