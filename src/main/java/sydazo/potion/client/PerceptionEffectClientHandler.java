/*
 * While the player has the PERCEPTION effect and holds a block item in the offhand, this scans a
 * cube around the player for blocks of that type and outlines them with BLING particles on the
 * client. onClientTick drives everything at tick end. It resets state when the effect or the
 * offhand block is gone, rescans once 10 game ticks have passed, and spawns particles when game
 * time is a multiple of 10. The three static fields are state shared by the tick handler, the scan
 * and the particle pass. For each block found, a stepped ray from the eyes decides whether to
 * outline the target itself or the first solid block in the way.
 */
package sydazo.potion.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import sydazo.init.TraditionalCraftModMobEffects;
import sydazo.init.TraditionalCraftModParticleTypes;

@Mod.EventBusSubscriber(modid = "sydazo", value = Dist.CLIENT)
public class PerceptionEffectClientHandler {

    /**
     * Positions of matching blocks from the last scan. Each scan rebuilds the set completely, and
     * it is also cleared on reset or when the held block type changes.
     */
    private static final Set<BlockPos> targetBlockPositions = new HashSet<>();
    /**
     * Block type that the cached positions belong to; null means no search has run or the last one
     * was reset.
     */
    private static Block currentTargetBlock = null;
    /**
     * Game time of the last scan, used to limit how often rescans run.
     */
    private static long lastUpdateTime = 0;

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            if (!FMLEnvironment.dist.isClient())
                return;
            Minecraft minecraft = Minecraft.m_91087_();
            // Both the player and the level are null when no world is loaded, so nothing runs
            // then.
            if (minecraft.f_91074_ == null || minecraft.f_91073_ == null)
                return;
            MobEffectInstance effectInstance = minecraft.f_91074_.m_21124_(TraditionalCraftModMobEffects.PERCEPTION.get());

            if (effectInstance == null) {
                // The emptiness check means the clear runs only once after the effect ends, and
                // later ticks simply return.
                if (!targetBlockPositions.isEmpty()) {
                    targetBlockPositions.clear();
                    currentTargetBlock = null;
                }
                return;
            }

            ItemStack offhandItem = minecraft.f_91074_.m_21206_();
            if (offhandItem.m_41619_() || !(offhandItem.m_41720_() instanceof BlockItem)) {
                if (!targetBlockPositions.isEmpty()) {
                    targetBlockPositions.clear();
                    currentTargetBlock = null;
                }
                return;
            }

            BlockItem blockItem = (BlockItem) offhandItem.m_41720_();
            Block targetBlock = blockItem.m_40614_();

            // Switching the offhand block drops the old positions at once, instead of waiting for
            // the next scan.
            if (currentTargetBlock != targetBlock) {
                targetBlockPositions.clear();
                currentTargetBlock = targetBlock;
            }

            int amplifier = effectInstance.m_19564_();
            // Range grows 4 blocks per amplifier level and is capped at 24: amplifier 0 gives 16,
            // 1 gives 20, and 2 or higher gives 24.
            int range = (16 + amplifier * 4);
            if (range > 24) {
                range = 24;
            }

            long currentTime = minecraft.f_91073_.m_46467_();
            // Rescans once at least 10 ticks of game time have passed. The second test also
            // rescans if game time has gone backwards, which would otherwise hold off rescans
            // until time caught up.
            if (currentTime - lastUpdateTime >= 10 || currentTime < lastUpdateTime) {
                updateTargetBlockPositions(minecraft.f_91074_, minecraft.f_91073_, range, targetBlock);
                lastUpdateTime = currentTime;
            }

