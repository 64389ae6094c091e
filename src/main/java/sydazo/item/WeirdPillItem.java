/*
 * Turns an adult goat into a goat emperor through a countdown kept in the goat's persistent data.
 * On the server, using the item on an adult goat writes a transforming flag, a count of 10 and the
 * user's UUID, then shows particles. It spends one pill unless the player is in creative mode.
 * updateTransformation lowers the count on each call. At zero, the goat is replaced by a new goat
 * emperor in the same pose, or simply removed if a living emperor already stands nearby.
 */
package sydazo.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import sydazo.entity.GoatEmperorEntity;
import sydazo.init.TraditionalCraftModEntities;

/**
 * 山羊皇转化药物
 * 使用在山羊身上可以将其转化为山羊皇
 */
public class WeirdPillItem extends Item {

    public WeirdPillItem() {
        super(new Item.Properties()
            .m_41487_(64)
            .m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        Level level = player.m_9236_();
        
        // 不允许使用在幼崽身上（需要成年山羊）
        if (target instanceof Goat goat && !goat.m_6162_()) {
            // Only the server writes the tags and shrinks the stack. The client returns the same
            // kind of result without touching either. Babies and non-goat targets go straight to
            // PASS.
            if (!level.f_46443_) {
                // 标记开始转化过程
                startTransformation(goat, player);
                
                // 消耗药物
                if (!player.m_7500_()) {
                    stack.m_41774_(1);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    /**
     * Writes the three tags that updateTransformation reads and emits 20 particles spread 0.5
     * blocks around a point one block above the goat's feet. The player UUID is stored as a
     * string.
     */
    private void startTransformation(Goat goat, Player player) {
        // 固定10滴答转化为山羊皇
        int tf_time = 10;
        
        CompoundTag tag = goat.getPersistentData();
        tag.m_128379_("transforming_to_goat_emperor", true);
        tag.m_128405_("transformation_time", tf_time);
        tag.m_128359_("transforming_player", player.m_20149_());
        
        // 粒子效果
        if (goat.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                ParticleTypes.f_123809_,
                goat.m_20185_(),
                goat.m_20186_() + 1.0,
                goat.m_20189_(),
                20,
                0.5, 0.5, 0.5,
                0.1
            );
        }
        
    }

    /**
     * 处理山羊的转化逻辑
     */
    public static void updateTransformation(Goat goat) {
        // Client-side goats are ignored, so the countdown advances only in the server's copy of
        // the persistent data.
        if (goat.m_9236_().f_46443_) return;
        
        CompoundTag tag = goat.getPersistentData();
        if (tag.m_128471_("transforming_to_goat_emperor")) {
            // Each call lowers the count by one and saves it back, so a count of 10 finishes on
            // the tenth call. A flagged goat with no count key reads 0 and finishes at once.
            int timeLeft = tag.m_128451_("transformation_time");
            timeLeft--;
            tag.m_128405_("transformation_time", timeLeft);
            
            // 每10滴答产生粒子效果
            if (goat.f_19797_ % 10 == 0 && goat.m_9236_() instanceof ServerLevel serverLevel) {
                // Only calls made on goat ticks divisible by 10 emit particles, whatever the
                // countdown value is.
                serverLevel.m_8767_(
                    ParticleTypes.f_123809_,
                    goat.m_20185_(),
                    goat.m_20186_() + 1.0,
                    goat.m_20189_(),
                    5,
                    0.3, 0.3, 0.3,
                    0.05
                );
            }
            
            // 转化完成
            if (timeLeft <= 0) {
                // 检查附近64格范围内是否存在山羊皇
                boolean hasGoatEmperorNearby = hasGoatEmperorNearby(goat, 64.0);
                
                // With an emperor nearby, the goat is discarded with no replacement. Otherwise
                // completeTransformation runs. The flag is never cleared, so if no emperor is
                // spawned the goat stays tagged and later calls retry with the count below zero.
                if (hasGoatEmperorNearby && goat.m_9236_() instanceof ServerLevel serverLevel) {
                    // 有山羊皇存在时，只产生粒子效果和消失，不生成山羊皇
                    serverLevel.m_8767_(
                        ParticleTypes.f_123755_,
                        goat.m_20185_(),
                        goat.m_20186_() + 1.0,
                        goat.m_20189_(),
                        10,
                        0.3, 0.3, 0.3,
                        0.05
                    );
                    
                    // 移除山羊，表示因为有山羊皇存在而无法转化
                    goat.m_146870_();
                } else {
                    // 没有附近的山羊皇，正常转化为山羊皇
                    completeTransformation(goat);
                }
            }
        }
    }
    
    /**
     * 检查指定范围内是否存在山羊皇实体
     */
    private static boolean hasGoatEmperorNearby(Goat goat, double radius) {
        Level level = goat.m_9236_();
        // Inflating grows the box by the radius on every side, so the search is a cube reaching 64
        // blocks past each face of the goat's box, not a sphere.
        AABB searchBox = goat.m_20191_().m_82400_(radius);
        
        // 查找范围内的所有山羊皇实体
        List<GoatEmperorEntity> nearbyEmperors = level.m_6443_(
            GoatEmperorEntity.class,
            searchBox,
            entity -> entity.m_6084_() // 确保实体存活
        );
        
        return !nearbyEmperors.isEmpty();
    }

    private static void completeTransformation(Goat goat) {
        if (goat.m_9236_().f_46443_ || !(goat.m_9236_() instanceof ServerLevel serverLevel)) return;
        
        // 创建山羊皇实体
        GoatEmperorEntity emperor = TraditionalCraftModEntities.GOAT_EMPEROR.get().m_20615_(serverLevel);
        // If the entity type gives no instance, nothing is spawned and the goat remains.
        if (emperor != null) {
            // 复制原山羊的位置和属性
            emperor.m_20359_(goat);
            // Position and rotation are copied before spawning, so the emperor appears where the
            // goat stood, facing the same way. The goat is removed only after the spawn call.
            emperor.m_5616_(goat.m_6080_()); // 复制头部角度
            emperor.m_5618_(goat.f_20883_); // 复制身体角度
            
            // 生成山羊皇
            serverLevel.m_7967_(emperor);
            
            // 移除原山羊
            goat.m_146870_();
        }
    }
}
