/*
 * Leaf block that can be waterlogged, has no visual shape, and on random ticks may grow a ginseng
 * fruit block one space below itself. Growth needs a 1-in-75 roll and then canTransform, whose
 * checks run from the cheapest to the widest scans: three air cells below, no other flower leaf or
 * fruit within a 5-block cube, and at least 64 ginseng fruit leaves within an 8-block cube.
 * Waterlogging is kept in the WATERLOGGED state property, which placement sets, the fluid state
 * reads, and growth copies onto the fruit. On the client, about one display tick in ten drops a
 * particle from beneath the block.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.init.TraditionalCraftModBlocks;

public class GinsengFruitFlowerLeaveBlock extends Block implements SimpleWaterloggedBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    public GinsengFruitFlowerLeaveBlock() {
        // Hardness 0.1 with blast resistance 10, never a redstone conductor; random ticking is
        // switched on here, and randomTick depends on it.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56740_)
                .m_60913_(0.1F, 10F)
                .m_60955_()
                .m_278166_(PushReaction.BLOCK)
                .m_60924_((state, reader, pos) -> false)
                .m_60977_());
        // The default state starts dry; placement then sets the value from the fluid at the target
        // cell.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
    }

    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        // Skylight passes through only while the fluid state is empty, so a waterlogged leaf
        // blocks it.
        return state.m_60819_().m_76178_();
    }

    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        // Returns 0 so the block never dims light passing through it.
        return 0;
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // WATERLOGGED must be registered here, or setting it in the constructor and at placement
        // would throw.
        builder.m_61104_(WATERLOGGED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The fluid type is compared with still water, so only a water source cell gives a
        // waterlogged leaf; flowing water does not.
        boolean waterlogged = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
        return super.m_5573_(context).m_61124_(WATERLOGGED, waterlogged);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // A waterlogged state reports a non-falling water source, so the cell behaves as water.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
        if (state.m_61143_(WATERLOGGED)) {
            // Scheduling a water tick lets the contained water flow into neighbours that changed.
            world.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
        }
        return super.m_7417_(state, facing, facingState, world, currentPos, facingPos);
    }

    public boolean m_6724_(BlockState state) {
        return true;
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
        super.m_213898_(state, world, pos, random);

        // 1/75 的概率进行转化尝试
        if (random.m_188503_(75) == 0 && canTransform(world, pos)) {
            // Only reached on a 1-in-75 roll with every canTransform check passing; the fruit goes
            // directly below, into a cell that checkBelowAir confirmed is air.
            BlockPos belowPos = pos.m_7495_();
            BlockState fruitState = TraditionalCraftModBlocks.GINSENG_FRUIT_BLOCK.get().m_49966_();

            // 随机生成水平方向
            Direction randomDirection = Direction.Plane.HORIZONTAL.m_235690_(random);
            // The fruit block's state must define the horizontal facing property, or setting it
            // throws; one of the four horizontal sides is picked at random.
            fruitState = fruitState.m_61124_(BlockStateProperties.f_61374_, randomDirection);

            // 如果原方块是含水的，果实也设置为含水状态
            if (state.m_61143_(WATERLOGGED)) {
                // Reuses this class's WATERLOGGED property, so the fruit's state must define it
                // too.
                fruitState = fruitState.m_61124_(WATERLOGGED, true);
            }

            // Flag 3 both notifies neighbours and sends the change to clients.
            world.m_7731_(belowPos, fruitState, 3);
        }
    }

    @Override
    public void m_214162_(BlockState state, Level world, BlockPos pos, RandomSource random) {
        super.m_214162_(state, world, pos, random);
        // Client-side display tick; the 1-in-10 roll limits particles to about a tenth of calls.
        if (random.m_188503_(10) == 0) {
            spawnClientParticles(world, pos, random);
        }
    }

    private void spawnClientParticles(Level world, BlockPos pos, RandomSource random) {
        // Spawns within the middle 0.4 of the block in x and z, for example x from pos.x+0.3 up to
        // pos.x+0.7, and 0.1 below the block's base; velocity drifts sideways by at most 0.01 and
        // falls at 0.03 to 0.05.
        double x = pos.m_123341_() + 0.3 + random.m_188500_() * 0.4;
        double y = pos.m_123342_() - 0.1;
        double z = pos.m_123343_() + 0.3 + random.m_188500_() * 0.4;

        world.m_7106_(ParticleTypes.f_276452_, x, y, z,
                (random.m_188500_() - 0.5) * 0.02,
                -0.03 - random.m_188500_() * 0.02,
                (random.m_188500_() - 0.5) * 0.02
        );
    }

    private boolean canTransform(ServerLevel world, BlockPos pos) {
        // 检查 A: 下方 1-3 格为空气
        if (!checkBelowAir(world, pos))
            return false;

        // 检查 B: 半径 5 格内没有其他人参果花叶
        if (checkNearbyBlocks(world, pos, TraditionalCraftModBlocks.GINSENG_FRUIT_FLOWER_LEAVE.get(), 5))
            return false;

        // 检查 C: 半径 5 格内没有人参果方块
        if (checkNearbyBlocks(world, pos, TraditionalCraftModBlocks.GINSENG_FRUIT_BLOCK.get(), 5))
            return false;

        // 检查 D: 半径 8 格内人参果叶子不少于 64 个
        int blockCount = countNearbyBlocks(world, pos, TraditionalCraftModBlocks.GINSENG_FRUIT_LEAVE.get(), 8);
        // Needs 64 or more; the radius-8 cube holds 17*17*17 = 4913 cells, 4912 once the center is
        // excluded.
        if (blockCount < 64)
            return false;

        return true;
    }

    private boolean checkBelowAir(ServerLevel world, BlockPos pos) {
        // Checks the cells 1, 2 and 3 blocks below; any non-air cell stops growth, which also
        // keeps the fruit's spot empty.
        for (int i = 1; i <= 3; i++) {
            BlockPos checkPos = pos.m_6625_(i);
            if (!world.m_46859_(checkPos)) {
                return false;
            }
        }
        return true;
    }

    private boolean checkNearbyBlocks(ServerLevel world, BlockPos centerPos, Block targetBlock, int r) {
        // Scans the full cube, not a sphere: for r = 5 that is 11*11*11 = 1331 cells, and it
        // returns on the first match.
        for (int x = centerPos.m_123341_() - r; x <= centerPos.m_123341_() + r; x++) {
            for (int y = centerPos.m_123342_() - r; y <= centerPos.m_123342_() + r; y++) {
                for (int z = centerPos.m_123343_() - r; z <= centerPos.m_123343_() + r; z++) {
                    BlockPos checkPos = new BlockPos(x, y, z);
                    // Skipping the center matters when the target is this same block type;
                    // otherwise the leaf would always find itself and never grow.
                    if (!checkPos.equals(centerPos) && world.m_8055_(checkPos).m_60734_() == targetBlock) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private int countNearbyBlocks(ServerLevel world, BlockPos centerPos, Block targetBlock, int r) {
        int count = 0;
        // Same cube as checkNearbyBlocks, but it counts every match instead of stopping early, so
        // it always visits all cells.
        for (int x = centerPos.m_123341_() - r; x <= centerPos.m_123341_() + r; x++) {
            for (int y = centerPos.m_123342_() - r; y <= centerPos.m_123342_() + r; y++) {
                for (int z = centerPos.m_123343_() - r; z <= centerPos.m_123343_() + r; z++) {
                    BlockPos checkPos = new BlockPos(x, y, z);
                    if (!checkPos.equals(centerPos) && world.m_8055_(checkPos).m_60734_() == targetBlock) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
}