            // Particles are spawned on ticks whose game time is divisible by 10, regardless of
            // when the last scan ran.
            if (currentTime % 10 == 0) {
                spawnParticleEffects(minecraft);
            }
        }
    }

    /**
     * Rebuilds the position set from every block in a cube reaching range blocks from the player's
     * position on each axis whose block matches targetBlock.
     */
    private static void updateTargetBlockPositions(Player player, Level world, int range, Block targetBlock) {
        if (!targetBlockPositions.isEmpty() && currentTargetBlock != targetBlock) {
            targetBlockPositions.clear();
        }

        BlockPos playerPos = player.m_20183_();
        AABB searchArea = new AABB(playerPos.m_7918_(-range, -range, -range), playerPos.m_7918_(range, range, range));

        targetBlockPositions.clear();

        BlockPos.m_121921_(searchArea)
                .filter(pos -> world.m_8055_(pos).m_60734_() == targetBlock)
                .forEach(pos -> targetBlockPositions.add(pos.m_7949_()));
    }

    /**
     * For each cached position that still holds the target block, this outlines either the target
     * or the first solid block between the eyes and it, using more particles when the target is
     * closer.
     */
    private static void spawnParticleEffects(Minecraft minecraft) {
        if (targetBlockPositions.isEmpty() || currentTargetBlock == null)
            return;
        Vec3 eyePos = minecraft.f_91074_.m_20299_(1.0F);
        BlockPos playerPos = minecraft.f_91074_.m_20183_();

        int processed = 0;
        for (BlockPos targetPos : targetBlockPositions) {
            // Skips positions whose block was broken or replaced since the last scan.
            if (minecraft.f_91073_.m_8055_(targetPos).m_60734_() != currentTargetBlock)
                continue;

            BlockPos firstBlockingPos = findFirstBlockingBlock(minecraft, eyePos, targetPos);

            if (firstBlockingPos != null) {
                // Distances are measured from the player's block position, not from the eye point
                // where the ray starts.
                double distanceToTarget = Math.sqrt(playerPos.m_123331_(targetPos));
                double distanceToBlocking = Math.sqrt(playerPos.m_123331_(firstBlockingPos));
                int particleCount = calculateParticleCountByDistance(distanceToTarget, distanceToBlocking);
                spawnBlockingParticles(minecraft, firstBlockingPos, particleCount);
            } else {
                double distanceToTarget = Math.sqrt(playerPos.m_123331_(targetPos));
                int particleCount = calculateVisibleParticleCount(distanceToTarget);
                spawnTargetParticles(minecraft, targetPos, particleCount);
            }
            processed++;
        }
    }

    /**
     * Maps distance 0 to 16 onto 12 down to 4 particles using exponent 0.7; any distance past 16
     * gives 4. Example: at distance 8 the factor is 0.5, and 0.5^0.7 ≈ 0.616, so 8 × 0.616 = 4.9,
     * truncated to 4, which gives 4 + 4 = 8 particles.
     */
    private static int calculateParticleCountByDistance(double distanceToTarget, double distanceToBlocking) {
        double maxDistance = 16.0;
        double normalizedDistance = Math.min(distanceToTarget, maxDistance) / maxDistance;
        int minParticles = 4;
        int maxParticles = 12;
        double factor = 1.0 - normalizedDistance;
        int particleCount = minParticles + (int) ((maxParticles - minParticles) * Math.pow(factor, 0.7));

        return Math.max(minParticles, Math.min(maxParticles, particleCount));
    }

    /**
     * Uses the same curve for unobstructed targets, from 20 down to 8 with exponent 0.5. At
     * distance 8, sqrt(0.5) ≈ 0.707, so 12 × 0.707 = 8.5, truncated to 8, which gives 16
     * particles; at distance 0 it gives 20.
     */
    private static int calculateVisibleParticleCount(double distanceToTarget) {
        double maxDistance = 16.0;
        double normalizedDistance = Math.min(distanceToTarget, maxDistance) / maxDistance;
        int minParticles = 8;
        int maxParticles = 20;
        double factor = 1.0 - normalizedDistance;
        int particleCount = minParticles + (int) ((maxParticles - minParticles) * Math.pow(factor, 0.5));

        return Math.max(minParticles, Math.min(maxParticles, particleCount));
    }

    /**
     * Moves from the start point toward the target block's centre in 0.3-block steps. It returns
     * the first sampled block that isBlocking accepts, or null if the ray enters the target's own
     * block or reaches its end first.
     */
    private static BlockPos findFirstBlockingBlock(Minecraft minecraft, Vec3 startVec, BlockPos targetPos) {
        double targetX = targetPos.m_123341_() + 0.5;
        double targetY = targetPos.m_123342_() + 0.5;
        double targetZ = targetPos.m_123343_() + 0.5;

        double startX = startVec.f_82479_;
        double startY = startVec.f_82480_;
        double startZ = startVec.f_82481_;

        double dirX = targetX - startX;
        double dirY = targetY - startY;
        double dirZ = targetZ - startZ;

        double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
        // A zero length means the start point is the target centre, so nothing can block the view.
        if (length <= 0)
            return null;

        dirX /= length;
        dirY /= length;
        dirZ /= length;

        double step = 0.3;

        // Sampling starts one step out, so the block holding the eye point is never tested.
        for (double distance = step; distance < length; distance += step) {
            double checkX = startX + dirX * distance;
            double checkY = startY + dirY * distance;
            double checkZ = startZ + dirZ * distance;

            BlockPos checkPos = BlockPos.m_274561_(checkX, checkY, checkZ);

            // Reaching the target's own block means nothing blocked the view, so the target counts
            // as visible.
            if (checkPos.equals(targetPos))
                return null;

            if (isBlocking(minecraft.f_91073_, checkPos) && !checkPos.equals(targetPos)) {
                return checkPos.m_7949_();
            }
        }

        return null;
    }

    private static boolean isBlocking(Level world, BlockPos pos) {
        return world.m_8055_(pos).m_60804_(world, pos) && !world.m_8055_(pos).m_60795_();
    }

    /**
     * Visible targets get the edge outline plus half as many particles again scattered around the
     * block centre; for example, 16 particles adds 8 more.
     */
    private static void spawnTargetParticles(Minecraft minecraft, BlockPos targetPos, int particleCount) {
        spawnBoxParticles(minecraft, targetPos, particleCount);
        double x = targetPos.m_123341_() + 0.5;
        double y = targetPos.m_123342_() + 0.5;
        double z = targetPos.m_123343_() + 0.5;

        int centerParticles = particleCount / 2;
        for (int i = 0; i < centerParticles; i++) {
            double offsetX = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 1.5;
            double offsetY = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 1.5;
            double offsetZ = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 1.5;
            minecraft.f_91073_.m_7106_(
                    TraditionalCraftModParticleTypes.BLING.get(),
                    x + offsetX, y + offsetY, z + offsetZ,
                    0, 0, 0);
        }
    }

    /**
     * Blocking blocks get only the outline, without the extra particles around the centre.
     */
    private static void spawnBlockingParticles(Minecraft minecraft, BlockPos blockingPos, int particleCount) {
        spawnBoxParticles(minecraft, blockingPos, particleCount);
    }

    /**
     * Draws a wireframe cube over the block's unit cell. Vertices 0 to 3 form the bottom face and
     * 4 to 7 the top face, and the 12 edges make the bottom ring, the top ring and 4 vertical
     * lines.
     */
    private static void spawnBoxParticles(Minecraft minecraft, BlockPos blockPos, int particleNum) {
        double x = blockPos.m_123341_();
        double y = blockPos.m_123342_();
        double z = blockPos.m_123343_();

        double[][] vertices = {
                { x, y, z },
                { x + 1, y, z },
                { x + 1, y, z + 1 },
                { x, y, z + 1 },
                { x, y + 1, z },
                { x + 1, y + 1, z },
                { x + 1, y + 1, z + 1 },
                { x, y + 1, z + 1 }
        };

        int[][] edges = {
                { 0, 1 },
                { 1, 2 },
                { 2, 3 },
                { 3, 0 },
                { 4, 5 },
                { 5, 6 },
                { 6, 7 },
                { 7, 4 },
                { 0, 4 },
                { 1, 5 },
                { 2, 6 },
                { 3, 7 }
        };

        for (int[] edge : edges) {
            double[] start = vertices[edge[0]];
            double[] end = vertices[edge[1]];

            // Each edge gets n + 1 evenly spaced particles including both corners, with n at least
            // 2, so every corner is spawned once by each of its three edges. For example,
            // particleNum 8 gives 9 per edge and 108 per cube.
            int n = Math.max(2, particleNum);

            for (int i = 0; i <= n; i++) {
                double ratio = (double) i / n;
                double particleX = start[0] + (end[0] - start[0]) * ratio;
                double particleY = start[1] + (end[1] - start[1]) * ratio;
                double particleZ = start[2] + (end[2] - start[2]) * ratio;

                double offsetX = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.1;
                double offsetY = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.1;
                double offsetZ = (minecraft.f_91073_.f_46441_.m_188500_() - 0.5) * 0.1;

                minecraft.f_91073_.m_7106_(
                        TraditionalCraftModParticleTypes.BLING.get(),
                        particleX + offsetX, particleY + offsetY, particleZ + offsetZ,
                        0, 0, 0);
            }
        }
    }

}
