/*
 * A throwable projectile that carries two per-instance values, a damage amount and an extra flight
 * time, which the static shoot factories read from the ammo stack's NBT and pass through the
 * five-argument constructor. Both values are written to the entity's compound tag under
 * "DamageBonus" and "Flytime" and read back from it, so they survive a save and reload. On each
 * m_8119_ call the server emits a trail particle every second tick. Once f_19797_ passes 15 ticks
 * plus the flight bonus in ticks, the projectile bursts into particles and is removed. A hit plays
 * a sound, bursts and removes it server-side, and a hit on a living target deals damageBonus as
 * the damage amount.
 */
package sydazo.entity;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import sydazo.init.TraditionalCraftModEntities;
import sydazo.init.TraditionalCraftModItems;

@OnlyIn(value = Dist.CLIENT, _interface = ItemSupplier.class)
public class FireworkBulletEntity extends ThrowableProjectile implements ItemSupplier {
    /**
     * One static stack is shared by every instance and returned from m_7846_. It is built when the
     * class initialises, so the item's registry entry must already be available by then.
     */
    public static final ItemStack PROJECTILE_ITEM = new ItemStack(TraditionalCraftModItems.FIREWORK_BULLET_MODEL.get());
    /**
     * Holds the f_19797_ value at the last trail emission. Starting at 0 means the first trail
     * particle appears once f_19797_ reaches 2.
     */
    private int lastTrailParticleTick = 0;
    /**
     * m_5790_ passes this value directly as the damage amount, so it is not a multiplier: the
     * default 1.0f deals 1.0 damage.
     */
    private float damageBonus = 1.0f; // 存储伤害加成，默认是1.0f
    /**
     * Measured in seconds; m_8119_ converts it at 20 ticks per second, so 0.5f adds 10 ticks of
     * flight.
     */
    private float flytimeBonus = 0.0f; // 存储飞行时间加成，默认是0f

    /**
     * The packet's contents are not read and the type comes from the registry, so an instance
     * built here starts with the default damageBonus and flytimeBonus.
     */
    public FireworkBulletEntity(PlayMessages.SpawnEntity packet, Level world) {
        super(TraditionalCraftModEntities.FIREWORK_BULLET.get(), world);
    }

    public FireworkBulletEntity(EntityType<? extends FireworkBulletEntity> type, Level world) {
        super(type, world);
    }

    public FireworkBulletEntity(EntityType<? extends FireworkBulletEntity> type, double x, double y, double z, Level world) {
        super(type, x, y, z, world);
    }

    public FireworkBulletEntity(EntityType<? extends FireworkBulletEntity> type, LivingEntity entity, Level world) {
        super(type, entity, world);
    }

    /**
     * Both shoot factories use this constructor, and it is the only one that sets both values.
     */
    public FireworkBulletEntity(EntityType<? extends FireworkBulletEntity> type, LivingEntity entity, Level world, float damageBonus, float flytimeBonus) {
        super(type, entity, world);
        this.damageBonus = damageBonus;
        this.flytimeBonus = flytimeBonus;
    }

    /**
     * Uses Forge's spawn packet, so the client builds its copy through the PlayMessages
     * constructor above.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public ItemStack m_7846_() {
        return PROJECTILE_ITEM;
    }

    /**
     * No synched data is defined, so this class never sends damageBonus or flytimeBonus to
     * clients.
     */
    @Override
    protected void m_8097_() {
    }

    // 保存数据到NBT
    @Override
    public void m_7380_(CompoundTag compound) {
        // The super call runs first so the base projectile data is still saved. These key names
        // must match the ones m_7378_ and the shoot factories read.
        super.m_7380_(compound);
        compound.m_128350_("DamageBonus", this.damageBonus);
        compound.m_128350_("Flytime", this.flytimeBonus);
    }

