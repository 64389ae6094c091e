/*
 * Runs censer rituals on the server. It reads the offerings shown on tribute trays in the 3x3x3
 * cube around the censer, tests them against five recipes in a fixed priority order, and performs
 * the first one that matches. Each performer empties the trays and starts the red paper particle
 * show, then queues its world effect (weather, time, merchant or chest loot) with
 * TraditionalCraftMod.queueServerWork, using the tick count that spawnRedPaperParticles returns.
 * The censer's ritual-in-progress flag is set before matching and cleared on a failure path or
 * inside the delayed task. The static isTimeAccelerating flag keeps full-moon time acceleration to
 * one run at a time, and scheduleAcceleration re-queues itself every tick until it finishes.
 */
package sydazo.commonutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import sydazo.TraditionalCraftMod;
import sydazo.block.TributeTrayBlock;
import sydazo.block.entity.CenserBlockEntity;
import sydazo.block.entity.TributeTrayBlockEntity;
import sydazo.init.TraditionalCraftModItems;
import sydazo.init.TraditionalCraftModParticleTypes;
import sydazo.init.TraditionalCraftModSounds;
import sydazo.item.BrushItem;

/**
 * Holds only static members and keeps static state, so every censer in every level shares the
 * merchant list and the acceleration flag.
 */
public class CenserRitualUtil {
    /**
     * Drives the thunder roll, the lightning count and offsets, and the merchant pick. Particles
     * and loot seeds use the level's own random, f_46441_, instead.
     */
    private static final Random RANDOM = new Random();
    /**
     * Used by the rain ritual and by the clear ritual, in the matching position of each weather
     * call.
     */
    private static final int WEATHER_DURATION = 6000; // 持续5分钟
    /**
     * Filled once by the static block below when the class loads. spawnRandomMerchant skips any id
     * that the entity registry does not resolve.
     */
    private static final List<ResourceLocation> MERCHANT_IDS = new ArrayList<>();

    /**
     * This flag is static, so a full-moon ritual at one censer blocks the same ritual at every
     * other censer. It is set when acceleration starts and is reset only in the final step of
     * scheduleAcceleration.
     */
    private static boolean isTimeAccelerating = false;

    static {
        // 添加原版流浪商人
        MERCHANT_IDS.add(new ResourceLocation("minecraft", "wandering_trader"));
        
        // 检查并添加其他模组的商人
        if (ModList.get().isLoaded("supplementaries")) {
            // An id is added only when ModList reports its mod as loaded, so the list holds one to
            // five entries (1 + 1 + 1 + 2).
            MERCHANT_IDS.add(new ResourceLocation("supplementaries", "red_merchant"));
        }
        if (ModList.get().isLoaded("vinery")) {
            MERCHANT_IDS.add(new ResourceLocation("vinery", "wandering_winemaker"));
        }
        if (ModList.get().isLoaded("goblintraders")) {
            MERCHANT_IDS.add(new ResourceLocation("goblintraders", "goblin_trader"));
            MERCHANT_IDS.add(new ResourceLocation("goblintraders", "vein_goblin_trader"));
        }
    }

    /**
     * 检查是否为主世界
     */
    private static boolean isOverworld(Level level) {
        // Compares keys by reference against Level.f_46428_, the same key the performers pass to
        // m_129880_ to get the level whose weather and time they change.
        return level.m_46472_() == Level.f_46428_;
    }

