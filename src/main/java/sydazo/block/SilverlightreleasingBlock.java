/*
 * When m_6807_ runs, the block hands its centre to FireFlowerUtils for three stages in call order:
 * initial effects, a rocket schedule whose callback spawns a JetFireUtils firework, and the
 * closing explosion.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

import sydazo.commonutils.FireFlowerUtils;
import sydazo.commonutils.JetFireUtils;
import sydazo.init.TraditionalCraftModBlocks;

/**
 * The lit silver light. Placing it starts the fire-flower show in silver: 15 rockets from tick
 * 70, 50 ticks apart, then the blast at 850 that removes it.
 */
public class SilverlightreleasingBlock extends Block {
    public SilverlightreleasingBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(-1f, 3600000f).m_60953_(s -> 15));
    }

    /**
     * Picking this block yields the SILVER_LIGHT block's item, not an item for this block itself.
     */
    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
        return new ItemStack(TraditionalCraftModBlocks.SILVER_LIGHT.get());
    }

    @Override
    public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(blockstate, world, pos, oldState, moving);
        // Only x and z get 0.5, which centres the effects in the block column; y stays at the
        // base, so rockets start at y + 1.
        double x = pos.m_123341_() + 0.5;
        double y = pos.m_123342_();
        double z = pos.m_123343_() + 0.5;
        FireFlowerUtils.executeInitialEffects(world, x, y, z);
        // Rockets fall on ticks 70, 120, … up to 70 + 14 × 50 = 770, before the blast at 850; a
        // count of 17 would schedule one at 870.
        FireFlowerUtils.executePeriodicEffects(world, x, y, z, 70, 50, 15,
                serverWorld -> JetFireUtils.spawnRandomFirework(serverWorld, x, y + 1, z, 192, 192, 192, 0, 1, 1, 1));
        FireFlowerUtils.executeExplosionEffect(world, x, y, z, 850);
    }
}
