/*
 * A short-lived creature that runs on the server tick. Each tick it ages, emits particles, and
 * then either dies with a firework burst or takes one step of a three-state machine. While idle it
 * wanders toward random nearby ground points and scans for hostile mobs. A target with a clear
 * straight path starts a charge that steers velocity at it until contact. onHitTarget then damages
 * everything near the target, hurts this entity, and starts a bounce that decays back to idle. The
 * owner is stored as a UUID and resolved lazily so that the charge damage source can name that
 * player.
 */
package sydazo.entity;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

import sydazo.client.customModel.customAnimations.ColorChrysanthemumAnimation;
import sydazo.commonutils.JetFireUtils;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModParticleTypes;

/**
 * 彩菊（释放物）实体
 * 具有游荡、检测敌人、冲撞攻击的AI行为
 */
public class ColorChrysanthemumReleasingEntity extends LivingEntity implements GeoEntity {
    /**
     * Per-instance GeckoLib animation state, handed out through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // 所有者管理
    private UUID ownerUUID = null;
    /**
     * Only ownerUUID is persisted, so after a reload this stays null until getOwner resolves it
     * again.
     */
    private Player owner = null;

    // AI 状态机
    private enum State {
        IDLE,        // 游荡状态
        CHARGING,    // 冲撞攻击中
        BOUNCING;    // 反弹中
    }
    /**
     * Transitions are IDLE to CHARGING in tickIdle, CHARGING to IDLE on a lost target or timeout,
     * CHARGING to BOUNCING in onHitTarget, and BOUNCING to IDLE in tickBouncing. The state is not
     * saved, so a reloaded entity starts idle.
     */
    private State currentState = State.IDLE;
    /**
     * Non-null only while charging; it is cleared on every exit from that state.
     */
    private LivingEntity target = null;
    /**
     * Shared by the states and zeroed on each transition. Idle uses it for the five-tick scan
     * cadence, and charging uses it for the 100-tick timeout.
     */
    private int stateTimer = 0;

    // 反弹状态相关
    private Vec3 bounceDirection = Vec3.f_82478_;  // 反弹方向
    /**
     * Counts up from 1 on each bouncing tick and is reset by onHitTarget.
     */
    private int bounceTicks = 0;               // 反弹持续时间计数
    private static final int BOUNCE_DURATION = 10;  // 反弹持续时间（tick）

    // 游荡相关
    private Vec3 wanderTarget = null;
    /**
     * Decremented on every idle tick, even while airborne. A value at or below zero forces a new
     * wander target on the next grounded tick.
     */
    private int wanderCooldown = 0;
    /**
     * The real interval is 40 to 59 ticks, because tickIdle adds nextInt(20).
     */
    private static final int WANDER_INTERVAL = 40; // 每2秒重新选择目标
    private static final double WANDER_RADIUS = 6.0;
    private static final double WANDER_SPEED = 0.7;

    // 繁花相关
    private int lifeTicks = 0;
    private static final int MAX_LIFE_TICKS = 300; // 15秒后释放繁花
    /**
     * Set before the burst is spawned and saved to NBT, so the burst happens at most once, even
     * across a reload.
     */
    private boolean hasSpawnedFirework = false;

    // 敌人检测
    private static final double SEARCH_RADIUS = 20.0;
    /**
     * The search box is lopsided: 20 blocks each way horizontally, 6 down and only 1 up.
     */
    private static final double SEARCH_HEIGHT_DOWN = 6.0;  // 向下搜索6格
    private static final float CHARGE_DAMAGE = 10.0f;
    private static final float THIS_HEALTH = 8.0f;

    /**
     * This passes through the overriding damage method, whose 2-point cap leaves 1 unchanged.
     */
    private static final float SELF_DAMAGE = 1.0f;
    private static final double CHARGE_SPEED = 1.2;

