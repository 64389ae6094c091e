/*
 * A neutral effect hidden from the inventory and the HUD. Every 60 ticks on the server it puts
 * AMBLYOPIA on each non-player Mob within a 24-block cube of the holder, unless hasBossBar reports
 * a boss bar. The AMBLYOPIA instance copies this effect's amplifier.
 */
package sydazo.potion;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import sydazo.init.TraditionalCraftModMobEffects;

public class EtherealMobEffect extends MobEffect {
    public EtherealMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // 空列表，确保效果不能被牛奶等治疗物品移除
        ArrayList<ItemStack> cures = new ArrayList<>();
        // A new list is built on each call, so nothing is shared between calls.
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // 服务器端检测
        if (entity.m_9236_().f_46443_) {
            return;
        }

        // 每隔60tick (3秒) 检测一次附近生物
        if (entity.f_19797_ % 60 == 0) {
            // 创建一个24格范围的检测区域
            AABB area = new AABB(
                    entity.m_20185_() - 24, entity.m_20186_() - 24, entity.m_20189_() - 24,
                    entity.m_20185_() + 24, entity.m_20186_() + 24, entity.m_20189_() + 24
            );

            // 获取区域内所有实体
            List<LivingEntity> nearbyEntities = entity.m_9236_().m_45976_(
                    LivingEntity.class, area
            );

            // 遍历每个附近生物
            for (LivingEntity target : nearbyEntities) {
                // 跳过自己
                if (target == entity) continue;

                // 跳过玩家
                if (target instanceof Mob && !(target instanceof Player)) {
                    // 检查是否有Boss条
                    if (!hasBossBar(target)) {
                        // 应用弱视效果
                        target.m_7292_(new MobEffectInstance(
                                TraditionalCraftModMobEffects.AMBLYOPIA.get(), // 弱视效果
                                200, // 持续时间(10秒)
                                amplifier, // 与缥缈效果相同的等级
                                false, // 非环境效果
                                false, // 不显示粒子
                                false // 不显示图标
                        ));
                    }
                }
            }
        }
    }

    /**
     * 检查生物是否有BOSS条
     */
    public static boolean hasBossBar(LivingEntity entity) {
        // 1. 直接判断已知的有BOSS条的实体类型
        if (entity instanceof WitherBoss) {
            return true;
        }

        if (entity instanceof EnderDragon) {
            return true;
        }

        // 2. 使用反射尝试获取BOSS条
        try {
            // 使用通用反射技术查找私有bossInfo字段
            Field bossInfoField = entity.getClass().getDeclaredField("bossInfo");
            // Reached only for entities that are neither WitherBoss nor EnderDragon.
            // getDeclaredField looks only at the entity's own runtime class, not at its
            // superclasses. Any exception, such as a missing field or a refused setAccessible,
            // falls to the catch and returns false.
            bossInfoField.setAccessible(true);
            Object bossInfo = bossInfoField.get(entity);
            // A field that exists but holds null or another type also yields false.
            return bossInfo instanceof ServerBossEvent;
        } catch (Exception e) {
            // 反射失败，保守地返回false
            return false;
        }
    }

    /**
     * 隐藏效果图标和不在HUD上显示
     */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effectInstance) {
                return false; // 不在物品栏显示效果
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false; // 不在物品栏渲染效果文本
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false; // 不在游戏HUD显示效果
            }
        });
    }
}
