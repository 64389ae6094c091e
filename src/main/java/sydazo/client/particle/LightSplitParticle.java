/*
 * Client-side flash particle: LightSplitParticleProvider builds one per spawn with the sprite set
 * it holds, the constructor fixes size, a 20-tick lifetime and zero gravity, and each tick m_5989_
 * runs the base update before picking the frame again.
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
 * A bright flash that drifts with its spawn velocity and plays its sprites once over its
 * lifetime.
 */
@OnlyIn(Dist.CLIENT)
public class LightSplitParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static LightSplitParticleProvider provider(SpriteSet spriteSet) {
        return new LightSplitParticleProvider(spriteSet);
    }

    public static class LightSplitParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public LightSplitParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new LightSplitParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected LightSplitParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        this.m_107250_(0.2F, 0.2F);
        // The sprite frames are spread over these 20 ticks, so changing the lifetime changes how
        // fast they play.
        this.f_107225_ = 20;// 粒子存在时间
        // No gravity and, with the next line, collision off, so the flash moves only by its spawn
        // velocity.
        this.f_107226_ = 0.0F;
        this.f_107219_ = false;

        // 初始速度
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        // 初始帧
        this.m_108339_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 15728880; // 全亮度
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107432_;
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (!this.f_107220_) {
            // Picking the sprite again on every live tick is what advances the frames; the
            // constructor's pick only gives the first.
            this.m_108339_(spriteSet);
        }
    }
}
