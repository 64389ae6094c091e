/*
 * Makes bonemealable blocks near the holder grow every 400 counts of f_19797_, away from the
 * f_46443_ side. Non-player entities go through m_6742_, which skips players, and players go
 * through the onPlayerTick subscriber, so each kind has a single path into fertilizeNearbyPlants.
 * That method scans a box around the entity, collects the blocks that accept growth, then tries a
 * few random ones and removes each pick from the list. The client extension hides the effect from
 * both the GUI and the inventory.
 */
package sydazo.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber
public class NaturalMobEffect extends MobEffect {

    /**
     * Both trigger paths share this spacing, so players and other entities are fertilized on the
     * same schedule.
     */
    private static final int INTERVAL = 400;

    public NaturalMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0x000000);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Players are excluded here because onPlayerTick handles them; without this check a player
        // could be fertilized twice on the same count.
        if (!(entity instanceof Player) && !entity.m_9236_().f_46443_ && entity.f_19797_ % INTERVAL == 0) {
            fertilizeNearbyPlants(entity, amplifier);
        }
    }

    private void fertilizeNearbyPlants(LivingEntity entity, int amplifier) {
        Level world = entity.m_9236_();
        if (!(world instanceof ServerLevel serverWorld)) return;

        BlockPos entityPos = entity.m_20183_();
        // The box spans 17 by 7 by 17 positions: x and z run from -8 to 8 and y from one below to
        // five above, which makes 2023 checks per call.
        int range = 8;

        // Amplifier 0 allows 3 tries and amplifier 2 allows 5; the real count is also capped by
        // how many candidates were found.
        int attempts = 3 + amplifier;

        List<BlockPos> fertilizablePositions = new ArrayList<>();

        for (int x = -range; x <= range; x++) {
            for (int y = -1; y <= 5; y++) {
                for (int z = -range; z <= range; z++) {
                    BlockPos checkPos = entityPos.m_7918_(x, y, z);
                    BlockState state = world.m_8055_(checkPos);

                    // These three block types are never candidates, even if they accept bonemeal.
                    if (state.m_60713_(Blocks.f_50440_) ||
                            state.m_60713_(Blocks.f_50034_) ||
                            state.m_60713_(Blocks.f_50035_)) {
                        continue;
                    }

                    if (state.m_60734_() instanceof BonemealableBlock fertilizable) {
                        if (fertilizable.m_7370_(world, checkPos, state, world.f_46443_)) {
                            fertilizablePositions.add(checkPos);
                        }
                    }
                }
            }
        }

        // No candidates means no random draws and no particles.
        if (fertilizablePositions.isEmpty()) return;

        RandomSource random = world.f_46441_;

        int successfulFertilizations = 0;
        for (int i = 0; i < attempts && !fertilizablePositions.isEmpty(); i++) {
            int index = random.m_188503_(fertilizablePositions.size());
            BlockPos targetPos = fertilizablePositions.get(index);
            // The state is read again at pick time and must still pass m_7370_, instead of relying
            // on the result of the scan.
            BlockState state = world.m_8055_(targetPos);

            if (state.m_60734_() instanceof BonemealableBlock fertilizable
                    && fertilizable.m_7370_(world, targetPos, state, world.f_46443_)) {
                // When m_214167_ refuses, a coin flip with chance 0.5 can still let the growth
                // happen.
                if (fertilizable.m_214167_(serverWorld, random, targetPos, state) || random.m_188501_() < 0.5f) {
                    fertilizable.m_214148_(serverWorld, random, targetPos, state);
                    successfulFertilizations++;

                    if (successfulFertilizations > 0) {
                        serverWorld.m_8767_(
                                ParticleTypes.f_123748_,
                                targetPos.m_123341_() + 0.5,
                                targetPos.m_123342_() + 0.5,
                                targetPos.m_123343_() + 0.5,
                                5,
                                0.3, 0.3, 0.3,
                                0.1
                        );
                    }
                }
            }

            // Each pick is removed whether or not it grew, so no position is tried twice in one
            // call, and the loop stops early once the list is empty.
            fertilizablePositions.remove(index);
        }
    }

    /**
     * Fertilizes for players holding NATURAL, at the END phase and off the f_46443_
     * side. The cast fails if NATURAL's effect is not this class.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
            MobEffectInstance effect = event.player.m_21124_(TraditionalCraftModMobEffects.NATURAL.get());
            // The effect's own amplifier sets the number of tries, the same as in m_6742_.
            if (effect != null && event.player.f_19797_ % INTERVAL == 0) {
                ((NaturalMobEffect) effect.m_19544_()).fertilizeNearbyPlants(event.player, effect.m_19564_());
            }
        }
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Both visibility hooks return false for every instance, so the effect is not drawn in the
        // GUI or the inventory even while it runs.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }
        });
    }

}
