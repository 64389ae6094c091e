/*
 * A villager AI goal that walks to the nearest dropped red packet within 16 blocks and waits
 * beside it for 8 calls. It then removes the whole stack, holds a red packet, bows for 20 calls
 * and drops one random trade item per packet. m_8036_ starts the goal and m_8045_ keeps it
 * running. m_8037_ drives the approach and pickup, and hands over to handleBowState while bowTime
 * is positive. handleBowState ends by giving the reward, clearing the hand, arming the cooldown
 * and calling m_8041_, which resets the per-pickup fields. A villager whose profession key is
 * sydazo:fire_work_villager never starts it.
 */
package sydazo.entity.ai;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import sydazo.init.TraditionalCraftModItems;
import sydazo.item.RedPacketItem;
import sydazo.item.VillagerTradeHelper;

public class PickupRedPacketGoal extends Goal {
    private final Villager villager;
    /**
     * The ItemEntity being approached; it is cleared after pickup and by m_8041_.
     */
    private ItemEntity targetRedPacket;
    /**
     * Decremented only inside m_8036_, one per call, so after a reward the pause lasts 20 calls of
     * m_8036_.
     */
    private int cooldown = 0;
    /**
     * Counts consecutive calls spent within squared distance 2.0 of the packet, and restarts at 0
     * whenever the villager is out of that range.
     */
    private int pickupDelay = 0;
    private int bowTime = 0;          // 作揖时间
    /**
     * Stack size of the last packet picked up. It sets how many reward items giveReward drops, and
     * m_8041_ does not reset it.
     */
    private int packetCount = 0;      // 收集到的红包数量
    private boolean hasPickedUp = false;

    private static final int SEARCH_RANGE = 16;
    private static final int COOLDOWN_TICKS = 20;
    private static final int BOW_DURATION = 20;  // 作揖持续1秒
    private boolean isBowing = false;

    // **禁用红包拾取的烟花村民 ID**
    private static final ResourceLocation FIRE_WORK_VILLAGER_PROFESSION =
            new ResourceLocation("sydazo", "fire_work_villager");

    public PickupRedPacketGoal(Villager villager) {
        this.villager = villager;
        // Claims the move, look and jump flags, so goals that need any of these flags do not run
        // alongside this one.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean m_8036_() {
        // A bow in progress blocks a new search, while m_8045_ keeps the running goal alive.
        if (this.isBowing || this.bowTime > 0) {
            return false;
        }

        if (cooldown > 0) {
            cooldown--;
            return false;
        }

        if (!villager.m_6084_() || villager.m_5803_() || isFireWorkVillager()) {
            return false;
        }

        // The result is kept in the field, so the packet found here is the one m_8056_ and m_8037_
        // pursue.
        this.targetRedPacket = findNearestRedPacket();
        return this.targetRedPacket != null;
    }

    @Override
    public boolean m_8045_() {
        // While bowing the goal reports true even though targetRedPacket is already null.
        if (this.bowTime > 0) {
            return true;
        }

        if (this.targetRedPacket == null || !this.targetRedPacket.m_6084_() || this.hasPickedUp) {
            return false;
        }

        // When the navigation's m_26571_() is true and the packet is farther than 2 blocks
        // (squared distance above 4), a new path is requested at speed 0.9.
        if (villager.m_21573_().m_26571_()) {
            if (villager.m_20280_(targetRedPacket) > 4) {
                villager.m_21573_().m_5624_(targetRedPacket, 0.9);
            }
            return true;
        }

        return true;
    }

