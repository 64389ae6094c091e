/*
 * Implements a firework-shooting item whose firing state is kept outside the stack, in static maps
 * keyed by UUID and shared by every instance. m_7203_ toggles a player in or out of ACTIVE_USERS.
 * The death, login, logout, item-join and pickup handlers move that state between players, saved
 * "WasActive" tags and dropped item entities tracked in ACTIVE_ITEMS. At the end of each server
 * tick, onServerTick advances one counter per active player and per tracked item. When a counter
 * passes the launch interval, it draws durability and queues rockets through spawnFirework; for
 * held stacks it also runs the spin rotation, area damage and advancement helpers.
 * ACTIVATION_START_TIMES must still hold a player's entry when calculateAndApplyNausea runs, so
 * each removal path calls it first where it matters.
 */
package sydazo.item;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

import sydazo.TraditionalCraftMod;
import sydazo.init.TraditionalCraftModEnchantments;
import sydazo.init.TraditionalCraftModItems;
import sydazo.network.GatlingStatePacket;
import sydazo.network.NetworkManager;

/**
 * The maps are static but the handlers are instance methods, so each constructed instance adds its
 * own set of handlers that all act on the same shared maps.
 */
public class GatlingItem extends Item {
    /**
     * Value is the number of ticks counted since the player's last shot; it is reset to 0 on
     * activation and after each shot.
     */
    public static final Map<UUID, Integer> ACTIVE_USERS = new ConcurrentHashMap<>();
    /**
     * Dropped gatling entities that keep firing on their own, keyed by the entity UUID.
     */
    private static final Map<UUID, ItemEntityData> ACTIVE_ITEMS = new ConcurrentHashMap<>();

    /**
     * Holds the level.m_46467_() value recorded at activation. calculateAndApplyNausea subtracts
     * it from the end time; entries put back by onPlayerLoggedIn carry no start time.
     */
    private static final Map<UUID, Long> ACTIVATION_START_TIMES = new ConcurrentHashMap<>();
    /**
     * Built once at class load and used by createFireworkStack as the base tag for stacks without
     * the RANDOM enchantment.
     */
    private static final CompoundTag FIREWORK_TEMPLATE = createFireworkTemplate();
    /**
     * Palette for non-RANDOM rockets; createFireworkStack picks one entry uniformly per rocket.
     */
    private static final int[] GOLDEN_ORANGE_COLORS = {
            0xFFD700, 0xFFA500, 0xFFC000, 0xFF6B00, 0xFFE44D
    };

    /**
     * Players already handled by grantSpinGatlingAdvancement in this session; onPlayerLoggedOut
     * clears the entry.
     */
    private static final Set<UUID> ACHIEVEMENT_GRANTED = ConcurrentHashMap.newKeySet();

    public GatlingItem() {
        super(new Properties()
                .m_41503_(64)
                .m_41497_(Rarity.COMMON));
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Accepts any enchantment whose category is BREAKABLE, plus the five mod enchantments that the
     * firing code reads: HURRICANE, EXTRA, RANDOM, RECOIL and SPIN.
     */
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // 允许耐久类附魔及本模组的枪械附魔
        return enchantment.f_44672_ == EnchantmentCategory.BREAKABLE ||
                enchantment == TraditionalCraftModEnchantments.HURRICANE.get() ||
                enchantment == TraditionalCraftModEnchantments.EXTRA.get() ||
                enchantment == TraditionalCraftModEnchantments.RANDOM.get() ||
                enchantment == TraditionalCraftModEnchantments.RECOIL.get() ||
                enchantment == TraditionalCraftModEnchantments.SPIN.get();
    }


    @Override
    public int m_6473_() {
        return 30;
    }

