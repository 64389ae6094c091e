/*
 * Ginseng crop whose age runs from 0 to a maximum of 5, drops and picks up as the ginseng seed,
 * and grows taller in its shape at each age. The growth methods share the age property inherited
 * from CropBlock: m_7370_ reports whether growth is still possible, m_214167_ always allows it,
 * and m_214148_ raises age by one, capped by m_7419_.
 */
package sydazo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.init.TraditionalCraftModItems;

public class GinsengcropBlock extends CropBlock {
    public GinsengcropBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56758_).m_60978_(0.0F).m_60910_().m_60955_().m_60977_());
        // The default state is age 0, so a newly placed crop starts with the lowest shape.
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_52244_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // This only delegates, so no property is added beyond those CropBlock registers.
        super.m_7926_(builder);
    }

    @Override
    public int m_7419_() {
        // The same value caps m_7370_ and m_214148_; raising it without adding cases to the shape
        // switch leaves the new ages on the full-height default.
        return 5; // 作物的最大生长值
    }

    @Override
    protected ItemLike m_6404_() {
        return TraditionalCraftModItems.GINSENGSEED.get(); // 返回种子物品
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        int age = state.m_61143_(f_52244_); // 获取当前生长阶段
        // Heights are 5, 7, 10, 12 and 13 pixels for ages 0 to 4; age 5, the maximum, and any
        // higher value fall to the full-block default.
        switch (age) {
            case 0:
                return m_49796_(0, 0, 0, 16, 5, 16); // 第一阶段的碰撞箱
            case 1:
                return m_49796_(0, 0, 0, 16, 7, 16); // 第二阶段的碰撞箱
            case 2:
                return m_49796_(0, 0, 0, 16, 10, 16); // 第三阶段的碰撞箱
            case 3:
                return m_49796_(0, 0, 0, 16, 12, 16); // 第四阶段的碰撞箱
            case 4:
                return m_49796_(0, 0, 0, 16, 13, 16); // 第五阶段的碰撞箱
            default:
                return m_49796_(0, 0, 0, 16, 16, 16); // 最大生长阶段的碰撞箱
        }
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
        return new ItemStack(TraditionalCraftModItems.GINSENGSEED.get()); // 返回种子物品副本
    }

    public boolean m_7370_(LevelReader worldIn, BlockPos pos, BlockState blockstate, boolean clientSide) {
        // True for ages 0 to 4; at age 5 growth stops.
        return blockstate.m_61143_(f_52244_) < this.m_7419_(); // 判断是否可以生长
    }

    @Override
    public boolean m_214167_(Level world, RandomSource random, BlockPos pos, BlockState blockstate) {
        return true; // 允许生长
    }

    @Override
    public void m_214148_(ServerLevel world, RandomSource random, BlockPos pos, BlockState state) {
        // Clamped so repeated calls at the maximum cannot overshoot: age 4 gives min(5, 5) = 5,
        // and age 5 gives min(6, 5) = 5 again.
        int newAge = Math.min(state.m_61143_(f_52244_) + 1, m_7419_()); // 计算新的生长阶段
        world.m_7731_(pos, state.m_61124_(f_52244_, newAge), 2); // 更新作物的生长阶段
    }
}