    /**
     * 执行火盆仪式
     * @return true 如果仪式成功执行，false 如果仪式失败
     */
    public static boolean executeRitual(Level level, BlockPos pos, Player player, ItemStack itemInHand, Direction facing, CenserBlockEntity blockEntity) {
        // Returns false when f_46443_ is set. The cast to ServerLevel on the next line depends on
        // this check.
        if (level.f_46443_) return false;

        ServerLevel serverLevel = (ServerLevel) level;
        List<ItemStack> nearbyItems = new ArrayList<>();
        // Keyed by tray position so the performers can empty each tray and aim particles at it. A
        // tray is recorded only when its item is non-empty, so this map and nearbyItems always
        // grow together and have the same size.
        Map<BlockPos, TributeTrayBlockEntity> trayMap = new HashMap<>();
        
        // 检查周围3x3x3区域内的物品
        for (int dx = -1; dx <= 1; dx++) {
            // Covers 27 positions, the censer's own position included. A tray at the diagonal
            // offset (+1, +1, -1) counts, but one two blocks away does not.
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos checkPos = pos.m_7918_(dx, dy, dz);
                    BlockState checkState = level.m_8055_(checkPos);

                    if (checkState.m_60734_() instanceof TributeTrayBlock) {
                        BlockEntity be = level.m_7702_(checkPos);
                        if (be instanceof TributeTrayBlockEntity tray) {
                            ItemStack displayedItem = tray.getDisplayedItem();
                            if (!displayedItem.m_41619_()) {
                                // The whole displayed stack is added, and its count matters to
                                // isTreasureRitual.
                                nearbyItems.add(displayedItem);
                                trayMap.put(checkPos, tray);
                            }
                        }
                    }
                }
            }
        }

        // The flag is set before any matching, so every branch below must clear it. Failure paths
        // clear it at once; successful rituals clear it inside their delayed task.
        blockEntity.setRitualInProgress(true);

        // --- 优先级处理 ---
        
        // 优先级 1：求雨仪式 (单件供品 -> 雨)
        if (isRainRitual(nearbyItems)) {
            // Rain, clear and full moon are refused outside the overworld; merchant and treasure
            // run in any dimension. Rain is tested first, so a single item that meets both the
            // rain test and the clear tag performs rain.
            if (!isOverworld(level)) {
                player.m_5661_(Component.m_237115_("censer.ritual.fail.wrong_dimension"), true);
                blockEntity.setRitualInProgress(false);
                return false;
            }
            performRainRitual(serverLevel, pos, player, itemInHand, trayMap, blockEntity);
            return true;
        }
        
        // 优先级 2：放晴仪式 (指定标签的物品 -> 晴天)
        if (isClearRitual(nearbyItems)) {
            if (!isOverworld(level)) {
                player.m_5661_(Component.m_237115_("censer.ritual.fail.wrong_dimension"), true);
                blockEntity.setRitualInProgress(false);
                return false;
            }
            performClearRitual(serverLevel, pos, player, itemInHand, trayMap, blockEntity);
            return true;
        }
        
        // 优先级 3：满月仪式 (桂花树苗 + 石英 -> 跳到满月夜晚)
        if (isFullMoonRitual(nearbyItems)) {
            if (!isOverworld(level)) {
                player.m_5661_(Component.m_237115_("censer.ritual.fail.wrong_dimension"), true);
                blockEntity.setRitualInProgress(false);
                return false;
            }
            performFullMoonRitual(serverLevel, pos, player, itemInHand, trayMap, blockEntity);
            return true;
        }
        
        // 优先级 4：招商仪式 (绿宝石, 拴绳, 皮革 -> 生成随机商人)
        if (isMerchantRitual(nearbyItems)) {
            // Reached only after the first three tests fail. The merchant test needs exactly three
            // occupied trays and the treasure test exactly two, so the two cannot both match.
            performMerchantRitual(serverLevel, pos, player, itemInHand, trayMap, blockEntity);
            return true;
        }
        
        // 优先级 5：招财仪式 (红包, 红包 -> 前方箱子填充战利品)
        if (isTreasureRitual(nearbyItems)) {
            performTreasureRitual(serverLevel, pos, player, itemInHand, trayMap, facing, blockEntity);
            return true;
        }
        
        // 失败情况（不匹配任何仪式）
        String messageKey = nearbyItems.isEmpty() ? "censer.ritual.fail.no_offering" : "censer.ritual.fail.wrong_combination";
        player.m_5661_(Component.m_237115_(messageKey), true);
        blockEntity.setRitualInProgress(false);
        return false;
    }

    // --- 条件检查 ---

    /** 求雨：单件指定供品 */
    private static boolean isRainRitual(List<ItemStack> nearbyItems) {
        // True only for exactly one occupied tray holding Items.f_42447_. The stack count is not
        // checked.
        return nearbyItems.size() == 1 && nearbyItems.get(0).m_41720_() == Items.f_42447_;
    }

    /** 放晴：单件指定标签的物品 */
    private static boolean isClearRitual(List<ItemStack> nearbyItems) {
        if (nearbyItems.size() != 1) return false;
        return nearbyItems.get(0).m_204117_(ItemTags.f_13160_);
    }

    /** 招商：绿宝石 * 1, 拴绳 * 1, 皮革 * 1 */
    private static boolean isMerchantRitual(List<ItemStack> nearbyItems) {
        // Each flag is taken by the first stack that fits it. Emerald, emerald, leather has three
        // trays but no lead, so it returns false.
        if (nearbyItems.size() != 3) return false;
        
        boolean hasEmerald = false;
        boolean hasLead = false;
        boolean hasLeather = false;

        for (ItemStack item : nearbyItems) {
            if (item.m_41720_() == Items.f_42616_ && !hasEmerald) {
                hasEmerald = true;
            } else if (item.m_41720_() == Items.f_42655_ && !hasLead) {
                hasLead = true;
            } else if (item.m_41720_() == Items.f_42454_ && !hasLeather) {
                hasLeather = true;
            }
        }
        
        return hasEmerald && hasLead && hasLeather;
    }

    /** 招财：红包, 红包 */
    private static boolean isTreasureRitual(List<ItemStack> nearbyItems) {
        if (nearbyItems.size() != 2) return false;
        
        // Adds up stack counts, not trays. Two trays with one red packet each give 2 and pass. A
        // tray holding two red packets next to a tray with any other item also gives 2 and passes.
        int redpacketCount = 0;
        for (ItemStack item : nearbyItems) {
            if (item.m_41720_() == TraditionalCraftModItems.RED_PACKET.get()) {
                redpacketCount += item.m_41613_();
            }
        }
        return redpacketCount >= 2;
    }

    /** 满月：桂花树苗 * 1, 石英 * 1 */
    private static boolean isFullMoonRitual(List<ItemStack> nearbyItems) {
        // Needs both items. Two saplings set only hasSapling and fail, and quartz alongside some
        // other item fails too.
        if (nearbyItems.size() != 2) return false;
        
        boolean hasSapling = false;
        boolean hasQuartz = false;

        for (ItemStack item : nearbyItems) {
            if (item.m_41720_() == TraditionalCraftModItems.OSMANTHUS_SAPLING.get()) {
                hasSapling = true;
            } else if (item.m_41720_() == Items.f_42692_) {
                hasQuartz = true;
            }
        }
        
        return hasSapling && hasQuartz;
    }

    // --- 仪式执行 ---

    /** 执行求雨仪式：根据25%概率，生成雷雨，否则普通降雨 */
    private static void performRainRitual(ServerLevel serverLevel, BlockPos pos, Player player, ItemStack itemInHand, Map<BlockPos, TributeTrayBlockEntity> trayMap, CenserBlockEntity blockEntity) {
        // One of the held item is used up unless player.m_7500_() returns true. The same guard
        // appears in every performer before it empties the trays.
        if (!player.m_7500_()) itemInHand.m_41774_(1);

        for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
            // Each contributing tray is set to ItemStack.f_41583_, which removes the whole
            // displayed stack whatever its count.
            entry.getValue().setDisplayedItem(ItemStack.f_41583_);
        }
        spawnPoofParticles(serverLevel, trayMap);

        // 25% 概率雷雨，75% 概率普通降雨
        boolean isThunder = RANDOM.nextInt(100) < 25;
        
        // The thunder roll has already been made: nextInt(100) gives 0 to 99, and values 0 to 24,
        // 25 out of 100, choose thunder. The roll is applied only when the delayed task below
        // runs.
        if (serverLevel.m_7654_() != null) {
            ServerLevel overworld = serverLevel.m_7654_().m_129880_(Level.f_46428_);
            if (overworld != null) {
                // The weather change is queued with the returned delay, 100 ticks, so it lands
                // with the last particle burst.
                int totaltick = spawnRedPaperParticles(serverLevel, pos);
                
                // 仪式执行完毕后设置天气状态
                TraditionalCraftMod.queueServerWork(totaltick, () -> {
                    blockEntity.setRitualInProgress(false);
                    
                    if (isThunder) {
                        // 雷雨
                        overworld.m_8606_(0, WEATHER_DURATION, true, true);
                        overworld.m_5594_(null, pos, SoundEvents.f_12090_, SoundSource.WEATHER, 1.0F, 1.0F);
                        
                        // 在周围陆续召唤数道闪电
                        for (int i = 0; i < 4 + RANDOM.nextInt(3); i++) {
                            // Offsets run from -1.5 to 1.5 and the int cast truncates toward zero.
                            // For x = 10, an offset of -1.3 gives 8.7, which becomes 8, and an
                            // offset of 0.9 gives 10.9, which becomes 10. The y value stays at the
                            // censer's level.
                            double offsetX = (RANDOM.nextDouble() - 0.5) * 3.0;
                            double offsetZ = (RANDOM.nextDouble() - 0.5) * 3.0;
                            BlockPos lightningPos = new BlockPos((int)(pos.m_123341_() + offsetX), pos.m_123342_(), (int)(pos.m_123343_() + offsetZ));
                            // Each bolt is created and placed now but only added to the level i *
                            // 10 ticks later, so strikes land at 0, 10, 20 and so on ticks after
                            // the weather changes.
                            LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                            if (lightning != null) {
                                lightning.m_6034_(lightningPos.m_123341_(), lightningPos.m_123342_(), lightningPos.m_123343_());
                                lightning.m_20874_(false);
                                final int tickDelay = i * 10;
                                TraditionalCraftMod.queueServerWork(tickDelay, () -> serverLevel.m_7967_(lightning));
                            }
                        }
                    } else {
                        // 普通降雨
                        overworld.m_8606_(0, WEATHER_DURATION, true, false);
                        // Ordinary rain plays the same sound as thunder, but at volume 0.6 instead
                        // of 1.0.
                        overworld.m_5594_(null, pos, SoundEvents.f_12090_, SoundSource.WEATHER, 0.6F, 1.0F);
                    }
                });
            }
        }
    }

    /** 执行放晴仪式：吸收消耗物品，消除天气效果 */
    private static void performClearRitual(ServerLevel serverLevel, BlockPos pos, Player player, ItemStack itemInHand, Map<BlockPos, TributeTrayBlockEntity> trayMap, CenserBlockEntity blockEntity) {
        if (!player.m_7500_()) itemInHand.m_41774_(1);

        for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
            entry.getValue().setDisplayedItem(ItemStack.f_41583_);
        }

        // Spawns 20 particles per tray, each within 0.4 of the tray centre on every axis. This
        // takes the place of the spawnPoofParticles call the other rituals make.
        for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
            BlockPos trayPos = entry.getKey();
            for (int i = 0; i < 20; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                serverLevel.m_8767_(ParticleTypes.f_123762_, trayPos.m_123341_() + 0.5 + offsetX, trayPos.m_123342_() + 0.5 + offsetY, trayPos.m_123343_() + 0.5 + offsetZ, 1, 0.0, 0.05, 0.0, 0.0);
            }
        }

        // Weather is cleared only after this delay. The lambda captures serverLevel and pos, not
        // the censer block.
        int totaltick = spawnRedPaperParticles(serverLevel, pos);
        
        // 仪式执行完毕后设置天气状态（无论火盆方块是否存在，都执行逻辑效果）
        TraditionalCraftMod.queueServerWork(totaltick, () -> {
            blockEntity.setRitualInProgress(false);
            
            // 设置天气状态逻辑
            if (serverLevel.m_7654_() != null) {
                ServerLevel overworld = serverLevel.m_7654_().m_129880_(Level.f_46428_);
                if (overworld != null) {
                    // Mirrors the rain call: WEATHER_DURATION goes in the first slot, and zero and
                    // two false flags follow.
                    overworld.m_8606_(WEATHER_DURATION, 0, false, false); // 设置为晴天
                    overworld.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.8F, 1.2F);
                }
            }
        });
    }

    /** 执行招商仪式：生成随机商人 */
    private static void performMerchantRitual(ServerLevel serverLevel, BlockPos pos, Player player, ItemStack itemInHand, Map<BlockPos, TributeTrayBlockEntity> trayMap, CenserBlockEntity blockEntity) {
        if (!player.m_7500_()) itemInHand.m_41774_(1);

        for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
            entry.getValue().setDisplayedItem(ItemStack.f_41583_);
        }
        spawnPoofParticles(serverLevel, trayMap);

        // 尝试生成一个随机商人
        Entity trader = spawnRandomMerchant(serverLevel, pos);
        
        // The entity is built before the show but added to the level only when the delayed task
        // runs. If building fails, the trays have already been emptied and the held item used.
        if (trader == null) {
            // 如果生成失败（所有配置的模组都未加载或出错），仪式依然归零，但提示玩家没有生成想要的商人
            blockEntity.setRitualInProgress(false);
            player.m_5661_(Component.m_237113_("招商仪式失败：无法召唤商人！"), true);
            return;
        }
        
        int totaltick = spawnRedPaperParticles(serverLevel, pos);

        TraditionalCraftMod.queueServerWork(totaltick, () -> {
            blockEntity.setRitualInProgress(false);
            // Adds the prebuilt trader 100 ticks after it was created, at the position chosen in
            // spawnRandomMerchant.
            serverLevel.m_7967_(trader);

            // Spawns 30 particles over the censer, spread 0.75 to either side horizontally and up
            // to 1.5 above a point one block up.
            for (int i = 0; i < 30; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.5;
                double offsetY = serverLevel.f_46441_.m_188500_() * 1.5;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.5;
                serverLevel.m_8767_(ParticleTypes.f_123759_, pos.m_123341_() + 0.5 + offsetX, pos.m_123342_() + 1.0 + offsetY, pos.m_123343_() + 0.5 + offsetZ, 1, 0.0, 0.0, 0.0, 0.0);
            }
            
            // The success message gets the name from the entity's type as its argument.
            String merchantName = trader.m_6095_().m_20676_().getString();
            player.m_5661_(Component.m_237110_("censer.ritual.merchant.success", merchantName), true);
        });
    }

    /** 根据配置，随机生成一个商人 */
    private static Entity spawnRandomMerchant(ServerLevel serverLevel, BlockPos pos) {
        // The registry is queried again on every call rather than cached, so the list holds only
        // ids that resolve at that moment.
        final List<EntityType<?>> availableMerchants = new ArrayList<>();

        // 步骤 1: 收集所有已安装的模组提供的可用商人
        for (ResourceLocation id : MERCHANT_IDS) {
            // 从游戏注册表中获取实体类型
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            if (type != null) {
                // 所有在 MERCHANT_IDS 中的实体都假定为“招商”者
                availableMerchants.add(type);
            }
        }

        // 步骤 2: 检查并选择
        if (availableMerchants.isEmpty()) {
            // 如果没有可用的商人，返回 null 表示生成失败
            return null;
        }

        // 步骤 3: 从可用列表中随机选择一个
        EntityType<?> selectedType = availableMerchants.get(RANDOM.nextInt(availableMerchants.size()));
        
        // 步骤 4: 创建实体实例并返回
        Entity merchant = selectedType.m_20615_(serverLevel);
        // The merchant is centred on the block, 1.5 above the censer's y, and m_146922_ gets a
        // random value in 0 to 360. When the type cannot create an entity, null is returned and
        // the caller reports failure.
        if (merchant != null) {
            merchant.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1.5, pos.m_123343_() + 0.5);
            merchant.m_146922_(serverLevel.f_46441_.m_188501_() * 360);
        }
        return merchant;
    }

    /** 执行招财仪式：向前方箱子填充随机战利品并播放钱币效果 */
    private static void performTreasureRitual(ServerLevel serverLevel, BlockPos pos, Player player, ItemStack itemInHand, Map<BlockPos, TributeTrayBlockEntity> trayMap, Direction facing, CenserBlockEntity blockEntity) {
        // The target chest must be on the side given by facing, which executeRitual passes through
        // unchanged.
        BlockPos frontPos = pos.m_121945_(facing);
        BlockState frontState = serverLevel.m_8055_(frontPos);

        // 检查前方方块是否是箱子（使用 Forge 箱子标签）
        boolean isChest = frontState.m_204336_(BlockTags.create(new ResourceLocation("forge", "chests/wooden")));

        // The first check is a block tag on the state. The block entity must then also be a
        // ChestBlockEntity, and otherwise the else branch sends the same no_chest message. Nothing
        // is consumed until both checks pass.
        if (!isChest) {
            player.m_5661_(Component.m_237115_("censer.ritual.fail.no_chest"), true);
            blockEntity.setRitualInProgress(false);
            return;
        }
        
        BlockEntity chestEntity = serverLevel.m_7702_(frontPos);
        if (chestEntity instanceof ChestBlockEntity chest) {
            // Consumption waits until the chest checks pass, so a missing chest costs the player
            // nothing.
            if (!player.m_7500_()) itemInHand.m_41774_(1);

            for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
                entry.getValue().setDisplayedItem(ItemStack.f_41583_);
            }
            spawnPoofParticles(serverLevel, trayMap);

            // 尝试使用 BrushItem 的 API 获取所有箱子 loot table
            List<ResourceLocation> lootTables = BrushItem.getAllChestLootTables();

            // Reaching this branch stops the ritual after the trays are emptied and the held item
            // is used.
            if (lootTables.isEmpty()) {
                player.m_5661_(Component.m_237115_("censer.ritual.fail.no_loot_tables"), true);
                blockEntity.setRitualInProgress(false);
                return;
            }

            // 从收集到的列表中随机选择一个 Loot Table
            ResourceLocation randomLootTable = lootTables.get(serverLevel.f_46441_.m_188503_(lootTables.size()));

            // The chest block entity and the chosen table are captured now and used after the
            // delay.
            int totaltick = spawnRedPaperParticles(serverLevel, pos);

            TraditionalCraftMod.queueServerWork(totaltick, () -> {
                // Inside the task, m_6211_ clears the chest, then the chosen table and a fresh
                // seed from the level random are assigned, and then m_6596_ is called.
                blockEntity.setRitualInProgress(false);

                // 箱子逻辑处理
                chest.m_6211_();

                // 设置战利品表
                chest.m_59626_(randomLootTable, serverLevel.f_46441_.m_188505_());
                chest.m_6596_();

                serverLevel.m_5594_(null, frontPos, SoundEvents.f_276624_, SoundSource.BLOCKS, 1.0f, 1.0f);

                // Queues 20 coin bursts from inside the delayed task, at 0, 3, ... 57 ticks after
                // it runs. Each burst picks one of two falling particle types on a random boolean
                // and plays the coin sound.
                for (int i = 0; i < 20; i++) {
                    final int tickDelay = i * 3;
                    TraditionalCraftMod.queueServerWork(tickDelay, () -> {
                        double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                        double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                        double offsetY = serverLevel.f_46441_.m_188500_() * 0.8;
                        SimpleParticleType particleType = serverLevel.f_46441_.m_188499_() ? TraditionalCraftModParticleTypes.YUANBAO_FALL.get() : TraditionalCraftModParticleTypes.TONGBAO_FALL.get();
                        serverLevel.m_8767_(particleType, frontPos.m_123341_() + 0.5 + offsetX, frontPos.m_123342_() + 1.5 + offsetY, frontPos.m_123343_() + 0.5 + offsetZ, 1, 0.0, 0.0, 0.0, 0.0);
                        serverLevel.m_5594_(null, frontPos, TraditionalCraftModSounds.COIN.get(), SoundSource.AMBIENT, 1.0f, 1.0f);
                    });
                }
            });
            
        } else {
            player.m_5661_(Component.m_237115_("censer.ritual.fail.no_chest"), true);
            blockEntity.setRitualInProgress(false);
        }
    }

    /** 执行满月仪式：将时间快进到满月夜晚 */
    private static void performFullMoonRitual(ServerLevel serverLevel, BlockPos pos, Player player, ItemStack itemInHand, Map<BlockPos, TributeTrayBlockEntity> trayMap, CenserBlockEntity blockEntity) {
        // 检查是否正在加速
        if (isTimeAccelerating) {
            // Refused while any acceleration is running, because the flag is static. The censer
            // flag is still cleared so this censer can be used again.
            player.m_5661_(Component.m_237115_("censer.ritual.full_moon.progressing"), true);
            blockEntity.setRitualInProgress(false); // 确保仪式状态在失败时也被重置
            return; // 不执行仪式
        }

        // 立即将状态设置为正在加速，并消耗物品
        isTimeAccelerating = true; 

        if (!player.m_7500_()) itemInHand.m_41774_(1);
        for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
            entry.getValue().setDisplayedItem(ItemStack.f_41583_);
        }
        spawnPoofParticles(serverLevel, trayMap);

        // All time reads and writes go to the overworld. executeRitual sends this ritual here only
        // from the overworld.
        ServerLevel overworld = serverLevel.m_7654_().m_129880_(Level.f_46428_);
        if (overworld == null) return;

        // The number of time units the clock advances on each server tick during acceleration.
        final int TIME_ACCEL_SPEED = 50;
        long currentTime = overworld.m_46468_();
        // Days are 24000 ticks long. A time of 50000 gives day 2 at tick 2000.
        long currentDay = currentTime / 24000;
        long currentTimeOfDay = currentTime % 24000;

        // For day 2 this gives day 8, the next day that is a multiple of 8.
        long targetFullMoonDay = getNextFullMoonDay(currentDay);
        long targetEveningTick = 13000L;

        long timeNeeded = targetEveningTick - currentTimeOfDay;
        if (timeNeeded <= 0) {
            timeNeeded = (24000 - currentTimeOfDay) + targetEveningTick; 
        }

        // Jumps straight to the target day while keeping the time of day, for example 8 * 24000 +
        // 2000 = 194000. No jump is made when the current day already qualifies.
        if (targetFullMoonDay != currentDay) {
            long targetJumpTime = (targetFullMoonDay * 24000) + currentTimeOfDay;
            overworld.m_8615_(targetJumpTime);
        }

        int totaltick = spawnRedPaperParticles(serverLevel, pos);

        TraditionalCraftMod.queueServerWork(totaltick, () -> {
            overworld.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 0.8F, 1.0F);
            // Reads the clock again after the jump and the 100-tick show. The distance to tick
            // 13000 is wrapped into 0 to 23999. A start at 2100 gives 10900, which is 218 steps of
            // 50. A start at 20000 gives 17000.
            long startTimeOfDay = overworld.m_46468_() % 24000;
            long totalTimeNeeded = (targetEveningTick - startTimeOfDay + 24000) % 24000;
            long timePerTick = TIME_ACCEL_SPEED; 
            long totalTicksNeeded = totalTimeNeeded / timePerTick;

            // One-element arrays let each queued call of scheduleAcceleration read and update the
            // running time of day and the step count.
            final long[] currentTimeOfDayRef = {startTimeOfDay};
            final int[] stepCount = {0};
            scheduleAcceleration(serverLevel, overworld, targetFullMoonDay, targetEveningTick, timePerTick, totalTicksNeeded, currentTimeOfDayRef, stepCount, pos, player);
        });
    }

    /**
     * 递归函数，用于在多个游戏刻内分步快进时间
     */
    private static void scheduleAcceleration(ServerLevel serverLevel, ServerLevel overworld, long targetDay, long targetEveningTick, long timePerTick, long totalTicksNeeded, long[] currentTimeOfDayRef, int[] stepCount, BlockPos pos, Player player) {
        
        // Each call adds timePerTick to the tracked time of day and re-queues itself one tick
        // later. Once stepCount reaches totalTicksNeeded, the time is set to exactly targetDay *
        // 24000 + 13000, which also covers the remainder lost to integer division.
        if (stepCount[0] >= totalTicksNeeded) {
            long finalTime = (targetDay * 24000) + targetEveningTick;
            overworld.m_8615_(finalTime);
            overworld.m_5594_(null, pos, SoundEvents.f_11700_, SoundSource.BLOCKS, 1.0F, 1.2F);
            player.m_5661_(Component.m_237115_("censer.ritual.full_moon.success"), true);
            
            // 火盆可能已在加速期间被移除
            if (serverLevel.m_7702_(pos) instanceof CenserBlockEntity blockEntity) {
                blockEntity.setRitualInProgress(false);
            }
            
            // 加速结束
            isTimeAccelerating = false; 
            return;
        }

        // The tracked time wraps within the same target day, so crossing 24000 brings it back to
        // the start of targetDay rather than moving to the next day.
        currentTimeOfDayRef[0] += timePerTick;
        if (currentTimeOfDayRef[0] >= 24000) {
            currentTimeOfDayRef[0] -= 24000;
        }

        // The time is rebuilt from targetDay on every step instead of added to the level clock, so
        // natural ticks between steps are overwritten.
        long newTime = (targetDay * 24000) + currentTimeOfDayRef[0];
        overworld.m_8615_(newTime);

        // Step 0 and every tenth step after it spawn one particle pair within 10 blocks
        // horizontally and up to 12 blocks up. A run of 218 steps gives 22 pairs, at steps 0
        // through 210.
        if (stepCount[0] % 10 == 0) {
            double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2;
            double radius = 10.0;
            double offsetX = Math.cos(angle) * radius * serverLevel.f_46441_.m_188500_();
            double offsetZ = Math.sin(angle) * radius * serverLevel.f_46441_.m_188500_();
            double offsetY = serverLevel.f_46441_.m_188500_() * 12.0;

            serverLevel.m_8767_(ParticleTypes.f_123810_, pos.m_123341_() + 0.5 + offsetX, pos.m_123342_() + offsetY, pos.m_123343_() + 0.5 + offsetZ, 1, 0.0, 0.05, 0.0, 0.0);
            serverLevel.m_8767_(TraditionalCraftModParticleTypes.OSMANTHUS_FALL.get(), pos.m_123341_() - 0.5 + offsetX, pos.m_123342_() + offsetY, pos.m_123343_() - 0.5 + offsetZ, 1, (serverLevel.f_46441_.m_188500_() - 0.5) * 0.2, 0.0, (serverLevel.f_46441_.m_188500_() - 0.5) * 0.2, 0.0);
        }

        // The count goes up after the particle check, which is why step 0 produces particles.
        stepCount[0]++;

        TraditionalCraftMod.queueServerWork(1, () -> scheduleAcceleration(serverLevel, overworld, targetDay, targetEveningTick, timePerTick, totalTicksNeeded, currentTimeOfDayRef, stepCount, pos, player));
    }

    /**
     * Returns the smallest day at or after currentDay that is a multiple of 8. Day 16 returns 16,
     * and day 17 returns 24.
     */
    private static long getNextFullMoonDay(long currentDay) {
        long currentPhase = currentDay % 8;
        if (currentPhase == 0) return currentDay;
        long daysToAdd = 8 - currentPhase;
        return currentDay + daysToAdd;
    }

    /**
     * 触发小型、持续的红纸粒子烟花表演。
     * 仪式天气操作和状态恢复放在这个计时器之后。
     * @return 持续表演的总刻数
     */
    private static int spawnRedPaperParticles(ServerLevel serverLevel, BlockPos pos) {
        // Returns the delay of the last burst, so each caller's effect is queued with the same
        // delay as the final burst.
        int tickDelay = 0; 
        
        // 表演循环共 26 次，每 4 刻一次 (共 100 刻)
        for (int i = 0; i <= 25; i++) { 
            tickDelay = i * 4;
            
            TraditionalCraftMod.queueServerWork(tickDelay, () -> {
                // Checked each time a burst runs. When m_46749_ is false that burst draws nothing,
                // but the callers' delayed effects still run.
                if (serverLevel.m_46749_(pos)) {
                    
                    // 1. 核心红纸粒子（爆炸效果）
                    for (int particleCount = 0; particleCount < 6; particleCount++) { 
                        double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.0; 
                        double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 1.0;
                        double offsetY = serverLevel.f_46441_.m_188500_() * 0.5;

                        double velX = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.5;
                        double velZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.5;
                        
                        // Each burst makes six item particles of the red ritual paper, each using
                        // a new ItemStack, with random sideways speed and a speed argument of
                        // 0.03.
                        serverLevel.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(TraditionalCraftModItems.RED_RITUAL_PAPER.get())),
                            pos.m_123341_() + 0.5 + offsetX, pos.m_123342_() + 0.5 + offsetY, pos.m_123343_() + 0.5 + offsetZ,
                            1, velX, 0.0, velZ, 0.03); 
                    }
                    
                    // 2. 轻微的长寿烟随机飘动效果
                    for (int particleCount = 0; particleCount < 3; particleCount++) {
                        double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.6;
                        double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.6;
                        
                        // Three smoke particles per burst, at a fixed height of 0.6 above the
                        // block base, with an upward value of 0.08 to 0.18.
                        serverLevel.m_8767_(ParticleTypes.f_175834_,
                            pos.m_123341_() + 0.5 + offsetX, pos.m_123342_() + 0.6, pos.m_123343_() + 0.5 + offsetZ, 
                            1, 
                            0.0, 0.08 + serverLevel.f_46441_.m_188500_() * 0.1, 0.0, 
                            0.02);
                    }
                }
            });
        }
        return tickDelay;
    }

    /** 泡供品时的粒子 */
    public static void spawnPoofParticles(ServerLevel serverLevel, Map<BlockPos, TributeTrayBlockEntity> trayMap) {
        for (Map.Entry<BlockPos, TributeTrayBlockEntity> entry : trayMap.entrySet()) {
            BlockPos trayPos = entry.getKey();
            for (int i = 0; i < 5; i++) {
                double offsetX = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                double offsetY = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                double offsetZ = (serverLevel.f_46441_.m_188500_() - 0.5) * 0.8;
                serverLevel.m_8767_(ParticleTypes.f_123759_, trayPos.m_123341_() + 0.5 + offsetX, trayPos.m_123342_() + 0.5 + offsetY, trayPos.m_123343_() + 0.5 + offsetZ, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }
}
