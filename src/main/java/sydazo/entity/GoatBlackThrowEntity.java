/*
 * A projectile that holds its place, then darts at one chosen living target and strikes valid
 * entities around where that target stood. Each tick on the branch where m_5776_ is false, it
 * advances lifeTime and dispatches on currentState. WAITING holds until lifeTime reaches
 * WAIT_TIME; FLYING steers toward targetPosition; arriving within 1.0 damages and applies effects
 * in a box, then the entity is removed. Only the five-argument constructor sets specificTarget, so
 * entities built any other way stay WAITING until lifeTime reaches MAX_LIFE_TIME. Particles and
 * periodic sounds follow the current state.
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
public class GoatBlackThrowEntity extends ThrowableProjectile implements ItemSupplier {
	
	// 自定义物品堆，用于渲染
	public static final ItemStack PROJECTILE_ITEM = new ItemStack(TraditionalCraftModItems.BLANK_THROW.get());
	
	// 原始位置
	private Vec3 originalPosition;
	
	// 已存在的tick数，从0开始每tick加1
	private int lifeTime = 0;
	/**
	 * The search starts at WAIT_TIME and removal comes at MAX_LIFE_TIME, which leaves a targeted
	 * entity at most about 100 ticks of flight.
	 */
	private static final int WAIT_TIME = 60; // 3秒后开始飞行
	private static final int MAX_LIFE_TIME = 160; // 8秒后消失 (160=8 seconds -- 8秒后消失)
	/**
	 * Scale of the velocity set on each flying tick; it equals the 1.0 arrival radius checked in
	 * handleFlyingState.
	 */
	private static final double FLY_SPEED = 1.0; // 高速
	
	// 目标位置和状态
	private Vec3 targetPosition = null;
	private State currentState = State.WAITING;
	/**
	 * When this is null or fails m_6084_, findTargetAndStartFlying keeps or returns the entity to
	 * WAITING.
	 */
	private LivingEntity specificTarget = null; // 特定目标实体（用于针对特定实体时）
	
	// 粒子计时器
	private int particleTimer = 0;
	
	public GoatBlackThrowEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(TraditionalCraftModEntities.GOAT_BLACK_THROW.get(), world);
		initEntity();
	}
	
	public GoatBlackThrowEntity(EntityType<? extends GoatBlackThrowEntity> type, Level world) {
		super(type, world);
		initEntity();
	}
	
	public GoatBlackThrowEntity(Level world, LivingEntity shooter) {
		super(TraditionalCraftModEntities.GOAT_BLACK_THROW.get(), shooter, world);
		initEntity();
	}
	
	public GoatBlackThrowEntity(Level world, double x, double y, double z, LivingEntity target) {
		super(TraditionalCraftModEntities.GOAT_BLACK_THROW.get(), x, y, z, world);
		initEntity();
		// initEntity has already filled originalPosition from m_20182_ because it was null; these
		// spawn coordinates then overwrite it.
		this.originalPosition = new Vec3(x, y, z);
		this.specificTarget = target;
	}
	
	/**
	 * Called by every constructor; it fills originalPosition only while it is still null.
	 */
	private void initEntity() {
		// 设置实体属性
		this.m_20242_(true); // 禁用重力
		this.m_20331_(true); // 无敌
		
		// 如果原始位置未设置，使用当前位置
		if (this.originalPosition == null) {
			this.originalPosition = this.m_20182_();
		}
		
		// 初始化状态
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
	
	/**
	 * Invoked every tick on entity.
	 * Manages lifecycle: waits for WAIT_TIME ticks, then flies to target if found,
	 * and is removed after MAX_LIFE_TIME ticks.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();
		
		// 只在服务器端处理逻辑
		if (!this.m_9236_().m_5776_()) {
			// lifeTime rises before the check, so removal falls on the 160th ticked call after
			// construction.
			this.lifeTime++;
			
			// 生命周期结束，自动销毁
			if (this.lifeTime >= MAX_LIFE_TIME) {
				this.m_146870_();
				return;
			}
			
			// 根据当前状态执行不同逻辑
			switch (this.currentState) {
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
			
			// 更新粒子效果
			spawnParticles();
		}
	}
	
	/**
	 * Handles the waiting state: hovers in place and searches for targets after lifetime exceeds WAIT_TIME.
	 */
	private void handleWaitingState() {
		// Past WAIT_TIME, the search is retried on every tick until a living target turns up or
		// lifetime ends.
		if (this.lifeTime >= WAIT_TIME) {
			findTargetAndStartFlying();
		}
	}
	
	/**
	 * Handles the flying state: moves toward target and applies freezing upon impact.
	 */
	private void handleFlyingState() {
		// FLYING with no destination falls back to a search, which can switch the state back to
		// WAITING.
		if (this.targetPosition == null) {
			findTargetAndStartFlying();
			return;
		}
		
		// targetPosition is captured once, when flight begins, and is never refreshed, so the
		// entity heads for where the target stood rather than where it is now.
		double distanceToTarget = this.m_20182_().m_82554_(this.targetPosition);
		
		// 到达目标附近，触发冰冻效果
		if (distanceToTarget <= 1.0) {
			applyFreezingEffect();
			startVanishing();
			return;
		}
		
		// 飞向目标
		flyToTarget();
	}
	
	/**
	 * Applies damage and status effects to nearby entities at the target area.
	 */
	private void applyFreezingEffect() {
		if (this.m_9236_().m_5776_()) {
			return;
		}
		
		// 播放冰冻音效
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
				TraditionalCraftModSounds.THUNDER9.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
		
		double centerX = this.targetPosition.f_82479_;
		double centerY = this.targetPosition.f_82480_;
		double centerZ = this.targetPosition.f_82481_;
		
		// The box spans 1.5 each way around targetPosition; a destination of (10, 64, 10) covers
		// 8.5 to 11.5 on x and z and 62.5 to 65.5 on y.
		AABB freezeArea = new AABB(centerX - 1.5, centerY - 1.5, centerZ - 1.5, centerX + 1.5, centerY + 1.5, centerZ + 1.5);
		List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, freezeArea,
				this::isValidFreezeTarget);
		
		for (LivingEntity entity : entities) {
			// A Player owner is credited through m_269104_(this, owner); any other owner, or none,
			// gets m_269251_() with no owner passed.
			LivingEntity owner = this.getOwner();
			
			// 对实体造成伤害
			if (owner instanceof Player) {
				entity.m_6469_(entity.m_269291_().m_269104_(this, owner), 6.0F);
			} else {
				entity.m_6469_(entity.m_269291_().m_269251_(), 6.0F);
			}
			
			// 附加状态效果
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0));
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
		}
		
		// 产生粒子效果
		if (this.m_9236_() instanceof ServerLevel serverLevel) {
			// The 1.5 spread on each axis matches the half-size of the damage box.
			serverLevel.m_8767_(ParticleTypes.f_123762_, centerX, centerY, centerZ,
				65, 1.5, 1.5, 1.5, 0.1);
		}
	}
	
	/**
	 * 检查实体是否可以被冰冻效果影响
	 */
	private boolean isValidFreezeTarget(LivingEntity entity) {
		// The owner is never affected, and other living entities that are neither Mob nor Player
		// are ignored.
		if (entity == this.getOwner()) {
			return false;
		}
		return entity instanceof Mob || entity instanceof Player;
	}
	
	/**
	 * 处理消失状态
	 */
	private void handleVanishingState() {
		// Reached only if the entity still ticks after startVanishing, which has already called
		// m_146870_.
		this.m_146870_();
	}
	
	/** Moves the entity toward the target position and orients it towards the
	 * direction of travel. */
	private void flyToTarget() {
		// Each call recomputes the direction from the current position to the fixed destination,
		// passes it through m_82541_ and scales it by FLY_SPEED.
		if (this.targetPosition == null) {
			return;
		}
		
		// 计算飞向目标的方向
		Vec3 toTarget = this.targetPosition.m_82546_(this.m_20182_()).m_82541_();
		
		// 应用速度
		this.m_20256_(toTarget.m_82490_(FLY_SPEED));
		
		// 更新朝向
		double motionX = toTarget.f_82479_;
		double motionZ = toTarget.f_82481_;
		if (motionX != 0 || motionZ != 0) {
			// Yaw is atan2(z, x) in degrees minus 90, so direction (0, 0, 1) gives 0 and (1, 0, 0)
			// gives -90. When both horizontal parts are 0, the previous yaw is kept.
			float yaw = (float)(Math.atan2(motionZ, motionX) * (180.0 / Math.PI)) - 90.0F;
			this.m_146922_(yaw);
			this.f_19859_ = yaw;
		}
	}
	
	/**
	 * Triggers the end sequence for the entity: plays sound and marks it for
	 * removal.
	 */
	// 飞行结束，开始消失
	private void startVanishing() {
		// Changes state, plays the sound and removes the entity in one call, so the state switch
		// alone never drives removal here.
		this.currentState = State.VANISHING;
		
		// 播放消失音效
		this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
				SoundEvents.f_12639_, SoundSource.NEUTRAL, 0.3F, 1.5F);
		
		// 标记为删除
		this.m_146870_();
	}
	
	/**
	 * Flies toward the specific target if it is alive; otherwise keeps waiting.
	 */
	// 开始飞行
	private void findTargetAndStartFlying() {
		// The target's position at this moment becomes the fixed destination, and velocity is set
		// right away instead of waiting for the next handleFlyingState.
		if (this.specificTarget != null && this.specificTarget.m_6084_()) {
			this.targetPosition = this.specificTarget.m_20182_();
			this.currentState = State.FLYING;
			
			// 播放激活音效
			this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
					SoundEvents.f_12341_, SoundSource.NEUTRAL, 0.5F, 1.2F);
			
			Vec3 toTarget = this.targetPosition.m_82546_(this.m_20182_()).m_82541_();
			this.m_20256_(toTarget.m_82490_(FLY_SPEED));
		} else {
			this.currentState = State.WAITING;
		}
	}
	
	/** Sends particles and plays sounds from the server depending on entity state. */
	private void spawnParticles() {
		// Fires on every second call and resets to 0; the VANISHING state emits nothing.
		this.particleTimer++;
		if (this.particleTimer >= 2) {
			this.particleTimer = 0;
			
			if (this.m_9236_() instanceof ServerLevel serverLevel) {
				if (this.currentState == State.WAITING) {
					serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(),
						this.m_20189_(), 5, 0.4, 0.4, 0.4, 0.03);
				} else if (this.currentState == State.FLYING) {
					serverLevel.m_8767_(ParticleTypes.f_123762_, this.m_20185_(), this.m_20186_(),
						this.m_20189_(), 5, 0.3, 0.3, 0.3, 0.02);
				}
				
				// This check sits inside the timer branch, so a multiple of 40 on f_19797_ plays a
				// sound only on a tick when the timer also fires.
				if (this.f_19797_ % 40 == 0) {
					if (this.currentState == State.WAITING) {
						this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
								TraditionalCraftModSounds.RAISE2.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
					} else if (this.currentState == State.FLYING) {
						this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
								SoundEvents.f_11936_, SoundSource.AMBIENT, 0.2F, 1.2F);
					}
				}
			}
		}
	}
	
	// 无重力
	@Override
	protected float m_7139_() {
		return 0.0F;
	}
	
	@Override
	public boolean m_6094_() {
		return false;
	}
	
	@Override
	public boolean m_6097_() {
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
	public boolean m_6087_() {
		return false;
	}
	
	public LivingEntity getOwner() {
		// Must call super.m_19749_, because this class overrides m_19749_ to call this method, and
		// calling it here would recurse without end; owners that are not LivingEntity read as
		// null.
		Entity owner = super.m_19749_();
		return owner instanceof LivingEntity ? (LivingEntity) owner : null;
	}
	
	@Override
	public Entity m_19749_() {
		// Every caller of m_19749_ therefore receives either a LivingEntity or null.
		return getOwner();
	}

	private enum State {
		WAITING,
		FLYING,
		VANISHING
	}
}
