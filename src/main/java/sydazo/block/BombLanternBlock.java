/*
 * Implements a horizontally facing lantern block that checks every 40 ticks on the server and
 * spawns an ActiveBombLanternEntity at its position. A spawn needs a qualifying mob within a
 * 16-block box and fewer than three such entities in that box. The state holds a facing and a
 * bonus level from 0 to 5. Using Items.f_42584_ on the block raises the bonus, which is copied
 * into each spawned entity. A BonusChaseSpeed tag on the dropped item carries the bonus through
 * breaking and placing. Placement starts the tick cycle, and each tick schedules the next.
 */
package sydazo.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import sydazo.entity.ActiveBombLanternEntity;
import sydazo.init.TraditionalCraftModEntities;

public class BombLanternBlock extends Block {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /**
     * Bonus level limited to 0 through 5; any value written here, including one read from an item
     * tag, must stay in that range.
     */
    public static final IntegerProperty BONUS_CHASE_SPEED = IntegerProperty.m_61631_("bonus_chase_speed", 0, 5);
    
    /**
     * The cap counts entities only inside the same 16-block box the hostile check uses, not across
     * the whole level; spawning stops once that box holds 3 or more.
     */
    private static final int MAX_ACTIVE_LANTERNS = 3; // 最大同时存在的活跃爆爆灯数量

