/*
 * Jujube bush crop with ages 0 to 3 that uses dried jujube both as its seed item and as its
 * harvest. It accepts only a fixed set of blocks below it and grows one age per m_214148_ call.
 * When it is fully grown, a right-click drops 2 or 3 dried jujubes and sends it back to age 1 to
 * fruit again.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;

public class JujubeBushBlock extends CropBlock {

    // 每个生长阶段的专属碰撞箱与可视轮廓体型 (宽为中心对称：从3到13，共10像素宽)
    private static final VoxelShape[] SHAPE_BY_AGE = new VoxelShape[] {
            Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 6.0D, 13.0D),  // age 0: 矮矮的幼苗
            Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 8.0D, 13.0D),  // age 1: 长高了一些的幼苗
            Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 9.0D, 13.0D),  // age 2: 快坐果的枝条
            Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 11.0D, 13.0D)  // age 3: 成熟挂果
    };

    public JujubeBushBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56757_)
                .m_60913_(0.1F, 5.0F)
                .m_60910_()
                .m_60956_(0.7F)
                .m_60955_()
                .m_60977_());
        // New bushes start at age 0, the shortest entry of SHAPE_BY_AGE.
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_52244_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
    }

    @Override
    public int m_7419_() {
        // This must stay equal to the last index of SHAPE_BY_AGE (four entries, indexes 0 to 3),
        // and m_6227_ compares against it to decide a harvest.
        return 3; // 生长最大阶段为 3
    }

    @Override
    protected ItemLike m_6404_() {
        // Planting and harvesting use the same item, the dried jujube.
        return TraditionalCraftModItems.DRIED_JUJUBE.get(); // 种子物品
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        int age = state.m_61143_(f_52244_);
        // Any age beyond the table uses its last entry: an age of 5 reads index 3 instead of going
        // out of bounds.
        if (age >= SHAPE_BY_AGE.length) {
            age = SHAPE_BY_AGE.length - 1;
        }
        return SHAPE_BY_AGE[age];
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
        return new ItemStack(TraditionalCraftModItems.DRIED_JUJUBE.get()); // 鼠标中键点住可以拿出枣
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Only the block directly below counts: true if it is one of the six listed vanilla blocks
        // or BLACKSOIL, false for anything else.
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        
        // 判定逻辑：只能种在下方为指定原版方块或黑土的位置
        return belowState.m_60713_(Blocks.f_50093_)
            || belowState.m_60713_(Blocks.f_50440_)
            || belowState.m_60713_(Blocks.f_50493_)
            || belowState.m_60713_(Blocks.f_50599_)
            || belowState.m_60713_(Blocks.f_50546_)
            || belowState.m_60713_(Blocks.f_152549_)
            || belowState.m_60713_(TraditionalCraftModBlocks.BLACKSOIL.get());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        int age = state.m_61143_(f_52244_);
        // Only the exact maximum age harvests; younger bushes fall through to the inherited
        // interaction at the end.
        if (age == m_7419_()) { // 到了 age=3 且右键点击成熟果实
            // The random call with bound 2 yields 0 or 1, so the stack holds 2 or 3 jujubes.
            int dropCount = 2 + level.f_46441_.m_188503_(2); // 随机掉落2~3颗枣
            m_49840_(level, pos, new ItemStack(TraditionalCraftModItems.DRIED_JUJUBE.get(), dropCount));

            // Pitch ranges from 0.8 up to 1.2: a random float times 0.4 is added to 0.8.
            level.m_5594_(null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
            
            // 收获后回退到 age=1 继续循环长回 age=3 结果
            int newAge = 1;
            // Reset to age 1 rather than 0, so two growth steps (1 to 2 to 3) bring fruit back.
            level.m_7731_(pos, state.m_61124_(f_52244_, newAge), 2);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return super.m_6227_(state, level, pos, player, hand, hitResult);
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int age = state.m_61143_(f_52244_);
        // Same clamp as in the shape lookup: at age 3, min(4, 3) keeps it at 3.
        int newAge = Math.min(age + 1, m_7419_());
        level.m_7731_(pos, state.m_61124_(f_52244_, newAge), 2); // 更新生长阶段
    }
}