    /**
     * Toggles firing for the user when level.f_46443_ is false and returns the stack unchanged.
     * isActive is true when the player is not yet in ACTIVE_USERS. In that case a counter of 0 and
     * the current time are stored and the client is told the state is on. Otherwise the toggle
     * ends firing.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            UUID playerId = player.m_20148_();
            boolean isActive = !ACTIVE_USERS.containsKey(playerId);

            if (isActive) {
                ACTIVE_USERS.put(playerId, 0);
                ACTIVATION_START_TIMES.put(playerId, level.m_46467_());
                sendGatlingStateUpdate(player, true);
            } else {
                // Must run before ACTIVATION_START_TIMES.remove below, since it reads the start
                // time to size the effect.
                calculateAndApplyNausea(player, level.m_46467_());
                applySlowFallingIfRecoil(player, stack);

                ACTIVE_USERS.remove(playerId);
                ACTIVATION_START_TIMES.remove(playerId);
                sendGatlingStateUpdate(player, false);
            }
        }

        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * On deactivation with RECOIL of any level, any existing MobEffects.f_19591_ is removed first,
     * then a fresh instance is added with duration 100 and amplifier 0.
     */
    private void applySlowFallingIfRecoil(Player player, ItemStack stack) {
        int recoilLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.RECOIL.get(), stack);
        if (recoilLevel > 0) {
            int duration = 100;
            player.m_21195_(MobEffects.f_19591_);
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, duration, 0, false, false, false));
        }
    }

    /**
     * An active player who dies stops firing. If the gatling found by findGatlingItem has
     * m_41773_() > 0, it is tagged "WasActive" so the join or login handlers can resume firing.
     */
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            UUID playerId = player.m_20148_();

            if (ACTIVE_USERS.containsKey(playerId)) {
                ItemStack gatlingStack = findGatlingItem(player);
                // A stack whose m_41773_() is 0 is not tagged; the login and item-join checks
                // treat a positive m_41773_() as reason enough to activate anyway.
                if (gatlingStack != null && gatlingStack.m_41773_() > 0) {
                    CompoundTag tag = gatlingStack.m_41784_();
                    tag.m_128379_("WasActive", true);
                }

                ACTIVE_USERS.remove(playerId);
                ACTIVATION_START_TIMES.remove(playerId);
                sendGatlingStateUpdate(player, false);
            }
        }
    }

    /**
     * Decides on login whether the player fires at once. A gatling must be somewhere in hands or
     * main inventory. After that, the first true case wins: already in ACTIVE_USERS, m_41773_() >
     * 0, or a "WasActive" tag, which is consumed.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) {
            return;
        }

        UUID playerId = player.m_20148_();
        boolean shouldActivate = false;
        ItemStack gatlingStack = findGatlingItem(player);

        if (gatlingStack != null) {
            if (ACTIVE_USERS.containsKey(playerId)) {
                shouldActivate = true;
            } else if (gatlingStack.m_41773_() > 0) {
                shouldActivate = true;
            } else if (gatlingStack.m_41782_() && gatlingStack.m_41783_().m_128441_("WasActive")) {
                gatlingStack.m_41783_().m_128473_("WasActive");
                shouldActivate = true;
            }
        }

        // No start time is stored on this path, so a later calculateAndApplyNausea call for this
        // session returns 0 until the player toggles again.
        if (shouldActivate) {
            ACTIVE_USERS.put(playerId, 0);
            sendGatlingStateUpdate(player, true);
        } else {
            if (ACTIVE_USERS.containsKey(playerId)) {
                ACTIVE_USERS.remove(playerId);
            }
            sendGatlingStateUpdate(player, false);
        }
    }

    /**
     * Clears the session's advancement flag and any firing state. No packet is sent because the
     * player is leaving.
     */
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) {
            return;
        }

        UUID playerId = player.m_20148_();

        // 成就状态移除
        ACHIEVEMENT_GRANTED.remove(playerId);

        if (ACTIVE_USERS.containsKey(playerId)) {
            ACTIVE_USERS.remove(playerId);
            ACTIVATION_START_TIMES.remove(playerId);
        }
    }

    /**
     * Decides whether a newly joined gatling item entity keeps firing on the ground. The checks
     * run in order and the first that passes wins. The thrower is a player who was firing (that
     * player is switched off and notified). Otherwise the stack carries a "WasActive" tag, which
     * is consumed. Otherwise m_41773_() > 0.
     */
    @SubscribeEvent
    public void onItemEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) {
            return;
        }

        if (event.getEntity() instanceof ItemEntity itemEntity) {
            ItemStack stack = itemEntity.m_32055_();
            if (stack.m_41720_() instanceof GatlingItem && !ACTIVE_ITEMS.containsKey(itemEntity.m_20148_())) {
                boolean shouldActivate = false;

                // Stopping the thrower here hands the firing state from the player to the dropped
                // entity, so the two do not fire at once.
                if (itemEntity.m_19749_() != null && itemEntity.m_19749_() instanceof Player) {
                    UUID throwerUUID = itemEntity.m_19749_().m_20148_();
                    if (ACTIVE_USERS.containsKey(throwerUUID)) {
                        ACTIVE_USERS.remove(throwerUUID);
                        ACTIVATION_START_TIMES.remove(throwerUUID);
                        shouldActivate = true;

                        Player player = event.getLevel().m_46003_(throwerUUID);
                        if (player != null) {
                            sendGatlingStateUpdate(player, false);
                        }
                    }
                }

                CompoundTag tag = stack.m_41783_();
                if (!shouldActivate && tag != null && tag.m_128441_("WasActive")) {
                    tag.m_128473_("WasActive");
                    shouldActivate = true;
                }

                if (!shouldActivate && stack.m_41773_() > 0) {
                    shouldActivate = true;
                }

                // ItemEntityData keeps the entity weakly plus its dimension id, so onServerTick
                // can look the entity up again by UUID if the reference is lost.
                if (shouldActivate) {
                    ACTIVE_ITEMS.put(itemEntity.m_20148_(),
                            new ItemEntityData(itemEntity, stack.m_41773_(),
                                    stack.m_41776_(), event.getLevel().m_46472_().m_135782_()));
                }
            }
        }
    }

    /**
     * Picking up a tracked, firing item entity replaces the normal pickup. The gatling goes
     * straight into the selected hotbar slot and the picker starts firing.
     */
    @SubscribeEvent
    public void onItemPickup(EntityItemPickupEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        ItemEntity itemEntity = event.getItem();
        UUID itemId = itemEntity.m_20148_();

        if (ACTIVE_ITEMS.containsKey(itemId)) {
            Player player = event.getEntity();
            UUID playerId = player.m_20148_();

            // A player already firing cannot take a second firing gatling; the pickup is cancelled
            // and the entity stays on the ground.
            if (ACTIVE_USERS.containsKey(playerId)) {
                event.setCanceled(true);
                return;
            }

            ItemStack gatlingStack = itemEntity.m_32055_();

            if (player instanceof ServerPlayer serverPlayer) {
                int selectedSlot = serverPlayer.m_150109_().f_35977_;
                ItemStack currentStack = serverPlayer.m_150109_().m_8020_(selectedSlot);

                // Space counts as available when the selected slot is empty or m_36062_() returns
                // a non-negative index, so the displaced stack has somewhere to go.
                boolean hasSpace = currentStack.m_41619_() ||
                        serverPlayer.m_150109_().m_36062_() >= 0;

                if (!hasSpace) {
                    event.setCanceled(true);
                    serverPlayer.m_5661_(
                            Component.m_237115_("背包已满，无法捡起此道具"),
                            true
                    );
                    return;
                }

                // The vanilla pickup is cancelled and the entity removed by hand, so the stack is
                // not also merged into the inventory by the normal path.
                event.setCanceled(true);
                itemEntity.m_146870_();


                // A fresh start time is recorded, unlike onPlayerLoggedIn, so
                // calculateAndApplyNausea can measure this firing session.
                ACTIVE_USERS.put(playerId, 0);
                ACTIVATION_START_TIMES.put(playerId, player.m_9236_().m_46467_());
                ACTIVE_ITEMS.remove(itemId);
                sendGatlingStateUpdate(player, true);

                // The gatling takes the selected slot before the old stack is re-added. The old
                // stack is dropped at the player's feet if m_36054_ does not accept it.
                serverPlayer.m_150109_().m_6836_(selectedSlot, gatlingStack);

                if (!currentStack.m_41619_()) {
                    boolean added = serverPlayer.m_150109_().m_36054_(currentStack);
                    if (!added) {
                        ItemEntity droppedItem = new ItemEntity(
                                serverPlayer.m_9236_(),
                                serverPlayer.m_20185_(),
                                serverPlayer.m_20186_(),
                                serverPlayer.m_20189_(),
                                currentStack
                        );
                        serverPlayer.m_9236_().m_7967_(droppedItem);
                    }
                }

                serverPlayer.f_36096_.m_38946_();
            }
        }
    }

    /**
     * Work happens only in the END phase. launchtime is an AtomicInteger so the removeIf lambda
     * can change it; it is reset to 30 for each player and each item.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            return;
        }
        AtomicInteger launchtime = new AtomicInteger(30);



        // 处理激活的玩家
        ACTIVE_USERS.entrySet().removeIf(activeEntry -> {
            // 每个玩家单独计算发射间隔
            launchtime.set(30);
            // The player is looked up on the server's player list. A missing or not m_6084_()
            // player takes the else branch, which applies the nausea check if the player object
            // exists and drops the entry.
            Player player = event.getServer().m_6846_().m_11259_(activeEntry.getKey());
            if (player != null && player.m_6084_()) {
                ItemStack heldStack = findGatlingItemInHands(player);
                // Firing stops as soon as no gatling is in either hand, even if one is elsewhere
                // in the inventory.
                if (heldStack == null) {
                    sendGatlingStateUpdate(player, false);
                    ACTIVATION_START_TIMES.remove(activeEntry.getKey());
                    return true;
                }
                //spin：旋转视角并造成范围伤害，等级上限3
                int spinLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.SPIN.get(), heldStack);
                // SPIN is capped at 3 here for the rotation: level 1 turns 22 degrees per tick, 2
                // turns 33 and 3 turns 44.
                if (spinLevel > 0) {
                    if (spinLevel > 3) {
                        spinLevel = 3;
                    }
                    float rotationAngle = 11.0f + 11.0f * spinLevel;
                    applySpinEffect(player, rotationAngle);
                    // At this point launchtime is still 30 and the value is the stored counter
                    // before this tick's increment. Area damage therefore runs when the counter is
                    // a multiple of 30, for example 0 right after activation or a shot.
                    applySpinAreaDamage(player, heldStack,activeEntry.getValue(),launchtime.get());
                    grantSpinGatlingAdvancement(player);
                }
                // Each HURRICANE level removes 8 ticks from the 30-tick interval, floored at 5.
                // Level 2 gives 14 ticks; level 4 gives 30 - 32 = -2, which is raised to 5.
                int hurricaneLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.HURRICANE.get(), heldStack);
                if (hurricaneLevel > 0) {
                    launchtime.set(launchtime.get() - hurricaneLevel * 8);
                    if (launchtime.get() <= 5) {
                        launchtime.set(5);
                    }
                }
                if (heldStack == null) {
                    sendGatlingStateUpdate(player, false);
                    ACTIVATION_START_TIMES.remove(activeEntry.getKey());
                    return true;
                }

                // The counter rises by one per server tick and fires once it reaches the interval.
                // With no HURRICANE a rocket volley comes every 30 ticks.
                int tickCounter = activeEntry.getValue() + 1;

                // If consumeDurability returns false, the stack is at its last usable point with
                // no ACTIVE_GLOW_GUNPOWER to refill it. The player is switched off and removed
                // from the map by returning true.
                if (tickCounter >= launchtime.get()) {
                    if (!consumeDurability(player, heldStack)) {
                        sendGatlingStateUpdate(player, false);
                        ACTIVATION_START_TIMES.remove(activeEntry.getKey());
                        return true;
                    }

                    spawnFirework(
                            player.m_9236_(),
                            player.m_20185_(),
                            player.m_20186_() + player.m_20192_(),
                            player.m_20189_(),
                            player.m_20154_(),
                            heldStack
                    );

                    tickCounter = 0;
                }

                // Writing back through put is how the new counter survives. removeIf only decides
                // removal, and returning false keeps the entry.
                ACTIVE_USERS.put(activeEntry.getKey(), tickCounter);
                return false;
            } else {
                if (player != null) {
                    calculateAndApplyNausea(player, player.m_9236_().m_46467_());
                }
                ACTIVATION_START_TIMES.remove(activeEntry.getKey());
                return true;
            }
        });


        // Tracked ground items fire on the same interval rules, except that SPIN and RECOIL have
        // no effect here.
        Iterator<Map.Entry<UUID, ItemEntityData>> iterator = ACTIVE_ITEMS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, ItemEntityData> entry = iterator.next();
            ItemEntityData data = entry.getValue();

            // An entity that can't be found, is not m_6084_() or holds an empty stack stops being
            // tracked.
            ItemEntity itemEntity = data.getItemEntity(event.getServer());
            if (itemEntity == null || !itemEntity.m_6084_() || itemEntity.m_32055_().m_41619_()) {
                iterator.remove();
                continue;
            }

            data.tickCounter++;
            ItemStack stack = itemEntity.m_32055_();
            // 每个掉落物单独计算发射间隔
            launchtime.set(30);
            int hurricaneLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.HURRICANE.get(), stack);
            if (hurricaneLevel > 0) {
                launchtime.set(launchtime.get() - hurricaneLevel * 8);
                if (launchtime.get() <= 5) {
                    launchtime.set(5);
                }
            }
            if (data.tickCounter >= launchtime.get()) {
                int currentDamage = stack.m_41773_();
                int maxDamage = stack.m_41776_();

                // With currentDamage and maxDamage read from the stack, the item stops and is
                // untracked once currentDamage reaches maxDamage - 1. For maxDamage 64, it fires
                // while currentDamage is at most 62, and the last shot sets it to 63.
                if (currentDamage >= maxDamage - 1) {
                    iterator.remove();
                    continue;
                }

                // The changed stack is written back with m_32045_ so the entity carries the new
                // damage value.
                stack.m_41721_(currentDamage + 1);
                data.currentDamage = currentDamage + 1;
                itemEntity.m_32045_(stack);

                // Direction has x and z in [-1, 1) and y in [0, 0.5), then goes through m_82541_.
                // The rocket starts 0.5 above the entity.
                ThreadLocalRandom random = ThreadLocalRandom.current();
                Vec3 randomDir = new Vec3(
                        random.nextDouble() * 2.0 - 1.0,
                        random.nextDouble() * 0.5,
                        random.nextDouble() * 2.0 - 1.0
                ).m_82541_();

                spawnFirework(
                        itemEntity.m_9236_(),
                        itemEntity.m_20185_(),
                        itemEntity.m_20186_() + 0.5,
                        itemEntity.m_20189_(),
                        randomDir,
                        stack
                );

                data.tickCounter = 0;
            }
        }
    }


    /**
     * Casts to ServerPlayer, so callers must only pass server-side players. All callers are inside
     * handlers or branches that already rule out the client.
     */
    private void sendGatlingStateUpdate(Player player, boolean isActive) {
        NetworkManager.INSTANCE.send(
                PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                new GatlingStatePacket(isActive)
        );
    }


    /**
     * Returns whether the shot may happen. At maxDamage - 1 the first ACTIVE_GLOW_GUNPOWER stack
     * in the inventory is used: one is removed and the gatling's damage is reset to 0 with a
     * sound. Without one, damage is pinned at maxDamage - 1 and the result is false.
     */
    private boolean consumeDurability(Player player, ItemStack stack) {
        if (stack.m_41773_() >= stack.m_41776_() - 1) {
            boolean hasActiveGlowGunpower = false;
            int activeGlowGunpowerSlot = -1;

            // Scans every inventory slot index up to m_6643_() and stops at the first match.
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack slotStack = player.m_150109_().m_8020_(i);
                if (!slotStack.m_41619_() && slotStack.m_41720_() == TraditionalCraftModItems.ACTIVE_GLOW_GUNPOWER.get()) {
                    hasActiveGlowGunpower = true;
                    activeGlowGunpowerSlot = i;
                    break;
                }
            }

            if (hasActiveGlowGunpower && activeGlowGunpowerSlot != -1) {
                ItemStack activeGlowGunpowerStack = player.m_150109_().m_8020_(activeGlowGunpowerSlot);
                activeGlowGunpowerStack.m_41774_(1);
                if (activeGlowGunpowerStack.m_41619_()) {
                    player.m_150109_().m_6836_(activeGlowGunpowerSlot, ItemStack.f_41583_);
                }
                // Resetting to 0 gives a full new round of shots, so one gunpowder item buys
                // maxDamage - 1 further shots before the next refill.
                stack.m_41721_(0);

                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12019_, SoundSource.PLAYERS, 0.5F, 1.2F);
                return true;
            } else {
                stack.m_41721_(stack.m_41776_() - 1);
                return false;
            }


        } else {
            // Below the threshold the stack goes to m_41622_ with an amount of 1. This is skipped
            // when player.m_7500_() is true. Either way true is returned so the tick loop fires.
            if (!player.m_7500_()) {
                stack.m_41622_(1, player, owner -> owner.m_21190_(owner.m_7655_()));
            }
            return true;
        }
    }

    /**
     * Spawns 1 + EXTRA rockets when level.f_46443_ is false. Recoil goes to the first player in
     * the level holding this exact stack instance, compared by reference, so ground-fired stacks
     * apply none.
     */
    private void spawnFirework(Level level, double x, double y, double z, Vec3 direction, ItemStack stack) {
        if (level.f_46443_) {
            return;
        }

        for (Player player : level.m_6907_()) {
            if (player.m_21205_() == stack || player.m_21206_() == stack) {
                applyRecoil(player, stack);
                break;
            }
        }
        // SPIN会降低焰火速度、增大散布
        float speed;
        float inaccuracy;
        int spinLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.SPIN.get(), stack);
        // The SPIN level here is not capped: level 1 gives speed 0.4, level 3 gives 0.6 and level
        // 5 gives 0.8, each with 15 inaccuracy against 1.5 and 4 without SPIN.
        if (spinLevel > 0) {
            speed = 0.3f + spinLevel * 0.1f;
            inaccuracy = 15.0f;
        } else {
            speed = 1.5f;
            inaccuracy = 4.0f;
        }
        int extraLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.EXTRA.get(), stack);
        // With EXTRA 2 the loop runs for i = 0, 1, 2, queuing rockets 1, 2 and 3 ticks later. Only
        // the first uses the computed speed and spread; the others use 1.5 and 30.
        for (int i = 0; i <= extraLevel; i++) {
            int delayTicks = 1 + i;
            int index = i;
            // The lambda keeps the position, direction and stack from the moment of the shot.
            // createFireworkStack reads the stack's enchantments when the task runs, not when it
            // is queued.
            TraditionalCraftMod.queueServerWork(delayTicks, () -> {
                ItemStack fireworkStack = createFireworkStack(stack);
                FireworkRocketEntity firework = new FireworkRocketEntity(level, fireworkStack, x, y, z, true);
                if (index == 0) {
                    firework.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, inaccuracy);
                } else {
                    firework.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5f, 30.0f);
                }
                firework.m_20242_(true);
                level.m_7967_(firework);
            });
        }
    }

    /**
     * Builds the rocket stack fired by spawnFirework. With RANDOM at any level, the tag comes from
     * a new random-type template and the color from nextInt(0x1000000), so any value from 0 to
     * 0xFFFFFF. Without it, FIREWORK_TEMPLATE is the base and one palette color is used.
     */
    private ItemStack createFireworkStack(ItemStack stack) {
        ItemStack fireworkStack = new ItemStack(Items.f_42688_);
        //随机染色
        CompoundTag newTag = new CompoundTag();
        int randomLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.RANDOM.get(), stack);
        if (randomLevel > 0) {
            newTag = createEnchantFireworkTemplate();

        } else {
            newTag = FIREWORK_TEMPLATE.m_6426_();

        }
        int colorIndex = ThreadLocalRandom.current().nextInt(GOLDEN_ORANGE_COLORS.length);
        int color = GOLDEN_ORANGE_COLORS[colorIndex];

        ThreadLocalRandom random = ThreadLocalRandom.current();

        if (randomLevel > 0) {
            color = random.nextInt(0x1000000);

        }
        // Both templates define exactly one explosion, so index 0 is the one whose "Colors" list
        // is replaced by the single chosen color.
        CompoundTag fireworksTag = newTag.m_128469_("Fireworks");
        ListTag explosionsList = fireworksTag.m_128437_("Explosions", 10);
        CompoundTag explosionTag = explosionsList.m_128728_(0);

        explosionTag.m_128408_("Colors", List.of(color));

        fireworkStack.m_41751_(newTag);
        return fireworkStack;
    }

    // 默认焰火模板（类型4、闪烁，附带中毒效果标记）
    private static CompoundTag createFireworkTemplate() {
        // The tag holds "Flight" 0, an "Effect" string, one explosion with "Type" 4 and "Flicker",
        // and a root "BypassInvuln" flag. These are only names written into the tag; this file
        // never reads "Effect" or "BypassInvuln" back.
        CompoundTag stackTag = new CompoundTag();
        CompoundTag fireworksTag = new CompoundTag();
        fireworksTag.m_128344_("Flight", (byte) 0);
        fireworksTag.m_128359_("Effect", "minecraft:poison");

        ListTag explosionsList = new ListTag();
        CompoundTag explosionTag = new CompoundTag();
        explosionTag.m_128344_("Type", (byte) 4);
        explosionTag.m_128379_("Flicker", true);
        explosionsList.add(explosionTag);
        fireworksTag.m_128365_("Explosions", explosionsList);

        stackTag.m_128365_("Fireworks", fireworksTag);
        stackTag.m_128379_("BypassInvuln", true);
        return stackTag;
    }

    /**
     * Built anew for every RANDOM rocket, so each one gets its own template. It has no "Effect"
     * entry, unlike FIREWORK_TEMPLATE.
     */
    private CompoundTag createEnchantFireworkTemplate() {
        CompoundTag stackTag = new CompoundTag();
        CompoundTag fireworksTag = new CompoundTag();
        fireworksTag.m_128344_("Flight", (byte) 0);

        ListTag explosionsList = new ListTag();
        CompoundTag explosionTag = new CompoundTag();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // nextInt(4) yields 0 to 3, so this template never uses the "Type" 4 of the default
        // template.
        explosionTag.m_128344_("Type", (byte) random.nextInt(4));
        explosionTag.m_128379_("Flicker", true);
        explosionsList.add(explosionTag);
        fireworksTag.m_128365_("Explosions", explosionsList);

        stackTag.m_128365_("Fireworks", fireworksTag);
        stackTag.m_128379_("BypassInvuln", true);
        return stackTag;
    }

    /**
     * Strength is 0.3 + 0.2 per RECOIL level: level 1 gives 0.5 and level 3 gives 0.9. The look
     * vector after m_82548_ and m_82541_ is scaled by that and added to the current velocity.
     */
    private void applyRecoil(Player player, ItemStack stack) {
        int recoilLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.RECOIL.get(), stack);
        if (recoilLevel > 0) {
            float recoilStrength = 0.3f + 0.2f * recoilLevel;

            Vec3 lookAngle = player.m_20154_().m_82548_().m_82541_();
            Vec3 recoilVelocity = lookAngle.m_82490_(recoilStrength);

            player.m_20334_(
                    player.m_20184_().f_82479_ + recoilVelocity.f_82479_,
                    player.m_20184_().f_82480_ + recoilVelocity.f_82480_,
                    player.m_20184_().f_82481_ + recoilVelocity.f_82481_
            );

            double maxHorizontalSpeed = 2.0;
            double maxVerticalSpeed = 1.5;

            // Clamps are measured on the velocity after the recoil has been added. For (3, 0, 4)
            // the horizontal speed is 5, so the scale is 0.4 and the result is (1.2, 0, 1.6).
            Vec3 currentVelocity = player.m_20184_();
            double currentHorizontalSpeed = Math.sqrt(
                    currentVelocity.f_82479_ * currentVelocity.f_82479_ +
                            currentVelocity.f_82481_ * currentVelocity.f_82481_
            );

            if (currentHorizontalSpeed > maxHorizontalSpeed) {
                double scale = maxHorizontalSpeed / currentHorizontalSpeed;
                player.m_20334_(
                        currentVelocity.f_82479_ * scale,
                        currentVelocity.f_82480_,
                        currentVelocity.f_82481_ * scale
                );
            }

            // The vertical clamp keeps the sign and caps the size at 1.5. It reads x and z back
            // from the player, so a horizontal clamp applied just before is kept.
            if (Math.abs(currentVelocity.f_82480_) > maxVerticalSpeed) {
                player.m_20334_(
                        player.m_20184_().f_82479_,
                        Math.copySign(maxVerticalSpeed, currentVelocity.f_82480_),
                        player.m_20184_().f_82481_
                );
            }
            player.f_19864_ = true;

        }
    }

    /**
     * Checks the main hand, then the off hand, then the f_35974_ list in order, returning the
     * first GatlingItem stack or null. Used where a gatling anywhere should count, such as at
     * death and login.
     */
    private ItemStack findGatlingItem(Player player) {
        ItemStack mainHandStack = player.m_21205_();
        if (mainHandStack.m_41720_() instanceof GatlingItem) {
            return mainHandStack;
        }

        ItemStack offHandStack = player.m_21206_();
        if (offHandStack.m_41720_() instanceof GatlingItem) {
            return offHandStack;
        }

        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof GatlingItem) {
                return stack;
            }
        }

        return null;
    }

    /**
     * Same hand order as findGatlingItem but ignores the inventory; the tick loop and nausea check
     * use it so that firing stops once the gatling leaves both hands.
     */
    private ItemStack findGatlingItemInHands(Player player) {
        ItemStack mainHandStack = player.m_21205_();
        if (mainHandStack.m_41720_() instanceof GatlingItem) {
            return mainHandStack;
        }

        ItemStack offHandStack = player.m_21206_();
        if (offHandStack.m_41720_() instanceof GatlingItem) {
            return offHandStack;
        }

        return null;
    }

    /**
     * Tracking record for one firing ground item. Only the UUID, dimension and weak reference are
     * used to find the entity again; the counter holds ticks since its last shot.
     */
    private static class ItemEntityData {
        private final UUID itemEntityId;
        private int currentDamage;
        private final int maxDamage;
        private int tickCounter;
        private final ResourceLocation dimensionId;
        /**
         * The weak reference avoids keeping a removed entity alive through the static map. It is
         * replaced whenever a lookup finds the entity again.
         */
        private WeakReference<ItemEntity> entityRef;

        public ItemEntityData(ItemEntity itemEntity, int currentDamage, int maxDamage, ResourceLocation dimensionId) {
            this.itemEntityId = itemEntity.m_20148_();
            this.currentDamage = currentDamage;
            this.maxDamage = maxDamage;
            this.tickCounter = 0;
            this.dimensionId = dimensionId;
            this.entityRef = new WeakReference<>(itemEntity);
        }

        /**
         * Lookup order is the reference if it is still m_6084_(), then m_8791_ in the recorded
         * dimension, then every other level. A null result makes onServerTick stop tracking the
         * item.
         */
        public ItemEntity getItemEntity(MinecraftServer server) {
            // 优先从弱引用获取
            ItemEntity entity = entityRef.get();
            if (entity != null && entity.m_6084_()) {
                return entity; // 弱引用有效，直接返回
            }

            // 弱引用失效，从服务器重新获取
            if (server != null) {
                // 先尝试当前维度
                for (ServerLevel level : server.m_129785_()) {
                    if (level.m_46472_().m_135782_().equals(dimensionId)) {
                        if (level.m_8791_(itemEntityId) instanceof ItemEntity itemEntity) {
                            // 更新弱引用
                            entityRef = new WeakReference<>(itemEntity);
                            return itemEntity;
                        }
                    }
                }

                // 全局查找（防止实体跨维度）
                for (ServerLevel level : server.m_129785_()) {
                    // The second pass skips the recorded dimension, which the first pass already
                    // searched, so no level is searched twice.
                    if (!level.m_46472_().m_135782_().equals(dimensionId)) {
                        if (level.m_8791_(itemEntityId) instanceof ItemEntity itemEntity) {
                            // 更新弱引用
                            entityRef = new WeakReference<>(itemEntity);
                            return itemEntity;
                        }
                    }
                }
            }
            // 实体确实不存在
            return null;
        }

        public ItemStack getItemStack() {
            return null;
        }
    }

    /**
     * Runs only when the level's f_46443_ is false. It adds rotationAngle to the yaw, sets the
     * pitch to 0 and sends both through the player's connection, then adds the sound and particle
     * feedback.
     */
    private void applySpinEffect(Player player, float rotationAngle) {
        if (player.m_9236_().f_46443_) {
            return;
        }

        // 强制视角俯仰角为0（保持视线水平）
        float forcedPitch = 0.0f;

        // 获取当前偏航角（水平旋转）
        float currentYaw = player.m_146908_();
        // One wrap keeps the result in [0, 360) for any step under 360: yaw 350 plus 44 gives 394,
        // which becomes 34. At 44 degrees per tick a full turn takes just over 8 ticks.
        float newYaw = currentYaw + rotationAngle;

        // 规范化角度范围到0-360度
        if (newYaw >= 360.0f) {
            newYaw -= 360.0f;
        } else if (newYaw < 0.0f) {
            newYaw += 360.0f;
        }

        // 应用新旋转角度
        player.m_146922_(newYaw);
        player.m_146926_(forcedPitch);

        // 同步到客户端
        if (player instanceof ServerPlayer serverPlayer) {
            // 发送位置更新包以同步视角
            serverPlayer.f_8906_.m_9780_(
                    serverPlayer.m_20185_(),
                    serverPlayer.m_20186_(),
                    serverPlayer.m_20189_(),
                    newYaw,
                    forcedPitch,
                    Collections.emptySet()
            );
        }

        // 添加视觉和音效反馈
        addSpinFeedback(player, rotationAngle);
    }

    /**
     * The sound plays when game time is a multiple of 3. Its pitch is 0.8 + angle / 50, which
     * gives 1.24 at SPIN 1 (22 degrees) and 1.68 at SPIN 3 (44 degrees).
     */
    private void addSpinFeedback(Player player, float rotationAngle) {
        // 音效反馈（每3 tick播放一次避免音效堆叠）
        if (player.m_9236_().m_46467_() % 3 == 0) {
            float pitch = 0.8f + (rotationAngle / 50.0f); // 音调随旋转速度变化
            player.m_9236_().m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    SoundEvents.f_11928_,
                    SoundSource.PLAYERS,
                    0.3f,
                    pitch
            );
        }

        // 粒子效果生成
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            double radius = 1.2;
            int particleCount = 8;

            // 1. 环绕式旋转粒子（核心视觉）
            for (int i = 0; i < particleCount; i++) {
                // Eight points are spaced 45 degrees apart on a 1.2-block circle at head height.
                // The whole ring turns 0.2 radians per game tick, and even-numbered points get a
                // second particle.
                double angle = player.m_9236_().m_46467_() * 0.2 + (Math.PI * 2 * i / particleCount);
                double particleX = player.m_20185_() + Math.cos(angle) * radius;
                double particleY = player.m_20186_() + 1.5;
                double particleZ = player.m_20189_() + Math.sin(angle) * radius;

                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        particleX, particleY, particleZ,
                        1, 0, 0, 0, 0.01
                );

                // 附加星火效果
                if (i % 2 == 0) {
                    serverLevel.m_8767_(
                            ParticleTypes.f_123762_,
                            particleX, particleY, particleZ,
                            1, 0.1, 0.1, 0.1, 0.05
                    );
                }
            }

            // 2. 中枢能量线（突出旋转轴）
            for (int i = 0; i < 4; i++) {
                // Offsets are (i - 1.5) * 0.5, that is -0.75, -0.25, 0.25 and 0.75, a short line
                // along x centred on the player.
                double lineX = player.m_20185_() + (i - 1.5) * 0.5;
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        lineX,
                        player.m_20186_() + 1.5,
                        player.m_20189_(),
                        1, 0, 0, 0, 0.02
                );
            }
        }
    }

    // 计算并应用反胃效果（客户端视角摇晃），并在动作栏提示
    private long calculateAndApplyNausea(Player player, long endTime) {
        // Returns the number of ticks since activation, or 0 if no start time is stored. The
        // effect is applied only after at least 100 ticks, and only if the stack in hand has SPIN.
        UUID playerId = player.m_20148_();
        Long startTime = ACTIVATION_START_TIMES.get(playerId);

        if (startTime != null) {
            long activationTicks = endTime - startTime;
            // 如果是不足5秒的时长，就不施加反胃，防止点一下GG
            if (activationTicks >= 100) { // 100 ticks = 5 秒
                // SPIN附魔执行检测
                ItemStack stack = findGatlingItemInHands(player);
                int spinLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.SPIN.get(), stack);

                if (spinLevel == 0) {
                    return activationTicks; // 没有SPIN附魔则不施加
                }
                // 每5秒加一等级，最多5级
                int nauseaLevel = (int) (activationTicks / 100); // 取整
                // The level is whole hundreds of ticks, capped at 5. For 350 ticks the level is 3,
                // the amplifier is 2 and the duration is 175 ticks, and the message shows 3 and
                // 175 / 20 = 8.
                if (nauseaLevel > 5) nauseaLevel = 5;

                int duration = (int) (activationTicks / 2); // 反胃效果持续时间(ticks)
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19604_, // 反胃
                        duration,
                        nauseaLevel - 1, // 效果等级从0开始
                        false, // 非环境效果
                        true,  // 显示粒子
                        true   // 显示图标
                ));

                // 动作栏提示
                if (player instanceof ServerPlayer serverPlayer) {
                    serverPlayer.m_5661_(
                            Component.m_237110_("🤮~~", nauseaLevel, duration / 20), true);
                }
            }
            return activationTicks;
        }
        return 0;
    }

    private void applySpinAreaDamage(Player player, ItemStack stack, int tickCounter, int launchInterval) {
        // 仅在发射tick执行（与焰火同步）
        if (tickCounter % launchInterval != 0) return;

        // 获取附魔等级
        int extraLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.EXTRA.get(), stack);
        // Each EXTRA level adds one target, so EXTRA 2 hits up to three entities per damage tick.
        int targetCount = 1 + extraLevel; // 基础1个 + EXTRA等级

        // 获取SPIN等级（增强伤害）
        int spinLevel = EnchantmentHelper.m_44843_(TraditionalCraftModEnchantments.SPIN.get(), stack);
        // Damage is 4 + 3 per SPIN level as read here, which is not capped: 7 at level 1, 10 at
        // level 2, 13 at level 3.
        float damage = 4.0f + (spinLevel * 3.0f); // SPIN1=7伤害, SPIN2=10伤害
        // The box reaches 5 blocks out on x and z and from the feet up to 5 blocks above, giving a
        // 10 by 5 by 10 volume.
        double range = 5.0; // 攻击半径

        // 创建攻击范围包围盒
        AABB damageArea = new AABB(
                player.m_20185_() - range, player.m_20186_(), player.m_20189_() - range,
                player.m_20185_() + range, player.m_20186_() + 5.0, player.m_20189_() + range
        );

        // 获取范围内所有有效目标（排除玩家自己）
        List<LivingEntity> nearbyEntities = player.m_9236_().m_6443_(
                LivingEntity.class,
                damageArea,
                entity -> isValidDamageTarget(entity, player)
        );

        if (nearbyEntities.isEmpty()) return;

        // 随机选择目标（使用洗牌算法）
        Collections.shuffle(nearbyEntities);
        // After the shuffle, the first targetCount entries are hit. With four candidates and EXTRA
        // 1, two random entities take damage.
        int actualTargetCount = Math.min(targetCount, nearbyEntities.size());

        // 对选中的目标造成伤害
        for (int i = 0; i < actualTargetCount; i++) {
            LivingEntity target = nearbyEntities.get(i);
            applyDamageToTarget(player, target, damage, spinLevel);
        }

        // 添加群体攻击反馈
        addSpinDamageEffects(player, actualTargetCount);
    }

    /**
     * Rejects the attacker itself, entities that are not m_6084_(), and players for whom m_7500_()
     * is true; everything else living in the box can be hit.
     */
    private boolean isValidDamageTarget(LivingEntity entity, Player player) {
        // 排除条件
        if (entity == player) return false; // 排除自己
        if (!entity.m_6084_()) return false; // 排除已死实体
        if (entity instanceof Player targetPlayer) {
            // 如果是创造模式玩家则跳过
            if (targetPlayer.m_7500_()) return false;
        }
        return true;
    }

    private void applyDamageToTarget(Player player, LivingEntity target, float damage, int spinLevel) {
        // 应用伤害
        DamageSource damageSource = player.m_269291_().m_269075_(player);
        // Knockback, particles and sound follow only when m_6469_ reports the hit landed.
        boolean wasHurt = target.m_6469_(damageSource, damage);

        // The knockback strength is 0.5, with the direction given by the player's position minus
        // the target's on x and z.
        if (wasHurt) {
            // 添加击退效果
            target.m_147240_(
                    0.5, // 击退强度
                    player.m_20185_() - target.m_20185_(),
                    player.m_20189_() - target.m_20189_()
            );

            // 添加目标反馈粒子
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123797_,
                        target.m_20185_(),
                        target.m_20186_() + target.m_20192_() / 2,
                        target.m_20189_(),
                        5, 0.3, 0.3, 0.3, 0.1
                );
                if (spinLevel > 1) { // SPIN2+才有额外效果
                    serverLevel.m_8767_(ParticleTypes.f_175830_,
                            target.m_20185_(),
                            target.m_20186_() + target.m_20192_() / 2,
                            target.m_20189_(),
                            spinLevel * 2, 0.4, 0.4, 0.4, 0.15
                    );
                }
            }

            // 播放击中音效
            player.m_9236_().m_6263_(null,
                    target.m_20185_(), target.m_20186_(), target.m_20189_(),
                    SoundEvents.f_12313_, SoundSource.PLAYERS,
                    0.6f, 1.0f + (spinLevel * 0.1f)
            );
        }
    }

    /**
     * targetCount is at least 1 whenever the caller gets here, since the empty case returns early.
     * The two rings of 16 particles at radius 5, one at foot level and one 5 blocks up, trace the
     * damage box.
     */
    private void addSpinDamageEffects(Player player, int targetCount) {
        if (targetCount > 0) {
            // 播放群体攻击音效
            player.m_9236_().m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11699_, SoundSource.PLAYERS,
                    0.4f, 1.2f
            );

            // 范围显示效果
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                double radius = 5.0;
                int particleCount = 16;
                for (int i = 0; i < particleCount; i++) {
                    double angle = 2 * Math.PI * i / particleCount;
                    double particleX = player.m_20185_() + Math.cos(angle) * radius;
                    double particleZ = player.m_20189_() + Math.sin(angle) * radius;
                    serverLevel.m_8767_(ParticleTypes.f_123809_,
                            particleX,
                            player.m_20186_() + 0.1,
                            particleZ,
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                    serverLevel.m_8767_(ParticleTypes.f_123809_,
                            particleX,
                            player.m_20186_() + 5.0,
                            particleZ,
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                }
                // 在玩家周围显示攻击反馈
                for (int i = 0; i < 5; i++) {
                    serverLevel.m_8767_(ParticleTypes.f_123744_,
                            player.m_20185_() + (Math.random() - 0.5) * 2,
                            player.m_20186_() + i,
                            player.m_20189_() + (Math.random() - 0.5) * 2,
                            3, 0.1, 0.1, 0.1, 0.05
                    );
                }
            }
        }
    }


    /**
     * Completes the "sydazo:use_spin_gatling" advancement by awarding each criterion from
     * progress.m_8219_(). The player is marked in ACHIEVEMENT_GRANTED only when the awards happen;
     * if the advancement is missing or already done, the lookup repeats on later calls.
     */
    private void grantSpinGatlingAdvancement(Player player) {
        // 只服务端执行
        if (player.m_9236_().f_46443_) {
            return;
        }

        UUID playerId = player.m_20148_();

        // 已经添加成就，不再添加
        if (ACHIEVEMENT_GRANTED.contains(playerId)) {
            return;
        }


        if (player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.f_8924_;
            Advancement advancement = server.m_129889_()
                    .m_136041_(new ResourceLocation("sydazo", "use_spin_gatling"));

            if (advancement != null) {
                AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);
                // The check on progress.m_8193_() keeps criteria from being awarded again for a
                // player who already completed the advancement in an earlier session.
                if (!progress.m_8193_()) {
                    for (String criterion : progress.m_8219_()) {
                        serverPlayer.m_8960_().m_135988_(advancement, criterion);
                    }
                    // 记录已领取成就
                    ACHIEVEMENT_GRANTED.add(playerId);
                }
            }
        }
    }


}
