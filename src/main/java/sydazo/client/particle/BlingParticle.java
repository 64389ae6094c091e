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

/**
 * Outline sparkle for the perception effect. It stays where it is spawned: no gravity, no
 * collision, and the handler passes zero velocity. It lives about as long as one particle round
 * of the handler (10 ticks), so outlines do not pile up.
 */
@OnlyIn(Dist.CLIENT)
public class BlingParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    public static BlingParticleProvider provider(SpriteSet spriteSet) {
        return new BlingParticleProvider(spriteSet);
    }

    public static class BlingParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public BlingParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new BlingParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected BlingParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // 初始大小（较小的尺寸）
        this.m_107250_(0.1F, 0.1F);
        this.f_107663_ *= 0.5F;
        this.f_107225_ = 10;// 粒子存在时间
        this.f_107226_ = 0.0F;// 无重力
        this.f_107219_ = false;

        // 初始速度
        this.f_107215_ = vx;
        this.f_107216_ = vy;
        this.f_107217_ = vz;

        this.f_107230_ = 1.0F;

        // 初始帧
        this.m_108339_(spriteSet);
    }

    @Override
    public int m_6355_(float partialTick) {
        // Full brightness, so the outline shows through dark caves.
        return 15728880; // 全亮度
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;// 透明粒子渲染类型
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (!this.f_107220_) {
            // The age-based sprite runs through the set once over the lifetime.
            TextureAtlasSprite sprite = spriteSet.m_5819_(this.f_107224_, this.f_107225_);
            this.m_108337_(sprite);

            // 淡出效果
            float lifetimeRatio = 1.0f - (float) this.f_107224_ / this.f_107225_;
            this.f_107230_ = Math.max(0.0f, lifetimeRatio);
        }
    }
}
