/*
 * A projectile that waits at its spawn point, then homes on one living target and deals 8.0 to
 * each Mob or Player near the point it aimed for. Where m_5776_ is false, each m_8119_ call raises
 * lifeTime and runs the handler for currentState: WAITING, then FLYING, then VANISHING. Arrival
 * runs applyFreezingEffect before startVanishing, so damage and m_20254_(4) land before m_146870_
 * is called. At lifeTime 160, m_146870_ is called in any state. spawnParticles follows each
 * dispatch, with f_123744_ particles and sounds chosen by state.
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
public class GoatRedThrowEntity extends ThrowableProjectile implements ItemSupplier {

    /**
     * A single ItemStack shared by every instance and returned unchanged by m_7846_.
     */
    public static final ItemStack PROJECTILE_ITEM = new ItemStack(TraditionalCraftModItems.BLANK_THROW.get());
    /**
     * initEntity fills this from m_20182_ while it is still null; the five-argument constructor
     * then overwrites it with x, y, z.
     */
    private Vec3 originalPosition;

    // 存在時間
    private int lifeTime = 0;
    /**
     * lifeTime rises by one per m_8119_ call, so the first target search happens on the 60th call
     * and repeats on later calls until a live target is found.
     */
    private static final int WAIT_TIME = 60;        // 3秒待機
    /**
     * The limit is checked before dispatch, so the call that reaches 160 does nothing but call
     * m_146870_.
     */
    private static final int MAX_LIFE_TIME = 160;   // 3+5=8秒で強制消滅
    private static final double FLY_SPEED = 1.0;

    // 飛行状態
    private Vec3 targetPosition = null;
    /**
     * FLYING is set only by findTargetAndStartFlying and VANISHING only by startVanishing; a
     * failed search resets it to WAITING.
     */
    private State currentState = State.WAITING;

    // ターゲット（特定のエンティティ）
    private LivingEntity specificTarget = null;

    /**
     * Counts calls between particle bursts; spawnParticles resets it every second call.
     */
    private int particleTimer = 0;

    private enum State {
        WAITING,    // 待機中
        FLYING,     // ターゲットに向かって飛行中
        VANISHING   // 消滅中
    }

    /**
     * Like the next two constructors this sets no target, so the entity waits until the 160 limit.
     */
    public GoatRedThrowEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(TraditionalCraftModEntities.GOAT_RED_THROW.get(), world);
        initEntity();
    }

    public GoatRedThrowEntity(EntityType<? extends GoatRedThrowEntity> type, Level world) {
        super(type, world);
        initEntity();
    }

    public GoatRedThrowEntity(Level world, LivingEntity shooter) {
        super(TraditionalCraftModEntities.GOAT_RED_THROW.get(), shooter, world);
        initEntity();
    }

    /**
     * The only constructor that sets specificTarget; passing null behaves like the other
     * constructors.
     */
    public GoatRedThrowEntity(Level world, double x, double y, double z, LivingEntity target) {
        super(TraditionalCraftModEntities.GOAT_RED_THROW.get(), x, y, z, world);
        initEntity();
        this.originalPosition = new Vec3(x, y, z);
        this.specificTarget = target;
    }

    /**
     * Shared by all four constructors: passes true to m_20242_ and m_20331_, then resets lifeTime
     * and the state.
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

        // Counting and state changes run only where m_5776_ is false; otherwise only
        // super.m_8119_() runs.
        if (!m_9236_().m_5776_()) {
            lifeTime++;

            // 8秒で強制消滅
            if (lifeTime >= MAX_LIFE_TIME) {
                this.m_146870_();
                return;
            }

            // One handler per call; a state set inside a handler is acted on next call.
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
     * Each call from lifeTime 60 on retries the search, so a target that becomes valid later is
     * still used before the limit.
     */
    private void handleWaitingState() {
        if (lifeTime >= WAIT_TIME) {
            // 3秒経過したら飛行開始
            findTargetAndStartFlying();
        }
    }

    /**
     * targetPosition is a snapshot taken when flight starts, so a moving target is not followed.
     */
    private void handleFlyingState() {
        if (targetPosition == null) {
            findTargetAndStartFlying();
            return;
        }

        // ターゲットに到達したかチェック
        double distanceToTarget = this.m_20182_().m_82554_(targetPosition);

        // Within 1.0 of the point, e.g. 0.9, the hit fires and startVanishing runs; at 1.5 the
        // entity steers once more.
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
     * Reached only from handleFlyingState after its null check, so targetPosition is set.
     */
    private void applyFreezingEffect() {
        if (m_9236_().m_5776_()) {
            return;
        }

        // 着弾時の効果音
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                TraditionalCraftModSounds.THUNDER9.get(), SoundSource.AMBIENT, 1.0F, 1.0F);

        // ターゲット位置周辺の敵に灼熱効果
        double centerX = targetPosition.f_82479_;
        double centerY = targetPosition.f_82480_;
        double centerZ = targetPosition.f_82481_;

        // A 3×3×3 box around targetPosition; the entity itself is at most 1.0 away from that
        // centre.
        AABB fireArea = new AABB(centerX - 1.5, centerY - 1.5, centerZ - 1.5,
                centerX + 1.5, centerY + 1.5, centerZ + 1.5);

        // isValidFireTarget filters during the query, keeping only Mobs and Players that are not
        // the owner.
        List<LivingEntity> entities = m_9236_().m_6443_(LivingEntity.class, fireArea, this::isValidFireTarget);

        for (LivingEntity entity : entities) {
            // 灼熱ダメージを与える
            LivingEntity owner = getOwner();
            if (owner instanceof Player) {
                entity.m_6469_(entity.m_269291_().m_269104_(this, owner), 8.0f);
            } else {
                entity.m_6469_(entity.m_269291_().m_269387_(), 8.0f);
            }

            // 灼熱
            entity.m_20254_(4);
        }

        // 灼熱パーティクル
        if (m_9236_() instanceof ServerLevel serverLevel) {
            // 65 particles spread 1.5 per axis, the same half-width as the box.
            serverLevel.m_8767_(ParticleTypes.f_123744_,
                    centerX, centerY, centerZ, 65, 1.5, 1.5, 1.5, 0.1);
        }
    }

    /**
     * If getOwner returns null, no entity matches it, so only the Mob or Player test applies.
     */
    private boolean isValidFireTarget(LivingEntity entity) {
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
     * The direction is recomputed each call from the current position, so drift is corrected every
     * step.
     */
    private void flyToTarget() {
        if (targetPosition == null) return;

        Vec3 toTarget = targetPosition.m_82546_(this.m_20182_()).m_82541_();
        this.m_20256_(toTarget.m_82490_(FLY_SPEED));

        // エンティティの向きを移動方向に合わせる
        double motionX = toTarget.f_82479_;
        double motionZ = toTarget.f_82481_;

        if (motionX != 0 || motionZ != 0) {
            // Horizontal heading only: direction (0, 0, 1) gives atan2 90°, minus 90 is 0; (1, 0,
            // 0) gives −90. A purely vertical direction keeps the old yaw.
            float yaw = (float)(Math.atan2(motionZ, motionX) * (180D / Math.PI)) - 90.0F;
            this.m_146922_(yaw);
            this.f_19859_ = yaw;
        }
    }

    /**
     * Sets VANISHING and plays the sound before calling m_146870_ itself.
     */
    private void startVanishing() {
        currentState = State.VANISHING;

        // 消滅音
        m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_12639_, SoundSource.NEUTRAL, 0.3F, 1.5F);

        // 即座に削除
        this.m_146870_();
    }

    private void findTargetAndStartFlying() {
        // Needs a non-null specificTarget for which m_6084_ is true; otherwise the state is set
        // back to WAITING.
        if (specificTarget != null && specificTarget.m_6084_()) {
            targetPosition = specificTarget.m_20182_();
            currentState = State.FLYING;

            // 飛行開始音
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12341_, SoundSource.NEUTRAL, 0.5F, 1.2F);

            // 飛行の初期速度設定
            Vec3 toTarget = targetPosition.m_82546_(this.m_20182_()).m_82541_();
            // Setting velocity here lets motion begin on the same call that flight starts.
            this.m_20256_(toTarget.m_82490_(FLY_SPEED));
        } else {
            // ターゲットがいなければ待機を続ける
            currentState = State.WAITING;
        }
    }

    /**
     * The body runs every second call; particles depend on currentState, and VANISHING produces
     * none.
     */
    private void spawnParticles() {
        particleTimer++;
        if (particleTimer >= 2) {
            particleTimer = 0;

            if (m_9236_() instanceof ServerLevel serverLevel) {
                // エフェクトパーティクル
                if (currentState == State.WAITING) {
                    // 待機中：エフェクトパーティクル
                    serverLevel.m_8767_(ParticleTypes.f_123744_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            5, 0.4, 0.4, 0.4, 0.03);
                } else if (currentState == State.FLYING) {
                    // 飛行中：トレイル
                    serverLevel.m_8767_(ParticleTypes.f_123744_,
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            5, 0.3, 0.3, 0.3, 0.02);
                }

                // 音エフェクト
                if (this.f_19797_ % 20 == 0) {
                    // Nested inside the every-second-call branch, so a sound plays only when that
                    // branch runs and f_19797_ is a multiple of 20.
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
     * Returns super.m_19749_() as a LivingEntity, or null when it is anything else or absent.
     */
    public LivingEntity getOwner() {
        Entity owner = super.m_19749_();
        return owner instanceof LivingEntity ? (LivingEntity) owner : null;
    }

    /**
     * getOwner reads super.m_19749_(), so there is no recursion; callers get null for a non-living
     * owner.
     */
    @Override
    public Entity m_19749_() {
        return getOwner();
    }
}
