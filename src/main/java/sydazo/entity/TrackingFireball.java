/*
 * A small fireball that steers toward a living target and explodes on impact without breaking
 * blocks. The constructor records an owner UUID only for a NienEntity owner whose m_21824_() is
 * true. The override m_8119_ then drops that owner as a target, and re-picks the nearest non-owner
 * player within 8 blocks whenever the target is null or fails m_6084_(). For the first 100 calls
 * it also bends the velocity toward that target. m_6532_ removes the fireball silently when it
 * hits the owner, and otherwise explodes it on the server side.
 */
package sydazo.entity;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class TrackingFireball extends SmallFireball {
    /**
     * Set from outside through setTarget or by the nearest-player search, and replaced whenever it
     * no longer passes m_6084_().
     */
    private LivingEntity target;
    /**
     * Counts calls to m_8119_; steering stops once it reaches 100, and after that the fireball
     * keeps its last heading.
     */
    private int life = 0;
    private static final float EXPLOSION_POWER = 1.0F;  // 自定义爆炸威力
    /**
     * Stays null unless the owner is a NienEntity passing m_21824_(); while it is null, every
     * equals check against it is false, so no entity is excluded.
     */
    private UUID ownerUUID;  // 拥有者UUID

    public TrackingFireball(Level level, LivingEntity owner, double offsetX, double offsetY, double offsetZ) {
        super(level, owner, offsetX, offsetY, offsetZ);
        if (owner != null) {
            this.m_5602_(owner);
            // 记录发射者的UUID
            if (owner instanceof NienEntity) {
                NienEntity nienOwner = (NienEntity) owner;
                if (nienOwner.m_21824_()) {
                    this.ownerUUID = nienOwner.m_21805_();
                }
            }
        }
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.life++;

        // 检查目标是否为拥有者
        if (this.target != null && this.target.m_20148_().equals(this.ownerUUID)) {
            this.target = null;
        }

        // 寻找新目标时排除拥有者
        if ((this.target == null || !this.target.m_6084_())) {
            this.target = findNearestTargetExcludingOwner();
        }

        if (this.target != null && this.life < 100) {
            // Aims at the target's vertical middle: its position raised by half of m_20206_().
            Vec3 targetPos = this.target.m_20182_().m_82520_(0, this.target.m_20206_() / 2, 0);
            Vec3 velocity = targetPos.m_82546_(this.m_20182_()).m_82541_();
            Vec3 currentVelocity = this.m_20184_().m_82541_();
            // Adds 0.15 of the unit direction to the target onto the current unit heading and
            // renormalises, which limits the turn rate; heading (1,0,0) and target direction
            // (0,0,1) give (1,0,0.15) normalised, about 8.5 degrees of turn per call.
            Vec3 newVelocity = currentVelocity.m_82549_(velocity.m_82490_(0.15)).m_82541_();

            // The blended direction is rescaled to the old speed, so steering never changes how
            // fast the fireball moves.
            double speed = this.m_20184_().m_82553_();
            this.m_20256_(newVelocity.m_82490_(speed));
        }

        // Particles are spawned only on the client-side level, three per call, each jittered by up
        // to 0.1 either way on x and z.
        if (this.m_9236_().f_46443_) {
            for (int i = 0; i < 3; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123744_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                        this.m_20186_() + 0.3,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 0.2,
                        0, 0, 0);
            }
        }
    }

    private LivingEntity findNearestTargetExcludingOwner() {
        List<Player> players = this.m_9236_().m_6443_(
                Player.class,
                new AABB(this.m_20183_()).m_82400_(8.0),
                player -> EntitySelector.f_20408_.test(player) &&
                        !player.m_20148_().equals(this.ownerUUID)
        );
        // Returns the player with the smallest m_20280_ to this fireball, or null when the 8-block
        // box holds no candidate.
        return players.stream().min(Comparator.comparingDouble(p -> p.m_20280_(this))).orElse(null);
    }

    @Override
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityResult = (EntityHitResult) result;
            Entity hitEntity = entityResult.m_82443_();
            // Hitting the owner removes the fireball with no explosion.
            if (hitEntity instanceof LivingEntity && ((LivingEntity) hitEntity).m_20148_().equals(this.ownerUUID)) {
                this.m_146870_();
                return;
            }
        }

        // Explosion and removal run only on the server, with power 1.0 and
        // ExplosionInteraction.NONE, which leaves blocks intact.
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_255391_(
                    this,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    EXPLOSION_POWER,
                    false,
                    Level.ExplosionInteraction.NONE
            );
            this.m_146870_();
        }
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }
}
