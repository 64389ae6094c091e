/*
 * Defines a boss-like mob that changes behaviour on m_21824_. While m_21824_ is false it shows a
 * boss bar, plays looping music on the client, cages its target in blocks every so often, and
 * below half health (m_21223_ over m_21233_) runs a timed storm phase that pulls players and
 * strikes lightning. While m_21824_ is true it sits on command, follows and defends its owner, and
 * alternates fireballs with single lightning strikes. Server-side AI runs through m_8107_ each
 * tick, and attacks are deferred with TraditionalCraftMod.queueServerWork so the standup animation
 * starts first. Animations travel as strings in the synced CURRENT_ANIMATION entry, written by
 * playAnimation and read by the GeckoLib controller in registerControllers.
 */
package sydazo.entity;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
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
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

import sydazo.init.TraditionalCraftModSounds;
import sydazo.TraditionalCraftMod;
import sydazo.client.customModel.customAnimations.NienAnimation;
import sydazo.event.RedPacketRainEvent;
import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModEntities;
import sydazo.registry.ModDamageTypes;
import sydazo.sounds.NienBGMSoundInstance;

public class NienEntity extends TamableAnimal implements RangedAttackMob, GeoEntity {

	/**
	 * Returns null for every partner, so no child entity is created here.
	 */
	@Override
	public AgeableMob m_142606_(ServerLevel level, AgeableMob otherParent) {
		return null;
	}
	/**
	 * Boss bar shown to players tracking the entity while m_21824_ is false; it is named from
	 * m_5446_() at construction and its progress is refreshed in m_8024_.
	 */
	private final ServerBossEvent bossInfo = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * Synced string holding the latest one-shot animation request in the form name-counter;
	 * playAnimation writes it and the client's controller reads it every animation frame.
	 */
	private static final EntityDataAccessor<String> CURRENT_ANIMATION = 
			SynchedEntityData.m_135353_(NienEntity.class, EntityDataSerializers.f_135030_);
	private static final String NO_ANIMATION="";
	private static final String ANIMATION_STANDUP= "standup";
	private static final String ANIMATION_SHAKE= "shake";
	private static final String ANIMATION_IDLE="idle";
	private static final String ANIMATION_JUMP="jump";
	private static final String ANIMATION_SITDOWN="sitdown";
	private static final String ANIMATION_STAND="stand";
	/**
	 * Suffix appended by playAnimation so that requesting the same animation twice still changes
	 * the synced string, e.g. standup-1 then standup-2.
	 */
	private int animationCounter = 0;
	/**
	 * Client-side record of the last one-shot request that finished playing; a request equal to it
	 * is ignored and the controller falls back to move or idle.
	 */
	private String lastAnimation = "";
	/**
	 * Handle to the looping music on the client; null means none is playing, which is what m_8119_
	 * tests before starting or stopping it.
	 */
	private SoundInstance bgmInstance;
	/**
	 * Ignores the message contents and delegates to the main constructor with the registered NIEN
	 * type.
	 */
	public NienEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(TraditionalCraftModEntities.NIEN.get(), world);
	}
	private boolean isBGMPlaying = false;
	
	/**
	 * Only the owner (m_21830_) with an empty hand toggles sitting; each branch also clears the
	 * target and stops navigation so the mob does not keep chasing an old target. Returning
	 * SUCCESS skips super, so the owner's empty-hand interaction is fully consumed here, while
	 * anyone else or a held item falls through to super.
	 */
	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand) {
	    ItemStack itemstack = player.m_21120_(hand);
	    if (this.m_21824_() && this.m_21830_(player) && itemstack.m_41619_()) {
	        if (this.m_21825_()) {
	            this.m_21837_(false);
	          this.playAnimation(ANIMATION_STAND);
	          this.m_6710_(null);
	          this.m_21573_().m_26573_();
	        } else {
	        	this.m_21837_(true);
	        	playAnimation(ANIMATION_SITDOWN);
	            this.m_6710_(null);
	            this.m_21573_().m_26573_();
	        }
	        return InteractionResult.SUCCESS;
	    }
	    return super.m_6071_(player, hand);
	}

	

	/**
	 * Runs on both sides each tick: clearFireRes does its work only on the server, then on the
	 * client (f_46443_ true) the music follows the mob's state, starting while it is alive
	 * (m_6084_) and m_21824_ is false, and stopping once either no longer holds. Because stopBGM
	 * resets bgmInstance to null, the music can start again if the conditions return.
	 */
	@Override
	public void m_8119_() {
	    super.m_8119_();
	    this.clearFireRes();
	    
	    if (this.m_9236_().f_46443_) {
	        if (this.m_6084_() && !this.m_21824_() && bgmInstance == null) {
	            startBGM();
	        }
	            
	        if ((!this.m_6084_() || this.m_21824_()) && bgmInstance != null) {
	            stopBGM();
	        }
	    }
	}

	/**
	 * Casts without a side check, so it must run on the server; its only caller sits in m_8107_
	 * after the client early return. Compare the arguments with the m_8606_ call made on death.
	 */
	private void activateThunderStorm() {
	    ServerLevel serverLevel = (ServerLevel) this.m_9236_();
	    serverLevel.m_8606_(0, 1200, true, true);
	}

	/**
	 * Refuses every listed DamageTypes entry and any source whose direct entity (m_7640_) is a
	 * thrown potion or an effect cloud, returning false so super never sees it. ModDamageTypes.FF
	 * passes its full amount; anything else is capped at 8 per hit, e.g. 20 becomes 8 while 5
	 * stays 5.
	 */
	@Override
	public boolean m_6469_(DamageSource damagesource, float amount) {
	    // 完全免疫的伤害类型
	    if (damagesource.m_276093_(DamageTypes.f_268546_) ||
	        damagesource.m_276093_(DamageTypes.f_268631_) ||
	        damagesource.m_276093_(DamageTypes.f_268468_) ||
	        damagesource.m_276093_(DamageTypes.f_268434_) ||
	        (damagesource.m_7640_() instanceof ThrownPotion) ||
                 (damagesource.m_7640_() instanceof AreaEffectCloud)
	                          ) {
	        return false;
	    }
	    
	    if (damagesource.m_276093_(DamageTypes.f_268671_)) {
	        return false;
	    }
	    
	    if (damagesource.m_276093_(DamageTypes.f_268585_)) {
	        return false;
	    }
	    
	    if (damagesource.m_276093_(DamageTypes.f_268722_)) {
	        return false;
	    }
	    
	    if (damagesource.m_276093_(DamageTypes.f_268565_) ||
	        damagesource.m_276093_(DamageTypes.f_268448_)) {
	        return false;
	    }
	    
	    if (damagesource.m_276093_(DamageTypes.f_268526_)) {
	        return false;
	    }
	    
	    if (damagesource.m_276093_(DamageTypes.f_268493_) ||
	        damagesource.m_276093_(DamageTypes.f_268641_)) {
	        return false;
	    }
	    
	    if (damagesource.m_276093_(DamageTypes.f_268450_)) {
	        return false;
	    }
	    
	    // 特殊伤害类型
	    if (damagesource.m_276093_(ModDamageTypes.FF)) {
	    	
	        // The only path that reaches super without the 8-point cap.
	        return super.m_6469_(damagesource, amount);

	    }
	    
	    // 其他伤害类型设置最大伤害上限
	    return super.m_6469_(damagesource, Math.min(amount, 8.0f));
	}


	    /**
	     * Main constructor, also reached through the spawn-message constructor above.
	     */
	    public NienEntity(EntityType<NienEntity> type, Level world) {
	        super(type, world);
	        m_274367_(0.6f);
	        f_21364_ = 0;
	        m_21557_(false);
	        m_6210_();
	    }
	/**
	 * Same 2.5 by 2.25 box for every pose, sitting included.
	 */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return EntityDimensions.m_20395_(2.5f, 2.25f);
	}

	/**
	 * Uses Forge's spawning packet so the client can build this modded entity.
	 */
	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	
	/**
	 * MeleeAttackGoal and RangedAttackGoal share priority 2; the ranged goal gets 1.25, 60 and
	 * 15.0F and its shots land in m_6504_. Target goals run from retaliation (1) through the two
	 * owner goals (2, 3) to players only while m_21824_ is false (4), then the nearest Monster
	 * (5).
	 */
	protected void m_8099_() {
	    super.m_8099_();
	    this.f_21345_.m_25352_(1, new FloatGoal(this));
	    this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1D, false));
	    this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 1D));
	    this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
	    this.f_21345_.m_25352_(2, new RangedAttackGoal(this, 1.25, 60, 15.0F));
	    
	    this.f_21345_.m_25352_(5, new SitWhenOrderedToGoal(this));
	    this.f_21345_.m_25352_(6, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F, false));
	    
	    this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
	    this.f_21346_.m_25352_(2, new OwnerHurtByTargetGoal(this));
	    this.f_21346_.m_25352_(3, new OwnerHurtTargetGoal(this));
	    this.f_21346_.m_25352_(4, new NonTameRandomTargetGoal<>(this, 
	        Player.class, false, null));
	    
	    this.f_21346_.m_25352_(5, new NearestAttackableTargetGoal<Monster>(this, Monster.class, true));
	}

	/**
	 * Adds one item on top of super's drops: NIEN_EGG when m_21824_ is true, otherwise BIG_GOLD.
	 */
	@Override
	protected void m_7472_(DamageSource source, int looting, boolean recentlyHitIn) {
	    super.m_7472_(source, looting, recentlyHitIn);
	    if (this.m_21824_()) {
	        this.m_19983_(new ItemStack(TraditionalCraftModBlocks.NIEN_EGG.get()));
	    } else {
	        this.m_19983_(new ItemStack(TraditionalCraftModBlocks.BIG_GOLD.get()));
	    }
	}

	
	  /**
	   * Shot callback from the ranged goal; it does nothing while m_21824_ is true, since that
	   * mode's attacks come from m_8107_. The coin flip happens now, but the attack runs after a
	   * delay of 25 so the standup animation leads; 1 gives fireballAttack, 0 gives FFstone, and
	   * both read the current target only when they run, so a target lost in between makes them do
	   * nothing.
	   */
	  @Override
	    public void m_6504_(LivingEntity target, float velocity) {
		  if (this.m_21824_()) return;
		  this.playAnimation(ANIMATION_STANDUP);
		  RandomSource random = RandomSource.m_216327_();
		    int result = random.m_188503_(2);
		    TraditionalCraftMod.queueServerWork(25,()->{
		    	if(result ==1) {
		    		this.fireballAttack();
		    	}else
		    		this.FFstone();
		    });
	    }
	@Override
	public MobType m_6336_() {
		return MobType.f_21643_;
	}
	
	/**
	 * Looks the sound up in the Forge sound registry by id on each call, whatever the damage
	 * source.
	 */
	public SoundEvent m_7975_(DamageSource ds) {
		return (net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.hurt")));
	}
	
	/**
	 * Same per-call registry lookup for the death sound.
	 */
	public SoundEvent m_5592_() {
		return (net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death")));
	}
	
	/**
	 * On the client the music stops before super runs. When m_21824_ is false, the server calls
	 * m_8606_ with 6000, 0 and both flags false, the reverse of activateThunderStorm's call, and
	 * runs RedPacketRainEvent at the death position. After a delay of 100, a baby villager may
	 * appear nearby, but only if no villager stands within 4 blocks.
	 */
	@Override
	public void m_6667_(DamageSource source) {
	    if (this.m_9236_().f_46443_) {
	        stopBGM();
	    }
	    super.m_6667_(source);

	    if (!this.m_21824_() && !this.m_9236_().f_46443_) {
	        ServerLevel serverLevel = (ServerLevel) this.m_9236_();
	        serverLevel.m_8606_(6000, 0, false, false);
	        
	        RedPacketRainEvent.execute(m_9236_(), m_20185_(), m_20186_(), m_20189_());
	    }
	    
	    if (!this.m_21824_()) {
	        // The queued task re-checks m_5776_ before casting to ServerLevel, since the branch
	        // that queues it has no side check.
	        TraditionalCraftMod.queueServerWork(100, () -> {
	            if (!m_9236_().m_5776_()) {
	                ServerLevel level = (ServerLevel) m_9236_();
	                
	                // The death block inflated by 4 on every side, so a box 9 blocks wide.
	                AABB area = new AABB(m_20183_()).m_82400_(4.0D);
	                List<Villager> nearbyVillagers = level.m_6443_(Villager.class, area, 
	                    villager -> true);

	                if (nearbyVillagers.isEmpty()) {
	                    // With draws of 0.1, 0.5 and 0.9 the point is x−2.4, y+2.0, z+2.4 from the
	                    // death position; x, y and z are fixed here so the particles, both sounds
	                    // and the villager share one spot.
	                    RandomSource random = level.f_46441_;
	                    
	                    // 计算生成位置偏移
	                    double x = m_20185_() + (random.m_188500_() - 0.5) * 6.0;
	                    double y = m_20186_() + random.m_188500_() * 4.0;
	                    double z = m_20189_() + (random.m_188500_() - 0.5) * 6.0;

	                    // 生成粒子效果
	                    level.m_8767_(
	                        ParticleTypes.f_123760_,
	                        x, y, z,
	                        30,
	                        0.5, 0.5, 0.5,
	                        0.2
	                    );

	                    level.m_6263_(
	                        null, x, y, z,
	                        SoundEvents.f_11852_,
	                        SoundSource.AMBIENT,
	                        1.0F, 0.8F + random.m_188501_() * 0.4F
	                    );

	                    // A second delay of 20 places the villager, 120 after death in total; the
	                    // null check covers m_20615_ creating nothing.
	                    TraditionalCraftMod.queueServerWork(20, () -> {
	                        Villager babyVillager = EntityType.f_20492_.m_20615_(level);
	                        if (babyVillager != null) {
	                            babyVillager.m_6034_(x, y, z);
	                            babyVillager.m_6863_(true);
	                            level.m_7967_(babyVillager);
	                            
	                            level.m_6263_(
	                                null, x, y, z,
	                                SoundEvents.f_12509_,
	                                SoundSource.NEUTRAL,
	                                0.8F, 0.8F + random.m_188501_() * 0.4F
	                            );
	                        }
	                    });
	                }
	            }
	        });
	    }
	}
	/**
	 * Client-only; the sound instance is given this entity and a random source from the level,
	 * then handed to the sound manager.
	 */
	@OnlyIn(Dist.CLIENT)
	private void startBGM() {
	    SoundManager soundManager = Minecraft.m_91087_().m_91106_();
	    bgmInstance = new NienBGMSoundInstance(
	        TraditionalCraftModSounds.NIEN_BGM.get(),
	        this,
	        m_9236_().m_213780_()
	    );
	    soundManager.m_120367_(bgmInstance);
	}

	/**
	 * Clears bgmInstance after stopping it, so m_8119_ sees no music and may start a fresh
	 * instance later.
	 */
	@OnlyIn(Dist.CLIENT)
	private void stopBGM() {
	    SoundManager soundManager = Minecraft.m_91087_().m_91106_();
	    soundManager.m_120399_(bgmInstance);
	    bgmInstance = null;
	}
	
	@Override
	public boolean m_6072_() {
		return false;
	}
	
	/**
	 * Players who begin tracking get the boss bar only while m_21824_ is false; m_6452_ removes a
	 * player in either state.
	 */
	@Override
	public void m_6457_(ServerPlayer player) {
	    super.m_6457_(player);
	    if (!this.m_21824_()) {
	       this.bossInfo.m_6543_(player);
	    }
	}

	 @Override
	public void m_6452_(ServerPlayer player) {
	    super.m_6452_(player);
	    this.bossInfo.m_6539_(player);
	}

	    
	 /**
	  * Progress is m_21223_ over m_21233_, e.g. 120 of 300 gives 0.4; once m_21824_ turns true the
	  * bar keeps its last value.
	  */
	 @Override
	public void m_8024_() {
	    super.m_8024_();
	    if (!this.m_21824_()) {
	       this.bossInfo.m_142711_(this.m_21223_() / this.m_21233_());
	    }
	}

	
	public static void init() {
	}
	
	/**
	 * Starts from Mob.m_21552_() and sets seven attribute values, each replacing that base's
	 * value.
	 */
	public static AttributeSupplier.Builder createAttributes(){
	    AttributeSupplier.Builder builder = Mob.m_21552_();
	    builder = builder.m_22268_(Attributes.f_22279_, 0.35);
	    builder = builder.m_22268_(Attributes.f_22276_, 300);
	    builder = builder.m_22268_(Attributes.f_22284_, 6);
	    builder = builder.m_22268_(Attributes.f_22281_, 4);
	    builder = builder.m_22268_(Attributes.f_22277_, 36);
	    builder = builder.m_22268_(Attributes.f_22278_, 1.0);
	    builder = builder.m_22268_(Attributes.f_22282_, 1.0);
	    return builder;
	}

	/**
	 * Synced integer that starts at 1 in m_8097_ and is read and written only through getPhase and
	 * setPhase.
	 */
	private static final EntityDataAccessor<Integer> PHASE = 
		    SynchedEntityData.m_135353_(NienEntity.class, EntityDataSerializers.f_135028_);
		
		/**
		 * Registers defaults for both synced entries; they must exist here before any get or set
		 * on f_19804_.
		 */
		@Override
		protected void m_8097_() {
		    super.m_8097_();
		    this.f_19804_.m_135372_(CURRENT_ANIMATION, NO_ANIMATION);
		    this.f_19804_.m_135372_(PHASE, 1);
		}

		public int getPhase() {
		    return this.f_19804_.m_135370_(PHASE);
		}

		public void setPhase(int phase) {
		    this.f_19804_.m_135381_(PHASE, phase);
		}

		

	    /**
	     * Timers counted in calls to m_8107_: BoomCageCooldown gates the cage (first after 101
	     * calls, then every 361), thunderCooldown and thunderDuration gate the storm phase, and
	     * tameCooldown spaces the attacks used while m_21824_ is true.
	     */
	    private int BoomCageCooldown = 100;
	    private int thunderCooldown = 0;
	    private boolean isThunderActive = false;
	    private int thunderDuration = 0;
	    private static final int THUNDER_DURATION = 100;
	    private static final int COOLDOWN = 300;
	    private int tameCooldown = 30;
	    /**
	     * Starts the storm phase for THUNDER_DURATION calls of m_8107_; thunderCooldown is set
	     * only when the phase ends.
	     */
	    private void activateThunder() {
	        this.isThunderActive = true;
	        this.thunderDuration = THUNDER_DURATION;
	    }

	
	/**
	 * Server-only AI step, and the order matters. A peaceful world discards the mob when m_21824_
	 * is false. Sitting stops navigation and clears the target on every call, then returns before
	 * any attack logic. When m_21824_ is true the mob takes the owner's m_21214_ entity as its
	 * target if it has no live one, but never itself or its owner, and attacks on tameCooldown.
	 * Otherwise it runs the cage timer and the storm phase.
	 */
	@Override
	public void m_8107_() {
	    super.m_8107_();
	    if (this.m_9236_().f_46443_) return;

	    if (!m_21824_() && m_9236_().m_46791_() == Difficulty.PEACEFUL) {
	        this.m_146870_();
	        return;
	    }

	    if (m_21825_()) {
	        this.m_21573_().m_26573_();
	        this.m_6710_(null);
	        return;
	    }

	    if (m_21824_()) {
	        LivingEntity owner = this.m_269323_();
	        if(owner != null) {
	            LivingEntity ownerTarget = owner.m_21214_();
	            if(ownerTarget != null && ownerTarget.m_6084_() && 
	               ownerTarget != this && !m_21830_(ownerTarget)) {
	                if(this.m_5448_() == null || !this.m_5448_().m_6084_()) {
	                    this.m_6710_(ownerTarget);
	                }
	            }
	        }
	        // Because of the && chain, tameCooldown only counts down on calls with a target that
	        // is not the owner; from 30, the attack fires on the 31st such call and the counter
	        // goes back to 30.
	        if(this.m_5448_() != null && !m_21830_(this.m_5448_()) && tameCooldown-- <= 0) {
	        	this.playAnimation(ANIMATION_STANDUP);
	        	RandomSource random = RandomSource.m_216327_();
	 		    int result = random.m_188503_(2);
	 		    // Same deferred coin flip as m_6504_, but 0 leads to singleThunder instead of
	 		    // FFstone.
	 		    TraditionalCraftMod.queueServerWork(25,()->{
	 		    	if(result ==1) {
	 		    		this.fireballAttack();
	 		    	}else
	 		    		this.singleThunder();
	 		    });
	            tameCooldown = 30;
	        }
	    }

	    if (!m_21824_()) {
	    	// Post-decrement, so the cage fires once the counter was already 0 or below; the timer
	    	// resets even when BoomCage finds no target.
	    	if (BoomCageCooldown-- <= 0) {
	    		this.playAnimation(ANIMATION_SHAKE);
	            BoomCageCooldown = 360;
	            BoomCage();
	        }
	    	// thunderCooldown drops on every call that does not start the phase, including while
	    	// health is above half, so it can go below zero. The phase then starts on the first
	    	// call with health under half, e.g. below 150 when m_21233_ is 300.
	    	if (!isThunderActive) {
	            if (this.m_21223_() < this.m_21233_() * 0.5 && thunderCooldown <= 0) {
	            	activateThunderStorm();
	                activateThunder();
	            } else {
	                thunderCooldown--;
	            }
	        } else {
	            // Each active call pulls players and strikes once; the activating call does
	            // neither. The pre-decrement gives exactly 100 active calls before thunderCooldown
	            // becomes 300.
	            applyThunderPull();
	            spawnRandomLightning();
	            if (--thunderDuration <= 0) {
	                isThunderActive = false;
	                thunderCooldown = COOLDOWN;
	            }
	        }
	    }
	}

	

	


	/**
	 * Eight fireballs spaced 45 degrees apart (angle i·π/4), each pushed 0.5 outward and 0.2
	 * upward from a point 2 above the mob; for i = 2 the angle is π/2, giving about (0, 0.2, 0.5).
	 */
	@SuppressWarnings("unused")
	private void fireRingAttack() {
	    for (int i = 0; i < 8; i++) {
	        double angle = i * Math.PI * 0.25;
	        SmallFireball fireball = new SmallFireball(this.m_9236_(), this,
	                Math.cos(angle) * 0.5, 0.2, Math.sin(angle) * 0.5);
	        fireball.m_6034_(this.m_20185_(), this.m_20186_() + 2, this.m_20189_());
	        this.m_9236_().m_7967_(fireball);
	    }
	    
	    
	}

	/**
	 * Fireball count grows as health drops: 3 + (int)((1 − m_21223_/m_21233_)·7). Full health
	 * gives 3, half gives 3 + (int)3.5 = 6, and zero would give 10. Each fireball starts at a
	 * random point within 1.5 of the mob horizontally and 1 block up.
	 */
	private void fireballAttack() {
	    LivingEntity target = this.m_5448_();
	    if (target == null) return;

	    // 固定基础数量3个，生命值越低额外数量越多
	    int baseCount = 3;
	    int additionalCount =(int) ((1.0f - this.m_21223_() / this.m_21233_()) *7); 
	    int totalFireballs = baseCount + additionalCount;

	    // 发射火球
	    for (int i = 0; i < totalFireballs; i++) {
	        double xOffset = (this.f_19796_.m_188500_() - 0.5D) * 3.0D;
	        double zOffset = (this.f_19796_.m_188500_() - 0.5D) * 3.0D;
	        Vec3 spawnPos = this.m_20182_().m_82520_(xOffset, 1.0, zOffset);

	        // The direction passed here is measured from the mob's own position to the target's
	        // mid-height, not from spawnPos.
	        TrackingFireball fireball = new TrackingFireball(this.m_9236_(), this,
	                target.m_20185_() - this.m_20185_(),
	                target.m_20227_(0.5D) - this.m_20186_(),
	                target.m_20189_() - this.m_20189_());

	        fireball.m_146884_(spawnPos);
	        fireball.setTarget(target);

	        // 速度计算
	        double baseSpeed = 0.4D;
	        double speedVariation = 0.05D;

	        // Velocity is a small jitter (up to ±0.025 sideways and +0.05 up) plus the unit vector
	        // from the mob to the target's feet, scaled to between 0.4 and 0.45.
	        fireball.m_20256_(new Vec3(
	                (this.f_19796_.m_188500_() - 0.5D) * 0.05D,
	                0.05D,
	                (this.f_19796_.m_188500_() - 0.5D) * 0.05D)
	                .m_82549_(target.m_20182_().m_82546_(this.m_20182_()).m_82541_()
	                        .m_82490_(baseSpeed + this.f_19796_.m_188500_() * speedVariation)));

	        this.m_9236_().m_7967_(fireball);
	    }
	}

	

	
	/**
	 * Strikes the current target. It returns early with no target, on the client, or when the
	 * target is its owner, then plays a sound and strikes only a living target. The 15 damage and
	 * the m_7292_ effect (length 60, amplifier 0) go straight to the target, separate from
	 * whatever the bolt does. Ten particles then scatter within 0.75 sideways and 2 up around it.
	 */
	private void singleThunder() {
		LivingEntity target = this.m_5448_();
		if(target == null || this.m_9236_().m_5776_()) return;
		
		ServerLevel serverLevel = (ServerLevel) this.m_9236_();

        if(this.m_21830_(target)) return;
        
        this.m_5496_(SoundEvents.f_12521_, 2.0F, 1.0F);
        
        if(target == null || !target.m_6084_()) return;
        
        if(this.m_21830_(target)) return;
        
        // 生成闪电
        LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
        if(lightning != null) {
            lightning.m_6027_(target.m_20185_(),
                target.m_20186_(),
                target.m_20189_());
            lightning.m_20874_(true);
            serverLevel.m_7967_(lightning);
            
            // 伤害和减速
            target.m_6469_(this.m_269291_().m_269548_(), 15.0F);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 0));
            
            // 粒子效果
            for(int i = 0; i < 10; i++) {
                serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    target.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 1.5D,
                    target.m_20186_() + this.f_19796_.m_188500_() * 2.0D,
                    target.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 1.5D,
                    1, 0.0D, 0.0D, 0.0D, 0.1D
                );
            }
        }
    }
    /**
     * Called every tick from m_8119_; on the server it strips MobEffects.f_19607_ from every other
     * living entity in the 20-block cube centred on the mob.
     */
    private void clearFireRes() {
	    if (this.m_9236_().f_46443_) return;

	    AABB area = new AABB(
	        this.m_20185_() - 10, this.m_20186_() - 10, this.m_20189_() - 10,
	        this.m_20185_() + 10, this.m_20186_() + 10, this.m_20189_() + 10
	    );

	    this.m_9236_().m_6443_(LivingEntity.class, area, e -> e != this)
	        .forEach(entity -> {
	            if (entity.m_21023_(MobEffects.f_19607_)) {
	                // 移除效果
	                entity.m_21195_(MobEffects.f_19607_);
	                
	                // 如果是玩家，同步到客户端
	                if (entity instanceof ServerPlayer serverPlayer) {
	                    serverPlayer.f_8906_.m_9829_(
	                        new ClientboundRemoveMobEffectPacket(
	                            entity.m_19879_(), 
	                            MobEffects.f_19607_
	                        )
	                    );
	                }
	            }
	        });
	}
    /**
     * Builds a cage around the target's block. With radius 1, the test |dx| == 1 or |dz| == 1
     * keeps the 8 columns around the centre and skips the centre itself; each column is 3 high, so
     * up to 24 FIRE_CAGE blocks go in, placed only where m_247087_() holds for the existing state.
     * Does nothing without a target or on the client.
     */
    private void BoomCage() {
    	LivingEntity target = this.m_5448_();
	    if (target == null || this.m_9236_().m_5776_()) return;
	    
	    BlockPos center = target.m_20183_();
	    int height = 3;
	    int radius = 1;
	    
	    for (int dx = -radius; dx <= radius; dx++) {
	        for (int dz = -radius; dz <= radius; dz++) {
	            if (Math.abs(dx) == radius || Math.abs(dz) == radius) { // 只处理边界位置
	                for (int dy = 0; dy < height; dy++) {
	                    BlockPos pos = center.m_7918_(dx, dy, dz);
	                    if (this.m_9236_().m_8055_(pos).m_247087_()) {
	                        this.m_9236_().m_7731_(pos, 
	                            TraditionalCraftModBlocks.FIRE_CAGE.get().m_49966_(), 3);
	                    }
	                }
	            }
	        }
	    }
	    
	    m_5496_(SoundEvents.f_12011_, 1.0F, 0.8F);
	    
	    spawnCageParticles(target);
	    
	    // The top of the centre column, 2 above the target's block, gets LANDRED_RELEASING,
	    // leaving the target's own two blocks of the centre untouched.
	    BlockPos topCenter = center.m_6630_(height - 1);
	    if (this.m_9236_().m_8055_(topCenter).m_247087_()) {
	        this.m_9236_().m_7731_(topCenter, 
	            TraditionalCraftModBlocks.LANDRED_RELEASING.get().m_49966_(), 3);
	    }
    }

    
    /**
     * Places up to 3 FIRE_STONE blocks on distinct random columns of the 7×7 square centred on the
     * target's block, at the target's height, only where m_247087_() holds. The set rejects
     * repeats, and the loop stops after 49 draws, the size of the square. Draws can repeat cells,
     * so reaching 49 does not mean every cell was tried, and fewer than 3 may be placed.
     */
    private void FFstone() {
    	LivingEntity target = this.m_5448_();
	    if (target == null || this.m_9236_().m_5776_()) return;
	    
	    BlockPos center = target.m_20183_();
	    int radius = 3;
	    int placements = 3; // 每次放置的数量
	    Set<BlockPos> selectedPositions = new HashSet<>();
	    RandomSource random = this.m_9236_().f_46441_;
	    int attempts = 0; // 尝试次数，可放置位置不足时避免死循环

	    while (selectedPositions.size() < placements) {
	        int dx = random.m_188503_(radius * 2 + 1) - radius;
	        int dz = random.m_188503_(radius * 2 + 1) - radius;
	        BlockPos pos = center.m_7918_(dx, 0, dz);
	        if (this.m_9236_().m_8055_(pos).m_247087_() && !selectedPositions.contains(pos)) {
	            selectedPositions.add(pos);
	            this.m_9236_().m_7731_(pos, 
		            TraditionalCraftModBlocks.FIRE_STONE.get().m_49966_(), 3);
	        }
	        // The size check runs first, so the draw that places the third block ends the loop
	        // without counting as an attempt.
	        if (selectedPositions.size() >= placements
	                || ++attempts >= (radius * 2 + 1) * (radius * 2 + 1)) {
	            break;
	        }
	    }
	    
	    m_9236_().m_5594_(null, center, SoundEvents.f_11936_, SoundSource.BLOCKS, 1.0F, 1.0F);
	    
	    // 粒子效果
	    ((ServerLevel)m_9236_()).m_8767_(ParticleTypes.f_123744_, 
	        center.m_123341_(), center.m_123342_() + 1, center.m_123343_(),
	        20, 2.5, 0.5, 2.5, 0.1);
	    
	    
	}
    /**
     * Server-only burst of 50 particles 1.5 above the target's block, spread 1.5 on each axis.
     */
    private void spawnCageParticles(LivingEntity target) {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            BlockPos center = target.m_20183_();
            serverLevel.m_8767_(ParticleTypes.f_123747_,
                center.m_123341_(), center.m_123342_() + 1.5, center.m_123343_(), 
                50, 1.5, 1.5, 1.5, 0.2);
        }
    }
    /**
     * Adds 0.1 along the unit vector toward the mob to the motion of each player within 15 blocks
     * on each axis. It repeats on every active storm call, so the push stacks on top of the
     * player's own movement.
     */
    private void applyThunderPull() {
        AABB area = new AABB(
            this.m_20185_() - 15, this.m_20186_() - 15, this.m_20189_() - 15,
            this.m_20185_() + 15, this.m_20186_() + 15, this.m_20189_() + 15
        );
        
        for (Player player : this.m_9236_().m_45976_(Player.class, area)) {
            Vec3 toBoss = this.m_20182_().m_82546_(player.m_20182_());
            toBoss = toBoss.m_82541_(); // 归一化向量
            
            // 固定拉力强度
            double strength = 0.1;
            player.m_20256_(player.m_20184_().m_82549_(toBoss.m_82490_(strength)));
            
            // 同步到客户端
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9829_(
                    new ClientboundSetEntityMotionPacket(serverPlayer));
            }
        }
    }
    
    /**
     * Each call re-applies MobEffects.f_19617_ to the mob itself (length 20, amplifier 2), which
     * keeps it on through the storm phase. It then strikes one point 5 to 7 blocks away at the
     * mob's block height; the int casts truncate toward zero, so angle 0 with radius 6.3 gives
     * offset (6, 0, 0).
     */
    private void spawnRandomLightning() {
        // 在Boss周围随机位置生成闪电
        if (m_9236_() instanceof ServerLevel serverLevel) {
        	this.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 20, 2, false, false));
            
            // 计算随机位置
            double angle = f_19796_.m_188500_() * Math.PI * 2;
            double radius = 5 + f_19796_.m_188500_() * 2; // 5-7格范围
            BlockPos strikePos = this.m_20183_().m_7918_(
                (int)(Math.cos(angle) * radius),
                0,
                (int)(Math.sin(angle) * radius)
            );
            
            // 生成闪电
            LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
            if (lightning != null) {
                lightning.m_6027_(
                    strikePos.m_123341_(),
                    strikePos.m_123342_(),
                    strikePos.m_123343_()
                );
                lightning.m_20874_(false);
                serverLevel.m_7967_(lightning);
            }
        }
    }
   

    // 召唤小弟
    private void summonMinions() {
        // Spawns three Zombie entities at offsets from m_188583_ around the mob's x and z, at its
        // height, and aims each one at the mob's current target before one sound plays.
        for(int i = 0; i < 3; i++) {
            Zombie minion = new Zombie(this.m_9236_());
            minion.m_6034_(
                this.m_20185_() + this.f_19796_.m_188583_(),
                this.m_20186_(),
                this.m_20189_() + this.f_19796_.m_188583_()
            );
            minion.m_6710_(this.m_5448_());
            this.m_9236_().m_7967_(minion);
        }
        this.m_5496_(SoundEvents.f_11862_, 1.0F, 0.8F);
    }


	
	/**
	 * Runs per animation frame on the client with transition 0. A non-empty request that differs
	 * from lastAnimation plays the one-shot matching the text before "-", returning CONTINUE until
	 * the controller reports it finished. Only then is lastAnimation set, and later frames fall
	 * through to MOVE or IDLE. A name with no case, such as idle, sets nothing and still returns
	 * CONTINUE.
	 */
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
	    controllers.add(
	        new AnimationController<>(this, "controller", 0, event -> {
	            String currentAnimation = this.f_19804_.m_135370_(CURRENT_ANIMATION);
	            
	            // 场景1：检查是否需要播放新的动作动画
	            if (!currentAnimation.isEmpty() && !currentAnimation.equals(lastAnimation)) {
	                // Splitting on "-" drops the counter, so "sitdown-4" matches the sitdown case.
	                switch (currentAnimation.split("-")[0]) {  // 去除计数器后缀
	                	case ANIMATION_STANDUP:
	                		event.setAnimation(NienAnimation.STANDUP);
	                		 if (event.getController().hasAnimationFinished()) {
	                			 lastAnimation = currentAnimation;
	                			 return PlayState.STOP;
	                		 }
	                		 break;
	                	case ANIMATION_SHAKE:
	                		event.setAnimation(NienAnimation.SHAKE);
	                		 if (event.getController().hasAnimationFinished()) {
	                			 lastAnimation = currentAnimation;
	                			 return PlayState.STOP;
	                		 }
	                		 break;
	                	case ANIMATION_JUMP:
	                		event.setAnimation(NienAnimation.JUMP);
	                		 if (event.getController().hasAnimationFinished()) {
	                			 lastAnimation = currentAnimation;
	                			 return PlayState.STOP;
	                		 }
	                		 break;
	                	case ANIMATION_SITDOWN:
	                		event.setAnimation(NienAnimation.SITDOWN);
	                		 if (event.getController().hasAnimationFinished()) {
	                			 lastAnimation = currentAnimation;
	                			 return PlayState.STOP;
	                		 }
	                		 break;
	                	case ANIMATION_STAND:
	                		event.setAnimation(NienAnimation.STAND);
	                		 if (event.getController().hasAnimationFinished()) {
	                			 lastAnimation = currentAnimation;
	                			 return PlayState.STOP;
	                		 }
	                		 break;
	                   
	                }
	                return PlayState.CONTINUE;
	            }

	            // 场景2：待机或移动动画（包括NO_ANIMATION状态）
	            if (event.isMoving()) {
	                return event.setAndContinue(NienAnimation.MOVE);
	            }
	            return event.setAndContinue(NienAnimation.IDLE);
	        })
	    );
	}

	/**
	 * Each call bumps animationCounter, so the synced value always differs from the previous one;
	 * "shake" on the 7th call becomes "shake-7".
	 */
	public void playAnimation(String animationName) {
	    this.animationCounter++; // 增加计数器确保同步触发
	    String animationEvent = animationName + "-" + animationCounter;
	    this.f_19804_.m_135381_(CURRENT_ANIMATION, animationEvent);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}


	/**
	 * Resolves the owner from the stored UUID (m_21805_) through the level's m_46003_ lookup;
	 * returns null when no UUID is set or the lookup throws IllegalArgumentException.
	 */
	@Nullable
	public LivingEntity m_269323_() {
	    try {
	        UUID uuid = this.m_21805_();
	        return uuid == null ? null : this.m_9236_().m_46003_(uuid);
	    } catch (IllegalArgumentException illegalargumentexception) {
	        return null;
	    }
	}
	/**
	 * Writes the sitting flag under "Sitting" beside super's data; m_7378_ applies it after
	 * super's read.
	 */
	@Override
	public void m_7380_(CompoundTag tag) {
	    super.m_7380_(tag);
	    tag.m_128379_("Sitting", this.m_21825_());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
	    super.m_7378_(tag);
	    this.m_21837_(tag.m_128471_("Sitting"));
	}
	
	/**
	 * Holds the mob in place while sitting by claiming MOVE and JUMP. m_8036_ starts it only when
	 * m_21824_ is true, and it can clear the sitting flag as a side effect, in water or lava or
	 * when the owner has a m_21188_ attacker. m_8045_ keeps the goal running while the flag stays
	 * set.
	 */
	public static class SitWhenOrderedToGoal extends Goal {
	    private final NienEntity mob;

	    public SitWhenOrderedToGoal(NienEntity mob) {
	        this.mob = mob;
	        this.m_7021_(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
	    }

	    @Override
	    public boolean m_8045_() {
	        return this.mob.m_21825_();  // 当被设置为坐下时继续这个目标
	    }

	    @Override
	    public boolean m_8036_() {
	        if (!this.mob.m_21824_()) {
	            return false;
	        } else if (this.mob.m_20069_() || this.mob.m_20077_()) {
	            // 水中或岩浆中强制站立
	            if (this.mob.m_21825_()) {
	                this.mob.m_21837_(false);
	            }
	            return false;
	        }

	        LivingEntity owner = this.mob.m_269323_();
	        if (owner == null) {
	            return this.mob.m_21825_();  // 没有主人时根据当前状态决定
	        }
	        // 主人被攻击时自动站立
	        else if (owner.m_21188_() != null && this.mob.m_21825_()) {
	            this.mob.m_21837_(false);
	            return false;
	        }

	        return this.mob.m_21825_();  // 保持当前坐下状态
	    }

	    /**
	     * Entering the goal stops navigation and drops the target; the sitdown animation plays
	     * only if the flag is still set.
	     */
	    @Override
	    public void m_8056_() {
	        this.mob.m_21573_().m_26573_();
	        this.mob.m_6710_(null);
	        if (this.mob.m_21825_()) {
	            this.mob.playAnimation(ANIMATION_SITDOWN);
	        }
	    }

	    /**
	     * On exit, the stand animation plays only once the flag has been cleared.
	     */
	    @Override
	    public void m_8041_() {
	    	if(!this.mob.m_21825_())
	        this.mob.playAnimation(ANIMATION_STAND);
	    }
	}

	/**
	 * Walks toward the owner once it is at least startDistance away and keeps going until within
	 * stopDistance, the navigation finishes or the mob sits; with the values from m_8099_ that
	 * means squared distances of 100 and 4. The owner is cached by m_8036_ for m_8045_ and
	 * m_8037_.
	 */
	public static class FollowOwnerGoal extends Goal {
	    private final NienEntity mob;
	    private LivingEntity owner;
	    private final double speed;
	    private final float startDistance;
	    private final float stopDistance;
	    private int timeToRecalcPath;

	    public FollowOwnerGoal(NienEntity mob, double speed, float startDistance, float stopDistance, boolean canFly) {
	        this.mob = mob;
	        this.speed = speed;
	        this.startDistance = startDistance;
	        this.stopDistance = stopDistance;
	 
	        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	    }

	    @Override
	    public boolean m_8036_() {
	        LivingEntity owner = this.mob.m_269323_();
	        
	        if (owner == null) return false;
	        if (owner.m_5833_()) return false;  // 旁观者模式不追随
	        if (this.mob.m_21825_()) return false;  // 坐下时不追随
	        if (this.mob.m_20280_(owner) < this.startDistance * this.startDistance) return false;  // 距离太近不追随
	        
	        this.owner = owner;
	        return true;
	    }

	    @Override
	    public boolean m_8045_() {
	        if (this.mob.m_21573_().m_26571_()) return false;  // 寻路失败或到达则停止
	        if (this.mob.m_21825_()) return false;  // 坐下时停止
	        return this.mob.m_20280_(this.owner) > this.stopDistance * this.stopDistance;
	    }

	    @Override
	    public void m_8056_() {
	        // Zero makes the first m_8037_ call request a path at once, since --0 is -1.
	        this.timeToRecalcPath = 0;

	    }

	    /**
	     * Looks at the owner on every call but requests a new path only every 10 calls.
	     */
	    @Override
	    public void m_8037_() {
	    	this.mob.m_21563_().m_24960_(this.owner, 10.0F, this.mob.m_8132_());
	        
	        if (--this.timeToRecalcPath <= 0) {
	            this.timeToRecalcPath = 10;
	            this.mob.m_21573_().m_5624_(this.owner, speed);
	        }
	    }

	   
	}

	/**
	 * Player-hunting goal that only starts or continues while m_21824_ is false, so when it turns
	 * true the goal stops at its next continue check.
	 */
	public static class NonTameRandomTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
	    private final NienEntity mob;

	    public NonTameRandomTargetGoal(NienEntity mob, Class<T> targetClass, boolean mustSee, 
	                                  @Nullable Predicate<LivingEntity> targetPredicate) {
	        // 检测间隔为10tick
	        super(mob, targetClass, 10, mustSee, false, targetPredicate);
	        this.mob = mob;
	    }

	    @Override
	    public boolean m_8036_() {
	        // 未驯服时才会寻找目标
	        return !this.mob.m_21824_() && super.m_8036_();
	    }

	    @Override
	    public boolean m_8045_() {
	        // 驯服后停止攻击
	        return !this.mob.m_21824_() && super.m_8045_();
	    }
   }
	/**
	 * When m_21824_ is true, it takes the owner's m_21188_ entity as the target if m_26150_
	 * accepts it under TargetingConditions.f_26872_; m_8056_ sets that target before super's
	 * start.
	 */
	public static class OwnerHurtByTargetGoal extends TargetGoal {
	    private final NienEntity mob;
	    private LivingEntity ownerLastHurtBy;

	    public OwnerHurtByTargetGoal(NienEntity mob) {
	        super(mob, false);
	        this.mob = mob;
	        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
	    }

	    public boolean m_8036_() {
	        if (!this.mob.m_21824_()) return false;
	        
	        LivingEntity owner = this.mob.m_269323_();
	        if (owner == null) return false;
	        
	        this.ownerLastHurtBy = owner.m_21188_();
	        return this.m_26150_(this.ownerLastHurtBy, TargetingConditions.f_26872_);
	    }

	    @Override
	    public void m_8056_() {
	        this.mob.m_6710_(this.ownerLastHurtBy);
	        super.m_8056_();
	    }
	}
	/**
	 * Mirror of the goal above using the owner's m_21214_ entity, with an explicit null check
	 * before the m_26150_ test.
	 */
	public static class OwnerHurtTargetGoal extends TargetGoal {
	    private final NienEntity mob;
	    private LivingEntity ownerLastHurt;

	    public OwnerHurtTargetGoal(NienEntity mob) {
	        super(mob, false);
	        this.mob = mob;
	        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
	    }

	    public boolean m_8036_() {
	        if (!this.mob.m_21824_()) return false;
	        
	        LivingEntity owner = this.mob.m_269323_();
	        if (owner == null) return false;
	        
	        this.ownerLastHurt = owner.m_21214_();
	        if (this.ownerLastHurt == null) return false;
	        
	        return this.m_26150_(this.ownerLastHurt, TargetingConditions.f_26872_);
	    }

	    @Override
	    public void m_8056_() {
	        this.mob.m_6710_(this.ownerLastHurt);
	        super.m_8056_();
	    }
	}



}
