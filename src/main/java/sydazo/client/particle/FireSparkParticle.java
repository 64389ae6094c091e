/*
 * Particle type that reuses IceSparkParticle whole, so any change there changes this particle too.
 */
package sydazo.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// Moves, fades and animates as the ice spark does; only its sprites differ.
@OnlyIn(Dist.CLIENT)
public class FireSparkParticle extends IceSparkParticle {
    /**
     * The anonymous IceSparkParticleProvider overrides m_6966_ so that each spawn builds a
     * FireSparkParticle with the sprite set given here, which is where the different sprites come
     * in.
     */
    public static IceSparkParticleProvider provider(SpriteSet spriteSet) {
        return new IceSparkParticleProvider(spriteSet) {
            @Override
            public Particle m_6966_(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
                return new FireSparkParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, spriteSet);
            }
        };
    }

    /**
     * All arguments go to IceSparkParticle unchanged.
     */
    protected FireSparkParticle(ClientLevel world, double x, double y, double z, double vx, double vy, double vz, SpriteSet spriteSet) {
        super(world, x, y, z, vx, vy, vz, spriteSet);
    }
}
