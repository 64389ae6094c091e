/*
 * Makes a projectile that hits a living entity carrying the ENDER effect bounce away instead of
 * landing its hit. onProjectileImpact checks the shared BOUNCED_PROJECTILES map, cancels the
 * impact where the event allows it, records the projectile and hands it to bounceProjectile.
 * bounceProjectile reassigns the owner, picks a direction, sets speed, rotation and position, then
 * adjusts arrow-specific or hurting-projectile fields. A projectile in the map is not bounced
 * again; onProjectileExpire removes it when it leaves a level, and every access to the map is
 * synchronized on it.
 */
package sydazo.event;

import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber
public class EnderEffectEventHandler {
    // 使用静态Map来跟踪已处理的投射物
    private static final WeakHashMap<Projectile, Boolean> BOUNCED_PROJECTILES = new WeakHashMap<>();
    
    // 监听所有投射物撞击事件
    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        Projectile projectile = event.getProjectile();
        
        // 如果已经处理过此投射物，则跳过
        boolean alreadyBounced;
        // WeakHashMap is not thread-safe, so the lookup runs inside the lock. A projectile found
        // here has already bounced once, so the handler returns without cancelling and any later
        // impact proceeds as normal.
        synchronized (BOUNCED_PROJECTILES) { alreadyBounced = BOUNCED_PROJECTILES.containsKey(projectile); }
        if (alreadyBounced) {
            return;
        }
        
