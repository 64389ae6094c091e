/*
 * Runs a small flying bomb that drifts around a home point, hunts nearby hostile mobs and blows up
 * beside them, with every decision made in the per-tick override and only where m_5776_ reports
 * false. Each tick takes one branch in priority order: vanishing, then exploding, then searching
 * and moving. A bomb that goes MAX_WANDER_TIME target-less ticks vanishes instead of exploding.
 * Movement builds up in smoothMotion: the chase and wander steps steer it toward currentTarget,
 * cap it and apply it as velocity, then the collision and boundary steps adjust it for the next
 * tick. homePosition anchors both the random wander points and the pull-back, and bonusChaseSpeed
 * is the only field written to saved data.
 */
package sydazo.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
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
import net.minecraftforge.network.PlayMessages;

import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModEntities;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class ActiveBombLanternEntity extends ThrowableProjectile implements ItemSupplier {
    public static final ItemStack PROJECTILE_ITEM = new ItemStack((ItemLike) TraditionalCraftModBlocks.BOMB_LANTERN.get());

    private static final double BASE_SPEED = 0.05;
    private static final int WANDER_RANGE = 10;

    /**
     * Centre of the wander area. It stays null after the packet or type constructors until
     * getRandomTargetInRange or m_6686_ fills it in from the current position.
     */
    private Vec3 homePosition;
    private int directionChangeTimer = 0;
    private Vec3 currentTarget;
    /**
     * Motion carried from tick to tick, so steering adds to the previous motion instead of
     * replacing it.
     */
    private Vec3 smoothMotion = Vec3.f_82478_;
    /**
     * Ticks during which obstacle checks are skipped after a correction: 10 after a blocked path,
     * 5 after a nearby block.
     */
    private int collisionCooldown = 0;

    private LivingEntity targetEnemy = null;
    private static final double DETECTION_RANGE = 16.0;
    private static final double EXPLOSION_RANGE = 1.5;
    private static final double CHASE_SPEED_MULTIPLIER = 2.0;
    /**
     * Starts at 0, so the first server tick runs a search immediately.
     */
    private int targetSearchCooldown = 0;
    private static final int TARGET_SEARCH_INTERVAL = 20;
    private boolean isExploding = false;
    private int explosionCountdown = 0;
    /**
     * Counts only ticks spent without a target and is reset when searchForTarget finds one.
     */
    private int wanderTimer = 0;
    private static final int MAX_WANDER_TIME = 200;
    private boolean isVanishing = false;
    private int vanishCountdown = 0;
    /**
     * Added to CHASE_SPEED_MULTIPLIER in chaseTarget. For example, a bonus of 1 gives a multiplier
     * of 3.
     */
    private int bonusChaseSpeed = 0;

    // 設定加速用のメソッド
    public void setBonusChaseSpeed(int bonus) {
        this.bonusChaseSpeed = bonus;
    }

    /**
     * Leaves homePosition, currentTarget and smoothMotion at their defaults; the first wander step
     * then picks a target around wherever the entity is.
     */
    public ActiveBombLanternEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(TraditionalCraftModEntities.ACTIVE_BOMB_LANTERN.get(), world);
    }

    public ActiveBombLanternEntity(EntityType<? extends ThrowableProjectile> type, Level world) {
        super(type, world);
        initBombLantern();
    }

    public ActiveBombLanternEntity(Level world, double x, double y, double z) {
        super(TraditionalCraftModEntities.ACTIVE_BOMB_LANTERN.get(), x, y, z, world);
        initBombLantern();
        this.homePosition = new Vec3(x, y, z);
        this.currentTarget = getRandomTargetInRange();
        this.smoothMotion = getInitialMotion();
    }

    /**
     * The wander area is centred on the shooter's position, not the bomb's.
     */
    public ActiveBombLanternEntity(Level world, LivingEntity shooter) {
        super(TraditionalCraftModEntities.ACTIVE_BOMB_LANTERN.get(), shooter, world);
        initBombLantern();
        this.homePosition = shooter.m_20182_();
        this.currentTarget = getRandomTargetInRange();
        this.smoothMotion = getInitialMotion();
    }

    private void initBombLantern() {
        this.m_20242_(true);
    }

    /**
     * x and z fall in [-0.025, 0.025) and y in [-0.015, 0.035), so the initial drift leans upward.
     */
    private Vec3 getInitialMotion() {
        RandomSource random = this.f_19796_;
        return new Vec3((random.m_188500_() - 0.5) * BASE_SPEED, (random.m_188500_() - 0.3) * BASE_SPEED,
                (random.m_188500_() - 0.5) * BASE_SPEED);
    }

    @OnlyIn(Dist.CLIENT)
    public ItemStack m_7846_() {
        return PROJECTILE_ITEM;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Every behaviour below runs only here. Particles are spawned through ServerLevel, and
        // state changes are not made anywhere else.
        if (!m_9236_().m_5776_()) {
            // 消滅中の場合は消滅処理のみ
            if (isVanishing) {
                handleVanish();
                return;
            }

            // 爆発中の場合は爆発処理のみ
            if (isExploding) {
                handleExplosion();
                return;
            }

            // ターゲットがいない場合はワンダー時間をカウント
            if (targetEnemy == null) {
                // With MAX_WANDER_TIME at 200, a bomb that never finds a target starts vanishing
                // on its 200th target-less tick.
                wanderTimer++;

                // 200チック（10秒）でターゲット見つからない場合は消滅
                if (wanderTimer >= MAX_WANDER_TIME) {
                    startVanish();
                    return;
                }
            }

            // 敵の検出とターゲティング
            searchForTarget();

            // 移動制御
            controlBombLanternMovement();

            // クールダウン更新
            if (collisionCooldown > 0) {
                // Decremented after movement, so a cooldown of 10 set this tick skips the checks
                // on the next nine ticks, and they run again on the tenth.
                collisionCooldown--;
            }
        }
    }

    private void startVanish() {
        this.isVanishing = true;
        // handleVanish decrements before testing, so particles appear on 19 ticks and the entity
        // is removed on the 20th call.
        this.vanishCountdown = 20; // 塵になるアニメーション用

        // 消滅音を再生
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11937_, SoundSource.NEUTRAL, 0.5F, 1.5F);
    }

    private void handleVanish() {
        vanishCountdown--;

        // 消滅アニメーション中のエフェクト
        if (vanishCountdown > 0) {
            spawnVanishParticles();
        } else {
            // 消滅完了
            this.m_146870_();
        }
    }

    private void spawnVanishParticles() {
        if (m_9236_().m_5776_())
            return;

        double centerX = this.m_20185_();
        double centerY = this.m_20186_();
        double centerZ = this.m_20189_();

        if (m_9236_() instanceof ServerLevel serverLevel) {
            // 消滅エフェクト（塵が散る）
            serverLevel.m_8767_(ParticleTypes.f_123755_, centerX, centerY, centerZ, 5, 0.5, 0.5, 0.5, 0.05);
            // ランタンの欠片
            serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, PROJECTILE_ITEM), centerX, centerY, centerZ, 8, 0.3, 0.3, 0.3, 0.1);
            serverLevel.m_8767_(ParticleTypes.f_123744_, centerX, centerY, centerZ, 3, 0.2, 0.2, 0.2, 0.02);
        }
    }

    /**
     * Searches for a new target only on cooldown ticks, but rechecks an existing target on every
     * tick. It may also switch the bomb into explosion mode.
     */
    private void searchForTarget() {
        targetSearchCooldown--;

        // The cooldown keeps counting down while a target is held, so the first search after
        // losing one can happen at once.
        if (targetSearchCooldown <= 0 && targetEnemy == null) {
            // 周囲の敵を検索
            AABB searchArea = new AABB(this.m_20185_() - DETECTION_RANGE, this.m_20186_() - DETECTION_RANGE, this.m_20189_() - DETECTION_RANGE, this.m_20185_() + DETECTION_RANGE, this.m_20186_() + DETECTION_RANGE, this.m_20189_() + DETECTION_RANGE);

            List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, searchArea, this::isValidTarget);

            if (!entities.isEmpty()) {
                // 最も近い敵を選択
                targetEnemy = entities.stream().min((e1, e2) -> Double.compare(this.m_20280_(e1), this.m_20280_(e2))).orElse(null);

                if (targetEnemy != null) {
                    currentTarget = targetEnemy.m_20182_();
                    // ターゲットを見つけたらワンダータイマーをリセット
                    wanderTimer = 0;
                }
            }

            // Reset whether or not anything was found, so searches happen at most once every 20
            // ticks.
            targetSearchCooldown = TARGET_SEARCH_INTERVAL;
        }

        // ターゲットへの追跡
        if (targetEnemy != null) {
            // The target is dropped when m_6084_ is false or when it is beyond 32 blocks (compared
            // as 32 * 32), which is twice DETECTION_RANGE. Without a target, the next tick goes
            // back to wandering.
            if (!targetEnemy.m_6084_() || this.m_20280_(targetEnemy) > 32 * 32) {
                targetEnemy = null;
                currentTarget = getRandomTargetInRange();
                // ターゲットを見失ったらタイマーをリセットしない
                wanderTimer = Math.max(wanderTimer, 0);
            } else {
                currentTarget = targetEnemy.m_20182_();

                // 爆発範囲内に入ったら爆発開始
                if (this.m_20280_(targetEnemy) <= EXPLOSION_RANGE * EXPLOSION_RANGE) {
                    startExplosion();
                }
            }
        }
    }

    /**
     * Shared by the search and the blast, so the owner and players are never chosen as targets nor
     * damaged. Any Monster qualifies, and so does any other Mob whose type's category returns
     * false from m_21609_.
     */
    private boolean isValidTarget(LivingEntity entity) {
        if (entity == this.m_19749_())
            return false; // オーナーは対象外
        if (entity instanceof Player)
            return false; // プレイヤーは対象外

        // 敵対的エンティティを対象とする
        return entity instanceof Monster || (entity instanceof Mob && !entity.m_6095_().m_20674_().m_21609_());
    }

    private void controlBombLanternMovement() {
        directionChangeTimer--;

        if (targetEnemy != null) {
            // ターゲットを追跡
            chaseTarget();
        } else {
            // 通常のワンダリング
            if (directionChangeTimer <= 0 || (currentTarget != null && this.m_20182_().m_82554_(currentTarget) < 1.0)) {
                currentTarget = getRandomTargetInRange();
                directionChangeTimer = 40 + f_19796_.m_188503_(60);
            }
            flyToTargetSmoothly();
        }

        // 衝突検出
        if (collisionCooldown <= 0) {
            applySmoothCollisionDetection();
        }

        checkBoundaries();
    }

    /**
     * Each tick adds a push of BASE_SPEED * multiplier toward the target. With no bonus, that is
     * 0.1 per tick, capped at 0.15 per tick.
     */
    private void chaseTarget() {
        Vec3 currentPos = this.m_20182_();

        // currentTarget is set whenever targetEnemy is, so this guard is only reached if that ever
        // fails.
        if (currentTarget == null) {
            return;
        }

        Vec3 toTarget = currentTarget.m_82546_(currentPos);

        // 追跡速度計算（bonusChaseSpeedを反映）
        double totalMultiplier = CHASE_SPEED_MULTIPLIER + bonusChaseSpeed;
        Vec3 targetDirection = toTarget.m_82541_().m_82490_(BASE_SPEED * totalMultiplier);

        smoothMotion = smoothMotion.m_82549_(targetDirection);

        // Jitter of up to ±0.005 per axis keeps the path from being perfectly straight.
        smoothMotion = smoothMotion.m_82520_((f_19796_.m_188500_() - 0.5) * 0.01, (f_19796_.m_188500_() - 0.5) * 0.01, (f_19796_.m_188500_() - 0.5) * 0.01);

        if (smoothMotion.m_82553_() > BASE_SPEED * totalMultiplier * 1.5) {
            smoothMotion = smoothMotion.m_82541_().m_82490_(BASE_SPEED * totalMultiplier * 1.5);
        }

        this.m_20256_(smoothMotion);
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("BonusChaseSpeed", this.bonusChaseSpeed);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Guarded so that tags without the key leave the bonus at 0.
        if (compound.m_128441_("BonusChaseSpeed")) {
            this.bonusChaseSpeed = compound.m_128451_("BonusChaseSpeed");
        }
    }

    /**
     * Called from searchForTarget, so the movement step still runs once more on this tick. From
     * the next tick on, only handleExplosion runs.
     */
    private void startExplosion() {
        isExploding = true;
        explosionCountdown = 10;

        if (targetEnemy != null) {
            // 爆発準備音
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11837_, SoundSource.HOSTILE, 1.0F, 1.5F);
        }
    }

    /**
     * Over ten calls the countdown reaches 9 down to 1 and then 0. Only the value 5 passes the
     * modulo test, so there is one lunge at speed 0.2 toward the target before the blast on the
     * tenth call.
     */
    private void handleExplosion() {
        explosionCountdown--;

        if (explosionCountdown > 0) {
            if (explosionCountdown % 5 == 0 && targetEnemy != null) {
                Vec3 toTarget = targetEnemy.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20256_(toTarget.m_82490_(0.2));
            }
        } else {
            performExplosion();
        }
    }

    private void performExplosion() {
        spawnExplosionParticles();

        // The blast box spans 6 blocks horizontally and 4 vertically around the bomb.
        AABB explosionArea = new AABB(this.m_20185_() - 3, this.m_20186_() - 2, this.m_20189_() - 3, this.m_20185_() + 3, this.m_20186_() + 2, this.m_20189_() + 3);

        List<LivingEntity> affectedEntities = m_9236_().m_45976_(LivingEntity.class, explosionArea);

        for (LivingEntity entity : affectedEntities) {
            if (isValidTarget(entity)) {
                // Phantoms take one more than their m_21233_ value, while every other valid target
                // takes a flat 12.
                if (entity instanceof Phantom) {
                    float maxHealth = entity.m_21233_();
                    float killDamage = maxHealth + 1.0f;
                    entity.m_6469_(m_9236_().m_269111_().m_269036_(this, this.m_19749_()), killDamage);
                } else {

                    entity.m_6469_(m_9236_().m_269111_().m_269036_(this, this.m_19749_()), 12.0F);
                }

                // Velocity is replaced, not added to, with a unit vector pointing away from the
                // bomb.
                Vec3 knockback = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                entity.m_20256_(knockback.m_82490_(1.0));
            }
        }

        // Pitch is 0.7 times a value between 0.8 and 1.2, giving about 0.56 to 0.84.
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.BLOCKS, 4.0F,
                (1.0F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F) * 0.7F);

        // Removed on the same call as the damage, so the blast can only happen once.
        this.m_146870_();
    }

    private void spawnExplosionParticles() {
        if (m_9236_().m_5776_())
            return;

        double centerX = this.m_20185_();
        double centerY = this.m_20186_();
        double centerZ = this.m_20189_();

        if (m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, centerX, centerY, centerZ, 10, 1.0, 1.0, 1.0, 0.2);
            serverLevel.m_8767_(ParticleTypes.f_123744_, centerX, centerY, centerZ, 30, 2.0, 2.0, 2.0, 0.1);
            serverLevel.m_8767_(ParticleTypes.f_123762_, centerX, centerY, centerZ, 20, 1.5, 1.5, 1.5, 0.05);
            serverLevel.m_8767_(ParticleTypes.f_123759_, centerX, centerY, centerZ, 5, 0.5, 0.5, 0.5, 0.3);
        }
    }

    /**
     * Steering for wandering: a push of 0.015 per tick toward currentTarget, with total speed
     * capped at 0.1.
     */
    private void flyToTargetSmoothly() {
        Vec3 currentPos = this.m_20182_();

        if (currentTarget == null) {
            // Skips steering this tick and just picks a point. The velocity from the previous tick
            // stays in place.
            currentTarget = getRandomTargetInRange();
            return;
        }

        Vec3 toTarget = currentTarget.m_82546_(currentPos);
        double distanceToTarget = toTarget.m_82553_();

        // Within half a block of the point, only jitter is added, so the bomb loiters instead of
        // overshooting back and forth.
        if (distanceToTarget < 0.5) {
            smoothMotion = smoothMotion.m_82520_((f_19796_.m_188500_() - 0.5) * 0.01, (f_19796_.m_188500_() - 0.5) * 0.01, (f_19796_.m_188500_() - 0.5) * 0.01);
        } else {

            Vec3 targetDirection = toTarget.m_82541_().m_82490_(BASE_SPEED * 0.3);

            smoothMotion = smoothMotion.m_82549_(targetDirection);

            smoothMotion = smoothMotion.m_82520_((f_19796_.m_188500_() - 0.5) * 0.02, (f_19796_.m_188500_() - 0.5) * 0.02, (f_19796_.m_188500_() - 0.5) * 0.02);
        }

        if (smoothMotion.m_82553_() > BASE_SPEED * 2.0) {
            smoothMotion = smoothMotion.m_82541_().m_82490_(BASE_SPEED * 2.0);
        }

        this.m_20256_(smoothMotion);
    }

    /**
     * Offsets from home are ±5 on x and z and -1.5 to +3.5 on y. y is then clamped to stay 2
     * blocks inside the limits from m_141937_ and m_151558_.
     */
    private Vec3 getRandomTargetInRange() {
        if (homePosition == null) {
            homePosition = this.m_20182_();
        }

        RandomSource random = this.f_19796_;

        double x = homePosition.f_82479_ + (random.m_188500_() - 0.5) * WANDER_RANGE;
        double y = homePosition.f_82480_ + (random.m_188500_() - 0.3) * WANDER_RANGE * 0.5;
        double z = homePosition.f_82481_ + (random.m_188500_() - 0.5) * WANDER_RANGE;

        y = Math.max(m_9236_().m_141937_() + 2, Math.min(m_9236_().m_151558_() - 2, y));

        return new Vec3(x, y, z);
    }

    /**
     * First tests the block the next step would enter. If that is free, it tests the six blocks
     * around the current one.
     */
    private void applySmoothCollisionDetection() {
        Vec3 currentPos = this.m_20182_();

        Vec3 nextPos = currentPos.m_82549_(smoothMotion);

        // Math.floor is used because a cast alone rounds toward zero. For example, x = -0.3 must
        // map to block -1, not 0.
        BlockPos nextBlockPos = new BlockPos((int) Math.floor(nextPos.f_82479_), (int) Math.floor(nextPos.f_82480_), (int) Math.floor(nextPos.f_82481_));
        // Redirects the motion away from the blocked cell and pauses checks for 10 ticks.
        if (!m_9236_().m_46859_(nextBlockPos)) {
            smoothMotion = calculateAvoidanceMotion(currentPos, nextBlockPos);
            collisionCooldown = 10;
            return;
        }

        boolean nearObstacle = false;
        for (Direction direction : Direction.values()) {
            BlockPos checkPos = new BlockPos((int) Math.floor(currentPos.f_82479_), (int) Math.floor(currentPos.f_82480_), (int) Math.floor(currentPos.f_82481_)).m_121945_(direction);
            if (!m_9236_().m_46859_(checkPos)) {
                nearObstacle = true;
                break;
            }
        }

        if (nearObstacle) {
            // Sideways jitter up to ±0.015 with a small upward bias of 0 to 0.02 nudges the bomb
            // off walls.
            smoothMotion = smoothMotion.m_82520_((f_19796_.m_188500_() - 0.5) * 0.03, f_19796_.m_188500_() * 0.02, (f_19796_.m_188500_() - 0.5) * 0.03);
            collisionCooldown = 5;
        }
    }

    /**
     * Aims from the centre of the blocked cell toward the bomb, adds random sideways and upward
     * jitter, and keeps 80% of the current speed. For example, at speed 0.1 the new motion has
     * length 0.08.
     */
    private Vec3 calculateAvoidanceMotion(Vec3 currentPos, BlockPos obstaclePos) {
        Vec3 obstacleCenter = new Vec3(obstaclePos.m_123341_() + 0.5, obstaclePos.m_123342_() + 0.5, obstaclePos.m_123343_() + 0.5);

        Vec3 awayFromObstacle = currentPos.m_82546_(obstacleCenter).m_82541_();

        awayFromObstacle = awayFromObstacle.m_82520_((f_19796_.m_188500_() - 0.5) * 0.2, f_19796_.m_188500_() * 0.3, (f_19796_.m_188500_() - 0.5) * 0.2);

        return awayFromObstacle.m_82541_().m_82490_(smoothMotion.m_82553_() * 0.8);
    }

    private void checkBoundaries() {
        Vec3 currentPos = this.m_20182_();

        // Beyond 12 blocks from home, a pull of 0.025 toward home is added each tick. This stacks
        // with the steering, which runs earlier in the same tick.
        if (homePosition != null && currentPos.m_82554_(homePosition) > WANDER_RANGE + 2) {

            Vec3 toHome = homePosition.m_82546_(currentPos).m_82541_();

            smoothMotion = smoothMotion.m_82549_(toHome.m_82490_(BASE_SPEED * 0.5));
        }
        // Within 3 blocks of either height limit, vertical motion is replaced by ±BASE_SPEED to
        // push the bomb back inside.
        if (currentPos.f_82480_ < m_9236_().m_141937_() + 3) {
            smoothMotion = new Vec3(smoothMotion.f_82479_, BASE_SPEED, smoothMotion.f_82481_);
        } else if (currentPos.f_82480_ > m_9236_().m_151558_() - 3) {
            smoothMotion = new Vec3(smoothMotion.f_82479_, -BASE_SPEED, smoothMotion.f_82481_);
        }
    }

    @Override
    protected float m_7139_() {
        return 0.0F;
    }

    @Override
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        // velocity and inaccuracy are ignored: the direction is normalised to BASE_SPEED, and home
        // moves to the current position, so the bomb wanders around where it was fired from.
        smoothMotion = new Vec3(x, y, z).m_82541_().m_82490_(BASE_SPEED);
        this.m_20256_(smoothMotion);
        this.homePosition = this.m_20182_();
        this.currentTarget = getRandomTargetInRange();
    }

    /**
     * Builds the bomb at a point, which also becomes its home, and passes it to world.m_7967_
     * before returning it.
     */
    public static ActiveBombLanternEntity create(Level world, double x, double y, double z) {
        ActiveBombLanternEntity BombLantern = new ActiveBombLanternEntity(world, x, y, z);
        world.m_7967_(BombLantern);
        return BombLantern;
    }
}
