/*
 * A projectile that explodes where it hits and, when the spot is mostly water, turns the blast
 * into a haul of fishing loot. A hit result reaches m_6532_. On the branch where f_46443_ is
 * false, it blasts and plays a sound at the exact hit point. It then floors that point to a block,
 * scans the region above it with isInWaterArea, and on success calls generateFishingLoot and
 * triggerAdvancement before removing itself. Each tick adds flight or underwater particles while
 * f_46443_ is true. The static shoot overloads create, aim and add the projectile and play a throw
 * sound.
 */
package sydazo.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class FrictionListShootEntity extends ThrowableItemProjectile implements ItemSupplier {
	/**
	 * Chooses the explosion interaction in m_6532_: true passes ExplosionInteraction.MOB and false
	 * passes NONE. It starts true, and only the five-argument constructor can change it; no shoot
	 * overload uses that constructor.
	 */
	private boolean isbreak = true;

	/**
	 * The packet's contents are ignored here; the registered FRICTION_LIST_SHOOT type is always
	 * used.
	 */
	public FrictionListShootEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(TraditionalCraftModEntities.FRICTION_LIST_SHOOT.get(), world);
	}

	public FrictionListShootEntity(EntityType<? extends FrictionListShootEntity> type, Level world) {
		super(type, world);
	}

	public FrictionListShootEntity(EntityType<? extends FrictionListShootEntity> type, double x, double y, double z, Level world) {
		super(type, x, y, z, world);
	}

	public FrictionListShootEntity(EntityType<? extends FrictionListShootEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
	}

	public FrictionListShootEntity(EntityType<? extends FrictionListShootEntity> type, LivingEntity entity, Level world, boolean isbreak) {
		super(type, entity, world);
		this.isbreak = isbreak;
	}

	@Override
	protected Item m_7881_() {
		return TraditionalCraftModItems.FRICTION_LIT.get();
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawning packet pairs with the PlayMessages.SpawnEntity constructor above.
		return NetworkHooks.getEntitySpawningPacket(this);
	}



	@OnlyIn(Dist.CLIENT)
	public ItemStack m_7846_() {
		// Builds a new stack on each call rather than sharing one instance.
		return new ItemStack(TraditionalCraftModItems.FRICTION_LIT.get());
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		// When f_46443_ is true, no blast, sound, loot or removal happens here.
		if (!this.m_9236_().f_46443_) {
			Vec3 hitPos = result.m_82450_();
			// Flooring gives the integer block position used for the water scan and loot spawn.
			// The blast and sound use the exact hit point.
			BlockPos explosionPos = new BlockPos((int) Math.floor(hitPos.m_7096_()), (int) Math.floor(hitPos.m_7098_()), (int) Math.floor(hitPos.m_7094_()));

			// 触发爆炸
			Level.ExplosionInteraction explosionType = this.isbreak
					? Level.ExplosionInteraction.MOB
					: Level.ExplosionInteraction.NONE;


			// Strength 2.0F, centred on the unfloored hit point, with this projectile as the
			// source entity.
			this.m_9236_().m_254849_(this, hitPos.m_7096_(), hitPos.m_7098_(), hitPos.m_7094_(), 2.0F, explosionType);

			// 播放爆炸音效
			this.m_9236_().m_6263_(null, hitPos.m_7096_(), hitPos.m_7098_(), hitPos.m_7094_(), 
					ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.explode")), 
					SoundSource.BLOCKS, 1.0F, 1.0F);

			// 检查是否在水域附近
			if (isInWaterArea(explosionPos)) {
				// 生成钓鱼战利品
				generateFishingLoot(explosionPos);

				// 触发成就
				triggerAdvancement();

			}

			// 删除实体
			this.m_146870_();
		}
	}

	/**
	 * 在爆炸位置生成烟火连接实体
	 */
	private void spawnFireworkLink(Vec3 hitPos) {
		// Places a single entity near the hit point. For example, successive draws of 0.75, 0.25
		// and 0.5 give offsets of x +0.5, z -0.5 and y +0.75, because x and z use (draw - 0.5) *
		// 2.0 and y uses draw * 1.5.
		Level level = this.m_9236_();
		RandomSource random = this.f_19796_;
		
		// 生成 1 个烟火连接实体
		int fireworkCount = 1;
		for (int i = 0; i < fireworkCount; i++) {
			// 在爆炸位置附近随机生成
			double offsetX = (random.m_188500_() - 0.5) * 2.0;
			double offsetZ = (random.m_188500_() - 0.5) * 2.0;
			double offsetY = random.m_188500_() * 1.5;
			
			double spawnX = hitPos.m_7096_() + offsetX;
			double spawnY = hitPos.m_7098_() + offsetY;
			double spawnZ = hitPos.m_7094_() + offsetZ;
			
			// 创建烟火连接实体
			FireworkLinkEntity firework = new FireworkLinkEntity(level, spawnX, spawnY, spawnZ);
			
			// 将烟火实体添加到世界中
			level.m_7967_(firework);
		}
		
		// 同时生成一些粒子效果来增强视觉效果
		if (level instanceof ServerLevel serverLevel) {
			// Fifteen single particles, each jittered by (draw - 0.5) * 1.5 on x and z and draw *
			// 1.5 on y; they are sent only when the level is a ServerLevel.
			for (int i = 0; i < 15; i++) {
				double offsetX = (random.m_188500_() - 0.5) * 1.5;
				double offsetY = random.m_188500_() * 1.5;
				double offsetZ = (random.m_188500_() - 0.5) * 1.5;
				
				serverLevel.m_8767_(ParticleTypes.f_123815_, 
					hitPos.m_7096_() + offsetX, 
					hitPos.m_7098_() + offsetY, 
					hitPos.m_7094_() + offsetZ, 
					1, 
					0.0, 0.1, 0.0, 
                    0.0);
			}
		}
	}

	/**
	 * 检查爆炸位置周围是否大部分是水
	 */
	private boolean isInWaterArea(BlockPos explosionPos) {
		// 检查5x5x5的区域，看已加载的方块中是否至少60%是水
		int waterBlockCount = 0;
		// Scans 5 x 5 x 5 = 125 positions from the floored hit block upward (y offsets 0 to 4),
		// counting only loaded positions in either total. With all loaded, 75 matches give exactly
		// 0.6 and pass, while 74 fail. If nothing is loaded, totalBlocks stays 0 and the method
		// returns false before any division.
		int totalBlocks = 0;
		
		for (int x = -2; x <= 2; x++) {
			for (int y = 0; y <= 4; y++) {
				for (int z = -2; z <= 2; z++) {
					BlockPos checkPos = explosionPos.m_7918_(x, y, z);
					if (this.m_9236_().m_46749_(checkPos)) {
						FluidState fluidState = this.m_9236_().m_6425_(checkPos);
						// A position matches if its fluid type equals either of the two Fluids
						// constants compared.
						if (fluidState.m_76152_() == Fluids.f_76193_ || fluidState.m_76152_() == Fluids.f_76192_) {
							waterBlockCount++;
						}
						totalBlocks++;
					}
				}
			}
		}
		
		// 如果至少60%的方块是水，则认为在水域附近
		return totalBlocks > 0 && (float)waterBlockCount / totalBlocks >= 0.6f;
	}

	/**
	 * 生成钓鱼战利品
	 */
	private void generateFishingLoot(BlockPos pos) {
		// The roll count is 3 plus random.m_188503_(3) plus the owner's luck, so luck shifts it
		// either way. With luck 2 and a random term of 1, the table is rolled 6 times; with luck
		// -4 and a term of 0, the count is -1 and nothing drops.
		RandomSource random = this.f_19796_;
		
		// 抽取 3-5 次战利品，再加上玩家幸运值
		int lootCount = 3 + random.m_188503_(3) + getPlayerLuck();
		
		// 获取钓鱼战利品表
		ResourceLocation fishingLootTable = new ResourceLocation("minecraft", "gameplay/fishing");
		LootTable lootTable = this.m_9236_().m_7654_().m_278653_().m_278676_(fishingLootTable);
		
		// 创建一个假的钓鱼竿物品用于上下文
		ItemStack fishingRod = new ItemStack(Items.f_42523_);
		
		// 构建战利品上下文
		LootParams.Builder paramsBuilder = new LootParams.Builder((ServerLevel) this.m_9236_())
			.m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
			.m_287286_(LootContextParams.f_81463_, fishingRod)
			.m_287289_(LootContextParams.f_81455_, this)
			.m_287239_(getPlayerLuck());
		
		// The context carries the block-centred origin, a plain fishing-rod stack, this projectile
		// as the entity and the same luck value, built against LootContextParamSets.f_81414_.
		// Every roll reuses this one params object.
		LootParams lootParams = paramsBuilder.m_287235_(LootContextParamSets.f_81414_);
		
		// 生成多个战利品
		for (int i = 0; i < lootCount; i++) {
			// Each pass rolls the table independently, and empty stacks in a result are skipped.
			List<ItemStack> loot = lootTable.m_287195_(lootParams);
			
			// 在爆炸位置生成物品掉落
			for (ItemStack itemStack : loot) {
				if (!itemStack.m_41619_()) {
					// 创建物品实体
					ItemEntity itemEntity = new ItemEntity(
						this.m_9236_(), 
						pos.m_123341_() + 0.5, 
						pos.m_123342_() + 0.5, 
						pos.m_123343_() + 0.5, 
						itemStack.m_41777_()
					);
					itemEntity.m_32060_(); // 设置默认拾取延迟
					// Drops appear at the centre of the floored block (+0.5 on each axis), not at
					// the exact hit point.
					this.m_9236_().m_7967_(itemEntity);
				}
			}
		}
	}

	/**
	 * 获取玩家的幸运值
	 */
	private int getPlayerLuck() {
		if (this.m_19749_() instanceof ServerPlayer player) {
			// The int cast truncates toward zero, so 1.9 becomes 1 and -1.5 becomes -1; an owner
			// that is missing or is not a ServerPlayer gives 0.
			return (int) player.m_36336_();
		}
		return 0;
	}

	/**
	 * 触发成就
	 */
	private void triggerAdvancement() {
		Entity owner = this.m_19749_();
		// Does nothing unless the owner is a ServerPlayer, yet the loot has already dropped for
		// any owner.
		if (owner instanceof ServerPlayer serverPlayer) {
			// 给玩家授予成就 sydazo:dynamite_fish 的条件 dynamite_fish_0
			serverPlayer.m_8960_().m_135988_(
				serverPlayer.m_20194_().m_129889_().m_136041_(
					new ResourceLocation("sydazo", "dynamite_fish")
				),
				"dynamite_fish_0"
			);
		}
	}

	@Override
	protected void m_5790_(EntityHitResult result) {
		if (!this.m_9236_().f_46443_) {
			// Deals 5 damage to the struck entity, using a source built from this projectile and
			// its m_19749_ owner.
			result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 5);
		}
	}

	/**
	 * Empty body, so a BlockHitResult gets no handling of its own in this method.
	 */
	@Override
	protected void m_8060_(BlockHitResult result) {
	}

	@Override
	public void m_8119_() {
		// The two particle branches exclude each other on m_20069_: the fire set runs while it is
		// false, and the bubble and smoke set runs while it is true.
		super.m_8119_();
		// 客户端粒子效果 - 飞行时显示火焰粒子
		if (this.m_9236_().f_46443_ && !this.m_20069_()) {
			addFireParticles();
		}
		// 落水时显示水面粒子
		if (this.m_9236_().f_46443_ && this.m_20069_()) {
			addWaterSteamParticles();
		}
		if (this.m_213877_()) {
			return;
		}
	}

	@OnlyIn(Dist.CLIENT)
	private void addFireParticles() {
		Level world = this.m_9236_();
		Vec3 pos = this.m_20182_();
		RandomSource random = this.f_19796_;
		
		// 添加火焰粒子效果
		for (int i = 0; i < 2; i++) {
			// Two particles per call, each jittered by (draw - 0.5) * 0.2 and moving at a tenth of
			// its offset, so an offset of 0.05 gives a speed component of 0.005.
			double offsetX = (random.m_188500_() - 0.5) * 0.2;
			double offsetY = (random.m_188500_() - 0.5) * 0.2;
			double offsetZ = (random.m_188500_() - 0.5) * 0.2;
			world.m_7106_(ParticleTypes.f_123744_,
				pos.m_7096_() + offsetX, 
				pos.m_7098_() + offsetY, 
				pos.m_7094_() + offsetZ,
				offsetX * 0.1, offsetY * 0.1, offsetZ * 0.1);
		}
		
		// 添加烟雾粒子（随机）
		if (random.m_188501_() < 0.3) {
			// When this draw is below 0.3, one particle is emitted with the negated m_20184_
			// components scaled by 0.1.
			world.m_7106_(ParticleTypes.f_123762_,
				pos.m_7096_(), pos.m_7098_(), pos.m_7094_(),
				-this.m_20184_().f_82479_ * 0.1, 
				-this.m_20184_().f_82480_ * 0.1, 
				-this.m_20184_().f_82481_ * 0.1);
		}
		
		// 添加火花粒子（随机）
		if (random.m_188501_() < 0.1) {
			// A separate draw below 0.1 adds one particle with a y speed of 0.1.
			world.m_7106_(ParticleTypes.f_123756_,
				pos.m_7096_(), pos.m_7098_(), pos.m_7094_(),
				0, 0.1, 0);
		}
	}

	@OnlyIn(Dist.CLIENT)
	private void addWaterSteamParticles() {
		Level world = this.m_9236_();
		Vec3 pos = this.m_20182_();
		RandomSource random = this.f_19796_;
		
		// 添加水面蒸汽效果
		for (int i = 0; i < 5; i++) {
			// Five jittered spots per call, each emitting two particles at the same place: one
			// with y speed 0.1 and one with 0.05.
			double offsetX = (random.m_188500_() - 0.5) * 0.3;
			double offsetY = random.m_188500_() * 0.2;
			double offsetZ = (random.m_188500_() - 0.5) * 0.3;
			
			// 水面泡泡
			world.m_7106_(ParticleTypes.f_123795_,
				pos.m_7096_() + offsetX, 
				pos.m_7098_() + offsetY, 
				pos.m_7094_() + offsetZ,
				0, 0.1, 0);
			
			// 蒸汽形成
			world.m_7106_(ParticleTypes.f_123762_,
				pos.m_7096_() + offsetX, 
				pos.m_7098_() + offsetY, 
				pos.m_7094_() + offsetZ,
				0, 0.05, 0);
		}

	}

	/**
	 * 从各个位置发射摩擦点燃发射物实体的静态方法
	 */
	
	/**
	 * 使用默认参数发射摩擦点燃发射物
	 * @param world 世界
	 * @param entity 发射实体
	 * @param source 随机数源
	 * @return 发射的摩擦点燃发射物实体
	 */
	public static FrictionListShootEntity shoot(Level world, LivingEntity entity, RandomSource source) {
		// Defaults are power 1.0F (launch value 1.5F), damage 5.0 and knockback 3.
		return shoot(world, entity, source, 1.0F, 5.0, 3);
	}
	
	/**
	 * 使用默认伤害和击退效果发射摩擦点燃发射物
	 * @param world 世界
	 * @param entity 发射实体
	 * @param source 随机数源
	 * @param pullingPower 拉动力度
	 * @return 发射的摩擦点燃发射物实体
	 */
	public static FrictionListShootEntity shoot(Level world, LivingEntity entity, RandomSource source, float pullingPower) {
		// pullingPower passes through unchanged, since it is multiplied by 1.0F.
		return shoot(world, entity, source, pullingPower * 1.0F, 5.0, 3);
	}
	
	/**
	 * 完全自定义参数发射摩擦点燃发射物
	 * @param world 世界
	 * @param entity 发射实体
	 * @param random 随机数源
	 * @param power 发射功率
	 * @param damage 伤害
	 * @param knockback 击退效果
	 * @return 发射的摩擦点燃发射物实体
	 */
	public static FrictionListShootEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage, int knockback) {
		FrictionListShootEntity entityProjectile = new FrictionListShootEntity(TraditionalCraftModEntities.FRICTION_LIST_SHOOT.get(), entity, world);
		// Passes the shooter's m_146909_ and m_146908_ values, then 0.0F, power * 1.5F and 1.0F;
		// for example, power 2 gives a launch value of 3.0F.
		entityProjectile.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, power * 1.5F, 1.0F);
		
		world.m_7967_(entityProjectile);
		// Pitch is 1 / (r * 0.5 + 1) + power / 2 for the draw r, so r = 0 with power 1 gives 1.5,
		// and a larger power raises the pitch.
		world.m_6263_(
				null, 
				entity.m_20185_(), 
				entity.m_20186_(), 
				entity.m_20189_(),
				ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.snowball.throw")), 
				SoundSource.PLAYERS, 
				1F, 
				1f / (random.m_188501_() * 0.5F + 1F) + (power / 2)
		);
		
		return entityProjectile;
	}
	
	/**
	 * 朝目标实体发射摩擦点燃发射物
	 * @param entity 发射实体
	 * @param target 目标实体
	 * @return 发射的摩擦点燃发射物实体
	 */
	public static FrictionListShootEntity shoot(LivingEntity entity, LivingEntity target) {
		FrictionListShootEntity entityProjectile = new FrictionListShootEntity(TraditionalCraftModEntities.FRICTION_LIST_SHOOT.get(), entity, entity.m_9236_());
		double dx = target.m_20185_() - entity.m_20185_();
		// Aims at the target's y plus m_20192_ minus 1.1, measured from the projectile's own y,
		// while x and z measure from the shooter; m_6686_ gets these raw offsets with 1.5F and
		// 1.0F.
		double dy = target.m_20186_()+target.m_20192_()-1.1d - entityProjectile.m_20186_();
		double dz = target.m_20189_() - entity.m_20189_();
		entityProjectile.m_6686_(dx, dy, dz, 1.5F, 1.0F);
		entity.m_9236_().m_7967_(entityProjectile);
		// Pitch here draws from a fresh RandomSource.m_216327_() instance and has no power term,
		// so a draw of 0 gives 1.0.
		entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.snowball.throw")), SoundSource.PLAYERS, 1, 1f / (RandomSource.m_216327_().m_188501_() * 0.5f + 1f));
		return entityProjectile;
	}
}
