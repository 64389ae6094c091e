/*
 * Runs a boss mob that rotates through timed abilities: a floating cast that fires a ring of
 * delayed projectiles, a summon of tagged goats or llamas, and a teleport that can turn into a
 * straight-line charge. m_8107_ drives it each tick. It counts cooldowns down only while no cast,
 * float, summon or charge is active, then steps whichever of those is running through
 * updateFloatingAnimation, updateEgoRun and the summon handlers. Delayed spawns go through
 * TraditionalCraftMod.queueServerWork, so they happen after the queuing method has returned. The
 * current animation name lives in synched entity data for the animation controller, while the
 * ability flags are plain fields set from the branches of m_8107_ guarded by !m_9236_().f_46443_.
 */
package sydazo.entity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.util.GeckoLibUtil;

import sydazo.init.TraditionalCraftModSounds;
import sydazo.TraditionalCraftMod;
import sydazo.client.customModel.customAnimations.GoatEmperorAnimations;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.sounds.NienBGMSoundInstance;

public class GoatEmperorEntity extends Monster implements RangedAttackMob, GeoEntity {
    /**
     * Boss bar for the players handed to m_6457_ and m_6452_; m_8024_ refreshes its progress from
     * the m_21223_ / m_21233_ ratio.
     */
    private final ServerBossEvent bossInfo = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.GREEN, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * GeckoLib animation cache, returned as is by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Music instance on the side where f_46443_ is true; null means none is playing, which lets
     * m_8119_ start exactly one and stop it once the m_6084_ check turns false.
     */
    private SoundInstance bgmInstance;
    private boolean isBGMPlaying = false;

    /**
     * Base length for the fog effect; updateFogEffect applies six times this, 120 ticks, so the
     * effect outlasts the 21-call interval between reapplications.
     */
    private static final int FOG_DURATION = 20;
    /**
     * Counts down once per updateFogEffect call; the effect is reapplied when it was 0 or less
     * before the decrement.
     */
    private int fogCooldown = 0;

    /**
     * Animation name shared between sides through synched entity data; m_8097_ registers it with
     * an empty default, and the animation controller reads it before any of the local flags.
     */
    private static final EntityDataAccessor<String> CURRENT_ANIMATION =
            SynchedEntityData.m_135353_(GoatEmperorEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Empty name meaning no forced animation; the controller then falls back to the flags and the
     * movement check.
     */
    private static final String NO_ANIMATION = "";
    /**
     * Set through setCasting; while true, the wrapped goals, m_21391_ and m_7023_ all hold the mob
     * still, and castingTime counts up to 140.
     */
    private boolean isCasting = false;
    private int castingTime = 0;

    // 漂浮相关变量
    private float originalY;
    /**
     * True from startFloating until completeLanding; it outlives isCasting by the descent ticks,
     * which is why the cooldown gate in m_8107_ also tests it.
     */
    private boolean isFloating = false;
    /**
     * Height in blocks above originalY reached at full floatProgress.
     */
    private final float FLOAT_HEIGHT = 5.0f;
    private int floatProgress = 0; // 漂浮进度 0-100
    private final int FLOAT_DURATION = 30; // 漂浮动画持续时间（ticks）
    private final int FLOAT_DESCENT_DURATION = 15; // 下降阶段时间

    // 召唤动画相关变量
    private boolean isSummon = false;
    /**
     * Ticks into a summon; m_8107_ ends the summon when this reaches 140.
     */
    private int summonTime = 0;

    /**
     * Read by the goal wrappers in m_8099_, so targeting, looking and strolling stop while a cast
     * runs.
     */
    public boolean isCasting() {
        return isCasting;
    }

    /**
     * Read by the same goal wrappers, so those goals also stop during a summon.
     */
    public boolean isSummon() {
        return isSummon;
    }

    // EgoRun相关变量
    private boolean isEgoRunning = false;

    /**
     * Ticks into the current charge; updateEgoRun ends the charge when this reaches
     * EGO_RUN_DURATION.
     */
    private int egoRunTime = 0;
    /**
     * Same length as the immunity effect that EgoRun applies when it starts a charge.
     */
    private final int EGO_RUN_DURATION = 60; // 3秒
    /**
     * Used twice: as the movement attribute value while charging, and as the per-tick velocity
     * length toward the target in updateEgoRun; stopEgoRun puts the attribute back to 0.24, the
     * value from createAttributes.
     */
    private final double EGO_RUN_SPEED = 0.75;

    /**
     * Both directions zero castingTime. Starting sets floatProgress to 0 before startFloating.
     * Ending sets it to 100 so the descent runs, and completeLanding then clears isFloating.
     */
    public void setCasting(boolean casting) {
        this.isCasting = casting;
        if (casting) {
            this.castingTime = 0;
            this.floatProgress = 0;
            // When the mob is already floating, startFloating does nothing, so the float keeps its
            // earlier originalY and only floatProgress restarts from 0.
            startFloating();
        } else {
            this.castingTime = 0;
            this.floatProgress = 100;
        }
    }

    /**
     * Records the ground height the float is measured from; both the rise and completeLanding
     * position the mob relative to this originalY, which is captured before any upward move.
     */
    private void startFloating() {
        if (!m_9236_().f_46443_ && !isFloating) {
            this.originalY = (float) this.m_20186_();
            this.isFloating = true;
            this.floatProgress = 0;
            // 初始起飞粒子效果
            if (m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_123796_,
                        m_20185_(), m_20186_(), m_20189_(),
                        15, 0.5, 0.2, 0.5, 0.15);
            }
        }
    }

