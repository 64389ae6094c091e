/*
 * Teleports a player when this food item's m_5922_ runs on the server. tryTeleport first scans a
 * cube reaching 50 blocks each way for block entities and chest minecarts whose saved tag has a
 * LootTable key, and moves the player next to a randomly chosen one. If no candidate yields a
 * spot, tryRandomTeleport samples up to 50 random columns and searches each vertically through
 * findSafeY and isSafePosition. Both routes end in performTeleport, which plays sound and
 * particles where the player leaves and where they arrive. Success applies a cooldown and an
 * effect; failure shows a red message and returns the stack.
 */
package sydazo.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GoldenChorusFruitItem extends Item {
    /**
     * Scales the random horizontal offset as (r - 0.5) * 2 * 50, so a draw r of 0.25 moves -25
     * blocks and 0.9 moves +40 on that axis.
     */
    private static final int TELEPORT_RANGE = 50;
    /**
     * Number of random columns tryRandomTeleport samples before giving up; the container search
     * does not use it.
     */
    private static final int MAX_ATTEMPTS = 50;
    /**
     * Passed to m_41524_ only in the success branch of m_5922_, so a failed teleport sets no
     * cooldown.
     */
    private static final int COOLDOWN_TICKS = 200;
    /**
     * Half-width of the search cube for both the block loop and the minecart box: 101 positions
     * per axis, so the block loop visits 101 * 101 * 101 = 1,030,301 positions per use.
     */
    private static final int CHEST_SEARCH_RANGE = 50;

    public GoldenChorusFruitItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON)
                .m_41489_(new net.minecraft.world.food.FoodProperties.Builder()
                        .m_38760_(6)
                        .m_38758_(0.6f)
                        .m_38765_()
                        .m_38767_()));
    }

    /**
     * Teleport logic runs only when f_46443_ is false and the entity is a ServerPlayer; in every
     * other case the parent m_5922_ handles the stack with no teleport.
     */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            if (tryTeleport(player)) {
                // The cooldown and the effect (duration 200, amplifier 3) are applied before the
                // parent call.
                player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 200, 3, false, true, true));
                return super.m_5922_(stack, level, entity);
            } else {
                player.m_5661_(Component.m_237115_("message.sydazo.golden_chorus_fruit.fail")
                        .m_130940_(ChatFormatting.RED), true);
                // Returning the stack here skips the parent m_5922_, so whatever the parent does
                // to the stack does not happen when both teleport routes failed.
                return stack;
            }
        }
        return super.m_5922_(stack, level, entity);
    }

    /**
     * Container search has priority: the random teleport is tried when tryTeleportToNearbyChest
     * returns false, including when candidates exist but none has a usable spot nearby.
     */
    private boolean tryTeleport(ServerPlayer player) {
        if (tryTeleportToNearbyChest(player)) {
            return true;
        }

        return tryRandomTeleport(player);
    }

    /**
     * Collects block positions whose block entity tag has LootTable and chest minecarts whose
     * saved tag has it, then tries containers before minecarts. Each list is shuffled and the
     * first candidate for which findAirNearPosition returns a spot wins, so a boxed-in container
     * passes the turn to the next one.
     */
    private boolean tryTeleportToNearbyChest(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos playerPos = player.m_20183_();

        List<BlockPos> lootContainerPositions = new ArrayList<>();
        List<AbstractMinecart> lootMinecarts = new ArrayList<>();

        for (int x = -CHEST_SEARCH_RANGE; x <= CHEST_SEARCH_RANGE; x++) {
            for (int y = -CHEST_SEARCH_RANGE; y <= CHEST_SEARCH_RANGE; y++) {
                for (int z = -CHEST_SEARCH_RANGE; z <= CHEST_SEARCH_RANGE; z++) {
                    BlockPos checkPos = playerPos.m_7918_(x, y, z);
                    if (hasLootTable(level, checkPos)) {
                        lootContainerPositions.add(checkPos);
                    }
                }
            }
        }

        AABB searchArea = new AABB(
                playerPos.m_123341_() - CHEST_SEARCH_RANGE,
                playerPos.m_123342_() - CHEST_SEARCH_RANGE,
                playerPos.m_123343_() - CHEST_SEARCH_RANGE,
                playerPos.m_123341_() + CHEST_SEARCH_RANGE,
                playerPos.m_123342_() + CHEST_SEARCH_RANGE,
                playerPos.m_123343_() + CHEST_SEARCH_RANGE
        );

        // The predicate keeps only MinecartChest instances, which is why the cast in the loop
        // below cannot fail.
        List<AbstractMinecart> minecartList = level.m_6443_(AbstractMinecart.class, searchArea,
                (minecart) -> minecart instanceof MinecartChest);

        for (AbstractMinecart minecart : minecartList) {
            if (hasMinecartLootTable((MinecartChest) minecart)) {
                lootMinecarts.add(minecart);
            }
        }

        if (lootContainerPositions.isEmpty() && lootMinecarts.isEmpty()) {
            return false;
        }

        if (!lootContainerPositions.isEmpty()) {
            // The Random is seeded from the level's RandomSource via m_188505_, so the order, and
            // with it the chosen container, varies between uses.
            Collections.shuffle(lootContainerPositions, new Random(level.f_46441_.m_188505_()));

            for (BlockPos containerPos : lootContainerPositions) {
                BlockPos targetPos = findAirNearPosition(level, containerPos);
                if (targetPos != null) {
                    performTeleportToPos(player, targetPos);
                    return true;
                }
            }
        }

        // Reached only when no container produced a spot; each cart's block position serves as the
        // search centre.
        if (!lootMinecarts.isEmpty()) {
            Collections.shuffle(lootMinecarts, new Random(level.f_46441_.m_188505_()));
            for (AbstractMinecart minecart : lootMinecarts) {
                BlockPos minecartPos = minecart.m_20183_();
                BlockPos targetPos = findAirNearPosition(level, minecartPos);
                if (targetPos != null) {
                    performTeleportToPos(player, targetPos);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Reads the block entity's tag through m_187482_ and tests only for the LootTable key; a
     * position without a block entity counts as no loot.
     */
    private boolean hasLootTable(ServerLevel level, BlockPos pos) {
        net.minecraft.world.level.block.entity.BlockEntity blockEntity = level.m_7702_(pos);

        if (blockEntity != null) {
            net.minecraft.nbt.CompoundTag nbt = blockEntity.m_187482_();
            return nbt.m_128441_("LootTable");
        }

        return false;
    }

    private boolean hasMinecartLootTable(MinecartChest minecart) {
        // For minecart chests, we need to check if they have a loot table
        // This is typically stored in the minecart's NBT data
        net.minecraft.nbt.CompoundTag nbt = new net.minecraft.nbt.CompoundTag();
        minecart.m_20223_(nbt);
        return nbt.m_128441_("LootTable");
    }

    private boolean isChestBlock(Block block) {
        return block == Blocks.f_50087_ ||
                block == Blocks.f_50325_ ||
                block == Blocks.f_50618_ ||
                block instanceof net.minecraft.world.level.block.ChestBlock;
    }

    /**
     * Examines 7 * 5 * 7 = 245 positions, offsets -3..3 on x and z and -2..2 on y; for a centre at
     * (10, 64, 10) that is x 7..13, y 62..66, z 7..13. A position qualifies when m_60795_ holds
     * for it and the block above but not for the block below. Returns one qualifying position at
     * random, or null when none qualifies.
     */
    private BlockPos findAirNearPosition(ServerLevel level, BlockPos centerPos) {
        List<BlockPos> airSpots = new ArrayList<>();

        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -3; dz <= 3; dz++) {
                    BlockPos checkPos = centerPos.m_7918_(dx, dy, dz);
                    if (level.m_8055_(checkPos).m_60795_() &&
                            level.m_8055_(checkPos.m_7494_()).m_60795_() &&
                            !level.m_8055_(checkPos.m_7495_()).m_60795_()) {
                        airSpots.add(checkPos.m_7949_());
                    }
                }
            }
        }

        if (airSpots.isEmpty()) {
            return null;
        }

        Collections.shuffle(airSpots, new Random(level.f_46441_.m_188505_()));
        return airSpots.get(0);
    }

    /**
     * Centres the player on the target block (+0.5 on x and z) at its lower y; the gold
     * chest_found message is sent only on this container path.
     */
    private void performTeleportToPos(ServerPlayer player, BlockPos targetPos) {
        performTeleport(player, player.m_20182_(), new Vec3(
                targetPos.m_123341_() + 0.5,
                targetPos.m_123342_(),
                targetPos.m_123343_() + 0.5
        ));

        player.m_5661_(Component.m_237115_("message.sydazo.golden_chorus_fruit.chest_found")
                .m_130940_(ChatFormatting.GOLD), true);
    }

    /**
     * All randomness comes from the level's RandomSource, and the first column where findSafeY
     * finds a height is used.
     */
    private boolean tryRandomTeleport(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        RandomSource random = level.f_46441_;
        Vec3 oldPos = player.m_20182_();

        for (int attempt = 0; attempt < MAX_ATTEMPTS; attempt++) {
            double x = oldPos.f_82479_ + (random.m_188500_() - 0.5) * 2 * TELEPORT_RANGE;
            double z = oldPos.f_82481_ + (random.m_188500_() - 0.5) * 2 * TELEPORT_RANGE;

            // x and z are floored only to choose the block column and the player's y is cast to
            // int as the start height; the unfloored x and z are used for the final position.
            BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(
                    (int) Math.floor(x),
                    (int) oldPos.f_82480_,
                    (int) Math.floor(z)
            );

            // A result of Integer.MIN_VALUE means that column had no usable height.
            int y = findSafeY(level, checkPos);
            if (y != Integer.MIN_VALUE) {
                performTeleport(player, oldPos, new Vec3(x, y + 0.5, z));
                return true;
            }
        }

        return false;
    }

    /**
     * Probes heights in the order startY, +1, -1, +2, -2 and so on out to ±30, 61 heights in all;
     * from 64 that is 64, 65, 63, 66, 62. At each distance the upward height is tested first, so
     * it wins over one equally far below. The passed MutableBlockPos is left at the last tested
     * height.
     */
    private int findSafeY(ServerLevel level, BlockPos.MutableBlockPos pos) {
        int startY = pos.m_123342_();

        for (int offset = 0; offset <= 30; offset++) {
            int upY = startY + offset;
            pos.m_142448_(upY);
            if (isSafePosition(level, pos)) return upY;

            if (offset > 0) {
                int downY = startY - offset;
                pos.m_142448_(downY);
                // Downward candidates must lie strictly above m_141937_(), and the check
                // short-circuits before isSafePosition; upward candidates have no such bound.
                if (downY > level.m_141937_() && isSafePosition(level, pos)) return downY;
            }
        }

        return Integer.MIN_VALUE;
    }

    /**
     * Solid ground below and free head room above are required. The last call tests a 0.6 by 1.8
     * by 0.6 box standing on top of the ground block.
     */
    private boolean isSafePosition(ServerLevel level, BlockPos pos) {
        BlockPos groundPos = pos.m_7495_();

        if (level.m_8055_(groundPos).m_60795_()) return false;

        net.minecraft.world.level.block.state.BlockState feetState = level.m_8055_(pos);
        // The feet block passes if either m_60795_ or m_247087_ holds, while the block above must
        // pass m_60795_ alone.
        if (!feetState.m_60795_() && !feetState.m_247087_()) return false;

        if (!level.m_8055_(pos.m_7494_()).m_60795_()) return false;

        return level.m_45756_(null, net.minecraft.world.phys.AABB.m_165882_(Vec3.m_82512_(pos).m_82520_(0, 0.4, 0), 0.6, 1.8, 0.6));
    }

    private void performTeleport(ServerPlayer player, Vec3 oldPos, Vec3 newPos) {
        ServerLevel level = player.m_284548_();

        level.m_6263_(null, oldPos.f_82479_, oldPos.f_82480_, oldPos.f_82481_,
                SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0f, 1.0f);
        spawnTeleportParticles(level, oldPos);

        player.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);

        level.m_6263_(null, newPos.f_82479_, newPos.f_82480_, newPos.f_82481_,
                SoundEvents.f_11757_, SoundSource.PLAYERS, 1.0f, 1.0f);
        spawnTeleportParticles(level, newPos);

        player.f_19789_ = 0;
    }

    /**
     * Spawns 30 single particles; for draws r in [0, 1), x and z shift by (r - 0.5) * 1.5, from
     * -0.75 to +0.75, and y rises by r * 2.0, from 0 to 2.
     */
    private void spawnTeleportParticles(ServerLevel level, Vec3 pos) {
        for (int i = 0; i < 30; i++) {
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 1.5;
            double offsetY = level.f_46441_.m_188500_() * 2.0;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 1.5;

            level.m_8767_(ParticleTypes.f_123760_, pos.f_82479_ + offsetX, pos.f_82480_ + offsetY,
                    pos.f_82481_ + offsetZ, 1, 0.0, 0.0, 0.0, 0.1);
        }
    }
}
