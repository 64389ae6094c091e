/*
 * Drives a projectile through a three-state machine that runs only on the server branch of the
 * tick. It sits in WAITING until lifeTime reaches WAIT_TIME. It then takes one snapshot of the
 * position of the target passed to the five-argument constructor, as long as that target is
 * present and m_6084_ holds for it, and switches to FLYING. While flying it re-aims its velocity
 * at that stored point each tick. Once within 1.0 of it, it damages and freezes Mob and Player
 * entities in a box around the point, then enters VANISHING. lifeTime, currentState,
 * targetPosition and particleTimer are shared by the per-tick handlers, and MAX_LIFE_TIME ends the
 * cycle in any state.
 */
package sydazo.entity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModSounds;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class GoatWhiteThrowEntity extends ThrowableProjectile implements ItemSupplier {
    /**
     * Built once when the class loads, so the BLANK_THROW registry entry must already resolve the
     * first time this class is touched; m_7846_ returns this one shared stack on every call.
     */
    public static final ItemStack PROJECTILE_ITEM = new ItemStack((ItemLike) TraditionalCraftModItems.BLANK_THROW.get());
    // 记录原始位置
    private Vec3 originalPosition;
    // 生命周期
    private int lifeTime = 0;
    private static final int WAIT_TIME = 60; // 3秒 = 60 ticks
    /**
     * Checked before the state switch, so it ends the projectile whatever its state; since flight
     * can only start at lifeTime 60, at most ticks 61 to 159 remain for flying.
     */
    private static final int MAX_LIFE_TIME = 160;
    private static final double FLY_SPEED = 1.0;
    /**
     * Stays null until findTargetAndStartFlying succeeds, and is never refreshed afterwards, so a
     * target that moves is not followed.
     */
    private Vec3 targetPosition = null;
    private State currentState = State.WAITING;
    // 标记特定目标实体
    private LivingEntity specificTarget = null;
    // 粒子效果计时器
    private int particleTimer = 0;

    /**
     * The packet fields are not read here, so specificTarget stays null on this path.
     */
    public GoatWhiteThrowEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(TraditionalCraftModEntities.GOAT_WHITE_THROW.get(), world);
        initEntity();
    }

    public GoatWhiteThrowEntity(EntityType<? extends GoatWhiteThrowEntity> type, Level world) {
        super(type, world);
        initEntity();
    }

    public GoatWhiteThrowEntity(Level world, LivingEntity shooter) {
        super(TraditionalCraftModEntities.GOAT_WHITE_THROW.get(), shooter, world);
        initEntity();
    }

    // 带原始坐标的构造方法，支持指定目标
    public GoatWhiteThrowEntity(Level world, double x, double y, double z, LivingEntity target) {
        // initEntity runs before originalPosition is assigned, so its fallback first fills
        // originalPosition from the current position.
        super(TraditionalCraftModEntities.GOAT_WHITE_THROW.get(), x, y, z, world);
        initEntity();
        // Overwrites the value that initEntity just filled in.
        this.originalPosition = new Vec3(x, y, z);
        // Only this constructor sets specificTarget; entities built by the other constructors keep
        // retrying in WAITING until MAX_LIFE_TIME.
        this.specificTarget = target; // 记录指定目标
    }

    /**
     * Shared by every constructor; it resets the counters and the state, so each new instance
     * starts in WAITING at lifeTime 0.
     */
    private void initEntity() {
        this.m_20242_(true);
        this.m_20331_(true);
        // 如果未设置原始坐标，则使用当前位置
        if (this.originalPosition == null) {
            this.originalPosition = this.m_20182_();
        }
        this.lifeTime = 0;
        this.currentState = State.WAITING;
    }

    @OnlyIn(Dist.CLIENT)
    public ItemStack m_7846_() {
        return PROJECTILE_ITEM;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // lifeTime is bumped before any check, so the first server tick sees 1 and the WAIT_TIME
        // test first passes on the sixtieth tick.
        if (!this.m_9236_().m_5776_()) {
            // 更新生命周期
            lifeTime++;

            // 检查存活时间
            if (this.lifeTime >= MAX_LIFE_TIME) {
                // The return also skips spawnParticles for that final tick.
                this.m_146870_();
                return;
            }

            // 根据状态更新
            switch (currentState) {
                case WAITING:
                    handleWaitingState();
                    break;
                case FLYING:
                    handleFlyingState();
                    break;
                case VANISHING:
                    handleVanishingState();
                    break;
            }

            // 生成粒子效果
            spawnParticles();
        }
    }

    // 等待状态处理
    private void handleWaitingState() {
        // 等待3秒后开始飞行
        if (this.lifeTime >= WAIT_TIME) {
            // This runs on every tick from 60 onward while no target is found, so a target that
            // becomes valid later can still be picked up.
            findTargetAndStartFlying();
        }
    }

    // 飞行状态处理
    private void handleFlyingState() {
        if (targetPosition == null) {
            findTargetAndStartFlying();
            return;
        }

        // Example: a target snapshot 5.5 away keeps the FLYING branch steering until the gap drops
        // to 1.0 or less; after that the effect fires once and the projectile leaves FLYING.
        double distanceToTarget = this.m_20182_().m_82554_(targetPosition);
        if (distanceToTarget <= 1.0) {
            // applyFreezingEffect has to run first, because it plays its sound at the current
            // position and reads targetPosition before startVanishing changes the state.
            applyFreezingEffect();
            startVanishing();
            return;
        }

        flyToTarget();
    }

    private void applyFreezingEffect() {
        if (this.m_9236_().m_5776_()) return;

        // 播放冰冻音效
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                TraditionalCraftModSounds.THUNDER9.get(),
                SoundSource.AMBIENT,
                1.0F,
                1.0F
        );

        // 以目标位置为中心
        double centerX = targetPosition.f_82479_;
        // The box is centred on the stored target point, not on the projectile, which is up to 1.0
        // away at this moment.
        double centerY = targetPosition.f_82480_;
        double centerZ = targetPosition.f_82481_;

        // 创建3x3x3的AABB区域
        AABB freezeArea = new AABB(
                centerX - 1.5, centerY - 1.5, centerZ - 1.5,
                centerX + 1.5, centerY + 1.5, centerZ + 1.5
        );

        // 对区域内的有效目标造成冰冻和伤害
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, freezeArea,
                (entity) -> isValidFreezeTarget(entity));

        // Example: if m_146891_ returns 140 for an entity, it is given 440; every entity that
        // passes the filter is hit once, for 4.0.
        for (LivingEntity entity : entities) {
            // 冰冻时间设为完全冻结所需时间再加300 ticks
            int freezeThreshold = entity.m_146891_();
            entity.m_146917_(freezeThreshold + 300);
            // 造成4点伤害，主人为玩家时伤害来源记为该玩家
            LivingEntity owner = this.getOwner();
            // With an owner that is not a Player, or no owner at all, the other damage-source
            // factory is used.
            if (owner instanceof Player player) {
                entity.m_6469_(entity.m_269291_().m_269104_(this, player), 4.0F);
            } else {
                entity.m_6469_(entity.m_269291_().m_269109_(), 4.0F);
            }
        }

        // 生成冰冻粒子效果
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // 在3x3x3区域内生成雪花粒子
            serverLevel.m_8767_(ParticleTypes.f_175821_,
                    centerX, centerY, centerZ,
                    65, 1.5, 1.5, 1.5, 0.1);
        }
    }

    // 验证是否是有效的冰冻目标
    private boolean isValidFreezeTarget(LivingEntity entity) {
        // 排除召唤者
        if (entity == this.getOwner()) {
            // When getOwner returns null, no entity in the list equals it, so nothing is excluded.
            return false;
        }

        // 可以冻结各种Mob以及玩家
        return entity instanceof Mob || entity instanceof Player;
    }

    // 消失状态处理
    private void handleVanishingState() {
        // 直接移除实体
        this.m_146870_();
    }

    // 飞向目标 - 速度恒定为1m/t
    private void flyToTarget() {
        // handleFlyingState calls this only when the distance exceeds 1.0, so the difference
        // vector is non-zero before it is normalised.
        if (targetPosition == null) return;

        Vec3 currentPos = this.m_20182_();
        Vec3 direction = targetPosition.m_82546_(currentPos).m_82541_();

        // 设置固定的飞行速度，不受距离影响
        this.m_20256_(direction.m_82490_(FLY_SPEED));

        // 更新方向
        double motionX = direction.f_82479_;
        double motionZ = direction.f_82481_;
        // Skipped for a purely vertical direction, where atan2 would give no meaningful heading.
        if (motionX != 0.0 || motionZ != 0.0) {
            // atan2 yields radians, and the factor converts them to degrees. Example: direction
            // (0, 0, 1) gives 90, minus 90, so 0; direction (1, 0, 0) gives 0 minus 90, so -90.
            float yaw = (float) (Math.atan2(motionZ, motionX) * 57.29577951308232) - 90.0F;
            this.m_146922_(yaw);
            this.f_19859_ = yaw;
        }
    }

    // 开始消失
    private void startVanishing() {
        // Setting the state first means handleVanishingState still ends the entity on a later tick
        // if the call below does not take effect at once.
        currentState = State.VANISHING;

        // 消失音效
        this.m_9236_().m_6263_(
                null,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                SoundEvents.f_12639_,
                SoundSource.NEUTRAL,
                0.3F, 1.5F
        );

        // 立即移除实体
        this.m_146870_();
    }

    // 锁定指定目标并开始飞行
    private void findTargetAndStartFlying() {
        // On failure the state is set back to WAITING, and handleWaitingState calls this again on
        // the next tick.
        if (specificTarget != null && specificTarget.m_6084_()) {
            this.targetPosition = specificTarget.m_20182_();
            currentState = State.FLYING;

            // 飞行音效
            this.m_9236_().m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_12341_,
                    SoundSource.NEUTRAL,
                    0.5F, 1.2F
            );

            // 初始化飞行方向 - 固定速度
            Vec3 direction = targetPosition.m_82546_(this.m_20182_()).m_82541_();
            // Velocity is set at once, so the next tick already moves toward the target before
            // handleFlyingState re-aims it.
            this.m_20256_(direction.m_82490_(FLY_SPEED));
        } else {
            // 没有可用目标，不消失，继续在原地等待
            currentState = State.WAITING;
        }
    }

    // 生成粒子效果
    private void spawnParticles() {
        // particleTimer counts 1, 2 and then wraps, so particles appear on every second server
        // tick; VANISHING gets no particles.
        particleTimer++;
        if (particleTimer >= 2) { // 每2ticks生成一次粒子
            particleTimer = 0;

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // 根据状态生成不同的粒子效果
                if (currentState == State.WAITING) {
                    // 等待时粒子
                    serverLevel.m_8767_(ParticleTypes.f_175821_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            5, 0.4, 0.4, 0.4, 0.03);
                } else if (currentState == State.FLYING) {
                    // 飞行时粒子
                    serverLevel.m_8767_(ParticleTypes.f_175821_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            5, 0.3, 0.3, 0.3, 0.02);
                }

                // This test sits inside the every-second-tick branch, so a sound plays only on
                // ticks that pass both that branch and the modulo-40 check.
                if (this.f_19797_ % 40 == 0) { // 每2秒生成音效
                    if (currentState == State.WAITING) {
                        this.m_9236_().m_6263_(
                                null,
                                this.m_20185_(),
                                this.m_20186_(),
                                this.m_20189_(),
                                TraditionalCraftModSounds.RAISE2.get(),
                                SoundSource.AMBIENT,
                                1.0F, 1.0F
                        );
                    } else if (currentState == State.FLYING) {
                        // 飞行时的音效
                        this.m_9236_().m_6263_(
                                null,
                                this.m_20185_(),
                                this.m_20186_(),
                                this.m_20189_(),
                                SoundEvents.f_11936_,
                                SoundSource.AMBIENT,
                                0.2F, 1.2F
                        );
                    }
                }

            }
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_20147_() {
        return true;
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }

    /**
     * Narrows the super result: an owner that is not a LivingEntity is treated as no owner, both
     * for exclusion and for the choice of damage source.
     */
    public LivingEntity getOwner() {
        Entity owner = super.m_19749_();
        return owner instanceof LivingEntity ? (LivingEntity) owner : null;
    }

    /**
     * getOwner reads super.m_19749_, not this override, so the two methods do not recurse into
     * each other.
     */
    @Override
    public Entity m_19749_() {
        return this.getOwner();
    }

    /**
     * VANISHING is entered only through startVanishing.
     */
    private enum State {
        WAITING,  // 等待状态 - 等待后锁定指定目标
        FLYING,   // 飞行状态 - 飞向目标，到达后冰冻周围生物
        VANISHING // 消失状态
    }
}
