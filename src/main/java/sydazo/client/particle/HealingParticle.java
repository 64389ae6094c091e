/*
 * A client-only textured particle and the provider that builds it, both holding the same sprite
 * set. The constructor sets size 0.2, f_107225_ to 8 and f_107226_ to -0.1, and keeps the incoming
 * velocity unscaled. Each m_5989_ call runs the superclass update first. Then, while f_107220_ is
 * false, it picks one of six frames from f_107224_ and sets it as the sprite, replacing the one
 * chosen in the constructor.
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
public class HealingParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;

    /**
     * Its SpriteSet-to-provider shape lets HealingParticle::provider be passed wherever such a
     * factory function is expected.
     */
    public static HealingParticleProvider provider(SpriteSet spriteSet) {
        return new HealingParticleProvider(spriteSet);
    }

    public static class HealingParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public HealingParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new HealingParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected HealingParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // 初始大小（较小的尺寸）
        this.m_107250_(0.2F, 0.2F);
        this.f_107225_ = 8;//粒子存在时间
        this.f_107226_ = -0.1F;// 负重力
        this.f_107219_ = true;

        // 初始速度
        this.f_107215_ = vx * 1.0;// 一次控制粒子X轴向速度
        this.f_107216_ = vy * 1.0;// 二次控制上升速度
        this.f_107217_ = vz * 1.0;// 一次控制粒子Z轴向速度

        // 初始帧
        this.m_108339_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;// 粒子特性设置
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        if (!this.f_107220_) {
            // The divisor 1 makes the frame advance with every step of f_107224_: values 0 to 5
            // give frames 1 to 6, and 6 wraps back to frame 1.
            int currentFrame = this.f_107224_ / 1;// 每x游戏刻切换一次帧
            int animationFrame = (currentFrame % 6) + 1;

            TextureAtlasSprite sprite = spriteSet.m_5819_(animationFrame, 6);//参数2为该粒子的总帧数
            this.m_108337_(sprite);
        }
    }
}
