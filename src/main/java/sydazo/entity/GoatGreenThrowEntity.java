/*
 * A projectile that hovers where it spawns, then homes on one living target and hits every Mob or
 * Player near the point it aimed for. Each m_8119_ call where m_5776_ is false raises lifeTime and
 * dispatches on currentState: WAITING checks the 60-call delay, FLYING steers and tests arrival,
 * and VANISHING calls m_146870_. On arrival applyFreezingEffect runs before startVanishing, so the
 * area hit lands before m_146870_ is called. A lifeTime of 160 calls m_146870_ whatever the state.
 * spawnParticles runs after each dispatch and adds particles and sounds that depend on the state.
 */
package sydazo.entity;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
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
public class GoatGreenThrowEntity extends ThrowableProjectile implements ItemSupplier {

    /**
     * One ItemStack shared by every instance; m_7846_ returns this same object on every call.
     */
    public static final ItemStack PROJECTILE_ITEM = new ItemStack(TraditionalCraftModItems.BLANK_THROW.get());
    /**
     * initEntity fills this from m_20182_ while it is null; the five-argument constructor then
     * overwrites it with x, y, z, because initEntity runs first.
     */
    private Vec3 originalPosition;

    // 存在時間
    private int lifeTime = 0;
    /**
     * Compared with lifeTime, which rises by one per m_8119_ call, so the target search first runs
     * on the 60th call and repeats on each later call while no live target exists.
     */
    private static final int WAIT_TIME = 60;        // 3秒待機
    /**
     * Checked before the state dispatch, so at lifeTime 160 m_146870_ is called and nothing else
     * runs on that call, in any state.
     */
    private static final int MAX_LIFE_TIME = 160;   // 8秒で強制消滅
    private static final double FLY_SPEED = 1.0;

    // 飛行状態
    private Vec3 targetPosition = null;
    /**
     * Only findTargetAndStartFlying sets FLYING and only startVanishing sets VANISHING; initEntity
     * and a failed search put it back to WAITING.
     */
    private State currentState = State.WAITING;

    // ターゲット（特定のエンティティ）
    private LivingEntity specificTarget = null;

    /**
     * Counts calls between particle bursts; spawnParticles resets it to 0 every second call.
     */
    private int particleTimer = 0;

    private enum State {
        WAITING,    // 待機中
        FLYING,     // ターゲットに向かって飛行中
        VANISHING   // 消滅中
    }