        // 检查是否实体碰撞
        if (event.getRayTraceResult() instanceof EntityHitResult entityHit) {
            Entity hitEntity = entityHit.m_82443_();
            
            if (hitEntity instanceof LivingEntity living) {
                // 检查目标是否有末影效果
                if (living.m_21023_(TraditionalCraftModMobEffects.ENDER.get())) {
                    MobEffectInstance effect = living.m_21124_(TraditionalCraftModMobEffects.ENDER.get());

                    if (effect != null) {
                        // 取消投射物的默认撞击行为
                        if (event.isCancelable()) {
                            // Cancelling happens only when the event type permits it; if it does
                            // not, the projectile is still recorded and the bounce below still
                            // runs.
                            event.setCanceled(true);
                        }
                        
                        // 记录此投射物已处理
                        synchronized (BOUNCED_PROJECTILES) { BOUNCED_PROJECTILES.put(projectile, true); }
                        
                        // 执行反弹
                        bounceProjectile(projectile, living);
                    }
                }
            }
        }
    }
    
    /**
     * 将投射物反弹回投射者
     */
    private static void bounceProjectile(Projectile projectile, LivingEntity target) {
        // Returns before any change when projectile.m_9236_().f_46443_ is true. The projectile was
        // already put into BOUNCED_PROJECTILES by the caller, so it will not be reconsidered.
        if (projectile.m_9236_().f_46443_) return;
        
        // 获取投射物的原始所有者（弹射器或发射者）
        Entity originalOwner = projectile.m_19749_();
        
        // 将投射物的所有者改为被击中的目标
        projectile.m_5602_(target);
        
        // 计算反弹方向 - 朝向原始投射者或向上反弹
        Vec3 newDirection = calculateBounceDirection(projectile, target, originalOwner);
        
        // 设置新的运动向量
        applyNewMotion(projectile, newDirection);
        
        // 特殊处理不同类型的投射物
        handleSpecificProjectileTypes(projectile);
        
        // 重置投射物状态
        resetProjectileState(projectile);
    }

    /**
     * 计算反弹方向 - 优先朝向原始投射者
     */
    private static Vec3 calculateBounceDirection(Projectile projectile, LivingEntity target, Entity originalOwner) {
        // 目标实体的位置
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20192_() / 2, 0);
        
        // 如果有原始投射者，计算朝向投射者的方向
        if (originalOwner != null && originalOwner.m_6084_()) {
            // Both aim points are raised by half of each entity's m_20192_() above its m_20182_(),
            // so the vector runs between matching mid-height points of target and owner.
            Vec3 ownerPos = originalOwner.m_20182_().m_82520_(0, originalOwner.m_20192_() / 2, 0);
            
            // 计算从目标实体到投射者的方向向量
            Vec3 directionToOwner = ownerPos.m_82546_(targetPos);
            
            // 添加一些随机偏移
            double randomOffset = 0.1;
            // Each axis gets an offset between -0.05 and 0.05, computed as (Math.random() - 0.5) *
            // 0.1. It is added to the owner-minus-target vector before m_82541_ is applied, so the
            // farther away the owner is, the less the aim is tilted.
            Vec3 randomizedDirection = directionToOwner.m_82520_(
                    (Math.random() - 0.5) * randomOffset,
                    (Math.random() - 0.5) * randomOffset,
                    (Math.random() - 0.5) * randomOffset
            );
            
            return randomizedDirection.m_82541_();
        }
        
        // 如果没有投射者或投射者已死亡，向上反弹
        Vec3 targetLook = target.m_20154_();
        // Fallback when there is no owner or its m_6084_() check fails. x and z come from
        // target.m_20154_() plus up to ±0.25 of jitter, and y is the absolute y component plus 0.3
        // to 0.5, so y is at least 0.3 before m_82541_.
        return new Vec3(
                targetLook.f_82479_ + (Math.random() - 0.5) * 0.5,
                Math.abs(targetLook.f_82480_) + 0.3 + Math.random() * 0.2, // 确保向上
                targetLook.f_82481_ + (Math.random() - 0.5) * 0.5
        ).m_82541_();
    }

    /**
     * 应用新的运动向量
     */
    private static void applyNewMotion(Projectile projectile, Vec3 direction) {
        // 按投射物类型使用固定速度
        double speed = getAppropriateSpeed(projectile);
        
        // 设置新的运动向量
        projectile.m_20256_(direction.m_82490_(speed));
        
        // 更新旋转角度以匹配移动方向
        updateProjectileRotation(projectile, direction);
        
        // 沿新方向移动投射物位置，使其离开目标
        repositionProjectile(projectile, direction);
    }

    /**
     * 获取适当的速度
     */
    private static double getAppropriateSpeed(Projectile projectile) {
        // Speed is fixed per type and ignores the incoming speed: 2.0 for AbstractArrow, 1.5 for
        // AbstractHurtingProjectile and 1.8 for any other projectile.
        if (projectile instanceof AbstractArrow) {
            return 2.0;
        } else if (projectile instanceof AbstractHurtingProjectile) {
            return 1.5;
        } else {
            return 1.8;
        }
    }

    /**
     * 更新投射物的旋转角度
     */
    private static void updateProjectileRotation(Projectile projectile, Vec3 direction) {
        // 57.29577951308232 is 180/π and turns radians into degrees. yRot is atan2(x, z) and xRot
        // is atan2(y, horizontal length), so direction (0, 1, 0) gives yRot 0 and xRot 90.
        float yRot = (float) (Math.atan2(direction.f_82479_, direction.f_82481_) * 57.29577951308232);
        float xRot = (float) (Math.atan2(direction.f_82480_, Math.sqrt(direction.f_82479_ * direction.f_82479_ + direction.f_82481_ * direction.f_82481_)) * 57.29577951308232);
        
        projectile.m_146922_(yRot);
        projectile.m_146926_(xRot);
        projectile.f_19859_ = yRot;
        projectile.f_19860_ = xRot;
    }

    /**
     * 沿方向移动投射物位置
     */
    private static void repositionProjectile(Projectile projectile, Vec3 direction) {
        Vec3 currentPos = projectile.m_20182_();
        // Runs after the motion and rotation are set, offsetting the projectile from the impact
        // point along the new direction scaled by 1.5.
        Vec3 newPos = currentPos.m_82549_(direction.m_82490_(1.5));
        projectile.m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
    }

    /**
     * 处理特定类型投射物
     */
    private static void handleSpecificProjectileTypes(Projectile projectile) {
        if (projectile instanceof AbstractArrow arrow) {
            arrow.m_36790_(false);
            arrow.m_36767_((byte)0);
            arrow.m_36762_(false);
            // 保留箭矢原有的拾取状态
        } else if (projectile instanceof AbstractHurtingProjectile hurtingProjectile) {
            Vec3 motion = hurtingProjectile.m_20184_();
            // The three fields get one tenth of the motion read back by m_20184_, so a motion of
            // (0, 1.5, 0) yields (0, 0.15, 0).
            hurtingProjectile.f_36813_ = motion.f_82479_ * 0.1;
            hurtingProjectile.f_36814_ = motion.f_82480_ * 0.1;
            hurtingProjectile.f_36815_ = motion.f_82481_ * 0.1;
        }
    }

    /**
     * 重置投射物状态
     */
    private static void resetProjectileState(Projectile projectile) {
        projectile.m_20242_(false);
        if (projectile instanceof AbstractArrow arrow) {
            arrow.m_36790_(false);
        }
    }
    
    // 监听投射物过期/移除事件
    @SubscribeEvent
    public static void onProjectileExpire(EntityLeaveLevelEvent event) {
        // Removing the entry when the projectile leaves a level lets the same object bounce again
        // if it re-enters. Otherwise the weak map would drop it only once the projectile is
        // garbage-collected.
        if (event.getEntity() instanceof Projectile projectile) {
            // 投射物被移除时，从处理列表中删除
            synchronized (BOUNCED_PROJECTILES) { BOUNCED_PROJECTILES.remove(projectile); }
        }
    }
}
