/*
 * Implements a soil block that accepts any plant and, on a self-repeating server tick every 20 to
 * 39 ticks, forces growth in the block directly above. Placement starts the cycle, and each tick
 * schedules the next one. A per-thread flag stops a nested call on the same thread from running
 * the growth logic again. Bone meal is tried first, then repeated state steps for stems and crops,
 * then a random number of steps for other blocks that pass the m_60823_ check; particles appear
 * only when bone meal worked or that last path ran.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.IPlantable;

/**
 * 黑沃土：可种植任意植物，并定时催熟上方的植物
 */
public class BlacksoilBlock extends Block {

    public BlacksoilBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283771_)
                .m_60918_(SoundType.f_56739_)
                .m_60913_(0.5f, 10f)
                .m_60956_(0.6f)
                .m_60967_(0.6f)
                .m_60977_());
    }

    // 完全阻挡光线
    @Override
    public int m_7753_(final BlockState state, final BlockGetter worldIn, final BlockPos pos) {
        return 15;
    }

    @Override
    public boolean canSustainPlant(BlockState state, BlockGetter world, BlockPos pos, Direction facing, IPlantable plantable) {
        // Returns true for every direction and plantable, so any plant check that asks this block
        // passes regardless of plant type.
        return true;
    }

    @Override
    public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(blockstate, world, pos, oldState, moving);
        // Only a ServerLevel schedules the tick, so placement on the client starts no cycle.
        if (world instanceof ServerLevel serverWorld) {
            // The delay is 20 plus a roll from 0 to 19, so the first tick lands 20 to 39 ticks
            // after placement; a roll of 7 gives 27.
            final int nextTickDelay = 20 + serverWorld.f_46441_.m_188503_(20);
            serverWorld.m_186460_(pos, this, nextTickDelay);
        }
    }

    // 使用 ThreadLocal 防止重复调度
    private static final ThreadLocal<Boolean> isTicking = ThreadLocal.withInitial(() -> {
        return false;
    });

    @Override
    public void m_213897_(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
        // 防止重复调用
        if (isTicking.get()) {
            // Returning here also skips the reschedule, so only the outer call schedules the next
            // tick.
            return;
        }

        // Set before any work, so a call back into this method on the same thread during bone meal
        // or growth returns at once instead of growing twice and adding a second scheduled tick.
        isTicking.set(true);

        super.m_213897_(blockstate, world, pos, random);

        boolean success = false;
        BlockPos abovePos = pos.m_7494_();
        BlockState aboveState = world.m_8055_(abovePos);
        Block aboveBlock = aboveState.m_60734_();

        try {
            if (aboveBlock instanceof BonemealableBlock bonemealableBlock) {
                // A fresh bone meal stack is made on each tick, so no player's item is used, and
                // null is passed for the player argument.
                boolean bonemealApplied = BoneMealItem.applyBonemeal(new ItemStack(Items.f_42499_), world, abovePos, null);

                if (bonemealApplied) {
                    success = true;
                }

                // Fallback only when bone meal had no effect: the state above is stepped up to 10
                // times and re-read after each step, since a step may replace the block. A
                // CropBlock that is not a StemBlock leaves after one step. success stays false on
                // this path, so no particles follow.
                if (!success && (aboveBlock instanceof StemBlock || aboveBlock instanceof CropBlock)) {
                    for (int i = 0; i < 10; i++) {
                        aboveState.m_222972_(world, abovePos, random);
                        aboveState = world.m_8055_(abovePos);
                        aboveBlock = aboveState.m_60734_();

                        if (!(aboveBlock instanceof StemBlock)) {
                            break;
                        }
                    }
                }
            } else if (aboveState.m_60823_()) {
                // m_188503_(5) yields 0 to 4, so this gives 1 to 5 steps; a roll of 3 gives 4.
                int growrandom = random.m_188503_(5) + 1;
                for (int i = 0; i < growrandom; i++) {
                    aboveState.m_222972_(world, abovePos, random);
                }
                success = true;
            }

            if (success) {
                // Particles are centred on x and z at the bottom of the grown block. Offsets lie
                // in -0.25 to 0.25 on x and z and 0 to 0.5 on y; a random value of 0.9 gives an x
                // offset of 0.2.
                double particleX = abovePos.m_123341_() + 0.5;
                double particleY = abovePos.m_123342_();
                double particleZ = abovePos.m_123343_() + 0.5;

                for (int i = 0; i < 8; i++) {
                    double offsetX = (random.m_188500_() - 0.5) * 0.5;
                    double offsetY = random.m_188500_() * 0.5;
                    double offsetZ = (random.m_188500_() - 0.5) * 0.5;

                    // Each of the eight calls sends one particle at its jittered point, with 0.0,
                    // 0.1, 0.0 and 0.0 passed as the spread and speed arguments.
                    world.m_8767_(ParticleTypes.f_123748_,
                            particleX + offsetX,
                            particleY + offsetY,
                            particleZ + offsetZ,
                            1,
                            0.0, 0.1, 0.0,
                            0.0);
                }
            }

            // Rescheduled inside the try, so an exception earlier in the body leaves no next tick,
            // though the flag is still cleared.
            final int nextTickDelay = 20 + random.m_188503_(20);
            world.m_186460_(pos, this, nextTickDelay);

        } finally {
            isTicking.set(false);
        }
    }
}