    /**
     * No target is set here, nor in the next two constructors, so specificTarget stays null and
     * the entity waits until lifeTime reaches 160.
     */
    public GoatGreenThrowEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(TraditionalCraftModEntities.GOAT_GREEN_THROW.get(), world);
        initEntity();
    }

    public GoatGreenThrowEntity(EntityType<? extends GoatGreenThrowEntity> type, Level world) {
        super(type, world);
        initEntity();
    }

    public GoatGreenThrowEntity(Level world, LivingEntity shooter) {
        super(TraditionalCraftModEntities.GOAT_GREEN_THROW.get(), shooter, world);
        initEntity();
    }

    /**
     * Only this constructor supplies specificTarget; a null target behaves like the other
     * constructors and never starts flying.
     */
    public GoatGreenThrowEntity(Level world, double x, double y, double z, LivingEntity target) {
        super(TraditionalCraftModEntities.GOAT_GREEN_THROW.get(), x, y, z, world);
        initEntity();
        this.originalPosition = new Vec3(x, y, z);
        this.specificTarget = target;
    }

    /**
     * Setup shared by all four constructors: m_20242_ and m_20331_ get true, and lifeTime and
     * currentState go back to their starting values.
     */
    private void initEntity() {
        this.m_20242_(true);
        this.m_20331_(true);

        if (originalPosition == null) {
            originalPosition = this.m_20182_();
        }

        lifeTime = 0;
        currentState = State.WAITING;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public ItemStack m_7846_() {
        return PROJECTILE_ITEM;
    }

    @Override
    protected void m_8097_() {
        // データ同期なし
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // All counting and state changes happen only where m_5776_ returns false; elsewhere a call
        // does nothing beyond super.m_8119_().
        if (!m_9236_().m_5776_()) {
            lifeTime++;

            // 8秒で強制消滅
            if (lifeTime >= MAX_LIFE_TIME) {
                this.m_146870_();
                return;
            }

            // One handler runs per call, so a change made by a handler is acted on in the next
            // call.
            switch (currentState) {
                case WAITING -> handleWaitingState();
                case FLYING -> handleFlyingState();
                case VANISHING -> handleVanishingState();
            }

            // パーティクル
            spawnParticles();
        }
    }

    /**
     * From lifeTime 60 on, every call retries the search, so a target that only becomes valid
     * later is still picked up before the 160 limit.
     */
    private void handleWaitingState() {
        if (lifeTime >= WAIT_TIME) {
            // 3秒経過したら飛行開始

            findTargetAndStartFlying();
        }
    }

    /**
     * targetPosition is copied once, when flight starts, and is never refreshed, so the entity
     * heads for where the target stood then, not where it is now.
     */
    private void handleFlyingState() {
        if (targetPosition == null) {
            findTargetAndStartFlying();
            return;
        }

        // ターゲットに到達したかチェック
        double distanceToTarget = this.m_20182_().m_82554_(targetPosition);

        // Arrival radius 1.0: at 0.8 from the point the area hit fires and the entity vanishes; at
        // 1.2 flyToTarget steers once more.
        if (distanceToTarget <= 1.0) {
            // ターゲットに到達
            applyFreezingEffect();
            startVanishing();
            return;
        }

        // ターゲットに向かって移動
        flyToTarget();
    }

    /**
     * Requires a non-null targetPosition, which handleFlyingState checks before calling this.
     */
    private void applyFreezingEffect() {
        if (m_9236_().m_5776_()) {
            return;
        }

        // 到達着弾時の音
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                TraditionalCraftModSounds.THUNDER9.get(), SoundSource.AMBIENT, 1.0F, 1.0F);

        // ターゲット位置周辺の敵に効果を与える
        double centerX = targetPosition.f_82479_;
        double centerY = targetPosition.f_82480_;
        double centerZ = targetPosition.f_82481_;

        // A 3×3×3 box centred on targetPosition, not on the entity; given the 1.0 arrival radius
        // the two centres are at most 1.0 apart.
        AABB freezeArea = new AABB(centerX - 1.5, centerY - 1.5, centerZ - 1.5,
                centerX + 1.5, centerY + 1.5, centerZ + 1.5);

        // isValidFreezeTarget filters inside the query, so the list holds only Mobs and Players
        // other than the owner.
        List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, freezeArea, this::isValidFreezeTarget);

        for (LivingEntity entity : entities) {
            // ダメージを与える
            LivingEntity owner = getOwner();
            if (owner instanceof Player) {
                entity.m_6469_(entity.m_269291_().m_269104_(this, owner), 3.0f);
            } else {
                entity.m_6469_(entity.m_269291_().m_269425_(), 3.0f);
            }

            // Applied after the damage: f_19614_ lasting 60 with amplifier 1.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 1));
        }

        // 着弾パーティクル
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // 65 particles spread 1.5 on each axis, matching the half-width of the hit box.
            serverLevel.m_8767_(ParticleTypes.f_235900_,
                    centerX, centerY, centerZ, 65, 1.5, 1.5, 1.5, 0.1);
        }
    }

    /**
     * When getOwner returns null no entity equals it, so nobody is excluded on that ground.
     */
    private boolean isValidFreezeTarget(LivingEntity entity) {
        if (entity == getOwner()) {
            return false;
        }

        // Mobとプレイヤーのみを対象（アイテムとプレイヤー自身は除外）
        return entity instanceof Mob || entity instanceof Player;
    }

    private void handleVanishingState() {
        // 消滅させる
        this.m_146870_();
    }

    /**
     * Recomputes the direction from the current position on every call, so the course is corrected
     * each step instead of keeping the first heading.
     */
    private void flyToTarget() {
        if (targetPosition == null) return;

        Vec3 toTarget = targetPosition.m_82546_(this.m_20182_()).m_82541_();
        this.m_20256_(toTarget.m_82490_(FLY_SPEED));

        // エンティティの向きを移動方向に合わせる
        double motionX = toTarget.f_82479_;
        double motionZ = toTarget.f_82481_;

        if (motionX != 0 || motionZ != 0) {
            // Direction toward +Z: atan2(1, 0) is 90°, minus 90 gives 0. Toward +X: atan2(0, 1) is
            // 0°, giving −90. A purely vertical direction skips this branch and keeps the previous
            // yaw.
            float yaw = (float)(Math.atan2(motionZ, motionX) * (180D / Math.PI)) - 90.0F;
            this.m_146922_(yaw);
            this.f_19859_ = yaw;
        }
    }

    /**
     * Sets VANISHING and plays the sound before calling m_146870_ directly.
     */
    private void startVanishing() {
        currentState = State.VANISHING;

        // 消滅音
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12639_, SoundSource.NEUTRAL, 0.3F, 1.5F);

        // 即座に削除
        this.m_146870_();
    }

    /**
     * Succeeds only when specificTarget is non-null and m_6084_ returns true; otherwise the state
     * goes back to WAITING and the next call tries again.
     */
    private void findTargetAndStartFlying() {
        if (specificTarget != null && specificTarget.m_6084_()) {
            targetPosition = specificTarget.m_20182_();
            currentState = State.FLYING;

            // 飛行開始の音
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12341_, SoundSource.NEUTRAL, 0.5F, 1.2F);

            // 飛行の初期速度設定
            Vec3 toTarget = targetPosition.m_82546_(this.m_20182_()).m_82541_();
            // Velocity is set here as well, so motion starts on the call that begins flight,
            // before handleFlyingState first runs.
            this.m_20256_(toTarget.m_82490_(FLY_SPEED));
        } else {
            // ターゲットがいなければ待機を続ける
            currentState = State.WAITING;
        }
    }

    /**
     * The burst runs every second call; its particles and sounds depend on currentState, and
     * VANISHING gives none.
     */
    private void spawnParticles() {
        particleTimer++;
        if (particleTimer >= 2) {
            particleTimer = 0;

            if (m_9236_() instanceof ServerLevel serverLevel) {
                // エフェクトパーティクル
                if (currentState == State.WAITING) {
                    // 待機中：エフェクトパーティクル
                    serverLevel.m_8767_(ParticleTypes.f_235900_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            5, 0.4, 0.4, 0.4, 0.03);
                } else if (currentState == State.FLYING) {
                    // 飛行中：トレイル
                    serverLevel.m_8767_(ParticleTypes.f_235900_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            5, 0.3, 0.3, 0.3, 0.02);
                }

                // 音エフェクト
                if (this.f_19797_ % 40 == 0) {
                    // This check sits inside the every-second-call branch, so a sound plays only
                    // when that branch runs and f_19797_ is a multiple of 40.
                    if (currentState == State.WAITING) {
                        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                TraditionalCraftModSounds.RAISE2.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
                    } else if (currentState == State.FLYING) {
                        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                SoundEvents.f_11936_, SoundSource.AMBIENT, 0.2F, 1.2F);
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
        return 0.0f;
    }

    /**
     * Narrows super.m_19749_() to LivingEntity and returns null for any other owner or for no
     * owner.
     */
    public LivingEntity getOwner() {
        Entity owner = super.m_19749_();
        return owner instanceof LivingEntity ? (LivingEntity) owner : null;
    }

    /**
     * getOwner reads super.m_19749_(), so this override does not recurse; callers see null for any
     * non-living owner.
     */
    @Override
    public Entity m_19749_() {
        return getOwner();
    }
}