    @Override
    public void m_8056_() {
        if (targetRedPacket != null) {
            villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);
            villager.m_21573_().m_5624_(targetRedPacket, 0.7);
        }
        // Clears the per-pickup counters, so a restarted goal begins a fresh 8-call pickup wait.
        pickupDelay = 0;
        bowTime = 0;
        hasPickedUp = false;
    }

    @Override
    public void m_8037_() {
        // During the bow the rest of the method is skipped, so the villager neither paths nor
        // re-targets.
        if (this.bowTime > 0) {
            handleBowState();
            return;
        }

        if (hasPickedUp && bowTime == 0) {
            hasPickedUp = false;  // 重置拾取状态
        }

        // A null target, or a packet that no longer passes m_6084_(), ends the goal through
        // m_8041_.
        if (this.targetRedPacket == null || (!hasPickedUp && !this.targetRedPacket.m_6084_())) {
            if (this.targetRedPacket != null && !this.targetRedPacket.m_6084_()) {
            }
            m_8041_();
            return;
        }

        double distanceSq = villager.m_20280_(targetRedPacket);

        // Squared distance under 2.0 is a radius of about 1.41 blocks; staying inside it for 8
        // consecutive calls triggers the pickup.
        if (distanceSq < 2.0D) {
            pickupDelay++;
            villager.m_21573_().m_26573_();
            villager.m_21563_().m_148051_(this.targetRedPacket);

            if (pickupDelay >= 8 && !hasPickedUp) {
                // 获取红包数量
                packetCount = targetRedPacket.m_32055_().m_41613_();

                this.targetRedPacket.m_146870_();
                hasPickedUp = true;
                villager.m_5496_(SoundEvents.f_12509_, 1.0F, 1.0F);

                // If RED_PACKET.get() throws, the hand is set to ItemStack.f_41583_ instead and
                // the pickup still proceeds.
                try {
                    ItemStack redPacketStack = new ItemStack((ItemLike) TraditionalCraftModItems.RED_PACKET.get());
                    villager.m_21008_(InteractionHand.MAIN_HAND, redPacketStack);
                } catch (Exception e) {
                    // 物品未注册
                    villager.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                }

                // Setting bowTime routes the next m_8037_ calls to handleBowState and keeps
                // m_8045_ true, so clearing the target just after does not end the goal.
                bowTime = BOW_DURATION;
                startBow();
                targetRedPacket = null;
                return;
            }
        } else {
            // Out of range, a new path at 0.9 is requested only when m_26571_() is true, and the
            // pickup wait restarts from zero.
            if (villager.m_21573_().m_26571_()) {
                villager.m_21573_().m_5624_(targetRedPacket, 0.9);
            }
            pickupDelay = 0;
        }
    }

    private void handleBowState() {
        // bowTime counts down from 20 to 0, one per call.
        bowTime--;

        // After the decrement the values run 19 to 0, so particles burst at 15, 10, 5 and 0: four
        // times per bow, at the villager's m_20192_ height, and only on a server level.
        if (bowTime % 5 == 0 && villager.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 pos = villager.m_20182_().m_82520_(0, villager.m_20192_(), 0);
            serverLevel.m_8767_(ParticleTypes.f_123750_,
                    pos.f_82479_, pos.f_82480_, pos.f_82481_,
                    3, 0.3, 0.3, 0.3, 0.1);
        }

        // The reward is given before the hand is cleared and the cooldown is set. If any step
        // throws, the later steps in the block are skipped, but m_8041_ still runs.
        if (bowTime <= 0) {
            try {
                endBow();
                giveReward();  // 作揖结束后给予奖励
                villager.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                cooldown = COOLDOWN_TICKS;
            } catch (Exception e) {
            }
            m_8041_();
        }
    }

    private void startBow() {
        isBowing = true;
        villager.m_20334_(0, 0, 0);  // 停止移动
        villager.m_21573_().m_26573_();  // 停止寻路
    }

    private void endBow() {
        isBowing = false;
    }

    /**
     * Server only. Nothing is dropped, and no advancement is granted, for profession f_35585_, a
     * fire-work villager or an empty trade list. With packetCount 0 the sound and the advancement
     * still happen, but no items drop.
     */
    private void giveReward() {
        try {
            Level world = villager.m_9236_();
            if (!(world instanceof ServerLevel)) {
                return;
            }

            VillagerProfession profession = villager.m_7141_().m_35571_();
            if (profession == VillagerProfession.f_35585_ || isFireWorkVillager()) {
                return;
            }

            List<ItemStack> allTradeItems = VillagerTradeHelper.getAllTradeItemsForProfession(profession, world);

            if (!allTradeItems.isEmpty()) {
                RandomSource random = villager.m_217043_();

                // 根据红包数量给予对应数量的物品
                for (int i = 0; i < packetCount; i++) {
                    // Each of the packetCount iterations picks its index independently with
                    // random.m_188503_(size), so repeats are possible; 3 packets and a 10-item
                    // list give 3 separate draws.
                    ItemStack tradeItem = allTradeItems.get(random.m_188503_(allTradeItems.size()));
                    ItemStack rewardStack = tradeItem.m_41777_();
                    villager.m_19983_(rewardStack);
                }

                villager.m_5496_(SoundEvents.f_12019_, 1.0F, 1.0F);
                grantAdvancement((ServerLevel)world);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scans a box grown by 16 on every side of the villager's bounds for live item entities
     * holding a RedPacketItem. It returns the closest by m_20280_; on a tie the first one found
     * wins, and an empty scan gives null.
     */
    private ItemEntity findNearestRedPacket() {
        AABB searchArea = villager.m_20191_().m_82400_(SEARCH_RANGE);
        List<ItemEntity> packets = villager.m_9236_().m_6443_(ItemEntity.class, searchArea,
                entity -> entity.m_32055_().m_41720_() instanceof RedPacketItem && entity.m_6084_());

        if (packets.isEmpty()) {
            return null;
        }

        ItemEntity nearest = null;
        double nearestDist = Double.MAX_VALUE;

        for (ItemEntity packet : packets) {
            double dist = villager.m_20280_(packet);
            if (dist < nearestDist) {
                nearestDist = dist;
                nearest = packet;
            }
        }

        return nearest;
    }

    /**
     * An unregistered profession gives a null key and counts as not a fire-work villager.
     */
    private boolean isFireWorkVillager() {
        VillagerProfession profession = villager.m_7141_().m_35571_();
        ResourceLocation professionId = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(profession);
        if (professionId != null) {
            return professionId.equals(FIRE_WORK_VILLAGER_PROFESSION);
        }
        return false;
    }

    /**
     * Each ServerPlayer within 5 blocks of the villager's bounds gets criterion send_red_packet_0
     * of sydazo:send_red_packet; when the lookup returns null no player is affected.
     */
    private void grantAdvancement(ServerLevel serverLevel) {
        List<Player> nearbyPlayers = serverLevel.m_45976_(Player.class, villager.m_20191_().m_82400_(5.0));
        for (Player player : nearbyPlayers) {
            if (player instanceof ServerPlayer) {
                ServerPlayer serverPlayer = (ServerPlayer) player;
                Advancement advancement = serverLevel.m_7654_().m_129889_()
                        .m_136041_(new ResourceLocation("sydazo:send_red_packet"));
                if (advancement != null) {
                    serverPlayer.m_8960_().m_135988_(advancement, "send_red_packet_0");
                }
            }
        }
    }

    /**
     * Leaves cooldown and packetCount untouched, so a cooldown armed in handleBowState survives
     * this reset.
     */
    @Override
    public void m_8041_() {
        villager.m_21573_().m_26573_();
        targetRedPacket = null;
        pickupDelay = 0;
        bowTime = 0;
        hasPickedUp = false;
        isBowing = false;
    }
}
