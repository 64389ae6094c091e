/*
 * A neutral, hidden effect that forces two player ability flags, f_35936_ and f_35935_, to true on
 * every tick it runs, after saving their first values in the player's persistent data. When the
 * effect is gone, or at login while it is absent, cleanupFloatingEffect puts the saved values back
 * and deletes the three persistent keys. The save on the first tick and the restore must therefore
 * stay paired.
 */
package sydazo.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import sydazo.init.TraditionalCraftModMobEffects;

public class FloatingMobEffect extends MobEffect {

    public FloatingMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // 空列表，确保效果不能被牛奶等治疗物品移除
        return new ArrayList<>();
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effectInstance) {
                return false;
            }


            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity instanceof Player player) {
            // 首次应用时存储原始能力状态
            if (!player.getPersistentData().m_128441_("FloatingEffectApplied")) {
                player.getPersistentData().m_128379_("FloatingOriginalMayFly", player.m_150110_().f_35936_);
                player.getPersistentData().m_128379_("FloatingOriginalFlying", player.m_150110_().f_35935_);
                player.getPersistentData().m_128379_("FloatingEffectApplied", true);
            }

            // 每tick都更新玩家能力
            player.m_150110_().f_35936_ = true;
            player.m_150110_().f_35935_ = true;
            player.m_6885_();
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        // This check stops the saved flags from being restored while an instance of this effect is
        // still on the player.
        if (entity instanceof Player player && !player.m_21023_(this)) {
            cleanupFloatingEffect(player);
        }
    }

    public static void cleanupFloatingEffect(Player player) {
        // 总是尝试移除效果
        player.m_21195_(TraditionalCraftModMobEffects.FLOATING.get());

        // 恢复能力状态
        if (player.getPersistentData().m_128441_("FloatingOriginalMayFly")) {
            boolean originalMayFly = player.getPersistentData().m_128471_("FloatingOriginalMayFly");
            boolean originalFlying = player.getPersistentData().m_128471_("FloatingOriginalFlying");

            player.m_150110_().f_35936_ = originalMayFly;
            player.m_150110_().f_35935_ = originalFlying;

            // Covers saved values of false and true: f_35935_ is first restored to true, then
            // forced to false here, so after this branch f_35935_ is never set while f_35936_ is
            // false.
            if (!originalMayFly && player.m_150110_().f_35935_) {
                player.m_150110_().f_35935_ = false;
            }

            player.m_6885_();
        }

        // 清理临时数据
        String[] keysToRemove = {
                "FloatingOriginalMayFly",
                "FloatingOriginalFlying",
                "FloatingEffectApplied"
        };

        for (String key : keysToRemove) {
            // Each key is removed only if present, so a partial save is cleaned up without error.
            if (player.getPersistentData().m_128441_(key)) {
                player.getPersistentData().m_128473_(key);
            }
        }
    }

    private void disableInteractions(Player player) {
        // 给手持物品添加冷却
        player.m_36335_().m_41524_(player.m_21205_().m_41720_(), 20);

        player.m_5810_();

        player.m_6915_();
    }
}
