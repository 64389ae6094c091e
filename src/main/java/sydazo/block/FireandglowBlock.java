/*
 * Night-glowing crop with four growth stages, ages 0 to 3, that uses FIREGLOWSEED as its seed.
 * Mature plants emit light 10, and a state predicate in the properties returns true only for
 * mature plants during night hours; younger plants emit no light. The crop has no collision, its
 * selection box grows with age, and pistons destroy it instead of pushing it. Bone meal always
 * succeeds and adds exactly one stage until age 3.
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
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.init.TraditionalCraftModItems;

public class FireandglowBlock extends CropBlock {
    public FireandglowBlock() {
        // Hardness is 0, and the properties add no collision, no occlusion and random ticks; the
        // two (bs, br, bp) lambdas fix their predicates to false and true for every state.
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60918_(SoundType.f_56758_).m_60978_(0f).m_60910_().m_60955_().m_60977_().m_60924_((bs, br, bp) -> false).m_60982_((bs, br, bp) -> true).m_60991_((state, level, pos) -> {
            // A null level or pos returns false before the lookups below are reached.
            if (level == null || pos == null) {
                return false;
            }
            // 检查是否成熟且在夜晚
            if (state.m_61143_(f_52244_) == 3) {
                // Only a full Level supplies the day time; any other reader returns false, even
                // for a mature plant.
                if (level instanceof Level world) {
                    // The day time is taken modulo 24000, e.g. 37000 becomes 13000 and counts as
                    // night; both ends of 13000–23000 are inclusive.
                    long dayTime = world.m_46468_() % 24000;
                    // 夜晚时间从13000到23000 tick
                    return dayTime >= 13000 && dayTime <= 23000;
                }
            }
            return false;
        }).m_60953_(state -> state.m_61143_(f_52244_) == 3 ? 10 : 0).m_278166_(PushReaction.DESTROY));
        // The crop starts at age 0.
        this.m_49959_((this.f_49792_.m_61090_()).m_61124_(f_52244_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Delegates to the parent so the inherited age property stays in the state definition.
        super.m_7926_(builder);
    }

    @Override
    public int m_7419_() {
        // Caps growth at stage 3; the night check, light level and growth methods all compare
        // against 3.
        return 3;  // 最大生长阶段为3
    }

    @Override
    protected ItemLike m_6404_() {
        // FIREGLOWSEED serves as the seed item for this crop.
        return TraditionalCraftModItems.FIREGLOWSEED.get();
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The empty collision shape lets entities pass through at every age.
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // 为不同成长阶段设置不同的选择框
        int age = state.m_61143_(f_52244_);
        // Heights are in pixels out of 16: age 0 gives 6, age 1 gives 10, age 2 gives 11, and 3 or
        // any other value gives 12; the width is always the full block.
        return switch (age) {
            case 0 -> Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 6.0D, 16.0D);
            case 1 -> Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 10.0D, 16.0D);
            case 2 -> Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 11.0D, 16.0D);
            default -> Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 12.0D, 16.0D);
        };
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
        // Picking the crop yields the seed item.
        return new ItemStack(TraditionalCraftModItems.FIREGLOWSEED.get());
    }

    @Override
    public boolean m_7370_(LevelReader worldIn, BlockPos pos, BlockState blockstate, boolean clientSide) {
        // A target is valid only below age 3, so a mature plant rejects it.
        return blockstate.m_61143_(f_52244_) < this.m_7419_();
    }

    @Override
    public boolean m_214167_(Level world, RandomSource random, BlockPos pos, BlockState blockstate) {
        // Every valid application succeeds, with no random chance.
        return true;
    }

    @Override
    public void m_214148_(ServerLevel world, RandomSource random, BlockPos pos, BlockState state) {
        // Adds exactly one stage per use, capped at the maximum: age 2 becomes 3, and age 3 stays
        // 3 because of min(4, 3).
        int newAge = Math.min(state.m_61143_(f_52244_) + 1, this.m_7419_());
        // Flag 2 sends the change to clients without a neighbour update.
        world.m_7731_(pos, state.m_61124_(f_52244_, newAge), 2);
    }
}