    /**
     * Builds properties with strength 1.0 and 10.0, a light function giving 15 for every state and
     * two predicates that return true for every state. The default state faces north with bonus 0.
     */
    public BombLanternBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56762_)
                .m_60913_(1.0f, 10.0f)
                .m_60953_(s -> 15)
                .m_60982_((bs, br, bp) -> true)
                .m_60991_((bs, br, bp) -> true));
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(BONUS_CHASE_SPEED, 0));
    }

    @Override
    public int m_7753_(final BlockState state, final BlockGetter worldIn, final BlockPos pos) {
        return 0;
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // Both properties must be added here, because setting FACING or BONUS_CHASE_SPEED on a
        // state whose definition lacks them fails.
        builder.m_61104_(new Property[]{FACING, BONUS_CHASE_SPEED});
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        ItemStack item = context.m_43722_();
        int bonusSpeed = 0;
        
        // 检查物品的NBT标签来获取加成等级
        if (item.m_41782_() && item.m_41783_().m_128441_("BonusChaseSpeed")) {
            bonusSpeed = item.m_41783_().m_128451_("BonusChaseSpeed");
        }
        
        // Facing is the reverse of the direction returned by m_8125_ on the context, so the front
        // points back along that direction.
        return super.m_5573_(context)
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(BONUS_CHASE_SPEED, bonusSpeed);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Only FACING rotates; the bonus level is kept.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        // Mirroring is turned into a rotation from the current facing via m_54846_, and that
        // rotation is applied to the whole state.
        return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // A centred column in sixteenths of a block: it spans 4 to 12 on x and z, 8 units wide,
        // and the full 16 in height.
        return m_49796_(4, 0, 4, 12, 16, 12);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack itemInHand = player.m_21120_(hand);
        
        // Only Items.f_42584_ is handled; any other item returns PASS so normal use continues.
        if (itemInHand.m_41720_() == Items.f_42584_) {
            // The client returns SUCCESS with no changes; the server updates the state, consumes
            // the item, plays sounds and sends particles and the message.
            if (!world.f_46443_) {
                int currentBonus = state.m_61143_(BONUS_CHASE_SPEED);
                
                if (currentBonus < 5) {
                    // The new state is written with flag 3; for example a bonus of 2 becomes 3,
                    // and the message below then reads +3.
                    world.m_7731_(pos, state.m_61124_(BONUS_CHASE_SPEED, currentBonus + 1), 3);
                    
                    // One item is used up only when the player's abilities flag f_35937_ is false.
                    if (!player.m_150110_().f_35937_) {
                        itemInHand.m_41774_(1);
                    }
                    
                    world.m_5594_(null, pos, SoundEvents.f_11857_, SoundSource.BLOCKS, 1.0f, 1.0f);
                    world.m_5594_(null, pos, SoundEvents.f_11871_, SoundSource.BLOCKS, 1.0f, 1.5f);
                    
                    if (world instanceof ServerLevel serverLevel) {
                        serverLevel.m_8767_(ParticleTypes.f_123760_,
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                20, 0.5, 0.5, 0.5, 0.1);
                        
                        serverLevel.m_8767_(ParticleTypes.f_123810_,
                                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                15, 0.3, 0.3, 0.3, 0.05);
                    }
                    
                    player.m_5661_(Component.m_237113_("§6爆爆灯速度加成提升至 +" + (currentBonus + 1)), true);
                } else {
                    // At bonus 5 nothing changes and no item is used, but SUCCESS is still
                    // returned.
                    player.m_5661_(Component.m_237113_("§c爆爆灯速度加成已达最大等级！"), true);
                }
            }
            
            return InteractionResult.SUCCESS;
        }
        
        return InteractionResult.PASS;
    }

    @Override
    public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(blockstate, world, pos, oldState, moving);
        
        // Starts the 40-tick cycle only when m_5776_ is false; after that the tick handler
        // schedules itself.
        if (!world.m_5776_()) {
            world.m_186460_(pos, this, 40);
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
        super.m_213897_(state, world, pos, random);

        // 检查是否有敌对生物在追逐范围内
        if (hasHostileMobsInRange(world, pos) && !hasTooManyActiveLanterns(world, pos)) {
            spawnActiveBombLantern(world, pos, state);
        }

        // 每2秒（40 tick）检查一次
        world.m_186460_(pos, this, 40);
    }
    
    /**
     * 检查追逐范围内是否有敌对生物
     */
    private boolean hasHostileMobsInRange(ServerLevel world, BlockPos pos) {
        final double detectionRange = 16.0;
        // The box reaches 16 blocks each way from the block's corner coordinates; for x = 100 it
        // covers 84 to 116.
        AABB detectionArea = new AABB(
            pos.m_123341_() - detectionRange, pos.m_123342_() - detectionRange, pos.m_123343_() - detectionRange,
            pos.m_123341_() + detectionRange, pos.m_123342_() + detectionRange, pos.m_123343_() + detectionRange
        );
        
        // Only entities passing isValidTarget are collected, and the list is used only to test
        // emptiness.
        List<LivingEntity> entities = world.m_6443_(LivingEntity.class, detectionArea, this::isValidTarget);
        return !entities.isEmpty();
    }
    
    /**
     * 检查是否已经有太多活跃的爆爆灯
     */
    private boolean hasTooManyActiveLanterns(ServerLevel world, BlockPos pos) {
        final double detectionRange = 16.0;
        AABB detectionArea = new AABB(
            pos.m_123341_() - detectionRange, pos.m_123342_() - detectionRange, pos.m_123343_() - detectionRange,
            pos.m_123341_() + detectionRange, pos.m_123342_() + detectionRange, pos.m_123343_() + detectionRange
        );
        
        // Counts every ActiveBombLanternEntity in the box, including ones spawned by other
        // lanterns nearby.
        List<ActiveBombLanternEntity> activeLanterns = world.m_45976_(ActiveBombLanternEntity.class, detectionArea);
        return activeLanterns.size() >= MAX_ACTIVE_LANTERNS;
    }
    
    /**
     * 判断生物是否是有效的攻击目标
     */
    private boolean isValidTarget(LivingEntity entity) {
        // 排除玩家
        if (entity instanceof Player) {
            return false;
        }
        
        // Any Monster qualifies, and any other Mob qualifies when its type's category returns
        // false from m_21609_; living entities that are not a Mob never qualify.
        return entity instanceof Monster || 
               (entity instanceof Mob && !entity.m_6095_().m_20674_().m_21609_());
    }
    
    /**
     * 生成活跃的爆爆灯实体
     */
    private void spawnActiveBombLantern(ServerLevel world, BlockPos blockPos, BlockState state) {
        // 在方块位置生成活跃的爆爆灯实体
        double spawnX = blockPos.m_123341_();
        // Corner coordinates are used with no 0.5 offset, so the entity starts at the block's
        // minimum corner rather than its centre.
        double spawnY = blockPos.m_123342_();
        double spawnZ = blockPos.m_123343_();
        
        // 创建活跃的爆爆灯实体
        ActiveBombLanternEntity bombLantern = new ActiveBombLanternEntity(
            (EntityType) TraditionalCraftModEntities.ACTIVE_BOMB_LANTERN.get(), 
            world
        );
        
        bombLantern.m_6034_(spawnX, spawnY, spawnZ);
        
        // 将加成等级传递给活跃实体
        int bonusSpeed = state.m_61143_(BONUS_CHASE_SPEED);
        // The bonus is copied before the entity is added to the world, so later changes to the
        // block do not reach an entity already spawned.
        bombLantern.setBonusChaseSpeed(bonusSpeed);
        
        // 生成实体
        world.m_7967_(bombLantern);
        
        // 播放生成音效
        world.m_6263_(null, spawnX, spawnY, spawnZ, 
                     SoundEvents.f_11936_, 
                     SoundSource.BLOCKS, 0.5f, 1.0f);
    }

    @Override
    public void m_6240_(Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
        int bonusSpeed = state.m_61143_(BONUS_CHASE_SPEED);
        
        ItemStack dropStack = new ItemStack(this);
        // The tag is written only for a bonus above 0, so a bonus-0 lantern drops an untagged
        // stack, which placement reads as 0.
        if (bonusSpeed > 0) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("BonusChaseSpeed", bonusSpeed);
            dropStack.m_41751_(tag);
        }
        
        // The stack drops at the block position and the block is then removed, with false passed
        // to m_7471_. super is not called, so this stack is the only drop this method makes.
        m_49840_(world, pos, dropStack);
        world.m_7471_(pos, false);
    }
}
