/*
 * Implements a neutral effect with two behaviours that are linked only by two tag strings. On the
 * server, a sprinting player gets a speed modifier, trail particles and a ram. The first valid
 * entity in a forward cone takes scaled damage and knockback, and the player then recoils and
 * slows. When the holder is hurt, onAttacked spawns a goat or a llama, rebuilds its goals to go
 * after the attacker and tags it. The static updateSummonedEntities, run once per level each
 * server tick, finds tagged summons, retargets them, makes goats charge and removes summons after
 * a time.
 */
package sydazo.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import sydazo.init.TraditionalCraftModMobEffects;

public class GoatSoulMobEffect extends MobEffect {
    public GoatSoulMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list means no curative item, such as milk, clears this effect.
        ArrayList<ItemStack> cures = new ArrayList<>();
        return cures;
    }

    /**
     * Returning true for every duration and amplifier makes the per-tick logic in m_6742_ run on
     * each tick the effect is active.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    // ==================== 灵魂奔跑参数 ====================
    private static final UUID SPRINT_SPEED_UUID = UUID.fromString("1a2b3c4d-5e6f-7890-9a0b-c1d2e3f4a5b6");
    /**
     * Added as a MULTIPLY_TOTAL modifier scaled by level: amplifier 0 gives 0.5, so final speed is
     * multiplied by 1.5; amplifier 1 gives 1.0, which doubles it.
     */
    private static final double SPRINT_SPEED_BOOST = 0.5; // 50%速度加成
    /**
     * Multiplied by amplifier + 1, so amplifier 1 deals 40.
     */
    private static final float ATTACK_DAMAGE = 20.0f;     // 撞击伤害
    /**
     * Horizontal knockback speed, also multiplied by amplifier + 1; the vertical part stays at
     * UPWARD_KNOCKBACK.
     */
    private static final double KNOCKBACK_POWER = 1.8;     // 强力击退
    private static final double UPWARD_KNOCKBACK = 0.8;    // 向上击退
    /**
     * Blocks by which the player's bounding box grows on every side when looking for ram targets.
     */
    private static final double HIT_RANGE = 1.5;          // 撞击范围
    /**
     * Trail particles spawn only on ticks whose count is a multiple of this: one tick in three.
     */
    private static final int PARTICLE_INTERVAL = 3;       // 粒子生成间隔

    // ==================== 效果逻辑：灵魂奔跑 ====================
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // All speed, damage and particle changes are made on the server; on the client the method
        // returns at once.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        
        // Only players get sprint behaviour; other holders of the effect are ignored here.
        if (entity instanceof Player player) {
            boolean isSprinting = player.m_20142_(); // 检查玩家是否正在冲刺
            AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
            if (movementSpeed == null) {
                return;
            }
            
            // The fixed UUID lets this check, the add and both removals find exactly this one
            // modifier.
            boolean hasModifier = movementSpeed.m_22111_(SPRINT_SPEED_UUID) != null;
            
            // While sprinting, the boost is ensured and the ram logic runs each tick. Once
            // sprinting stops, the modifier is removed so the extra speed does not linger.
            if (isSprinting) {
                if (!hasModifier) {
                    applySprintSpeedWithAttribute(player, amplifier);
                }
                handleEgoRun(player, amplifier);
            } else {
                if (hasModifier) movementSpeed.m_22120_(SPRINT_SPEED_UUID);
            }
        }
    }

    /**
     * Runs on each sprinting tick. The speed call adds nothing when the modifier is already
     * present, because applySprintSpeedWithAttribute checks the UUID first.
     */
    private void handleEgoRun(Player player, int amplifier) {
        applySprintSpeedWithAttribute(player, amplifier);
        spawnSprintParticles(player);
        checkAndHandleCollisions(player, amplifier);
    }

    private void applySprintSpeedWithAttribute(Player player, int amplifier) {
        AttributeInstance movementSpeed = player.m_21051_(Attributes.f_22279_);
        if (movementSpeed == null) {
            return;
        }
        
        // Adding only when absent keeps a single copy. A level change during a sprint keeps the
        // old bonus until the modifier is removed and added again.
        if (movementSpeed.m_22111_(SPRINT_SPEED_UUID) == null) {
            double speedBonus = SPRINT_SPEED_BOOST * (amplifier + 1);
            movementSpeed.m_22118_(new AttributeModifier(
                SPRINT_SPEED_UUID,
                "goat_soul_sprint_boost",
                speedBonus,
                AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }

    /**
     * Runs when the effect's attribute modifiers are taken off. It also drops the sprint modifier,
     * so a player sprinting when the effect ends does not keep the boost.
     */
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        super.m_6386_(entity, attributes, amplifier);
        if (entity instanceof Player) {
            AttributeInstance movementSpeed = entity.m_21051_(Attributes.f_22279_);
            if (movementSpeed != null) {
                movementSpeed.m_22120_(SPRINT_SPEED_UUID);
            }
        }
    }

    private void spawnSprintParticles(Player player) {
        // Tick counts 0, 3 and 6 pass; 1, 2, 4 and 5 return early.
        if (player.f_19797_ % PARTICLE_INTERVAL != 0) {
            return;
        }
        
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // 主要粒子阵列 - 能量尾迹
            for (int i = 0; i < 3; i++) {
                // Each offset lies between -0.6 and 0.6, so the three bursts land in a 1.2 by 1.2
                // square centred on the player's feet.
                double offsetX = (player.m_217043_().m_188500_() - 0.5) * 1.2;
                double offsetZ = (player.m_217043_().m_188500_() - 0.5) * 1.2;
                serverLevel.m_8767_(ParticleTypes.f_123796_,
                    player.m_20185_() + offsetX,
                    player.m_20186_(),
                    player.m_20189_() + offsetZ,
                    2, 0.2, 0.1, 0.2, 0.03);
            }
            
            // 运动模糊粒子效果
            double backX = player.m_20185_() + Math.sin(player.m_146908_() * 0.017453292f) * 1.0;
            // 0.017453292 converts degrees to radians. The point lands one block from the player,
            // opposite the direction that angle gives.
            double backZ = player.m_20189_() - Math.cos(player.m_146908_() * 0.017453292f) * 1.0;
            
            serverLevel.m_8767_(ParticleTypes.f_123766_,
                backX, player.m_20186_() + 0.5, backZ,
                2, 0.2, 0.3, 0.2, 0.08);
            
            // 灵魂能量流
            serverLevel.m_8767_(ParticleTypes.f_175830_,
                player.m_20185_(),
                player.m_20186_() + 1.0,
                player.m_20189_(),
                1, 0.3, 0.5, 0.3, 0.05);
        }
    }

    /**
     * Searches the player's box grown by HIT_RANGE for entities passing isValidTarget. It rams the
     * first one canHitTarget accepts, and the break limits each tick to one hit.
     */
    private void checkAndHandleCollisions(Player player, int amplifier) {
        // 检测周围目标
        List<LivingEntity> entities = player.m_9236_().m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(HIT_RANGE),
            entity -> isValidTarget(player, entity));
        
        // 处理碰撞
        for (LivingEntity target : entities) {
            if (canHitTarget(player, target)) {
                onSprintHit(player, target, amplifier);
                break;
            }
        }
    }

    private boolean isValidTarget(Player player, LivingEntity target) {
        return target != player &&
               target.m_6084_() &&
               !target.m_20147_() && // 不是无敌实体
               !(target instanceof Player && ((Player) target).m_7500_()); // 不是创造模式玩家
    }

    private boolean canHitTarget(Player player, LivingEntity target) {
        // 检查目标是否在前方（基于玩家视线）
        Vec3 toTarget = new Vec3(
            target.m_20185_() - player.m_20185_(),
            target.m_20186_() - player.m_20186_(),
            target.m_20189_() - player.m_20189_()
        ).m_82541_();
        
        Vec3 lookVec = player.m_20154_();
        // Both vectors are unit length, so this is the cosine of the angle between the look
        // direction and the feet-to-feet direction. Above 0.5 means under 60 degrees either side.
        // A target dead ahead gives 1; one at 90 degrees gives 0 and is skipped. Height difference
        // counts too.
        double dotProduct = toTarget.m_82526_(lookVec);
        
        return dotProduct > 0.5; // 前方120度锥形区域
    }

    /**
     * The target's velocity is set before the damage call. The player's recoil is added before
     * brieflySlowPlayer scales the whole motion, so the recoil is also cut to 30 percent.
     */
    private void onSprintHit(Player player, LivingEntity target, int amplifier) {
        // 计算伤害
        float actualDamage = ATTACK_DAMAGE * (amplifier + 1);
        
        // 应用强力击退
        applyKnockback(player, target, amplifier);
        
        // 造成伤害
        target.m_6469_(player.m_269291_().m_269075_(player), actualDamage);
        
        // 音效和粒子效果
        player.m_5496_(SoundEvents.f_12316_, 1.0f, 0.8f);
        player.m_5496_(SoundEvents.f_144170_, 1.2f, 1.0f);
        
        // 命中特效
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // 冲击波特效
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                10, 0.5, 0.5, 0.5, 0.2);
            
            // 灵魂爆炸
            serverLevel.m_8767_(ParticleTypes.f_123796_,
                target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                8, 0.7, 0.7, 0.7, 0.15);
            
            // 运动模糊粒子
            serverLevel.m_8767_(ParticleTypes.f_123766_,
                target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                5, 0.5, 0.5, 0.5, 0.1);
        }
        
        // 玩家反冲并减速
        applyPlayerKnockbackFeedback(player, target);
        brieflySlowPlayer(player);
    }

    /**
     * Replaces the target's velocity rather than adding to it. Example: target 3 east and 4 north
     * (dz -4), amplifier 0. Distance is 5, the unit vector is (0.6, -0.8), and the new velocity is
     * (1.08, 0.8, -1.44).
     */
    private void applyKnockback(Player player, LivingEntity target, int amplifier) {
        // 计算击退方向
        double dx = target.m_20185_() - player.m_20185_();
        double dz = target.m_20189_() - player.m_20189_();
        
        // 标准化向量
        double distance = Math.sqrt(dx * dx + dz * dz);
        // A target standing exactly above or below the player has distance 0, so dx and dz stay 0
        // and the push is straight up.
        if (distance > 0) {
            dx /= distance;
            dz /= distance;
        }
        
        // 计算击退力度
        double actualKnockback = KNOCKBACK_POWER * (amplifier + 1);
        
        // 应用强力击退，包含向上分量
        target.m_20334_(dx * actualKnockback, UPWARD_KNOCKBACK, dz * actualKnockback);
        // Marks the target's motion as changed so the new velocity reaches clients; the same flag
        // is set after each velocity change in this class.
        target.f_19864_ = true;
        
        // 目标在地面上时额外向上推
        if (target.m_20096_()) {
            // A grounded target gets 0.1 more, for a vertical speed of 0.9.
            target.m_20256_(target.m_20184_().m_82520_(0, 0.1, 0));
        }
    }

    /**
     * Adds a push away from the target, 0.3 long horizontally and 0.2 upward, to current motion.
     * After brieflySlowPlayer scales by 0.3, this becomes 0.09 sideways and 0.06 up, on top of 30
     * percent of the old motion.
     */
    private void applyPlayerKnockbackFeedback(Player player, LivingEntity target) {
        // 撞击后的反冲效果（轻微向后推）
        Vec3 reverseDir = new Vec3(
            player.m_20185_() - target.m_20185_(),
            0,
            player.m_20189_() - target.m_20189_()
        ).m_82541_().m_82490_(0.3);
        
        player.m_20256_(player.m_20184_().m_82520_(reverseDir.f_82479_, 0.2, reverseDir.f_82481_));
        player.f_19864_ = true;
    }

    private void brieflySlowPlayer(Player player) {
        Vec3 currentMotion = player.m_20184_();
        // 减速70%但完全保留方向
        Vec3 slowedMotion = currentMotion.m_82490_(0.3);
        player.m_20256_(slowedMotion);
        
        // 提交一个空任务
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_7654_().execute(() -> {});
        }
    }

    // ==================== 召唤随从 ====================
    public void onAttacked(LivingEntity entity, LivingEntity attacker, float damage) {
        // Summons are made only on the server. Each call tries one summon, so repeated hits keep
        // adding defenders.
        if (entity.m_9236_().f_46443_) return;

        Level world = entity.m_9236_();

        // An even coin flip picks a goat or a llama.
        if (world.f_46441_.m_188499_()) {
            this.summonDefensiveGoat(entity, attacker, world);
        } else {
            this.summonDefensiveLlama(entity, attacker, world);
        }
    }

    private void summonDefensiveGoat(LivingEntity owner, LivingEntity attacker, Level world) {
        if (!(world instanceof ServerLevel)) return;
        ServerLevel serverWorld = (ServerLevel) world;
        
        // 生成位置：主人附近随机偏移
        double spawnX = owner.m_20185_() + (world.f_46441_.m_188500_() - 0.5) * 3.0;
        // X and Z were offset by up to 1.5 blocks either way. Y starts at the owner's feet and is
        // then moved by findSafeSpawnY.
        double spawnY = owner.m_20186_();
        double spawnZ = owner.m_20189_() + (world.f_46441_.m_188500_() - 0.5) * 3.0;
        
        // 找到安全的生成高度
        spawnY = findSafeSpawnY(serverWorld, spawnX, spawnY, spawnZ);
        
        // 添加粒子特效
        serverWorld.m_8767_(ParticleTypes.f_123759_, 
            spawnX, spawnY + 0.5, spawnZ, 
            10, 0.5, 0.5, 0.5, 0.1);
        
        // The arrival particles above are sent even when creation fails here and the method
        // returns.
        Goat goat = EntityType.f_147035_.m_20615_(world);
        if (goat == null) return;
        
        // 设置实体位置
        goat.m_6034_(spawnX, spawnY, spawnZ);
        goat.m_146762_(0);
        
        // 清除原有AI
        goat.f_21345_.m_262460_(goal -> true);
        // Both goal selectors are emptied, so only the goals added below drive the goat; with no
        // target, the melee and approach goals never start.
        goat.f_21346_.m_262460_(goal -> true);
        
        // 添加新的AI，专门攻击被攻击的目标
        goat.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(goat, LivingEntity.class, 10, true, false, 
            entity -> entity != null && entity.m_6084_() && entity == attacker));
        
        // 添加近战攻击
        goat.f_21345_.m_25352_(1, new MeleeAttackGoal(goat, 1.5, true) {
            @Override
            public boolean m_8036_() {
                return goat.m_5448_() != null && super.m_8036_();
            }
            
            @Override
            public boolean m_8045_() {
                return goat.m_5448_() != null && super.m_8045_();
            }
        });
        
        // 添加接近攻击目标AI
        goat.f_21345_.m_25352_(2, new MoveTowardsTargetGoal(goat, 1.2, 16.0f) {
            @Override
            public boolean m_8036_() {
                return goat.m_5448_() != null && super.m_8036_();
            }
            
            @Override
            public boolean m_8045_() {
                return goat.m_5448_() != null && super.m_8045_();
            }
        });
        
        // 设置属性
        goat.m_21051_(Attributes.f_22279_).m_22100_(0.35);
        goat.m_21051_(Attributes.f_22281_).m_22100_(6.0);
        goat.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        // Max health is raised to 20 first, so setting health to 20 is not capped by the goat's
        // lower default maximum.
        goat.m_21153_(20.0f);
        
        // 打标签
        goat.m_20049_("goat_soul_defensive_goat");
        
        // 设置攻击目标
        goat.m_6710_(attacker);
        
        // Tag and target are set before the goat joins the level, so the next server tick can find
        // it. With a null attacker, it starts without a target, and its target goal matches
        // nothing.
        world.m_7967_(goat);
        
        // 播放山羊生成音效
        world.m_6263_(null, spawnX, spawnY, spawnZ, SoundEvents.f_144163_, 
            SoundSource.NEUTRAL, 1.0F, 1.0F);
        
        // 给山羊添加SOUL_AWAY效果
        goat.m_7292_(new MobEffectInstance(TraditionalCraftModMobEffects.SOUL_AWAY.get(), 200, 0));
    }

    /**
     * Follows the same steps as summonDefensiveGoat, but with an offset of up to 2 blocks either
     * way, a ranged attack, and a second target goal. That goal accepts nearby living entities
     * other than the owner, creative-mode players and tagged summons.
     */
    private void summonDefensiveLlama(LivingEntity owner, LivingEntity attacker, Level world) {
        if (!(world instanceof ServerLevel)) return;
        ServerLevel serverWorld = (ServerLevel) world;
        
        // 生成位置：主人附近随机偏移
        double spawnX = owner.m_20185_() + (world.f_46441_.m_188500_() - 0.5) * 4.0;
        double spawnY = owner.m_20186_();
        double spawnZ = owner.m_20189_() + (world.f_46441_.m_188500_() - 0.5) * 4.0;
        
        spawnY = findSafeSpawnY(serverWorld, spawnX, spawnY, spawnZ);
        
        serverWorld.m_8767_(ParticleTypes.f_123759_, 
            spawnX, spawnY + 0.5, spawnZ, 
            10, 0.5, 0.5, 0.5, 0.1);
        
        Llama llama = EntityType.f_20466_.m_20615_(world);
        if (llama == null) return;
        
        // 设置实体位置
        llama.m_6034_(spawnX, spawnY, spawnZ);
        llama.m_146762_(0);
        
        // 清除原有AI
        llama.f_21345_.m_262460_(goal -> true);
        llama.f_21346_.m_262460_(goal -> true);
        
        // 添加新的AI，专门攻击被攻击的目标
        llama.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(llama, LivingEntity.class, 10, true, false, 
            entity -> entity != null && entity.m_6084_() && entity == attacker));
        
        // 添加新的AI，攻击附近的其他生物（排除主人、创造模式玩家和召唤物）
        llama.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(llama, LivingEntity.class, 12, true, false,
            entity -> entity != null && entity.m_6084_() &&
                     entity != owner && 
                     !(entity instanceof Player && ((Player) entity).m_7500_()) && // 不攻击创造模式玩家
                     !entity.m_19880_().contains("goat_soul_defensive_goat") && // 不攻击山羊
                     !entity.m_19880_().contains("goat_soul_defensive_llama"))); // 不攻击同伴
        
        // 添加远程攻击（口水攻击）
        llama.f_21345_.m_25352_(1, new RangedAttackGoal(llama, 1.25, 40, 20.0f) {
            // As with the goat, the ranged goal runs only while a target is set. It was built with
            // speed 1.25, a 40-tick attack interval and a 20-block range.
            @Override
            public boolean m_8036_() {
                return llama.m_5448_() != null && super.m_8036_();
            }
            
            @Override
            public boolean m_8045_() {
                return llama.m_5448_() != null && super.m_8045_();
            }
        });
        
        // 添加随机游荡和注视AI
        llama.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(llama, 1.0));
        // Stroll and look goals keep the llama moving when it has no target, which the goat lacks.
        llama.f_21345_.m_25352_(3, new LookAtPlayerGoal(llama, LivingEntity.class, 8.0f));
        
        // 设置属性
        llama.m_21051_(Attributes.f_22279_).m_22100_(0.25);
        llama.m_21051_(Attributes.f_22276_).m_22100_(25.0);
        // Max health goes to 25 first, so setting health to 25 is not capped.
        llama.m_21153_(25.0f);
        
        // 打标签
        llama.m_20049_("goat_soul_defensive_llama");
        
        // 设置攻击目标
        if (attacker != null) {
            // A null attacker is skipped; the priority-2 target goal can still choose another
            // nearby entity.
            llama.m_6710_(attacker);
        }
        
        world.m_7967_(llama);
        
        // 播放生成音效
        world.m_6263_(null, spawnX, spawnY, spawnZ, SoundEvents.f_12092_, 
            SoundSource.NEUTRAL, 1.0F, 1.0F);
        
        // 给羊驼添加SOUL_AWAY效果
        llama.m_7292_(new MobEffectInstance(TraditionalCraftModMobEffects.SOUL_AWAY.get(), 300, 0));
    }

    // 找到安全的生成高度
    private double findSafeSpawnY(ServerLevel world, double x, double y, double z) {
        // 尝试在y位置以上寻找安全位置（最多5格）
        for (int i = 0; i < 5; i++) {
            // Tries the truncated y and the four levels above it first, then up to five below.
            // Example: y 64.7 tests 64 to 68, then 63 down to 59. A match returns a whole number;
            // no match returns y unchanged, fraction included.
            int testY = (int) y + i;
            if (isSafeSpawnPosition(world, x, testY, z)) {
                return testY;
            }
        }
        
        // 尝试在y位置以下寻找安全位置（最多5格）
        for (int i = 1; i <= 5; i++) {
            // The int cast truncates toward zero, so a negative y such as -3.5 counts down from
            // -3, not -4.
            int testY = (int) y - i;
            if (testY < world.m_141937_()) break; // 不要低于世界底部
            if (isSafeSpawnPosition(world, x, testY, z)) {
                return testY;
            }
        }
        
        // 如果找不到安全位置，返回原始y坐标
        return y;
    }

    // 检查位置是否安全
    private boolean isSafeSpawnPosition(ServerLevel world, double x, double y, double z) {
        // X and Z are floored while y is only cast; findSafeSpawnY passes whole-number y, so both
        // agree. Only one block of air is checked, so a spot with a low ceiling still passes.
        BlockPos pos = new BlockPos((int) Math.floor(x), (int) y, (int) Math.floor(z));
        BlockPos belowPos = new BlockPos((int) Math.floor(x), (int) y - 1, (int) Math.floor(z));
        
        // 检查当前位置是否为空气
        if (!world.m_8055_(pos).m_60795_()) {
            return false;
        }
        
        // 检查下方是否有实体方块（防止悬空）
        if (!world.m_8055_(belowPos).m_280296_()) {
            return false;
        }
        
        return true;
    }

    // 静态方法：检查并管理召唤的实体
    public static void updateSummonedEntities(Level world) {
        // Called once per level at the end of each server tick; client levels return at once.
        if (world.f_46443_) return;
        // The summons are looked for in the whole level (inside the world border), wherever they are.
        AABB wholeLevel = new AABB(-3.0E7, world.m_141937_(), -3.0E7, 3.0E7, world.m_151558_(), 3.0E7);
        
        // 处理山羊
        List<Goat> goats = world.m_6443_(Goat.class, 
            wholeLevel, 
            goat -> goat.m_19880_().contains("goat_soul_defensive_goat"));
        
        for (Goat goat : goats) {
            handleGoatBehavior(goat, world);
        }
        
        // 处理羊驼
        List<Llama> llamas = world.m_6443_(Llama.class, 
            wholeLevel, 
            llama -> llama.m_19880_().contains("goat_soul_defensive_llama"));
        
        for (Llama llama : llamas) {
            handleLlamaBehavior(llama, world);
        }
    }

    private static void handleGoatBehavior(Goat goat, Level world) {
        LivingEntity target = goat.m_5448_();
        
        // 如果没有目标或目标死亡，寻找附近的敌人
        if (target == null || !target.m_6084_()) {
            // A dead or missing target is replaced with findNearestHostile's choice, and the goat
            // is pointed at it.
            target = findNearestHostile(goat, world, "goat_soul_defensive_goat");
            if (target == null) {
                // 没有目标时消失
                if (goat.f_19797_ > 600) { // 30秒后
                    despawnEntity(goat, world);
                }
                return;
            }
            goat.m_6710_(target);
        }
        
        // 检查是否足够接近进行冲撞
        if (goat.m_20280_(target) < 9.0) { // 3格距离内
            performGoatCharge(goat, target, world);
        }
    }

    /**
     * Unlike a goat, a llama older than 600 ticks is removed even while it still has a target,
     * which caps its lifetime.
     */
    private static void handleLlamaBehavior(Llama llama, Level world) {
        LivingEntity target = llama.m_5448_();
        
        // 如果没有目标或目标死亡，寻找附近的敌人
        if (target == null || !target.m_6084_()) {
            target = findNearestHostile(llama, world, "goat_soul_defensive_llama");
            if (target == null) {
                // 没有目标时消失
                if (llama.f_19797_ > 600) { // 30秒后
                    despawnEntity(llama, world);
                }
                return;
            }
            llama.m_6710_(target);
        }
        
        // 羊驼使用远程攻击，不需要在这里处理近战逻辑
        // 存在超过600tick后消失
        if (llama.f_19797_ > 600) { // 30秒后
            despawnEntity(llama, world);
        }
    }

    /**
     * Replaces the target's velocity with a fixed horizontal push of 1.2 and 0.8 upward, deals 6
     * damage from a source built from the goat, then removes the goat. A summoned goat charges at
     * most once.
     */
    private static void performGoatCharge(Goat goat, LivingEntity target, Level world) {
        // 击退力度
        double knockbackPower = 1.2;
        
        // 计算击退方向
        double dx = target.m_20185_() - goat.m_20185_();
        double dz = target.m_20189_() - goat.m_20189_();
        
        // 标准化向量
        double distance = Math.sqrt(dx * dx + dz * dz);
        // Zero horizontal distance leaves dx and dz at 0, so the push is straight up.
        if (distance > 0) {
            dx /= distance;
            dz /= distance;
        }
        
        // 应用击退
        target.m_20334_(dx * knockbackPower, 0.8, dz * knockbackPower);
        target.f_19864_ = true;
        
        // 对目标造成伤害
        target.m_6469_(goat.m_269291_().m_269333_(goat), 6.0f);
        
        // 播放音效
        goat.m_5496_(SoundEvents.f_215698_, 1.0f, 1.0f);
        
        // 添加冲撞粒子效果
        if (world instanceof ServerLevel) {
            ((ServerLevel) world).m_8767_(ParticleTypes.f_123759_, 
                goat.m_20185_(), goat.m_20186_() + 0.5, goat.m_20189_(), 
                8, 0.3, 0.3, 0.3, 0.1);
        }
        
        // 冲撞后消失
        despawnEntity(goat, world);
    }

    /**
     * Grows the summon's box by 16 blocks on each side. It returns the first entity in the list
     * the level gives back, without comparing distances, or null when nothing qualifies.
     */
    private static LivingEntity findNearestHostile(LivingEntity summon, Level world, String summonTag) {
        List<LivingEntity> entities = world.m_6443_(LivingEntity.class, 
            summon.m_20191_().m_82400_(16.0), // 16格范围内
            entity -> entity != summon && 
                     entity.m_6084_() && 
                     !(entity instanceof Player && ((Player) entity).m_7500_()) && // 不攻击创造模式玩家
                     !entity.m_21023_(TraditionalCraftModMobEffects.GOAT_SOUL.get()) && // 不攻击山羊之魂的主人
                     !entity.m_19880_().contains("goat_soul_defensive_goat") && // 不攻击山羊
                     !entity.m_19880_().contains("goat_soul_defensive_llama")); // 不攻击羊驼
        
        if (!entities.isEmpty()) {
            return entities.get(0);
        }
        
        return null;
    }

    /**
     * The particles need a server level, but the entity is removed either way.
     */
    private static void despawnEntity(LivingEntity entity, Level world) {
        if (world instanceof ServerLevel) {
            // 添加消失粒子效果
            ((ServerLevel) world).m_8767_(ParticleTypes.f_123759_, 
                entity.m_20185_(), entity.m_20186_() + 0.5, entity.m_20189_(), 
                10, 0.5, 0.5, 0.5, 0.1);
        }
        
        entity.m_146870_(); // 移除实体
    }

    /**
     * Client-side settings that keep the effect out of the inventory effect list and the in-game
     * effect overlay.
     */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }
            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }
            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
