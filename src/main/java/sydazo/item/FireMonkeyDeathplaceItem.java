/*
 * Implements an item that is held in use for up to 100 ticks and then sends the player to a
 * position and dimension read from four keys in the player's getPersistentData tag. m_7203_
 * refuses use when any key is missing. Otherwise it stores the player's f_19797_ value in the
 * static usingPlayers map. m_5929_ measures elapsed ticks against that entry, paces sounds and
 * particles, and at the limit calls m_41774_(1) on the stack and teleportToDeathPlace. m_5922_,
 * m_5551_ and the FlightHandler listener also clear the entry. teleportToDeathPlace resolves the
 * target level, searches upward for a position passing isSafeSpawn, and emits particles before and
 * after the move.
 */
package sydazo.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class FireMonkeyDeathplaceItem extends Item {

    // 玩家使用物品时的记录 (玩家 -> 开始使用tick)
    private static final Map<Player, Integer> usingPlayers = new HashMap<>();
    // 最大使用时长（5秒 = 100 ticks）
    private static final int MAX_USE_DURATION = 100;
    /**
     * Keys under which the coordinates, read as ints, and the dimension string are expected in the
     * player's getPersistentData tag. hasDeathRecord needs all four, and nothing in this class
     * writes them.
     */
    private static final String DEATH_POS_X = "DeathPosX";
    private static final String DEATH_POS_Y = "DeathPosY";
    private static final String DEATH_POS_Z = "DeathPosZ";
    private static final String DEATH_DIMENSION = "DeathDimension";

    public FireMonkeyDeathplaceItem() {
        super(new Item.Properties()
                .m_41487_(64)  // 最大堆叠数量为64
                .m_41497_(Rarity.COMMON));  // 普通稀有度
    }

    @Override
    public UseAnim m_6164_(ItemStack itemstack) {
        return UseAnim.BOW;
    }

    /**
     * m_5551_ subtracts its timeCharged argument from this value to get the ticks used, so the two
     * must agree on 100.
     */
    @Override
    public int m_8105_(ItemStack itemstack) {
        return MAX_USE_DURATION; // 最大使用时间5秒 = 100 ticks
    }

    /**
     * Only where f_46443_ is false does a start overwrite any earlier entry with the current
     * f_19797_, so a new use restarts the 100-tick count. m_6672_ still runs on both sides. A
     * player lacking any of the four keys gets m_19100_ and a sound, and no map entry is made.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // 检查玩家是否有死亡记录
        if (!hasDeathRecord(player)) {
            if (!world.f_46443_) {
                // 发送没有死亡记录的提示音效
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12507_, SoundSource.PLAYERS, 0.5F, 1.0F);
            }
            return InteractionResultHolder.m_19100_(stack);
        }

        if (!world.f_46443_) {
            // 记录开始使用的时间
            usingPlayers.put(player, player.f_19797_);

            // 播放开始音效（仅在服务端）
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11932_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }

        // 开始使用物品
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Elapsed ticks are the current f_19797_ minus the stored start: start 400 and now 460 give
     * 60. Sound and particles fire on multiples of 20 (0, 20, …, 100). At 100 or more the stack
     * gets m_41774_(1), the player is teleported, and endRocketFlight deletes the entry, so later
     * calls return at the null check.
     */
    @Override
    public void m_5929_(Level world, LivingEntity entity, ItemStack stack, int remainingTicks) {
        if (!world.f_46443_ && entity instanceof Player player) {
            Integer startTick = usingPlayers.get(player);
            if (startTick == null) {
                return; // 玩家未在使用记录中，可能是错误状态
            }

            int usedTicks = player.f_19797_ - startTick;

            // 每20tick（1秒）播放一次火箭声音和生成粒子
            if (usedTicks % 20 == 0) {
                // 播放火箭启动/飞行音效
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_11928_, SoundSource.PLAYERS, 0.3F, 1.0F);

                // 生成火箭粒子效果
                spawnRocketParticles(world, player);
            }

            // 检查是否达到最大时长
            if (usedTicks >= MAX_USE_DURATION) {
                // 消耗物品
                stack.m_41774_(1);

                // 传送玩家到死亡地点
                teleportToDeathPlace(player);

                // 结束飞行
                endRocketFlight(player);

                // 停止使用
                player.m_5810_();
            }
        }
    }

    /**
     * Runs teleportToDeathPlace and endRocketFlight again without consulting the map or changing
     * the stack, and returns the stack it was given.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        // 这个方法会在物品使用完成时被调用
        if (!world.f_46443_ && entity instanceof Player player) {
            // 直接传送玩家到死亡地点
            teleportToDeathPlace(player);
            endRocketFlight(player);

            // 播放传送完成音效
            world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11934_, SoundSource.PLAYERS, 0.5F, 1.0F);
        }
        return stack;
    }

    /**
     * Ticks used are m_8105_ minus timeCharged: timeCharged 70 gives 30, inside the open range 0
     * to 100, so the interrupt sound plays. timeCharged 100 gives 0 and no sound. Nothing is taken
     * from the stack on this path, and the entry is removed either way.
     */
    @Override
    public void m_5551_(ItemStack stack, Level world, LivingEntity entity, int timeCharged) {
        if (!world.f_46443_ && entity instanceof Player player) {
            // 计算已使用时间
            int usedTicks = m_8105_(stack) - timeCharged;

            // 如果在达到最大时长前松开，则播放中断音效
            if (usedTicks > 0 && usedTicks < MAX_USE_DURATION) {
                world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 0.5F, 1.0F);
            }

            endRocketFlight(player);
            usingPlayers.remove(player);
        }
    }

    // 检查玩家是否有死亡记录
    private boolean hasDeathRecord(Player player) {
        // Checks presence only, not the tag type stored under each key. All four keys must be
        // present for a true result.
        CompoundTag persistentData = player.getPersistentData();
        boolean hasX = persistentData.m_128441_(DEATH_POS_X);
        boolean hasY = persistentData.m_128441_(DEATH_POS_Y);
        boolean hasZ = persistentData.m_128441_(DEATH_POS_Z);
        boolean hasDim = persistentData.m_128441_(DEATH_DIMENSION);

        return hasX && hasY && hasZ && hasDim;
    }

    // 获取玩家的死亡位置
    private BlockPos getDeathPosition(Player player) {
        CompoundTag persistentData = player.getPersistentData();

        // A null result tells teleportToDeathPlace to fall back to the current level's m_220360_
        // position.
        if (!hasDeathRecord(player)) {
            return null;
        }

        // Coordinates are whole-block ints; teleportToDeathPlace adds 0.5 to x and z to centre the
        // player.
        int x = persistentData.m_128451_(DEATH_POS_X);
        int y = persistentData.m_128451_(DEATH_POS_Y);
        int z = persistentData.m_128451_(DEATH_POS_Z);

        return new BlockPos(x, y, z);
    }

    // 获取玩家死亡的维度
    private ResourceKey<Level> getDeathDimension(Player player) {
        CompoundTag persistentData = player.getPersistentData();

        // Checked apart from hasDeathRecord, so a missing dimension key alone yields
        // Level.f_46428_.
        if (!persistentData.m_128441_(DEATH_DIMENSION)) {
            return Level.f_46428_; // 默认主世界
        }

        String dimString = persistentData.m_128461_(DEATH_DIMENSION);
        // The stored string becomes a ResourceLocation keyed in Registries.f_256858_. Whether a
        // level exists for it is only checked later by the server lookup in teleportToDeathPlace.
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dimString));
    }

    // 生成火箭粒子效果
    private void spawnRocketParticles(Level world, Player player) {
        // Casts the level to ServerLevel, so callers must be on the side where f_46443_ is false,
        // as m_5929_ is.
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        // 生成喷射粒子
        for (int i = 0; i < 10; i++) {
            // The angle puts each of the 10 particles on a radius-1 circle at y + 0.5. A draw of
            // 0.25 gives angle π/2, offsetX 0 and offsetZ 1.
            double angle = world.f_46441_.m_188500_() * Math.PI * 2;

            double radius = 1D;
            double offsetX = Math.cos(angle) * radius;
            double offsetZ = Math.sin(angle) * radius;

            ((ServerLevel) world).m_8767_(ParticleTypes.f_123815_,
                    x + offsetX, y + 0.5, z + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.1);
        }

        // 生成烟雾粒子
        for (int i = 0; i < 5; i++) {
            ((ServerLevel) world).m_8767_(ParticleTypes.f_123744_,
                    x, y + 1.5, z,
                    1, 0.2, 0.2, 0.2, 0.05);
        }
    }

    // 传送玩家到死亡地点
    private void teleportToDeathPlace(Player player) {
        // Only a ServerPlayer is moved. Order matters: particles in the old level go before
        // m_8999_, and those in targetWorld after it. The destination is centred on the block:
        // safePos (10, 64, -3) gives (10.5, 64, -2.5).
        if (player instanceof ServerPlayer serverPlayer) {
            // If deathPos comes back null, the fallback below overwrites deathDimension as well,
            // so the position and level then come from the same current level.
            ResourceKey<Level> deathDimension = getDeathDimension(player);
            BlockPos deathPos = getDeathPosition(player);

            // 如果死亡位置为空，使用世界重生点
            if (deathPos == null) {
                ServerLevel currentWorld = serverPlayer.m_284548_();
                deathPos = currentWorld.m_220360_();
                deathDimension = currentWorld.m_46472_();
            }

            // 获取目标维度
            ServerLevel targetWorld = serverPlayer.m_20194_().m_129880_(deathDimension);

            // When the key names no loaded level, the stored position is kept but applied to the
            // player's current level.
            if (targetWorld == null) {
                // 如果维度无效，使用当前世界
                targetWorld = serverPlayer.m_284548_();
            }

            // 确保传送位置安全
            BlockPos safePos = findSafeSpawnPosition(targetWorld, deathPos);

            // 生成传送粒子效果（原位置）
            spawnTeleportParticles(serverPlayer.m_284548_(), serverPlayer);

            // 执行传送
            serverPlayer.m_8999_(targetWorld,
                    safePos.m_123341_() + 0.5,
                    safePos.m_123342_(),
                    safePos.m_123343_() + 0.5,
                    serverPlayer.m_146908_(),
                    serverPlayer.m_146909_());

            // 生成传送粒子效果（目标位置）
            spawnTeleportParticles(targetWorld, serverPlayer);

            // 传送完成音效
            targetWorld.m_6263_(null, safePos.m_123341_(), safePos.m_123342_(), safePos.m_123343_(),
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);

            // 重置玩家的坠落距离
            serverPlayer.f_19789_ = 0;
        }
    }

    // 寻找安全的重生位置
    private BlockPos findSafeSpawnPosition(ServerLevel world, BlockPos spawnPos) {
        // 检查死亡位置是否安全
        if (isSafeSpawn(world, spawnPos)) {
            return spawnPos;
        }

        // 向上寻找安全位置（简化版）
        for (int y = spawnPos.m_123342_(); y < world.m_151558_(); y++) {
            // Scans upward at the same x and z, from the starting y to just below m_151558_. From
            // (10, 60, -3), where the blocks at y 60 and 61 fail m_60795_ and those at 62 and 63
            // pass it, y 60 and 61 fail the feet test and (10, 62, -3) is returned.
            BlockPos checkPos = new BlockPos(spawnPos.m_123341_(), y, spawnPos.m_123343_());
            if (isSafeSpawn(world, checkPos)) {
                return checkPos;
            }
        }

        // 如果找不到安全位置，返回世界重生点
        return world.m_220360_();
    }

    // 检查位置是否安全
    private boolean isSafeSpawn(ServerLevel world, BlockPos pos) {
        // The position passes when groundPos fails m_60795_ and both feetPos and headPos pass it.
        // The checks stop at the first failure in ground, feet, head order.
        BlockPos feetPos = pos;
        BlockPos headPos = pos.m_7494_();
        BlockPos groundPos = pos.m_7495_();

        // 检查脚下是否有地面
        if (world.m_8055_(groundPos).m_60795_()) {
            return false;
        }

        // 检查脚部所在方块是否为空气
        if (!world.m_8055_(feetPos).m_60795_()) {
            return false;
        }

        // 检查头部所在方块是否为空气
        if (!world.m_8055_(headPos).m_60795_()) {
            return false;
        }

        return true;
    }

    // 生成传送粒子效果
    private void spawnTeleportParticles(ServerLevel world, Player player) {
        // The player's position is read at call time, so the call before m_8999_ marks the
        // departure and the call after marks the arrival. Each of 30 particles is offset by (draw
        // − 0.5) × 1.5 sideways and draw × 2.0 upward; a draw of 0.9 gives 0.6 and 1.8.
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();

        for (int i = 0; i < 30; i++) {
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 1.5;
            double offsetY = world.f_46441_.m_188500_() * 2.0;
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 1.5;

            world.m_8767_(ParticleTypes.f_123760_,
                    x + offsetX, y + offsetY, z + offsetZ,
                    1, 0.0, 0.0, 0.0, 0.2);
        }
    }

    // 结束飞行
    private void endRocketFlight(Player player) {
        // Called from m_5929_, m_5922_ and m_5551_. Map.remove on an absent key does nothing, so a
        // second call in the same use only zeroes f_19789_ again.
        usingPlayers.remove(player);
        player.f_19789_ = 0; // 重置坠落距离
    }

    // 获取玩家剩余的飞行时间（秒）
    public static float getRemainingTime(Player player) {
        // Start 200 and f_19797_ 260 give 60 used and (100 − 60) / 20 = 2.0 seconds. Beyond 100
        // used the result clamps to 0, and players with no entry also get 0.
        Integer startTick = usingPlayers.get(player);
        if (startTick == null) {
            return 0.0F;
        }

        int usedTicks = (int) (player.f_19797_ - startTick);
        return Math.max(0.0F, (MAX_USE_DURATION - usedTicks) / 20.0F);
    }

    // 事件处理器：处理使用中玩家的每tick逻辑与记录清理
    @Mod.EventBusSubscriber
    public static class FlightHandler {

        /**
         * Work happens only on the server, for a player with an entry whose m_6117_ is true. The
         * removeIf below then sweeps every entry in the map, not just this player's.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.phase == TickEvent.Phase.START) {
                Player player = event.player;

                // 如果玩家正在使用火箭物品
                if (!player.m_9236_().f_46443_ && usingPlayers.containsKey(player) && player.m_6117_()) {
                    // 检查是否超过最大使用时间
                    if (!player.m_9236_().f_46443_) {
                        Integer startTick = usingPlayers.get(player);
                        if (startTick != null) {
                            // The 5-tick particle cadence tests f_19797_ itself, not usedTicks, so
                            // its phase does not depend on when use began. Entries older than
                            // MAX_USE_DURATION + 20 = 120 ticks are dropped and m_5810_ is called.
                            int usedTicks = (int) (player.f_19797_ - startTick);

                            // 每5tick生成一次粒子效果
                            if (player.f_19797_ % 5 == 0) {
                                spawnContinuousParticles((ServerLevel) player.m_9236_(), player);
                            }

                            // 如果超过最大时间，强制结束
                            if (usedTicks > MAX_USE_DURATION + 20) { // 额外1秒缓冲
                                usingPlayers.remove(player);
                                player.m_5810_();
                            }
                        }
                    }

                    // 清理不再使用物品的玩家记录
                    usingPlayers.entrySet().removeIf(entry -> {
                        // An entry is dropped when the player has been removed, m_6117_ is false or
                        // the item from m_21211_ is not this class. Each item class has its own map,
                        // so the sweep never touches the other's entries.
                        Player p = entry.getKey();
                        return p.m_213877_() || !p.m_6117_() || !(p.m_21211_().m_41720_() instanceof FireMonkeyDeathplaceItem);
                    });
                }
            }
        }

        // 生成持续粒子效果
        private static void spawnContinuousParticles(ServerLevel world, Player player) {
            // Two particles land on a radius-1 circle at y + 0.5 with speed 0.05, plus a
            // five-particle burst with spread 0.3 when m_188503_(10) returns 0.
            double x = player.m_20185_();
            double y = player.m_20186_();
            double z = player.m_20189_();

            // 生成持续喷射粒子
            for (int i = 0; i < 2; i++) {
                // 非常柔和的持续效果
                double angle = world.f_46441_.m_188500_() * Math.PI * 2;

                double radius = 1D;
                double offsetX = Math.cos(angle) * radius;
                double offsetZ = Math.sin(angle) * radius;

                world.m_8767_(ParticleTypes.f_123815_,
                        x + offsetX, y + 0.5, z + offsetZ,
                        1, 0.0, 0.0, 0.0, 0.05);
            }

            // 生成偶尔的火花
            if (world.f_46441_.m_188503_(10) == 0) {
                world.m_8767_(ParticleTypes.f_123815_,
                        x, y + 1.0, z,
                        5, 0.3, 0.3, 0.3, 0.1);
            }
        }
    }

}