    // 从NBT读取数据
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // When a key is missing, the constructor's value stays in place, so tags without these
        // keys load with 1.0f damage and 0 flight bonus.
        if (compound.m_128441_("DamageBonus")) {
            this.damageBonus = compound.m_128457_("DamageBonus");
        }
        if (compound.m_128441_("Flytime")) {
            this.flytimeBonus = compound.m_128457_("Flytime");
        }
    }

    // 获取当前实例的飞行时间加成
    private float getCurrentFlytime() {
        return this.flytimeBonus;
    }

    // 覆盖tick方法来控制生命周期
    @Override
    public void m_8119_() {
        // The base update runs before the lifetime check, so movement and hit handling for this
        // tick happen first.
        super.m_8119_();

        // The f_46443_ check keeps trail emission on the server. Because lastTrailParticleTick
        // moves to the current tick, particles appear at f_19797_ 2, 4, 6 and so on.
        if (!m_9236_().f_46443_ && f_19797_ - lastTrailParticleTick >= 2) {
            spawnTrailParticles();
            lastTrailParticleTick = f_19797_;
        }

        // 使用当前实例的Flytime
        float flytimeBonus = getCurrentFlytime();
        // The cast truncates toward zero. For example, a flytime of 1.5 gives 30 ticks and a
        // maxLifetime of 45, while 0.07 gives 1.4 and becomes 1 tick. A negative flytime shortens
        // the lifetime below 15.
        int bonusTicks = (int)(flytimeBonus * 20); // 转换为ticks (1秒 = 20 ticks)

        // 基本存活时间 (15 ticks) + 额外的加成时间
        int maxLifetime = 15 + bonusTicks;

        // 在存活时间结束后消失
        if (this.f_19797_ > maxLifetime) {
            // 在消失前生成烟花粒子效果（模拟爆炸）
            if (!m_9236_().f_46443_) {
                // Only the server spawns the burst. With no bonus the check first passes at
                // f_19797_ 16.
                spawnFireworkParticles();
            }
            // Removal sits outside the side check, so it runs on both client and server.
            this.m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // The super call dispatches entity hits to m_5790_, so damage is applied before this
        // method removes the projectile.
        super.m_6532_(result);
        // The sound, particle burst and removal run only on the server; on the client this method
        // does nothing beyond the super call.
        if (!this.m_9236_().f_46443_) {
            // 击中时播放音效
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11928_, SoundSource.PLAYERS, 1.0F, 1.0F);

            // 生成小范围的烟花粒子效果
            this.spawnFireworkParticles();

            this.m_146870_();
        }
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Non-living targets take no damage. The damage source is built from this projectile and
        // m_19749_(), and the amount is damageBonus unchanged.
        if (result.m_82443_() instanceof LivingEntity livingEntity) {
            livingEntity.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), this.damageBonus);
        }
    }

    /**
     * 生成拖尾粒子效果
     */
    private void spawnTrailParticles() {
        // 只在服务器端生成粒子
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double x = this.m_20185_();
            double y = this.m_20186_();
            double z = this.m_20189_();

            serverLevel.m_8767_(
                    ParticleTypes.f_123815_,
                    x, y, z,
                    1,                    // 数量
                    0.1, 0.1, 0.1,        // 散布范围
                    0.02                  // 速度
            );
        }
    }

    // 在server端生成烟花粒子效果
    private void spawnFireworkParticles() {
        // Spawns three layers at the current position: a 20-particle burst, a 10-particle burst of
        // a second type, and a partial ring of mixed types. On a non-server level it does nothing.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double centerX = this.m_20185_();
            double centerY = this.m_20186_();
            double centerZ = this.m_20189_();

            // 1. 使用原版烟花粒子 - 中心爆炸效果
            serverLevel.m_8767_(
                    ParticleTypes.f_123815_,
                    centerX, centerY, centerZ,
                    20,                   // 粒子数量
                    0.2, 0.2, 0.2,        // 散布范围
                    0.3                   // 粒子速度
            );

            // 2. 火焰粒子
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    centerX, centerY, centerZ,
                    10,                   // 较少的数量
                    0.2, 0.2, 0.2,
                    0.4
            );

            // 3. 模拟小范围的爆炸环形效果
            int explosionPoints = 10;
            // The angle divides by 20, but only 10 points run, so the ring covers half a circle
            // from 0 to 0.9π. For example, i = 5 gives π/2, which puts the whole horizontal offset
            // on z.
            for (int i = 0; i < explosionPoints; i++) {
                double angle = 2 * Math.PI * i / 20;
                // m_188500_() lies in [0,1), so speed falls in [0.2,0.5).
                double speed = 0.2 + f_19796_.m_188500_() * 0.3; // 速度略小于主爆炸

                double offsetX = Math.cos(angle) * speed;
                double offsetZ = Math.sin(angle) * speed;
                double offsetY = (f_19796_.m_188500_() - 0.5) * 0.4; // Y方向小变化

                // 爆炸环形部分使用混合粒子
                ParticleOptions particleType = getRandomFireworkParticle(f_19796_);

                // As in the calls above, the x, y and z offsets go into this call's spread
                // arguments, and half the random speed is the speed argument.
                serverLevel.m_8767_(
                        particleType,
                        centerX, centerY, centerZ,
                        2,
                        offsetX, offsetY, offsetZ,
                        speed * 0.5       // 附加速度参数
                );
            }
        }
    }

    // 获取随机的烟花粒子类型
    private ParticleOptions getRandomFireworkParticle(RandomSource random) {
        // m_188503_(5) yields 0 to 4. Each of the four explicit types has a 1-in-5 chance, and
        // index 4 falls to the default, which is the same type the trail and the central burst
        // use.
        int typeIndex = random.m_188503_(5);
        switch (typeIndex) {
            case 0: return ParticleTypes.f_123745_;
            case 1: return ParticleTypes.f_175830_;
            case 2: return ParticleTypes.f_175827_;
            case 3: return ParticleTypes.f_175828_;
            default: return ParticleTypes.f_123815_;
        }
    }

    // 生成火焰粒子效果的方法
    private void spawnFireParticles() {
        // Builds a larger burst than spawnFireworkParticles: three area bursts, a full ring, and
        // two central fills. On a non-server level it does nothing.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            double centerX = this.m_20185_();
            double centerY = this.m_20186_();
            double centerZ = this.m_20189_();

            // 1. 火焰粒子 - 主要视觉表现
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    centerX, centerY, centerZ,
                    30,                   // 粒子数量
                    0.5, 0.5, 0.5,        // 散布范围
                    0.4                   // 粒子速度
            );

            // 2. 添加烟雾效果 - 增加真实感
            serverLevel.m_8767_(
                    ParticleTypes.f_123756_,
                    centerX, centerY, centerZ,
                    15,                   // 较少的数量
                    0.3, 0.3, 0.3,
                    0.3
            );

            // 3. 添加火花 - 装饰效果
            serverLevel.m_8767_(
                    ParticleTypes.f_123815_,
                    centerX, centerY, centerZ,
                    25,                   // 中等数量
                    0.4, 0.4, 0.4,
                    0.5
            );

            // 4. 创建火焰的向外扩散效果
            int flamePoints = 20;
            for (int i = 0; i < flamePoints; i++) {
                // Here the angle divides by flamePoints, so the 20 points close a full circle at
                // 18° steps.
                double angle = 2 * Math.PI * i / flamePoints;
                // Speed falls in [0.3,0.7), and the emit call uses 0.6 times it.
                double speed = 0.3 + f_19796_.m_188500_() * 0.4;

                double offsetX = Math.cos(angle) * speed;
                double offsetZ = Math.sin(angle) * speed;
                double offsetY = (f_19796_.m_188500_() - 0.5) * 0.5; // Y方向有更多变化

                // 使用两种粒子类型交错出现
                ParticleOptions particleType = f_19796_.m_188499_() ?
                        ParticleTypes.f_123744_ : ParticleTypes.f_123756_;

                serverLevel.m_8767_(
                        particleType,
                        centerX, centerY, centerZ,
                        3,                // 每个点发射3个粒子
                        offsetX, offsetY, offsetZ,
                        speed * 0.6       // 速度
                );
            }

            // 5. 纵向散布更大的火焰
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    centerX, centerY, centerZ,
                    10,
                    0.2, 0.5, 0.2,        // 更多的y轴散布
                    0.6
            );

            // 6. 添加中心火焰
            serverLevel.m_8767_(
                    ParticleTypes.f_123744_,
                    centerX, centerY, centerZ,
                    8,
                    0.1, 0.1, 0.1,
                    0.2
            );
        }
    }

    /**
     * Uses a power of 1.0f, which gives a launch value of 2.0F in the six-argument overload.
     */
    public static FireworkBulletEntity shoot(Level world, LivingEntity entity, RandomSource source, ItemStack ammoStack) {
        return shoot(world, entity, source, ammoStack, 1.0f, 5);
    }

    public static FireworkBulletEntity shoot(Level world, LivingEntity entity, RandomSource source, ItemStack ammoStack, float pullingPower) {
        // Multiplying by 1.0f leaves pullingPower unchanged before it reaches the six-argument
        // overload.
        return shoot(world, entity, source, ammoStack, pullingPower * 1.0f, 5);
    }

    /**
     * Aims along the shooter's own rotation, reading the bonuses from the ammo stack, then adds
     * the bullet to the world and plays the launch sound.
     */
    public static FireworkBulletEntity shoot(Level world, LivingEntity entity, RandomSource random, ItemStack ammoStack, float power, int knockback) {
        // 从ammoStack的NBT中读取Flytime和DamageBonus
        float damageBonus = 1.0f; // 默认值
        float flytimeBonus = 0.0f; // 默认值

        // A null stack, or one without a tag, keeps the defaults of 1.0f damage and 0 flight time.
        // A tag that holds only one key changes only that value.
        if (ammoStack != null && ammoStack.m_41782_()) {
            CompoundTag nbt = ammoStack.m_41783_();
            if (nbt.m_128441_("DamageBonus")) {
                damageBonus = nbt.m_128457_("DamageBonus");
            }
            if (nbt.m_128441_("Flytime")) {
                flytimeBonus = nbt.m_128457_("Flytime");
            }
        }

        FireworkBulletEntity bullet = new FireworkBulletEntity(
                TraditionalCraftModEntities.FIREWORK_BULLET.get(),
                entity, world, damageBonus, flytimeBonus);

        // The power is doubled here, so a power of 0.5 gives 1.0F and the default of 1.0 gives
        // 2.0F.
        bullet.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, power * 2.0F, 1);
        // The bullet is added to the world before the sound plays, and the same instance is
        // returned to the caller.
        world.m_7967_(bullet);
        // The pitch is 1/(r*0.5+1) plus power/2, with r in [0,1), so the first term lies in
        // (0.667,1]. With a power of 1 the pitch lands in (1.167,1.5].
        world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")),
                SoundSource.PLAYERS, 1, 1f / (random.m_188501_() * 0.5f + 1) + (power / 2));
        return bullet;
    }

    /**
     * Aims at a target entity rather than along the shooter's rotation, and takes the level from
     * the shooter.
     */
    public static FireworkBulletEntity shoot(LivingEntity entity, LivingEntity target, ItemStack ammoStack) {
        // 从ammoStack的NBT中读取Flytime和DamageBonus
        float damageBonus = 1.0f; // 默认值
        float flytimeBonus = 0.0f; // 默认值

        // Reads the ammo NBT the same way as the other overload, with the same defaults for a null
        // or tagless stack.
        if (ammoStack != null && ammoStack.m_41782_()) {
            CompoundTag nbt = ammoStack.m_41783_();
            if (nbt.m_128441_("DamageBonus")) {
                damageBonus = nbt.m_128457_("DamageBonus");
            }
            if (nbt.m_128441_("Flytime")) {
                flytimeBonus = nbt.m_128457_("Flytime");
            }
        }

        FireworkBulletEntity bullet = new FireworkBulletEntity(
                TraditionalCraftModEntities.FIREWORK_BULLET.get(),
                entity, entity.m_9236_(), damageBonus, flytimeBonus);

        double dx = target.m_20185_() - entity.m_20185_();
        // The vertical aim is the target's y plus m_20192_() minus 1.1, measured from the
        // shooter's y.
        double dy = target.m_20186_() + target.m_20192_() - 1.1 - entity.m_20186_();
        double dz = target.m_20189_() - entity.m_20189_();
        // The fixed 2.0F matches what a power of 1.0 produces in the rotation-based overload.
        bullet.m_6686_(dx, dy, dz, 2.0F, 12.0F);

        entity.m_9236_().m_7967_(bullet);
        // A fresh RandomSource supplies the pitch and there is no power term, so the pitch stays
        // in (0.667,1].
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")),
                SoundSource.PLAYERS, 1, 1f / (RandomSource.m_216327_().m_188501_() * 0.5f + 1));

        return bullet;
    }
}
