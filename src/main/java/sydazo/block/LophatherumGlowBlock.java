/*
 * A four-stage crop (stages 0 to 3 held in f_52244_) that may stand only on a fixed set of ground
 * blocks and yields LOPHATHERUM items. The shape from m_5940_ grows taller stage by stage, and
 * m_214148_ advances the plant one stage at a time up to m_7419_. Right-clicking the plant at that
 * top stage drops a stack and sets it back to stage 1, so it keeps producing without replanting.
 * When the block below changes and m_7898_ no longer accepts it, the plant is destroyed, and a
 * client-only colour handler tints it by biome.
 */
package sydazo.block;

import net.minecraft.client.renderer.BiomeColors;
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
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

import sydazo.init.TraditionalCraftModBlocks;
import sydazo.init.TraditionalCraftModItems;

public class LophatherumGlowBlock extends CropBlock {

    // 每个生长阶段的高度
    private static final VoxelShape[] SHAPE_BY_AGE = new VoxelShape[]{
            Block.m_49796_(3, 0, 3, 13, 6, 13),  // 阶段0
            Block.m_49796_(3, 0, 3, 13, 8, 13),  // 阶段1 - 高一点
            Block.m_49796_(3, 0, 3, 13, 9, 13),  // 阶段2 - 更高一点
            Block.m_49796_(3, 0, 3, 13, 11, 13)  // 阶段3 - 最高（準備收穫）
    };

    public LophatherumGlowBlock() {
        super(Properties.m_284310_()
                .m_60955_()
                .m_60918_(SoundType.f_56757_)
                .m_60913_(0.0F, 0.0F)
                .m_60910_()
                .m_60977_()
        );
        // 設置預設狀態：從根開始（age = 0）
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_52244_, 0)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Adds no properties of its own, so the state holds only what CropBlock's builder
        // registers.
        super.m_7926_(pBuilder);
    }

    // 最大生長年齡
    @Override
    public int m_7419_() {
        // Serves as the top stage for both the harvest check in m_6227_ and the cap in m_214148_.
        // Raising it needs a matching SHAPE_BY_AGE entry; otherwise m_5940_ clamps to the last
        // one.
        return 3;
    }

    // 返回種子物品
    @Override
    protected ItemLike m_6404_() {
        // 返回種子物品
        return TraditionalCraftModItems.LOPHATHERUM.get();
    }

    // 方块外形
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // 根据生长阶段返回不同的高度
        int age = state.m_61143_(f_52244_);
        // Guards against a stage beyond the array: a value of 5 would be lowered to index 3 and
        // reuse the tallest shape.
        if (age >= SHAPE_BY_AGE.length) {
            age = SHAPE_BY_AGE.length - 1;
        }
        return SHAPE_BY_AGE[age];
    }

    /**
     * 玩家选取此方块时得到的物品
     */
    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
        // Gives the same item that m_6404_ returns and that a harvest drops, as a single item.
        return new ItemStack(TraditionalCraftModItems.LOPHATHERUM.get());
    }

    /**
     * 只能种在特定的土类方块和黑土上
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Looks one block down through m_7495_, the same neighbour that m_6861_ watches, so the
        // placement rule and the removal check agree.
        BlockPos belowPos = pos.m_7495_();
        BlockState belowState = level.m_8055_(belowPos);
        // Passes when the block below is any of six vanilla blocks or this mod's BLACKSOIL;
        // anything else, air included, fails.
        return belowState.m_60713_(Blocks.f_50093_) ||
                belowState.m_60713_(Blocks.f_50440_) ||
                belowState.m_60713_(Blocks.f_50493_) ||
                belowState.m_60713_(Blocks.f_50599_) ||
                belowState.m_60713_(Blocks.f_50546_) ||
                belowState.m_60713_(Blocks.f_152549_) ||
                belowState.m_60713_(TraditionalCraftModBlocks.BLACKSOIL.get());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Only a plant exactly at m_7419_ is harvested here; any lower stage falls through to the
        // CropBlock behaviour at the end.
        int age = state.m_61143_(f_52244_);

        // 如果生长阶段已满，则收获
        if (age == this.m_7419_()) {
            // 随机收获数量（2-3个）
            int dropCount = 2 + level.f_46441_.m_188503_(2);

            // 创建掉落物
            ItemStack drop = new ItemStack(TraditionalCraftModItems.LOPHATHERUM.get(), dropCount);

            // 在世界中放置物品
            m_49840_(level, pos, drop);

            // 播放收获音效
            level.m_5594_(null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);

            // 将作物重置回阶段1（age = 1）
            level.m_7731_(pos, state.m_61124_(f_52244_, 1), 2);

            return InteractionResult.m_19078_(level.f_46443_);
        }

        return super.m_6227_(state, level, pos, player, hand, hitResult);
    }

    // 更新邏輯
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos,
                        Block block, BlockPos neighborPos, boolean isMoving) {
        // Reacts only to a change in the block directly below and only while f_46443_ is false. A
        // change at any other neighbour leaves the plant in place.
        if (!level.f_46443_ && neighborPos.equals(pos.m_7495_()) && !this.m_7898_(state, level, pos)) {
            level.m_46961_(pos, true);
        }
    }

    // 骨粉催熟：每次只增长一个阶段
    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        // 获取当前年龄
        int age = state.m_61143_(f_52244_);

        // 手动计算新年龄
        int newAge = Math.min(age + 1, this.m_7419_());

        // 更新方块状态
        level.m_7731_(pos, state.m_61124_(f_52244_, newAge), 2);
    }

    /**
     * 光线可以穿透该方块.
     */
    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    /**
     * Limited to the client dist. When the colour callback gets no world or no position, it uses a
     * fixed GrassColor sample at (0.5, 1.0) instead of the biome colour at pos.
     */
    @OnlyIn(Dist.CLIENT)
    public static void blockColorLoad(RegisterColorHandlersEvent.Block event) {
        event.getBlockColors().m_92589_(
                (bs, world, pos, index) -> world != null && pos != null
                        ? BiomeColors.m_108793_(world, pos)
                        : GrassColor.m_46415_(0.5D, 1.0D),
                TraditionalCraftModBlocks.LOPHATHERUM_GLOW.get()
        );
    }
}
