/*
 * A pot block backed by MedicinePotBlockEntity, which holds item slots and a fluid tank and is
 * ticked through MedicinePotBlockEntity.tick. The block keeps pot_item_size at 6 while any of its
 * six direct neighbours is Blocks.f_50091_ and at 5 otherwise, and pushes each change into the
 * entity with adjustStacksSize. A main-hand right-click moves 1000 units of Fluids.f_76193_ into
 * or out of the tank for items f_42447_ and f_42446_, and hands every other click to the entity's
 * onRightClick. The entity also supplies the menu, block events, the m_6782_ value and the drops
 * when the pot is replaced.
 */
package sydazo.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.templates.FluidTank;

import sydazo.block.entity.MedicinePotBlockEntity;
import sydazo.init.TraditionalCraftModBlockEntities;

public class MedicinePotBlock extends Block implements EntityBlock {

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns a ticker only for the MEDICINE_POT entity type, so the cast in the lambda only
        // ever sees that type. Every other type gets null.
        return type == TraditionalCraftModBlockEntities.MEDICINE_POT.get() ?
                (lvl, pos, blockState, blockEntity) ->
                        MedicinePotBlockEntity.tick(lvl, pos, blockState, (MedicinePotBlockEntity) blockEntity)
                : null;
    }

    private static final VoxelShape SHAPE = makeShape();
    /**
     * Mirrors the entity's slot count; the constructor starts it at 5 and m_6861_ moves it between
     * 5 and 6.
     */
    public static final IntegerProperty potItemSize = IntegerProperty.m_61631_("pot_item_size", 5, 7);

    public MedicinePotBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60955_()
                .m_60918_(SoundType.f_56742_)
                .m_60913_(1f, 10)
                .m_60924_((bs, br, bp) -> false)
        );
        m_49959_(f_49792_.m_61090_()
                .m_61124_(potItemSize, 5)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(potItemSize);
    }

    // 相邻有工作台时调整槽位数量
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos,
                        Block block, BlockPos fromPos, boolean isMoving) {
        // Runs only while f_46443_ is false. It rescans all six neighbours on every update rather
        // than looking at fromPos, so a f_50091_ on one side keeps the size at 6 when some other
        // neighbour changes.
        if (!level.f_46443_) {
            boolean hasWorkTable = false;

            // 只检查六个直接相邻的方向
            BlockPos[] checkDirs = new BlockPos[]{
                    pos.m_7494_(),    // 上
                    pos.m_7495_(),    // 下
                    pos.m_122012_(),  // 北
                    pos.m_122019_(),  // 南
                    pos.m_122029_(),  // 东
                    pos.m_122024_()   // 西
            };

            for (BlockPos checkPos : checkDirs) {
                if (level.m_8055_(checkPos).m_60734_() == Blocks.f_50091_) {
                    hasWorkTable = true;
                    break;
                }
            }

            int currentSize = state.m_61143_(potItemSize);
            // Example: placing f_50091_ north of a pot at size 5 gives newSize 6. That differs
            // from the current size, so the state is rewritten and the entity resizes to 6;
            // breaking the f_50091_ later brings both back to 5.
            int newSize = hasWorkTable ? 6 : 5;

            if (newSize != currentSize) {
                level.m_7731_(pos, state.m_61124_(potItemSize, newSize), 3);

                // 同步方块实体的槽位数量
                if (level.m_7702_(pos) instanceof MedicinePotBlockEntity blockEntity) {
                    // The entity is resized after the state is written, so the two agree once this
                    // returns. If no MedicinePotBlockEntity is present, only the state changes.
                    blockEntity.adjustStacksSize(newSize);
                }
            }
        }
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }


    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return m_5940_(state, world, pos, context);
    }

    @Override
    public MenuProvider m_7246_(BlockState state, Level worldIn, BlockPos pos) {
        BlockEntity tileEntity = worldIn.m_7702_(pos);
        // Returns the entity itself as the MenuProvider, or null when the position holds no entity
        // that implements it.
        return tileEntity instanceof MenuProvider menuProvider ? menuProvider : null;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MedicinePotBlockEntity(pos, state);
    }

    @Override
    public boolean m_8133_(BlockState state, Level level, BlockPos pos, int eventID, int eventParam) {
        // The super result is ignored; the answer comes from the entity's m_7531_, or is false
        // when there is no entity at pos.
        super.m_8133_(state, level, pos, eventID, eventParam);
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity == null ? false : blockEntity.m_7531_(eventID, eventParam);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Acts only when the block type changes, so the potItemSize rewrites from m_6861_ keep the
        // entity and its contents. When the pot is replaced, its contents are dropped through
        // Containers.m_19002_ before super runs.
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof MedicinePotBlockEntity be) {
                Containers.m_19002_(level, pos, be);
                level.m_46717_(pos, this);
            }
            super.m_6810_(state, level, pos, newState, isMoving);
        }
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState blockState, Level world, BlockPos pos) {
        // Pairs with m_7278_ returning true. The value comes from AbstractContainerMenu.m_38938_
        // over the entity's slots, and is 0 when the entity is missing.
        BlockEntity tileentity = world.m_7702_(pos);
        if (tileentity instanceof MedicinePotBlockEntity be) {
            return AbstractContainerMenu.m_38938_(be);
        } else {
            return 0;
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The order of checks matters. The f_46443_ side returns SUCCESS without touching the
        // tank, and a player for whom m_6144_ is true gets PASS. Only the main hand reaches the
        // fluid and entity logic; an off-hand click ends in PASS.
        if (world.f_46443_)
            return InteractionResult.SUCCESS;
        if (player.m_6144_())
            return InteractionResult.PASS;
        if (hand == InteractionHand.MAIN_HAND) {
            BlockEntity blockEntity = world.m_7702_(pos);
            if (blockEntity instanceof MedicinePotBlockEntity medicinePot) {
                ItemStack heldItem = player.m_21120_(hand);
                boolean isCreative = player.m_150110_().f_35937_;

                // 处理水桶倒水进锅（创造模式下不消耗）
                if (heldItem.m_41720_() == Items.f_42447_) {
                    FluidTank fluidTank = medicinePot.getFluidTank();
                    // Accepts only when a whole 1000 fits. With a capacity of 4000, a tank at 3000
                    // takes it, while one at 3500 refuses it and the click falls through to
                    // onRightClick with the item unchanged.
                    if (fluidTank.getFluidAmount() + 1000 <= fluidTank.getCapacity()) {
                        fluidTank.fill(new FluidStack(Fluids.f_76193_, 1000), IFluidHandler.FluidAction.EXECUTE);

                        if (!isCreative) {
                            player.m_21008_(hand, new ItemStack(Items.f_42446_));
                        }
                        return InteractionResult.SUCCESS;
                    }
                }

                // 处理空桶从锅中取水（创造模式下不消耗，玩家不会获得水桶）
                if (heldItem.m_41720_() == Items.f_42446_) {
                    FluidTank fluidTank = medicinePot.getFluidTank();
                    // Needs at least 1000 of exactly Fluids.f_76193_ in the tank; a smaller amount
                    // or another fluid skips the exchange and goes on to onRightClick.
                    if (fluidTank.getFluidAmount() >= 1000 && fluidTank.getFluid().getFluid() == Fluids.f_76193_) {
                        fluidTank.drain(1000, IFluidHandler.FluidAction.EXECUTE);

                        if (!isCreative) {
                            // Example: holding three f_42446_ leaves two in hand and puts the
                            // f_42447_ in the inventory, while holding one lets the emptied hand
                            // slot take the f_42447_.
                            heldItem.m_41774_(1);
                            // 如果物品堆叠为空，替换为水桶
                            if (heldItem.m_41619_()) {
                                player.m_21008_(hand, new ItemStack(Items.f_42447_));
                            } else {
                                // 如果还有物品，将水桶添加到背包
                                player.m_150109_().m_36054_(new ItemStack(Items.f_42447_));
                            }
                        }
                        return InteractionResult.SUCCESS;
                    }
                }

                // 其他右键逻辑
                boolean success = medicinePot.onRightClick(player);
                // Any click not consumed by the two bucket branches reaches onRightClick, and a
                // false result from it yields PASS.
                if (success) {
                    return InteractionResult.SUCCESS;
                }
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        //实体方块，使用JSON模型
        return RenderShape.MODEL;
    }

    public boolean hasDynamicRendering(BlockState state) {
        //启用动态渲染
        return true;
    }

    /**
     * Unites eleven boxes: a base from 0 to 4 with four legs inside its bounds, four walls from 4
     * to 14, and two handles from 14 to 17 above the side walls. The front and back walls span x
     * 2..14 and the side walls span z 2..14, so the walls overlap at the corners and leave x and z
     * 3..13 open above the base.
     */
    private static VoxelShape makeShape() {
        // 创建底部平台（4高）
        VoxelShape base = Block.m_49796_(2, 0, 2, 14, 4, 14);

        // 创建四条腿
        VoxelShape leg1 = Block.m_49796_(3, 0, 3, 6, 2, 6);      // 左前腿
        VoxelShape leg2 = Block.m_49796_(3, 0, 10, 6, 2, 13);    // 左后腿
        VoxelShape leg3 = Block.m_49796_(10, 0, 3, 13, 2, 6);    // 右前腿
        VoxelShape leg4 = Block.m_49796_(10, 0, 10, 13, 2, 13);  // 右后腿

        // 创建锅身四壁
        VoxelShape bodyFront = Block.m_49796_(2, 4, 1, 14, 14, 3);     // 前身
        VoxelShape bodyBack = Block.m_49796_(2, 4, 13, 14, 14, 15);    // 后身
        VoxelShape bodyLeft = Block.m_49796_(1, 4, 2, 3, 14, 14);      // 左身
        VoxelShape bodyRight = Block.m_49796_(13, 4, 2, 15, 14, 14);   // 右身

        // 创建左手柄
        VoxelShape leftHandle = Block.m_49796_(1, 14, 5, 3, 17, 11);   // 左手柄

        // 创建右手柄
        VoxelShape rightHandle = Block.m_49796_(13, 14, 5, 15, 17, 11);   // 右手柄

        // 组合所有部分
        return Shapes.m_83124_(
                base,
                leg1, leg2, leg3, leg4,
                bodyFront, bodyBack, bodyLeft, bodyRight,
                leftHandle,
                rightHandle
        );
    }
}