    /**
     * Called from m_6667_; unlike the descent in updateFloatingAnimation, it ends the float at
     * once without moving the mob back to originalY.
     */
    private void stopFloating() {
        // Does nothing when not floating, so a second call does no extra work.
        if (!m_9236_().f_46443_ && isFloating) {
            this.isFloating = false;
            this.floatProgress = 100;
            // 降落粒子效果
            if (m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_123796_,
                        m_20185_(), m_20186_(), m_20189_(),
                        15, 0.5, 0.2, 0.5, 0.15);
            }
        }
    }

    public int getCastingTime() {
        return castingTime;
    }

    public void setSummon(boolean summon) {
        this.isSummon = summon;
    }
    // BGM相关方法

    @Override
    public void m_8119_() {
        // The superclass step runs first; the rest only manages music on the side where f_46443_
        // is true, which is where the client-only startBGM and stopBGM are called from.
        super.m_8119_();

        if (m_9236_().f_46443_) {
            // The null check keeps one music instance per entity; stopBGM sets the field back to
            // null, so music can start again if the m_6084_ check turns true again.
            if (m_6084_() && bgmInstance == null) {
                startBGM();
            }
            if (!m_6084_() && bgmInstance != null) {
                stopBGM();
            }
        }
    }
    /**
     * Skips the superclass turn-to-face while casting, so the mob keeps its heading during the
     * float; FlashMove also calls this, but FlashMove only runs when no cast is active.
     */
    @Override
    public void m_21391_(Entity entity, float yawSpeed, float pitchSpeed) {
        // 在施法期间禁用注视功能，让羊保持自然姿态
        if (!this.isCasting) {
            super.m_21391_(entity, yawSpeed, pitchSpeed);
        }
    }
    /**
     * Registers CURRENT_ANIMATION with the empty default; setCurrentAnimation and the controller
     * both read or write this entry, so it must exist before they run.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(CURRENT_ANIMATION, NO_ANIMATION);
    }

    /**
     * Spawn-packet constructor; it ignores the packet and delegates with the type registered in
     * TraditionalCraftModEntities.
     */
    public GoatEmperorEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(TraditionalCraftModEntities.GOAT_EMPEROR.get(), world);
    }

    public GoatEmperorEntity(EntityType<GoatEmperorEntity> type, Level world) {
        super(type, world);
        this.m_274367_(0.6F);
        this.f_21364_ = 0;
        this.m_21557_(false);
        this.m_6210_();
    }

    /**
     * Returns the same 1.2 by 3.75 box for every pose, so a pose change never changes the mob's
     * size.
     */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(1.2f, 3.75f);
    }

    /**
     * Uses the Forge spawning packet, which the receiving side turns into an entity through the
     * packet constructor above.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Each targeting and looking goal is wrapped so that both its start check and its keep-running
     * check fail during a cast or summon; failing the keep-running check also stops a goal that
     * was already active when the ability began. FloatGoal at priority 8 is left unwrapped, and no
     * wrapper tests isFloating or isEgoRunning, so m_7023_ handles those states instead.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();

        // 施法和召唤期间禁用以下目标
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, true) {
            @Override
            public boolean m_8036_() {
                return !isCasting() && !isSummon() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isCasting() && !isSummon() && super.m_8045_();
            }
        });

        this.f_21346_.m_25352_(6, new HurtByTargetGoal(this) {
            @Override
            public boolean m_8036_() {
                return !isCasting() && !isSummon() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isCasting() && !isSummon() && super.m_8045_();
            }
        });

        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 24.0F) {
            @Override
            public boolean m_8036_() {
                return !isCasting() && !isSummon() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isCasting() && !isSummon() && super.m_8045_();
            }
        });

        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, LivingEntity.class, 24.0F) {
            @Override
            public boolean m_8036_() {
                return !isCasting() && !isSummon() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isCasting() && !isSummon() && super.m_8045_();
            }
        });

        this.f_21345_.m_25352_(5, new RandomStrollGoal(this, 1) {
            @Override
            public boolean m_8036_() {
                return !isCasting() && !isSummon() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isCasting() && !isSummon() && super.m_8045_();
            }
        });

        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this) {
            @Override
            public boolean m_8036_() {
                return !isCasting() && !isSummon() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return !isCasting() && !isSummon() && super.m_8045_();
            }
        });

        this.f_21345_.m_25352_(8, new FloatGoal(this));
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        if (target != null && target.m_6084_()) {
        }
    }
    @Override
    public MobType m_6336_() {
        return MobType.f_21643_;
    }

    @Override
    public double m_6049_() {
        return -0.35D;
    }

    /**
     * Looks the sound up by name in the Forge sound registry on every call; the damage source is
     * not used.
     */
    @Override
    public SoundEvent m_7975_(DamageSource damagesource) {
        return ForgeRegistries.SOUND_EVENTS
                .getValue(new ResourceLocation("entity.generic.hurt"));
    }

    @Override
    public SoundEvent m_5592_() {
        return ForgeRegistries.SOUND_EVENTS
                .getValue(new ResourceLocation("entity.generic.death"));
    }

    /**
     * Each listed damage type, and any hit whose direct source is a thrown potion or an area
     * effect cloud, is refused by returning false without calling super. Every other hit reaches
     * super with its amount capped at 8, so a 30-point hit lands as 8 and a 5-point hit stays 5.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_276093_(DamageTypes.f_268631_))
            return false;
        if (source.m_7640_() instanceof ThrownPotion || source.m_7640_() instanceof AreaEffectCloud)
            return false;
        if (source.m_276093_(DamageTypes.f_268671_))
            return false;
        if (source.m_276093_(DamageTypes.f_268585_))
            return false;
        if (source.m_276093_(DamageTypes.f_268722_))
            return false;
        if (source.m_276093_(DamageTypes.f_268526_))
            return false;
        if (source.m_276093_(DamageTypes.f_268482_))
            return false;
        if (source.m_276093_(DamageTypes.f_268493_) || source.m_276093_(DamageTypes.f_268641_))
            return false;
        return super.m_6469_(source, Math.min(amount, 8));
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    public boolean m_6040_() {
        return true;
    }

    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    /**
     * Passes each player to bossInfo after super: m_6457_ uses m_6543_ and m_6452_ below uses
     * m_6539_.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossInfo.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossInfo.m_6539_(player);
    }

    /**
     * While casting or still floating, navigation is stopped and, on the server side, motion is
     * zeroed before returning without super, so updateFloatingAnimation alone sets the mob's
     * position. During a charge, navigation is stopped and super is skipped too, leaving the
     * m_6478_ call in updateEgoRun as the only movement, so the regular travel step does not run
     * on top of it.
     */
    @Override
    public void m_7023_(Vec3 travelVector) {
        // 释放魔法：完全禁用移动（不使用导航系统）
        if (isCasting || isFloating) {
            if (this.m_21573_().m_26572_()) {
                this.m_21573_().m_26573_();
            }
            if (!this.m_9236_().f_46443_) {
                this.m_20334_(0, 0, 0);
            }
            return;
        }
        // EgoRun期间同样禁止走导航移动
        if (isEgoRunning) {
            if (this.m_21573_().m_26572_()) {
                this.m_21573_().m_26573_();
            }
            return;
        }
        super.m_7023_(travelVector);
    }

    /**
     * Pushes the health ratio to the boss bar each time it runs; at 200 of 400 the bar shows 0.5.
     */
    @Override
    public void m_8024_() {
        super.m_8024_();
        this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
    }
    /**
     * Counters run only on eligible server ticks, those with no ability active. Because of the
     * post-decrement, a counter fires when it was already 0: the first cast comes on the 51st
     * eligible tick, the first summon on the 11th and the first FlashMove on the 21st.
     */
    private int ElementBallCooldown = 50;
    private int SummonCooldown = 10;
    private int FlashMoveCooldown = 20;
    private int EgoRunCooldown = 30;
    @Override
    public void m_8107_() {
        // The check below runs after super, so a Goat or Llama target, including the mob's own
        // summons, is dropped on the same server-side call that finds it.
        super.m_8107_();

        // 实现仇恨免疫逻辑
        if (!m_9236_().f_46443_) {
            LivingEntity target = this.m_5448_();
            if (target != null) {
                // 检查目标是否为山羊或羊驼
                if (target instanceof Goat || target instanceof Llama) {
                    // 清除仇恨目标
                    this.m_6710_(null);
                }
            }
        }

        // 添加雾气效果
        if (!m_9236_().f_46443_ && m_6084_()) {
            // Runs on every server-side call where the mob passes the m_6084_ check;
            // updateFogEffect paces itself with fogCooldown.
            updateFogEffect();
        }

        // 处理漂浮动画
        if (isFloating) {
            // Floating is stepped before castingTime advances, so on the tick castingTime reaches
            // 140 the mob still sits at full height, and the descent begins on the next call.
            updateFloatingAnimation();
        }



        // 处理EgoRun
        if (isEgoRunning) {
            updateEgoRun();
        }

        // 原有的施法时间逻辑
        if (isCasting) {
            // The 140-tick limit matches the immunity that ElementBall grants and covers the last
            // queued projectile, which launches at most 120 ticks after the cast starts (30 + 9 ×
            // 10 for ten projectiles).
            castingTime++;
            if (castingTime >= 140) {
                setCasting(false);
                clearAnimation();
            }
        }

        // Summons end after 140 ticks, while Goats and Llama queue their last spawn no later than
        // 84 ticks in; the summoned mobs outlive the summon, and the handlers below keep managing
        // them.
        if (isSummon) {
            summonTime++;
            if (summonTime >= 140) {
                setSummon(false);
                clearAnimation();
            }
        }

        if (!m_9236_().f_46443_) {
            // Cooldowns only count down on ticks with no cast (or its descent), summon or EgoRun
            // active. They stay frozen for the whole 140-tick cast or summon.
            if (!isCasting && !isFloating && !isSummon &&!isEgoRunning) {
                // All three checks sit under the one flag test above, so when two counters run out
                // on the same tick, both abilities start together.
                if (ElementBallCooldown-- <= 0) {
                    setCasting(true);
                    castingTime = 0;
                    setCurrentAnimation("cast");
                    ElementBallCooldown = 300;
                    // ElementBall runs right after setCasting(true), before the float has moved
                    // the mob, so the projectile ring is placed relative to the ground height.
                    ElementBall();
                }
                if (SummonCooldown-- <= 0) {
                    setSummon(true);
                    summonTime = 0;
                    setCurrentAnimation("summon");
                    SummonCooldown = 180;
                    // m_188503_(2) gives 0 or 1, an even split between the goat and llama summons.
                    int summontype = this.f_19796_.m_188503_(2);
                    if (summontype == 0) {
                        Goats();
                    }
                    else {
                        Llama();
                    }
                }

                if (FlashMoveCooldown-- <= 0) {
                    // Resets to 60 whether or not FlashMove acts; FlashMove returns early without
                    // a target, so the timer keeps cycling while the mob is idle.
                    FlashMoveCooldown = 60;
                    FlashMove();
                }
            }

            // 每5tick处理一次被召唤的生物逻辑
            if (this.f_19797_ % 5 == 0) {
                handleSummonedGoats();
                handleSummonedLlamas();
            }
        }
    }

    // 漂浮动画更新
    private void updateFloatingAnimation() {
        // Each call sets the height directly from floatProgress instead of adding to it, so the
        // float cannot drift; rising at progress 50, for example, places the mob 4.375 blocks
        // above originalY.
        if (!m_9236_().f_46443_) {
            float targetHeight = calculateTargetHeight();
            m_6034_(m_20185_(), originalY + targetHeight, m_20189_());

            // 更新漂浮进度（上升和下降动画）
            if (isCasting && floatProgress < 100) {
                // Integer division makes the step 100 / 30 = 3, so the rise reaches 100 on its
                // 34th call: 33 steps give 99, and the next one is clamped.
                floatProgress = Math.min(100, floatProgress + (100 / FLOAT_DURATION));
            } else if (!isCasting && floatProgress > 0) {
                // Here the step is 100 / 15 = 6: from 100, the progress reaches 4 after 16 calls
                // and is clamped to 0 on the 17th, which triggers completeLanding.
                floatProgress = Math.max(0, floatProgress - (100 / FLOAT_DESCENT_DURATION));

                // 当进度达到0时，完成降落并重置原始位置
                if (floatProgress <= 0) {
                    completeLanding();
                }
            }

            if (m_9236_() instanceof ServerLevel serverWorld) {
                if (this.f_19797_ % 3 == 0) { // 每3tick生成一次粒子
                    spawnFloatingParticles();
                }
            }
        }
    }

    // 计算目标高度
    private float calculateTargetHeight() {
        // Both curves move fastest at the start and settle gently: descending uses easeInCubic on
        // the shrinking progress, so at progress 50 the mob sits 0.625 blocks up, against 4.375 on
        // the way up.
        float progress = floatProgress / 100.0f;

        if (isCasting) {
            // 上升阶段：使用easeOut曲线
            return easeOutCubic(progress) * FLOAT_HEIGHT;
        } else {
            // 下降阶段：从当前高度平滑降落到地面
            return easeInCubic(progress) * FLOAT_HEIGHT;
        }
    }

    // easeOut cubic缓动函数（上升）
    private float easeOutCubic(float x) {
        // Equals 0 at x = 0 and 1 at x = 1, with most of the change early; x = 0.5 gives 0.875.
        return (float) (1 - Math.pow(1 - x, 3));
    }

    // easeIn cubic缓动函数（下降）
    private float easeInCubic(float x) {
        // Equals 0 at 0 and 1 at 1; x = 0.5 gives 0.125.
        return x * x * x;
    }

    // 完成降落并重置原始位置
    private void completeLanding() {

        // The last descent call positioned the mob from progress 4, about 0.0003 blocks up, so the
        // reset to originalY below removes that leftover.
        this.isFloating = false;
        this.floatProgress = 0;

        // 确保实体回到原始地面位置
        m_6034_(m_20185_(), originalY, m_20189_());

        // 着陆时的粒子效果（地面冲击波）
        if (m_9236_() instanceof ServerLevel serverWorld) {
            // 在地面形成小范围爆炸
            serverWorld.m_8767_(ParticleTypes.f_123796_,
                    m_20185_(), m_20186_(), m_20189_(),
                    20, 0.6, 0.3, 0.6, 0.2);
        }
    }

    // 漂浮粒子效果
    private void spawnFloatingParticles() {
        if (m_9236_() instanceof ServerLevel serverWorld) {
            // 在山羊周围生成漂浮的粒子
            for (int i = 0; i < 3; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 0.8;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 0.8;

                serverWorld.m_8767_(ParticleTypes.f_123796_,
                        m_20185_() + offsetX, m_20186_() - 0.2, m_20189_() + offsetZ,
                        1, 0.1, 0.05, 0.1, 0.02);
            }

            // 高处添加一些额外的视觉效果
            if (floatProgress > 30) {
                // 基于漂浮高度调整效果强度
                float intensity = floatProgress / 100.0f;
                double radius = 1.0 + intensity * 0.5;
                // At full progress this gives (int)(3 + 5) = 8 particles on a 1.5-block ring; just
                // past 30 it gives 4 on a ring of about 1.16.
                int particleCount = (int) (3 + intensity * 5);

                for (int i = 0; i < particleCount; i++) {
                    double angle = this.f_19796_.m_188500_() * Math.PI * 2;
                    double x = m_20185_() + Math.cos(angle) * radius;
                    double z = m_20189_() + Math.sin(angle) * radius;
                    double y = m_20186_() + (this.f_19796_.m_188500_() - 0.5) * 1.5;
                    serverWorld.m_8767_(ParticleTypes.f_123809_,
                            x, y, z, 1, 0.1, 0.1, 0.1, 0.05);
                }
            }
        }
    }

    /**
     * Runs on the server every fifth tick from m_8107_ and finds goats tagged
     * emperor_summoned_goat within 50 blocks of the mob's box. A goat past its despawn age gives
     * its remaining health to the emperor and is removed. Any other goat within 2 blocks of its
     * target rams it once and is removed, so each summoned goat acts only once.
     */
    private void handleSummonedGoats() {
        List<Goat> goats = this.m_9236_().m_6443_(Goat.class, this.m_20191_().m_82400_(50), goat1 ->
                goat1.m_19880_().contains("emperor_summoned_goat"));

        for (Goat goat : goats) {
            Level world = this.m_9236_();
            ServerLevel serverWorld = (ServerLevel) world;

            // 检查是否应该消失
            if (goat.m_19880_().contains("should_despawn") && goat.f_19797_ > 200) {
                // 小羊消失时产生爆炸效果
                if (!world.f_46443_) {
                    serverWorld.m_8767_(ParticleTypes.f_123759_,
                            goat.m_20185_(), goat.m_20186_() + 0.5, goat.m_20189_(),
                            20, 0.6, 1.2, 0.6, 0.15);

                    double radius = 2.0;
                    for (int i = 0; i < 10; i++) {
                        double angle = this.f_19796_.m_188500_() * Math.PI * 2;
                        double randomRadius = this.f_19796_.m_188500_() * radius;
                        double particleX = this.m_20185_() + Math.cos(angle) * randomRadius;
                        double particleY = this.m_20186_() + this.f_19796_.m_188500_() * 0.3;
                        double particleZ = this.m_20189_() + Math.sin(angle) * randomRadius;
                    }
                }

                // 给予大羊生命值
                this.m_21153_(m_21223_() + goat.m_21223_());
                // Every summoned goat carries should_despawn, so a goat that has not rammed
                // anything by age 200 becomes healing on the next check; an untouched goat adds
                // its 4 points.
                goat.m_146870_();
                continue;
            }

            // A goat with no target picks one through m_45930_ within 16 blocks; this lookup is
            // separate from the target goal added in Goats, which only accepts the emperor's
            // current target.
            LivingEntity target = goat.m_5448_();
            if (target == null) {
                target = goat.m_9236_().m_45930_(goat, 16);
                if (target != null) {
                    goat.m_6710_(target);
                }
            }

            // Contact is handled here rather than by the goat's melee goal: within 2 blocks, the
            // goat applies the knockback or shield push itself.
            if (target != null && goat.m_20280_(target) < 4.0D) { // 2.0^2 = 4.0
                boolean isBlockingWithShield = false;

                // A player counts as blocking only when m_6117_ is true and the item from m_21211_
                // is a ShieldItem; the push is then gentler and no damage is dealt.
                if (target instanceof Player player) {
                    if (player.m_6117_() && player.m_21211_().m_41720_() instanceof ShieldItem) {
                        isBlockingWithShield = true;
                        player.m_5496_(SoundEvents.f_12346_, 1.0F, 1.0F);

                        if (!world.f_46443_) {
                            serverWorld.m_8767_(ParticleTypes.f_123797_,
                                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                                    10, 0.5, 0.5, 0.5, 0.1);
                        }
                    }
                }

                if (!isBlockingWithShield) {
                    // The direction is the horizontal unit vector from goat to target: with the
                    // goat at (0, 0) and the target at (1, 1) it is about (0.707, 0.707), giving a
                    // push of about (0.99, 1.1, 0.99). When both stand in the same column the
                    // vector stays (0, 0) and the push is straight up.
                    double knockbackPower = 1.4;
                    double dx = target.m_20185_() - goat.m_20185_();
                    double dz = target.m_20189_() - goat.m_20189_();
                    double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

                    if (horizontalDistance > 0) {
                        dx /= horizontalDistance;
                        dz /= horizontalDistance;
                    }

                    target.m_20334_(
                            dx * knockbackPower,
                            1.1,
                            dz * knockbackPower
                    );

                    target.f_19864_ = true;
                    // The 5 damage uses a source built by this mob's m_269291_ factory, with the
                    // goat passed as the attacker.
                    target.m_6469_(this.m_269291_().m_269333_(goat), 5.0F);
                } else {
                    double dx = target.m_20185_() - goat.m_20185_();
                    double dz = target.m_20189_() - goat.m_20189_();
                    double horizontalDistance = Math.sqrt(dx * dx + dz * dz);

                    if (horizontalDistance > 0) {
                        dx /= horizontalDistance;
                        dz /= horizontalDistance;
                    }

                    // The shield push uses the same direction at length 1, with 0.3 upward, and
                    // deals no damage.
                    target.m_20334_(dx * 1, 0.3, dz * 1);
                    target.f_19864_ = true;
                }

                goat.m_5496_(SoundEvents.f_215698_, 1.0F, 1.0F);

                if (!world.f_46443_) {
                    serverWorld.m_8767_(ParticleTypes.f_123759_,
                            goat.m_20185_(), goat.m_20186_() + 0.5, goat.m_20189_(),
                            20, 0.6, 1.2, 0.6, 0.15);
                }

                // Removed after either outcome, so a goat strikes at most once.
                goat.m_146870_();
            }
        }
    }

    // 羊驼处理逻辑
    private void handleSummonedLlamas() {
        // Llamas are only expired and given targets here; their attacks come from the
        // RangedAttackGoal added in Llama. Their despawn age is 600 against the goats' 200, and an
        // expired llama gives no health back.
        List<Llama> llamas = this.m_9236_().m_6443_(Llama.class, this.m_20191_().m_82400_(50), llama1 ->
                llama1.m_19880_().contains("emperor_summoned_llama"));

        for (Llama llama : llamas) {
            // 检查是否应该消失
            if (llama.m_19880_().contains("should_despawn") && llama.f_19797_ > 600) { // 30秒
                Level world = this.m_9236_();
                ServerLevel serverWorld = (ServerLevel) world;

                if (!world.f_46443_) {
                    serverWorld.m_8767_(ParticleTypes.f_123759_,
                            llama.m_20185_(), llama.m_20186_() + 1.0, llama.m_20189_(),
                            15, 0.5, 0.8, 0.5, 0.1);
                }
                llama.m_146870_();
                continue;
            }

            // Same fallback as for goats, with a 20-block search against the goats' 16.
            LivingEntity target = llama.m_5448_();
            if (target == null) {
                target = llama.m_9236_().m_45930_(llama, 20.0);
                if (target != null) {
                    llama.m_6710_(target);
                }
            }
        }
    }

    /**
     * Queues 3 to 7 goat spawns spread over the first 100 ticks. Each queued task reads the
     * emperor's position when it runs, so later goats appear within 2.5 blocks on each horizontal
     * axis of wherever the emperor is by then. target is read once, at this call, while each
     * goat's target goal re-reads the emperor's target whenever it evaluates.
     */
    private void Goats() {
        Level world = this.m_9236_();
        LivingEntity target = this.m_5448_();

        // 随机生成3-7只羊
        int goatCount = 3 + this.f_19796_.m_188503_(5);
        for (int i = 0; i < goatCount; i++) {
            final int index = i;
            int totalDuration = 100;
            // Spacing is 100 divided by the count, with a 5-tick floor: 4 goats give 25 and spawn
            // at 0, 25, 50 and 75; 7 give 14, and the last spawns at 84.
            int intervaltick = Math.max(5, totalDuration / Math.max(1, goatCount));
            int tick = i * intervaltick;

            TraditionalCraftMod.queueServerWork(tick, () -> {
                if (world instanceof ServerLevel serverWorld) {
                    // 羊使用现有的粒子效果
                    double centerX = this.m_20185_();
                    double centerY = this.m_20186_();
                    double centerZ = this.m_20189_();

                    // 在5格范围内随机生成羊，产生分散效果
                    double offsetX = centerX + (this.f_19796_.m_188500_() - 0.5) * 5.0;
                    double offsetZ = centerZ + (this.f_19796_.m_188500_() - 0.5) * 5.0;
                    double spawnY = centerY;

                    // 生成粒子效果
                    if (!world.f_46443_) {
                        serverWorld.m_8767_(ParticleTypes.f_123759_,
                                offsetX, spawnY + 0.5, offsetZ,
                                20, 0.6, 1.2, 0.6, 0.15); // 羊的粒子效果
                    }

                    Goat goat = EntityType.f_147035_.m_20615_(world);
                    if (goat != null) {
                        goat.m_6034_(offsetX, spawnY, offsetZ);
                        goat.m_146762_(0);
                        goat.m_146762_(0);

                        // 移除现有的所有AI目标
                        goat.f_21345_.m_262460_(goal -> true);
                        goat.f_21346_.m_262460_(goal -> true);

                        // 添加针对皇帝目标的攻击AI
                        goat.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<LivingEntity>(goat, LivingEntity.class, 10, true, false, (entity) -> {
                            // 只攻击皇帝的目标
                            LivingEntity emperorTarget = GoatEmperorEntity.this.m_5448_();
                            return emperorTarget != null && entity != null && entity.m_6084_() && entity == emperorTarget;
                        }));

                        // 如果没有目标，停止所有AI行为
                        goat.f_21345_.m_25352_(1, new MeleeAttackGoal(goat, 1.5D, true) {
                            @Override
                            public boolean m_8036_() {
                                return goat.m_5448_() != null && super.m_8036_();
                            }

                            @Override
                            public boolean m_8045_() {
                                return goat.m_5448_() != null && super.m_8045_();
                            }
                        });

                        // 添加移动AI
                        goat.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(goat, 1.2D, 24.0F) {
                            @Override
                            public boolean m_8036_() {
                                return goat.m_5448_() != null && super.m_8036_();
                            }

                            @Override
                            public boolean m_8045_() {
                                return goat.m_5448_() != null && super.m_8045_();
                            }
                        });

                        // 小羊属性
                        goat.m_21051_(Attributes.f_22279_).m_22100_(0.3D);
                        goat.m_21051_(Attributes.f_22281_).m_22100_(4.0D);
                        goat.m_21051_(Attributes.f_22276_).m_22100_(4.0D);
                        // These 4 points are what the emperor absorbs if the goat expires
                        // undamaged.
                        goat.m_21153_(4.0F);

                        // 特殊标记
                        goat.m_20049_("emperor_summoned_goat");
                        goat.m_20049_("should_despawn");

                        // 设置攻击目标
                        if (target != null) {
                            goat.m_6710_(target);
                        }

                        // The sound plays at the emperor's position read when the task ran, not at
                        // the goat.
                        world.m_7967_(goat);
                        world.m_6263_(null, centerX, centerY, centerZ,
                                SoundEvents.f_144163_, SoundSource.HOSTILE, 1.0F, 1.0F);
                    }
                }
            });
        }
    }
    /**
     * Places 2 to 4 llamas evenly on a 4.5-block circle around the emperor's position read at this
     * call, so they land where the emperor was even if it moves before the delayed tasks run. With
     * 4 llamas the angles are 0, 90, 180 and 270 degrees, giving offsets (4.5, 0), (0, 4.5),
     * (-4.5, 0) and (0, -4.5).
     */
    private void Llama() {
        LivingEntity target = this.m_5448_();
        Level world = this.m_9236_();
        double centerX = this.m_20185_();
        double centerY = this.m_20186_();
        double centerZ = this.m_20189_();
        int llamasums = 2+this.f_19796_.m_188503_(3);

        for (int i = 0; i < llamasums; i++) {
            final int finalI = i;
            int totalDuration = 100;
            // The spacing uses llamasums as the divisor. For 3 the loop spawns at 0, 33 and 66
            // ticks.
            int intervaltick = Math.max(5, totalDuration / Math.max(1, llamasums));
            int tick =  i * intervaltick;

            TraditionalCraftMod.queueServerWork(tick, () -> {
                if (world instanceof ServerLevel serverWorld) {
                    // 计算召唤位置（皇帝周围）
                    double angle = (2 * Math.PI * finalI) / llamasums;
                    double distance = 4.5;

                    double offsetX = centerX + Math.cos(angle) * distance;
                    double offsetZ = centerZ + Math.sin(angle) * distance;
                    double spawnY = centerY;

                    // 生成大粒子效果
                    serverWorld.m_8767_(ParticleTypes.f_123759_,
                            offsetX, spawnY + 0.5, offsetZ,
                            15, 0.5, 0.5, 0.5, 0.1);

                    Llama llama = EntityType.f_20466_.m_20615_(world);
                    if (llama != null) {
                        llama.m_6034_(offsetX, spawnY, offsetZ);
                        llama.m_146762_(0);

                        // 移除现有的所有AI目标
                        llama.f_21345_.m_262460_(goal -> true);
                        llama.f_21346_.m_262460_(goal -> true);

                        // 添加针对皇帝目标的攻击AI
                        llama.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<LivingEntity>(llama, LivingEntity.class, 10, true, false, (entity) -> {
                            // 只攻击皇帝的目标
                            LivingEntity emperorTarget = GoatEmperorEntity.this.m_5448_();
                            return emperorTarget != null && entity != null && entity.m_6084_() && entity == emperorTarget;
                        }));

                        // 远程攻击目标选择器
                        llama.f_21345_.m_25352_(1, new RangedAttackGoal(llama, 1.25, 40, 20.0F) {
                            @Override
                            public boolean m_8036_() {
                                return llama.m_5448_() != null && llama.m_5448_().m_6084_() && super.m_8036_();
                            }

                            @Override
                            public boolean m_8045_() {
                                return llama.m_5448_() != null && llama.m_5448_().m_6084_() && super.m_8045_();
                            }
                        });

                        // 看向目标
                        llama.f_21345_.m_25352_(2, new LookAtPlayerGoal(llama, LivingEntity.class, 16.0F) {
                            @Override
                            public boolean m_8036_() {
                                return llama.m_5448_() != null && super.m_8036_();
                            }

                            @Override
                            public boolean m_8045_() {
                                return llama.m_5448_() != null && super.m_8045_();
                            }
                        });

                        // 随机环顾
                        llama.f_21345_.m_25352_(3, new RandomLookAroundGoal(llama));

                        // 羊驼属性
                        llama.m_21051_(Attributes.f_22276_).m_22100_(20D);
                        llama.m_21153_(20F);
                        llama.m_21051_(Attributes.f_22279_).m_22100_(0.3D);

                        // 特殊标记
                        llama.m_20049_("emperor_summoned_llama");
                        // 添加30秒消失标记
                        llama.m_20049_("should_despawn");

                        if (target != null) {
                            llama.m_6710_(target);
                        }

                        world.m_7967_(llama);
                        world.m_6263_(null, centerX, centerY, centerZ,
                                SoundEvents.f_12092_, SoundSource.HOSTILE, 1.0F, 1.0F);
                    }
                }
            });
        }
    }

    /**
     * Acts only with a target and when m_5776_() is false. Inside 5 blocks or beyond 15 (squared
     * 25 and 225), the mob jumps to a point 10 blocks from the target on its own side of the line
     * between them; between those ranges it only turns. The charge starts only when the distance
     * measured before the jump was under 5, so a close target is first put 10 blocks away and then
     * charged.
     */
    private void FlashMove() {
        LivingEntity target = this.m_5448_();
        if (target == null || m_9236_().m_5776_()) {
            return;
        }

        double distanceSqToTarget = this.m_20280_(target);

        if (distanceSqToTarget < 25.0 || distanceSqToTarget > 225.0) { // 距离小于5格或大于15格时传送
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double distance = Math.sqrt(dx * dx + dz * dz);

            if (distance > 0) {
                dx /= distance;
                dz /= distance;
            }

            // Example: emperor at x 0 and target at x 3 on the same z; the squared distance 9 is
            // under 25, the unit direction is (1, 0), and the new x is 3 - 10 = -7. When both
            // share x and z, the direction stays zero and the point is the target's own column.
            double teleportX = target.m_20185_() - dx * 10.0;
            double teleportZ = target.m_20189_() - dz * 10.0;
            // Only the height is searched; x and z are used as computed even when no passing
            // height is found.
            double teleportY = findSafeTeleportY(teleportX, target.m_20186_(), teleportZ);

            if (this.m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_123759_,
                        this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                        10, 0.5, 1.0, 0.5, 0.1);

                this.m_6021_(teleportX, teleportY, teleportZ);

                serverWorld.m_8767_(ParticleTypes.f_123759_,
                        teleportX, teleportY + 1.0, teleportZ,
                        10, 0.5, 1.0, 0.5, 0.1);
            }
        }

        // The turn happens whether or not a jump took place; the limits of 360 on both axes allow
        // the whole turn in this one call.
        this.m_21391_(target, 360.0F, 360.0F);

        // 距离小于5格时执行EgoRun
        if (distanceSqToTarget < 25.0) {
            EgoRun();
        }
    }
    /**
     * Searches upward first, from the truncated preferred height to 10 blocks above, then downward
     * 1 to 10 blocks, stopping below world.m_141937_(). The first passing height wins, so a spot
     * above beats a nearer one below; if none passes, the unchanged preferredY is returned. The
     * (int) cast truncates toward zero, so a preferredY of -3.5 starts the search at -3.
     */
    private double findSafeTeleportY(double x, double preferredY, double z) {
        Level world = this.m_9236_();

        int startY = (int) preferredY;

        for (int i = 0; i <= 10; i++) {
            int testY = startY + i;
            if (isSafeTeleportPosition(x, testY, z)) {
                return testY;
            }
        }

        for (int i = 1; i <= 10; i++) {
            int testY = startY - i;
            if (testY < world.m_141937_()) {
                break;
            }
            if (isSafeTeleportPosition(x, testY, z)) {
                return testY;
            }
        }

        return preferredY;
    }

    /**
     * A height passes when the block under it satisfies m_280296_ and the three blocks from that
     * height up to two above all satisfy m_60795_.
     */
    private boolean isSafeTeleportPosition(double x, double y, double z) {
        Level world = this.m_9236_();

        BlockPos footPos = new BlockPos((int) Math.floor(x), (int) Math.floor(y) - 1, (int) Math.floor(z));
        if (!world.m_8055_(footPos).m_280296_()) {
            return false;
        }

        BlockPos bodyPos1 = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        BlockPos bodyPos2 = new BlockPos((int) Math.floor(x), (int) Math.floor(y) + 2, (int) Math.floor(z));
        BlockPos bodyPos3 = new BlockPos((int) Math.floor(x), (int) Math.floor(y) + 1, (int) Math.floor(z));

        return world.m_8055_(bodyPos1).m_60795_() &&
                world.m_8055_(bodyPos3).m_60795_() &&
                world.m_8055_(bodyPos2).m_60795_();
    }

    /**
     * The 60-tick REAL_IMMUNITY matches EGO_RUN_DURATION; it is applied even when startEgoRun
     * ignores the call because a charge is already running.
     */
    private void EgoRun() {
        LivingEntity target = this.m_5448_();
        if (target == null || m_9236_().m_5776_()) {
            return;
        }

        startEgoRun(target);
        this.m_7292_(new MobEffectInstance(TraditionalCraftModMobEffects.REAL_IMMUNITY.get(), 60, 0));
    }

    /**
     * The facing step runs on every call, before the flag check, so it happens even while a charge
     * is already running. The setup raises the movement attribute to EGO_RUN_SPEED, which stays
     * until stopEgoRun resets it.
     */
    private void startEgoRun(LivingEntity target) {
        // 首先让皇帝抬头瞄准玩家
        if (target != null) {
            this.m_21563_().m_24960_(target, 360.0F, 360.0F);
            // Copies m_146908_ into both f_20885_ and f_20883_, so all three rotation values match
            // when the charge begins.
            this.f_20885_ = this.m_146908_();
            this.f_20883_ = this.m_146908_();
        }

        if (!m_9236_().f_46443_ && !isEgoRunning) {
            isEgoRunning = true;
            egoRunTime = 0;

            // 确保导航停止，避免与自定义速度冲突
            if (this.m_21573_().m_26572_()) {
                this.m_21573_().m_26573_();
            }
            // 设置动画状态为冲刺动画
            this.setCurrentAnimation("run");
            this.m_21051_(Attributes.f_22279_).m_22100_(EGO_RUN_SPEED);



            // 播放音效
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_144169_, SoundSource.HOSTILE, 1.0F, 1.0F);

            if (m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_123796_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        20, 1.0, 0.5, 1.0, 0.2);
            }
        }
    }

    /**
     * Single exit for the charge, reached from updateEgoRun on timeout or a lost target. It turns
     * m_20242_ back to false after updateEgoRun set it true and restores the 0.24 movement value;
     * the flag check makes a repeated call do nothing.
     */
    private void stopEgoRun() {
        if (!m_9236_().f_46443_ && isEgoRunning) {
            isEgoRunning = false;
            egoRunTime = 0;
            this.m_20242_(false);
            this.m_21051_(Attributes.f_22279_).m_22100_(0.24D); // 恢复原速度
            this.clearAnimation();
            // 播放结束音效
            m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_144170_, SoundSource.HOSTILE, 1.0F, 1.0F);

            if (m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_123759_,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        15, 0.8, 0.8, 0.8, 0.15);
            }
        }
    }

    /**
     * Each call advances the timer, then ends the charge on the 60th call, or when the target is
     * gone or fails m_6084_. Otherwise it writes a velocity of length 0.75 straight at the target,
     * vertical part included, and moves by it with MoverType.SELF, since m_7023_ skips regular
     * travel during the charge. Within 4 blocks (squared 16) it strikes and returns early,
     * skipping that tick's particles; the charge itself carries on.
     */
    private void updateEgoRun() {
        if (!m_9236_().f_46443_ && isEgoRunning) {
            LivingEntity target = this.m_5448_();
            egoRunTime++;

            if (egoRunTime >= EGO_RUN_DURATION) {
                stopEgoRun();
                return;
            }

            if (target == null || !target.m_6084_()) {
                stopEgoRun();
                return;
            }

            // 直接面向玩家
            this.m_21563_().m_24960_(target, 30.0F, 30.0F);

            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double dy = target.m_20186_() - this.m_20186_();

            // Example: dx 3, dz 4 and dy 0 give distance 5 and a velocity of (0.45, 0, 0.6).
            double distance = Math.sqrt(dx * dx + dz * dz + dy * dy);
            if (distance > 0) {
                dx /= distance;
                dy /= distance;
                dz /= distance;

                double speed = EGO_RUN_SPEED;

                this.m_20334_(dx * speed, dy * speed, dz * speed);
                this.m_6478_(MoverType.SELF, this.m_20184_());

                this.m_20242_(true);
            }

            if (this.m_20280_(target) < 16.0) {
                onEgoRunHitTarget(target);
                return;
            }

            if (m_9236_() instanceof ServerLevel serverWorld) {
                if (this.f_19797_ % 5 == 0) {
                    spawnEgoRunParticles();
                }
            }
        }
    }

    /**
     * Launches the target 2.0 horizontally and 1.3 upward, then deals 20 damage from a source with
     * this mob as the attacker.
     */
    private void onEgoRunHitTarget(LivingEntity target) {
        if (target != null && target.m_6084_()) {
            double dx = target.m_20185_() - this.m_20185_();
            double dz = target.m_20189_() - this.m_20189_();
            double distance = Math.sqrt(dx * dx + dz * dz);

            if (distance > 0) {
                dx /= distance;
                dz /= distance;
            }

            // 更强的击退效果
            double knockbackPower = 2.0;
            target.m_20334_(dx * knockbackPower, 1.3, dz * knockbackPower);
            target.f_19864_ = true;

            target.m_6469_(this.m_269291_().m_269333_(this), 20.0F);

            m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_144170_, SoundSource.HOSTILE, 1.5F, 0.8F);

            if (m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                        20, 0.5, 0.5, 0.5, 0.3);

                serverWorld.m_8767_(ParticleTypes.f_123796_,
                        target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                        15, 1.0, 1.0, 1.0, 0.2);
            }

        }
    }

    private void spawnEgoRunParticles() {
        if (m_9236_() instanceof ServerLevel serverWorld) {
            for (int i = 0; i < 5; i++) {
                double offsetX = (this.f_19796_.m_188500_() - 0.5) * 1.5;
                double offsetZ = (this.f_19796_.m_188500_() - 0.5) * 1.5;

                serverWorld.m_8767_(ParticleTypes.f_123796_,
                        this.m_20185_() + offsetX, this.m_20186_(), this.m_20189_() + offsetZ,
                        2, 0.2, 0.1, 0.2, 0.05);
            }

            // The yaw in degrees times 0.017453292 gives radians; the trail point lies 1.5 blocks
            // from the mob along (-sin yaw, cos yaw).
            double backX = this.m_20185_() - Math.sin(this.m_146908_() * 0.017453292f) * 1.5;
            double backZ = this.m_20189_() + Math.cos(this.m_146908_() * 0.017453292f) * 1.5;

            serverWorld.m_8767_(ParticleTypes.f_123766_,
                    backX, this.m_20186_() + 1.0, backZ,
                    3, 0.3, 0.5, 0.3, 0.1);
        }
    }

    /**
     * Fixes the ring center 10.5 blocks above the mob's feet and shifts it by yaw: with z = -2 the
     * shift is +2·sin(yaw) on x and -2·cos(yaw) on z, so at yaw 0 the center moves 2 blocks toward
     * negative z.
     */
    private void ElementBall() {
        LivingEntity target = this.m_5448_();
        Level world = this.m_9236_();
        double centerX = this.m_20185_();
        double centerY = this.m_20186_() + 5.5 + 5.0; // 皇帝上方10.5格
        double centerZ = this.m_20189_();
        float yaw = this.m_146908_() * 0.017453292F;
        double z = -2.0; // 沿皇帝正后方生成
        centerX -= Math.sin(yaw) * z;
        centerZ += Math.cos(yaw) * z;
        if (!world.f_46443_) {
            // 施法期间给予免疫效果，持续140tick
            this.m_7292_(new MobEffectInstance(TraditionalCraftModMobEffects.REAL_IMMUNITY.get(), (int)(140), 0));
            // 开始生成投射物
            startSymmetricalProjectileSpawn(world, centerX, centerY, centerZ, target);
        }
    }


    /**
     * The projectile count grows as health falls: at a ratio of 0.9 or more it is 5, at 0.1 or
     * less it is 12, and in between it is 5 + round(scale × 7). A ratio of 0.5 gives scale 0.5 and
     * 5 + round(3.5) = 9; 0.3 gives scale 0.75 and 10. The final clamp keeps the count within 5 to
     * 12 however the float math rounds.
     */
    private void startSymmetricalProjectileSpawn(Level world, double centerX, double centerY, double centerZ, LivingEntity target) {

        // 对称环形生成，确保投射物完全对称
        float yaw = this.m_146908_() * 0.017453292F;
        double wallRadius = 3.0;
        // 动态投射物数量：满血=最小；血量越低数量越多，但绝不超过最大
        final int MIN_PROJECTILE_COUNT = 5;
        final int MAX_PROJECTILE_COUNT = 12;
        float healthRatio = this.m_21223_() / this.m_21233_();
        int projectileCount;
        if (healthRatio >= 0.90f) {
            projectileCount = MIN_PROJECTILE_COUNT;
        } else if (healthRatio <= 0.10f) {
            projectileCount = MAX_PROJECTILE_COUNT;
        } else {
            // 在 0.9 ~ 0.1 之间线性映射到 MIN~MAX
            float inverseHealthRatio = 1.0f - healthRatio; // 0 ~ 1
            float scale = (inverseHealthRatio - 0.1f) / 0.8f; // 归一化到 0 ~ 1
            projectileCount = MIN_PROJECTILE_COUNT + Math.round(scale * (MAX_PROJECTILE_COUNT - MIN_PROJECTILE_COUNT));
        }
        projectileCount = Math.max(MIN_PROJECTILE_COUNT, Math.min(MAX_PROJECTILE_COUNT, projectileCount));

        // 生成对称的位置
        double[][] positions = new double[projectileCount][2];
        for (int i = 0; i < projectileCount; i++) {
            double angle = (2 * Math.PI * i) / projectileCount;
            positions[i][0] = Math.cos(angle) * wallRadius;
            positions[i][1] = Math.sin(angle) * wallRadius;

        }

        for (int i = 0; i < projectileCount; i++) {
            final int index = i;
            int totalDuration = 100;
            // Spacing is 100 / count, with a floor of 5, after a 30-tick lead: 5 projectiles
            // launch at 30, 50, 70, 90 and 110, and 12 launch every 8 ticks from 30 to 118.
            int intervaltick = Math.max(5, totalDuration / Math.max(1, projectileCount));

            int tick = 30 + (i * intervaltick); // 30ticks延迟后开始

            TraditionalCraftMod.queueServerWork(tick, () -> {
                if (world instanceof ServerLevel serverWorld) {
                    double[] offset = positions[index];
                    double spawnX = centerX + offset[0] * Math.cos(yaw);
                    double spawnY = centerY + offset[1];
                    double spawnZ = centerZ + offset[0] * Math.sin(yaw);

                    // m_188503_(4) yields 0 to 3, one value per projectile class; the type is
                    // drawn when each task runs, not when the ring is planned.
                    int randomType = this.f_19796_.m_188503_(4);
                    net.minecraft.world.entity.projectile.ThrowableProjectile throwEntity;

                    switch (randomType) {
                        case 0:
                            throwEntity = new GoatWhiteThrowEntity(world, spawnX, spawnY, spawnZ, target);
                            break;
                        case 1:
                            throwEntity = new GoatBlackThrowEntity(world, spawnX, spawnY, spawnZ, target);
                            break;
                        case 2:
                            throwEntity = new GoatRedThrowEntity(world, spawnX, spawnY, spawnZ, target);
                            break;
                        case 3:
                            throwEntity = new GoatGreenThrowEntity(world, spawnX, spawnY, spawnZ, target);
                            break;
                        default:
                            throwEntity = new GoatWhiteThrowEntity(world, spawnX, spawnY, spawnZ, target);
                            break;
                    }

                    if (throwEntity != null) {
                        // The projectile is given this mob through m_5602_ before it is added to
                        // the world.
                        throwEntity.m_5602_(this);
                        world.m_7967_(throwEntity);
                    }
                }
            });
        }
    }

    public static void init() {
    }

    /**
     * The 0.24 movement value here is the one stopEgoRun restores after a charge.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.24);
        builder = builder.m_22268_(Attributes.f_22276_, 400.0);
        builder = builder.m_22268_(Attributes.f_22284_, 10.0);
        builder = builder.m_22268_(Attributes.f_22281_, 4.0);
        builder = builder.m_22268_(Attributes.f_22277_, 36.0);
        builder = builder.m_22268_(Attributes.f_22278_, 100.0);
        return builder;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /**
     * The controller picks one animation per evaluation by priority: the synced name first, then
     * the charge, casting and summon flags, then MOVE or IDLE depending on how far the mob moved
     * from f_19854_ and f_19856_. The synced name comes first because it is shared through synched
     * entity data, while the flags are plain fields. A squared horizontal step above 0.0001, that
     * is more than 0.01 blocks, counts as moving.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 0, event -> {
            String currentAnimation = this.f_19804_.m_135370_(CURRENT_ANIMATION);

            if (currentAnimation.equals("cast")) {
                return event.setAndContinue(GoatEmperorAnimations.CAST);
            }
            if (currentAnimation.equals("summon")) {
                return event.setAndContinue(GoatEmperorAnimations.SUMMON);
            }
            if (currentAnimation.equals("run")) {
                return event.setAndContinue(GoatEmperorAnimations.RUN);
            }

            if (isEgoRunning) {
                return event.setAndContinue(GoatEmperorAnimations.RUN);
            }
            if (isCasting) {
                return event.setAndContinue(GoatEmperorAnimations.CAST);
            }
            if (isSummon) {
                return event.setAndContinue(GoatEmperorAnimations.SUMMON);
            }

            double deltaX = this.m_20185_() - this.f_19854_;
            double deltaZ = this.m_20189_() - this.f_19856_;
            double distanceSqr = deltaX * deltaX + deltaZ * deltaZ;
            boolean isMoving = distanceSqr > 0.0001;

            if (isMoving) {
                return event.setAndContinue(GoatEmperorAnimations.MOVE);
            }
            return event.setAndContinue(GoatEmperorAnimations.IDLE);
        }));
    }

    /**
     * Writes to synched entity data, so the name reaches the controller on both sides; m_8107_ and
     * startEgoRun call it from their server-side branches.
     */
    public void setCurrentAnimation(String animationName) {
        this.f_19804_.m_135381_(CURRENT_ANIMATION, animationName);
    }

    public String getCurrentAnimation() {
        return this.f_19804_.m_135370_(CURRENT_ANIMATION);
    }

    /**
     * The empty name hands control back to the flag and movement checks in the controller.
     */
    public void clearAnimation() {
        this.f_19804_.m_135381_(CURRENT_ANIMATION, NO_ANIMATION);
    }
    /**
     * Ends any float at once through stopFloating before super runs, then, on the server side,
     * removes the fog effect from players within 50 blocks of the mob's box.
     */
    @Override
    public void m_6667_(DamageSource source) {
        // 如果正在漂浮，停止漂浮
        if (isFloating) {
            stopFloating();
        }

        super.m_6667_(source);
        if (!m_9236_().f_46443_) {
            // 死亡时移除玩家身上的雾气效果
            removeFogEffectFromPlayers();
        }
    }
    /**
     * Adds five GOAT_BAG items through m_19983_, after whatever super drops.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHitIn) {
        super.m_7472_(source, looting, recentlyHitIn);
        ItemStack goatBagStack = new ItemStack((ItemLike) TraditionalCraftModItems.GOAT_BAG.get(), 5);
        this.m_19983_(goatBagStack);
    }

    /**
     * The sound instance is given this entity and the level's random source; the field keeps the
     * reference so stopBGM can stop that same instance.
     */
    @OnlyIn(Dist.CLIENT)
    private void startBGM() {
        SoundManager soundManager = Minecraft.m_91087_().m_91106_();
        bgmInstance = new NienBGMSoundInstance(TraditionalCraftModSounds.GOAT_EMPEROR_BGM.get(), this, this.m_9236_().m_213780_());
        soundManager.m_120367_(bgmInstance);
    }

    @OnlyIn(Dist.CLIENT)
    private void stopBGM() {
        SoundManager soundManager = Minecraft.m_91087_().m_91106_();
        soundManager.m_120399_(bgmInstance);
        bgmInstance = null;
    }
    /**
     * Runs for every removal reason, so fog is lifted even when the mob leaves without dying.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // 实体移除时也移除效果
        removeFogEffectFromPlayers();

        // 调用父类的remove方法
        super.m_142687_(reason);
    }

    /**
     * Fires when fogCooldown was 0 or less before the decrement and resets it to 20, so it applies
     * once every 21 calls. Each pass gives players within 50 blocks a 120-tick fog effect with
     * amplifier 0 and both trailing flags false. A player who stays nearby is refreshed long
     * before the effect ends, and one who leaves keeps it for up to 120 ticks.
     */
    private void updateFogEffect() {
        if (fogCooldown-- <= 0) {
            fogCooldown = 20; // 每20ticks检查一次

            List<Player> nearbyPlayers = m_9236_().m_45976_(Player.class, m_20191_().m_82400_(50));
            for (Player player : nearbyPlayers) {
                player.m_7292_(new MobEffectInstance(
                        TraditionalCraftModMobEffects.GOAT_EMPEROR_FOG.get(),
                        FOG_DURATION * 6,0, false, false
                ));
            }
        }
    }

    // 移除玩家身上的雾气效果
    private void removeFogEffectFromPlayers() {
        // Uses the same 50-block box as updateFogEffect, so players farther away keep the effect
        // until it runs out.
        List<Player> nearbyPlayers = m_9236_().m_45976_(Player.class, m_20191_().m_82400_(50));
        for (Player player : nearbyPlayers) {
            player.m_21195_(TraditionalCraftModMobEffects.GOAT_EMPEROR_FOG.get());
        }
    }

}