    /**
     * Client spawn path: it ignores the packet contents and builds the entity from the registered
     * type.
     */
    public ColorChrysanthemumReleasingEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(TraditionalCraftModEntities.COLOR_CHRYSANTHEMUM_RELEASING.get(), world);
    }

    public ColorChrysanthemumReleasingEntity(EntityType<? extends LivingEntity> type, Level world) {
        super(type, world);
    }

    public boolean isNoAi() {
        return true;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // === 所有者管理 ===

    /**
     * 设置所有者
     */
    public void setOwner(Player player) {
        this.owner = player;
        // player must be non-null, because its UUID is read straight away.
        this.ownerUUID = player.m_20148_();
    }

    /**
     * 获取所有者
     */
    public Player getOwner() {
        // The lookup runs only on a ServerLevel and only while no player is cached. A null result
        // is cached as null, so the lookup is retried on the next call.
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            this.owner = (Player) ((ServerLevel) this.m_9236_()).m_46003_(this.ownerUUID);
        }
        return this.owner;
    }

    /**
     * 获取使用所有者的伤害源
     */
    private DamageSource getOwnerDamageSource() {
        // Used only for the area damage in onHitTarget. The self-damage there deliberately uses
        // the generic source instead.
        Player owner = getOwner();
        if (owner != null) {
            // 使用 m_269075_ 方法创建由玩家造成的伤害源
            return this.m_269291_().m_269075_(owner);
        }
        return this.m_269291_().m_269425_(); // 无所有者时使用默认伤害源
    }

    // === 装备接口 ===
    @Override
    public Iterable<ItemStack> m_6168_() {
        // No equipment: these overrides report empty slots and discard anything assigned.
        return Collections.emptyList();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
    }

    @Override
    public HumanoidArm m_5737_() {
        return HumanoidArm.RIGHT;
    }

    // === 数据同步 ===

    @Override
    protected void m_8097_() {
        super.m_8097_();
    }

    // === NBT 读写 ===

    @Override
    public void m_7378_(CompoundTag compound) {
        // Missing keys read back as 0 and false. The owner itself stays null until getOwner
        // resolves the UUID.
        super.m_7378_(compound);
        this.lifeTicks = compound.m_128451_("LifeTicks");
        this.hasSpawnedFirework = compound.m_128471_("HasSpawnedFirework");
        if (compound.m_128403_("OwnerUUID")) {
            this.ownerUUID = compound.m_128342_("OwnerUUID");
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        // Saves only the lifetime counter, the burst flag and the owner UUID. The state machine,
        // target and timers start fresh on load.
        super.m_7380_(compound);
        compound.m_128405_("LifeTicks", this.lifeTicks);
        compound.m_128379_("HasSpawnedFirework", this.hasSpawnedFirework);
        if (this.ownerUUID != null) {
            compound.m_128362_("OwnerUUID", this.ownerUUID);
        }
    }

    // === 核心AI逻辑 ===

    @Override
    public void m_8119_() {
        super.m_8119_();

        // On the client, tick stops after the superclass work. Everything below runs server side,
        // which the ServerLevel cast relies on.
        if (this.m_9236_().f_46443_) {
            return;
        }

        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
        // Restored from NBT, so the 300-tick lifetime continues after a reload. For example, an
        // entity saved at 250 lives 50 more ticks.
        this.lifeTicks++;

        // 生成环境粒子 (每2tick一次)
        if (this.lifeTicks % 2 == 0) {
            // Runs only on even ticks, so there is one particle burst every two ticks.
            spawnAmbientParticles(serverLevel);
        }

        // 检查死亡条件
        boolean shouldDie = false;
        if (this.lifeTicks >= MAX_LIFE_TICKS) {
            shouldDie = true;
        }
        // Either condition leads to the same burst-and-remove path.
        if (this.m_21223_() <= 0.0f) {
            shouldDie = true;
        }

        if (shouldDie) {
            // Death is handled before the state machine, so a dying entity takes no AI step in its
            // final tick.
            spawnFireworkRocket(serverLevel);
            this.m_146870_();
            return;
        }

        // AI 状态机
        switch (currentState) {
            case IDLE:
                tickIdle(serverLevel);
                break;
            case CHARGING:
                tickCharging(serverLevel);
                break;
            case BOUNCING:
                tickBouncing(serverLevel);
                break;
        }
    }

    /**
     * 生成繁花焰火效果
     */
    private void spawnFireworkRocket(ServerLevel level) {
        // Guards against a second burst if death is reached again or the flag was restored from
        // NBT.
        if (this.hasSpawnedFirework) return;
        this.hasSpawnedFirework = true;

        // 特效颜色 - 使用与粒子一致的红色系
        int r = 255;
        // The base colour that the secondary bursts jitter around.
        int g = 50;
        int b = 0;

        // 主要中心爆炸
        JetFireUtils.spawnRandomFirework(
                level,
                this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                r, g, b,
                4,   // 看起来像裂痕的长度
                1,   // 主爆炸是星流
                0,   // 无闪烁/闪光效果
                -2   // 尽可能短的总寿命，以获得清晰的爆炸
        );

        // 次要爆炸迸溅
        int extraCount = 2 + this.f_19796_.m_188503_(3);
        // extraCount is 2 to 4, because nextInt(3) yields 0 to 2.
        for (int i = 0; i < extraCount; ++i) {
            // Horizontal offsets fall in [-1, 1). The vertical offset falls in [0, 1) above a base
            // raised by 0.5.
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * 2.0;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 2.0;
            double offsetY = this.f_19796_.m_188500_() * 1.0;

            // The jitter nextInt(100) - 25 spans -25 to 74, clamped to 0..255. For example, g = 50
            // gives 25 to 124, r = 255 stays at 255 for any non-negative jitter, and b = 0 stays
            // at 0 for any negative one.
            int rVar = Math.max(0, Math.min(255, r + this.f_19796_.m_188503_(100) - 25));
            int gVar = Math.max(0, Math.min(255, g + this.f_19796_.m_188503_(100) - 25));
            int bVar = Math.max(0, Math.min(255, b + this.f_19796_.m_188503_(100) - 25));

            // The size argument is 4 or 5 here, one step above the centre burst's 4 half the time.
            JetFireUtils.spawnRandomFirework(
                    level,
                    this.m_20185_() + offsetX, this.m_20186_() + 0.5 + offsetY, this.m_20189_() + offsetZ,
                    rVar, gVar, bVar,
                    4 + this.f_19796_.m_188503_(2),
                    1, 0, -2 + this.f_19796_.m_188503_(1)
            );
        }

        // 播放音效
        this.m_5496_(net.minecraft.sounds.SoundEvents.f_11932_, 1.0f, 1.0f);
    }

    /**
     * 生成环境粒子
     */
    private void spawnAmbientParticles(ServerLevel level) {
        // Picks one of three branches, each with equal chance. The last branch splits again
        // between two vanilla particle types on a coin flip.
        int randomParticle = this.f_19796_.m_188503_(3);
        // 粒子散布在实体周围小范围内
        double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.2;
        // The spawn point moves at most 0.1 horizontally and 0.1 upward. The count and spread
        // arguments of each call do the wider scattering.
        double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.2;
        double offsetY = this.f_19796_.m_188500_() * 0.1;

        if (randomParticle == 0) {
            level.m_8767_(
                    TraditionalCraftModParticleTypes.FIRE_SPARK.get(),
                    this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ,
                    25,  // 更多粒子
                    0.4, 0.5, 0.4, 0.15  // 稍微分散的速度
            );
        } else if (randomParticle == 1) {
            level.m_8767_(
                    TraditionalCraftModParticleTypes.SMALL_LAVA.get(),
                    this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ,
                    25,  // 更多粒子
                    0.5, 0.4, 0.5, 0.15  // 稍微分散的速度
            );
        } else {
            boolean isSmoke = this.f_19796_.m_188499_();
            level.m_8767_(
                    isSmoke ? ParticleTypes.f_123762_ : ParticleTypes.f_123751_,
                    this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ,
                    8, 0.1, 0.1, 0.1, 0.05
            );
        }
    }

    /**
     * 游荡状态
     */
    private void tickIdle(ServerLevel level) {
        // Both counters advance every idle tick, whether or not the entity is on the ground.
        this.stateTimer++;
        this.wanderCooldown--;

        // 尝试移动到新目标
        boolean isOnGround = this.m_20096_();

        // Wander steering happens only on the ground. In the air, only the extra downward pull
        // below applies.
        if (isOnGround) {
            // 选择新游荡目标
            if (wanderTarget == null || wanderCooldown <= 0) {
                // 在周围随机选择目标点
                double angle = this.f_19796_.m_188500_() * 2.0 * Math.PI;
                // The distance ranges from 0.5 to 6.5 blocks from the current position.
                double distance = this.f_19796_.m_188500_() * WANDER_RADIUS + 0.5;
                double targetX = this.m_20185_() + Math.cos(angle) * distance;
                double targetZ = this.m_20189_() + Math.sin(angle) * distance;

                // 寻找有效的落脚点
                BlockPos targetPos = new BlockPos((int) Math.floor(targetX), (int) Math.floor(this.m_20186_()), (int) Math.floor(targetZ));

                // 尝试在目标位置寻找地面
                for (int y = 0; y < 5; y++) {
                    // Walks down 0 to 4 blocks from the entity's own height in the chosen column.
                    // A block passing the state check is accepted only if its top lies within 2
                    // blocks of the current height; otherwise the walk continues lower.
                    BlockPos checkPos = targetPos.m_6625_(y);
                    if (level.m_8055_(checkPos).m_280296_()) {
                        // The top face of the found block is where the entity would stand.
                        double groundY = checkPos.m_123342_() + 1.0;
                        if (Math.abs(groundY - this.m_20186_()) < 2.0) {
                            wanderTarget = new Vec3(targetX, groundY, targetZ);
                            break;
                        }
                    }
                }

                // The fallback runs only when no target is set at all. If the cooldown expires
                // while an old target still exists and no ground is found, the old target is kept.
                if (wanderTarget == null) {
                    // 如果找不到合适的地面，只移动水平
                    wanderTarget = new Vec3(
                            this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 2.0,
                            this.m_20186_(),
                            this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 2.0
                    );
                }

                // Picking a new point resets the cooldown to between 40 and 59 ticks.
                wanderCooldown = WANDER_INTERVAL + this.f_19796_.m_188503_(20);
            }

            // 移动向目标
            if (wanderTarget != null) {
                double dx = wanderTarget.f_82479_ - this.m_20185_();
                double dz = wanderTarget.f_82481_ - this.m_20189_();
                double distance = Math.sqrt(dx * dx + dz * dz);

                // Arrival radius of 0.3. Zeroing the cooldown on arrival makes the next grounded
                // tick choose a fresh point.
                if (distance > 0.3) {
                    // 平滑移动
                    double speed = WANDER_SPEED;
                    // Velocity is replaced with a purely horizontal one at speed 0.7. For example,
                    // dx = 3 and dz = 4 give distance 5 and velocity (0.42, 0, 0.56).
                    Vec3 velocity = new Vec3(dx / distance * speed, 0, dz / distance * speed);
                    this.m_20256_(velocity);

                    // 面向移动方向
                    float yaw = (float) Math.toDegrees(Math.atan2(dz, dx));
                    this.m_146922_(yaw);
                } else {
                    wanderTarget = null;
                    wanderCooldown = 0;
                }
            }
        } else {
            // 在空中时应用重力
            if (this.m_20184_().f_82480_ > -0.5) {
                // Adds 0.02 of downward speed per tick until the fall is faster than 0.5.
                this.m_20256_(m_20184_().m_82520_(0, -0.02, 0));
            }
        }

        // 每5 tick搜索敌人
        if (stateTimer % 5 == 0) {
            // The box measures 40 by 7 by 40 around the entity, with its feet 6 below and its top
            // 1 above.
            AABB searchBox = new AABB(
                    this.m_20185_() - SEARCH_RADIUS,
                    this.m_20186_() - SEARCH_HEIGHT_DOWN,  // 向下搜索6格
                    this.m_20189_() - SEARCH_RADIUS,
                    this.m_20185_() + SEARCH_RADIUS,
                    this.m_20186_() + 1.0,  // 向上搜索1格
                    this.m_20189_() + SEARCH_RADIUS
            );

            // Accepts only live Mobs that are Enemy or have one of three MobType values. Players
            // and other living entities that are not Mobs are never picked.
            List<LivingEntity> hostileEntities = level.m_6443_(LivingEntity.class, searchBox, entity -> {
                if (entity == this || !entity.m_6084_()) {
                    return false;
                }
                if (entity instanceof Mob) {
                    Mob mob = (Mob) entity;
                    return mob instanceof Enemy ||
                            mob.m_6336_() == MobType.f_21643_ ||
                            mob.m_6336_() == MobType.f_21641_ ||
                            mob.m_6336_() == MobType.f_21642_;
                }
                return false;
            });

            if (!hostileEntities.isEmpty()) {
                // The nearest candidate is chosen by squared distance. If it fails the path check,
                // no other candidate is tried until the next scan five ticks later.
                LivingEntity nearest = hostileEntities.stream()
                        .min((a, b) -> Double.compare(this.m_20280_(a), this.m_20280_(b)))
                        .orElse(null);

                if (nearest != null) {
                    // 检查路径是否通畅
                    if (hasPathToTarget(nearest)) {
                        // The charge begins. stateTimer restarts so the 100-tick timeout counts
                        // from here.
                        this.target = nearest;
                        this.currentState = State.CHARGING;
                        this.stateTimer = 0;
                        this.wanderTarget = null;
                        this.m_5496_(SoundEvents.f_11932_, 1.0f, 1.0f);
                    }
                }
            }
        }
    }

    /**
     * 检查到目标的路径是否通畅
     */
    private boolean hasPathToTarget(LivingEntity target) {
        // A straight-line test, not pathfinding: it checks vertical drop, horizontal range and
        // sampled blocks along the segment.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        double dy = target.m_20186_() - this.m_20186_();

        // 检查高度差是否过大
        if (dy < -2.0) {
            // Rejects targets more than 2 blocks below. Targets above are not limited here.
            return false;
        }

        // 水平距离超过10格则放弃
        if (dx * dx + dz * dz > 100.0) {
            // Squared horizontal range of 100, so only targets within 10 blocks qualify, even
            // though the scan reaches 20. An offset of (6, 8) gives exactly 100 and passes; (8, 8)
            // gives 128 and fails.
            return false;
        }

        // 采样路径上的几个点检查是否有墙壁
        for (double t = 0.1; t < 1.0; t += 0.2) {
            // Samples t = 0.1, 0.3, 0.5, 0.7 and 0.9, giving five points, each 0.5 above the
            // interpolated line.
            double checkX = this.m_20185_() + dx * t;
            double checkZ = this.m_20189_() + dz * t;
            double checkY = this.m_20186_() + dy * t + 0.5;  // 检查中间高度

            // Any sampled block that passes the state check blocks the charge.
            if (this.m_9236_().m_8055_(new BlockPos((int) Math.floor(checkX), (int) Math.floor(checkY), (int) Math.floor(checkZ))).m_280296_()) {
                return false;  // 有墙壁阻挡
            }
        }

        return true;
    }

    /**
     * 冲撞状态
     */
    private void tickCharging(ServerLevel level) {
        // A missing or dead target returns the entity to idle without a hit.
        if (target == null || !target.m_6084_()) {
            this.currentState = State.IDLE;
            this.stateTimer = 0;
            target = null;
            return;
        }

        // 计算朝向目标的方向
        double dx = target.m_20185_() - this.m_20185_();
        // dy aims 0.5 above the target's position, and the hit distance below is measured to that
        // point.
        double dy = target.m_20186_() - this.m_20186_() + 0.5;  // 瞄准中心
        double dz = target.m_20189_() - this.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);

        // 接近到命中范围 (0.5格)
        if (distance < 0.5) {
            // Contact means a 3D distance under 0.5 to the aim point. onHitTarget takes over all
            // state changes from here.
            onHitTarget(level, dx, dz, distance);
            return;
        }

        // 向目标移动
        if (distance > 0.0) {
            // Velocity is overwritten every tick with a full 3D vector of length 1.2, so the
            // charge can climb or dive toward the target.
            double speed = CHARGE_SPEED;
            Vec3 velocity = new Vec3(
                    dx / distance * speed,
                    dy / distance * speed,
                    dz / distance * speed
            );
            this.m_20256_(velocity);
        }

        // 面向目标
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx));
        // Pitch comes from the vertical offset over the horizontal distance, in degrees.
        float pitch = (float) Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        this.m_146922_(yaw);
        this.m_146926_(pitch);

        // 拖尾粒子
        if (this.f_19797_ % 3 == 0) {
            // Every third tick, as counted by f_19797_.
            level.m_8767_(
                    ParticleTypes.f_123744_,  // FLAME
                    this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(),
                    3,
                    (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    0.1,
                    (this.f_19796_.m_188500_() - 0.5) * 0.3,
                    0.05
            );
        }

        // 超时检查
        this.stateTimer++;
        // With no contact, the charge ends after its 101st tick.
        if (this.stateTimer > 100) {  // 5秒
            this.currentState = State.IDLE;
            this.stateTimer = 0;
            target = null;
        }
    }

    /**
     * 命中目标后的效果
     */
    private void onHitTarget(ServerLevel level, double dx, double dz, double distance) {
        // Repeats the caller's liveness check, because the target is read immediately below.
        if (target == null || !target.m_6084_()) {
            return;
        }

        // 记录命中位置
        Vec3 hitPos = target.m_20182_();

        // 创建范围搜索，检测命中位置周围1.5格内的生物
        double range = 1.5;
        // A 3 by 3 by 3 box centred on the target's position.
        AABB aoeBox = new AABB(
                hitPos.f_82479_ - range,
                hitPos.f_82480_ - range,
                hitPos.f_82481_ - range,
                hitPos.f_82479_ + range,
                hitPos.f_82480_ + range,
                hitPos.f_82481_ + range
        );

        // Filters out only this entity and dead ones, so every other living entity in the box is
        // hit, including the target.
        List<LivingEntity> entitiesInRange = level.m_6443_(LivingEntity.class, aoeBox, entity ->
                entity != this && entity.m_6084_()
        );

        // 获取使用所有者的伤害源
        DamageSource aoeDamageSource = getOwnerDamageSource();

        // 在命中点构造爆炸对象（未调用引爆，仅创建）
        new Explosion(level, this,
                hitPos.f_82479_, hitPos.f_82480_ + 0.5, hitPos.f_82481_,
                0.0f,  // 爆炸威力为0
                false,  // 不产生火焰
                Explosion.BlockInteraction.KEEP  // 不破坏方块
        );

        // 对命中的实体造成伤害（不破坏方块）
        for (LivingEntity entity : entitiesInRange) {
            // Each entity takes the full 10 points from the owner-based source.
            entity.m_6469_(aoeDamageSource, CHARGE_DAMAGE);
            // 不添加击退效果
        }

        // 对自身造成1点伤害
        this.m_6469_(m_269291_().m_269425_(), SELF_DAMAGE);

        // 播放效果
        level.m_8767_(
                ParticleTypes.f_123747_,
                hitPos.f_82479_, hitPos.f_82480_ + 1.0, hitPos.f_82481_,
                1, 0.5, 0.5, 0.5, 0
        );
        // The hit sound plays at half volume.
        this.m_5496_(SoundEvents.f_11913_, 0.5f, 1.0f);

        // 保存反弹方向（沿冲撞方向反弹）
        if (distance > 0.1) {
            // The bounce continues along the charge direction. The 3D distance shrinks the
            // horizontal part: dx = 0.3, dy = 0.3 and dz = 0 give distance of about 0.424 and an x
            // speed of about 1.41, plus 0.8 upward.
            double horizontalSpeed = 2;
            double verticalSpeed = 0.8; // 向上反弹
            bounceDirection = new Vec3(
                    dx / distance * horizontalSpeed,
                    verticalSpeed,
                    dz / distance * horizontalSpeed
            );
        } else {
            // 如果距离太近，给一个向上的反弹
            bounceDirection = new Vec3(
                    (f_19796_.m_188500_() - 0.5) * 2.0,
                    0.8,
                    (f_19796_.m_188500_() - 0.5) * 2.0
            ).m_82541_();
        }

        // Clears the target and timers so that tickBouncing starts from tick 1.
        target = null;
        currentState = State.BOUNCING;
        stateTimer = 0;
        bounceTicks = 0;
    }

    /**
     * 反弹状态 - 持续一段时间后回到游荡状态
     */
    private void tickBouncing(ServerLevel level) {
        // Ticks 1 to 9 apply the decaying velocity. Tick 10 stops the entity and returns it to
        // idle.
        bounceTicks++;

        // 反弹持续时间
        if (bounceTicks < BOUNCE_DURATION) {
            // 应用反弹速度（带衰减）
            double progress = 1.0 - (bounceTicks / (double) BOUNCE_DURATION);
            // At tick 1, progress is 0.9, giving factors 0.905 horizontally and 0.64 vertically.
            // At tick 9, progress is 0.1, giving 0.145 and 0.16. Both factors have floors of 0.05
            // and 0.1 respectively.
            double x =  0.95 * progress + 0.05;
            double y =  0.6 * progress + 0.1;

            Vec3 velocity = new Vec3(
                    bounceDirection.f_82479_ * x,
                    bounceDirection.f_82480_ * y,
                    bounceDirection.f_82481_ * x
            );
            this.m_20256_(velocity);
        } else {
            // 反弹结束，回到游荡状态
            currentState = State.IDLE;
            stateTimer = 0;
            // Movement ends in the same tick that the state returns to idle.
            this.m_20256_(Vec3.f_82478_);  // 停止移动
            bounceDirection = Vec3.f_82478_;
        }
    }

    // === 声音 ===

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        // Both sound hooks return the same event.
        return SoundEvents.f_11988_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11988_;
    }

    /**
     * One damage type is refused outright. Every other hit is capped at 2 points, so with the 8.0
     * health value it takes at least four accepted hits to kill this entity. The 1-point
     * self-damage alone would need eight accepted hits.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // 忽略该类型的伤害
        if (source.m_276093_(DamageTypes.f_268671_)) {
            return false;
        }
        // 其他伤害单次最多2点
        return super.m_6469_(source, Math.min(amount, 2.0f));
    }

    // === 动画 ===

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with a zero-tick transition, driven by animationHandler.
        controllers.add(new AnimationController(this, "controller", 0, this::animationHandler));
    }

    private <E extends ColorChrysanthemumReleasingEntity> PlayState animationHandler(AnimationState<E> event) {
        // SPIN plays continuously, whatever the AI state.
        event.getController().setAnimation(ColorChrysanthemumAnimation.SPIN);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // === 属性 ===

    public static void init() {
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The 8.0 value equals THIS_HEALTH. The second attribute is set to 0.0.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    // === 交互禁用 ===

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_20068_() {
        return false;
    }
}
