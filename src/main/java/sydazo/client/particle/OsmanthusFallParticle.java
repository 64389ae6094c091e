/*
 * A client-only falling particle that spins its sprite. The constructor scales incoming velocity
 * by 0.9 and sets f_107226_ to 0.02 and f_107225_ to Integer.MAX_VALUE. Each m_5989_ call runs the
 * superclass update and advances the angle f_107231_ by angularVelocity, saving the old angle
 * first. It then calls m_107274_ when f_107218_ is set or isOnGround finds a qualifying block just
 * beneath the particle.
 */
package sydazo.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class OsmanthusFallParticle extends TextureSheetParticle {
    private final SpriteSet spriteSet;
    /**
     * Added to f_107231_ each tick; it starts at 0.1 and grows by angularAcceleration, which is
     * set to 0, so the step stays 0.1.
     */
    private float angularVelocity;
    private float angularAcceleration;

    public static OsmanthusFallParticleProvider provider(SpriteSet spriteSet) {
        return new OsmanthusFallParticleProvider(spriteSet);
    }

    public static class OsmanthusFallParticleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet spriteSet;

        public OsmanthusFallParticleProvider(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            return new OsmanthusFallParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
        }
    }

    protected OsmanthusFallParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z);
        this.spriteSet = spriteSet;

        // 初始大小
        this.m_107250_(0.2F, 0.2F);
        this.f_107663_ *= 1.5F;
        // With f_107225_ at the int maximum, the m_107274_ call in m_5989_ is this class's own way
        // to end the particle.
        this.f_107225_ = Integer.MAX_VALUE;// 粒子存在时间
        this.f_107226_ = 0.02F;// 重力
        this.f_107219_ = true;

        // 初始速度
        this.f_107215_ = vx * 0.9;// 一次控制粒子X轴向速度
        this.f_107216_ = vy * 0.9;// 二次控制上升速度
        this.f_107217_ = vz * 0.9;// 一次控制粒子Z轴向速度

        // 旋转参数与初始帧
        this.angularVelocity = 0.1f;
        this.angularAcceleration = 0.0f;
        this.m_108335_(spriteSet);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107430_;// 粒子特性设置
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // 更新旋转角度与角速度
        this.f_107204_ = this.f_107231_;
        this.f_107231_ += this.angularVelocity;
        this.angularVelocity += this.angularAcceleration;

        // 进入地面时销毁粒子
        if(this.f_107218_ || this.isOnGround(this.f_107208_, this.f_107212_, this.f_107213_, this.f_107214_)) {
            this.m_107274_();
        }

    }

    private boolean isOnGround(Level world, double x, double y, double z) {
        // Sampling 0.1 below y picks the block under a particle sitting on a block face: at y =
        // 64.0 the probe is floor(63.9) = 63, not 64.
        BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y - 0.1), (int) Math.floor(z));
        BlockState state = world.m_8055_(pos);

        // 检查方块是否是接触粒子底部时可能接触的方块
        return !state.m_60795_() && (state.m_280555_() || !state.m_60819_().m_76178_() || !state.m_60812_(world, pos).m_83281_());
    }
}
