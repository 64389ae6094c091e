/*
 * Turns a redstone signal into a one-off firework. When a neighbour change leaves the block
 * powered while its stored POWERED flag is still false, it launches a randomly coloured rocket
 * from the block centre and sends out particles, then writes the new power level into the state.
 * The POWERED flag is what limits launches to rising edges, because losing power only clears the
 * flag. The block also adds a translated tooltip line and returns 15 from m_7753_.
 */
package sydazo.block;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class CreateFireFlowerBlock extends Block {
    /**
     * Remembers the last power level seen, so a block that stays powered does not launch again on
     * every neighbour update.
     */
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");

    @Override
    public void m_5871_(ItemStack itemstack, BlockGetter level, List<Component> list, TooltipFlag flag) {
        super.m_5871_(itemstack, level, list, flag);
        list.add(Component.m_237115_("block.sydazo.create_fire_flower.description_0"));
    }

    public CreateFireFlowerBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(1f, 10f));
        // The default state starts unpowered, so the first powered neighbour update counts as a
        // rising edge.
        m_49959_((this.f_49792_.m_61090_()).m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // POWERED must be registered here, or the m_61124_ calls on it in the constructor and in
        // m_6861_ would throw for an unknown property.
        builder.m_61104_(new Property[]{POWERED});
    }

    @Override
    public void m_6861_(BlockState state, Level worldIn, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
        // Runs only where f_46443_ is false, so the level where that flag is false is the only one
        // that spawns the rocket and stores the state.
        if (!worldIn.f_46443_) {
            boolean powered = worldIn.m_276867_(pos);
            // Only a change matters: going from powered to unpowered just stores false, while
            // going from unpowered to powered launches first and then stores true.
            if (powered != state.m_61143_(POWERED)) {
                if (powered) {
                    spawnFirework(worldIn, pos);
                }
                // Flags 3 notify neighbours and send the change to clients.
                worldIn.m_7731_(pos, state.m_61124_(POWERED, powered), 3);
            }
        }
    }

    private void spawnFirework(Level worldIn, BlockPos pos) {
        Random random = new Random();

        // 创建烟花物品
        ItemStack firework = new ItemStack(Items.f_42688_);
        CompoundTag fireworkTag = new CompoundTag();
        ListTag explosions = new ListTag();
        
        // 添加随机颜色的爆炸效果
        CompoundTag explosion = new CompoundTag();
        // The single colour is drawn from 0 to 0xFFFFFE.
        explosion.m_128385_("Colors", new int[]{random.nextInt(0xFFFFFF)});
        explosion.m_128344_("Type", (byte)random.nextInt(5)); // 随机爆炸类型

        
        explosions.add(explosion);
        
        CompoundTag fireworkData = new CompoundTag();
        fireworkData.m_128365_("Explosions", explosions);
        fireworkData.m_128344_("Flight", (byte)1); // 设置飞行时间
        
        fireworkTag.m_128365_("Fireworks", fireworkData);
        firework.m_41751_(fireworkTag);

        // 在方块位置生成烟花实体
        double x = pos.m_123341_();
        double y = pos.m_123342_();
        double z = pos.m_123343_();
        // Offsetting by 0.5 on each axis puts the rocket at the block's centre, e.g. pos (4, 64,
        // -3) spawns it at (4.5, 64.5, -2.5).
        FireworkRocketEntity fireworkEntity = new FireworkRocketEntity(worldIn, x + 0.5, y + 0.5, z + 0.5, firework);
        
        // 增加向上的速度
        double speedY = 0.5 + random.nextDouble() * 0.3;  // 基础速度0.5 + 随机0-0.3的额外速度
        // 轻微的水平方向随机（用于让烟花飞行轨迹自然）
        double offsetX = (random.nextDouble() - 0.5) * 0.1;
        // Each horizontal offset lies in [-0.05, 0.05), and speedY lies in [0.5, 0.8), so the
        // rocket rises almost straight up.
        double offsetZ = (random.nextDouble() - 0.5) * 0.1;
        // 设置烟花的速度
        fireworkEntity.m_20334_(offsetX, speedY, offsetZ);  // deltaMovement
        
        worldIn.m_7967_(fireworkEntity);

        // 添加一些粒子效果
        if (worldIn instanceof ServerLevel serverWorld) {
            // Sends 20 particles spread 0.5 on each axis around the centre, with speed 0.2.
            serverWorld.m_8767_(ParticleTypes.f_123756_, x + 0.5, y + 0.5, z + 0.5, 
                20, 0.5, 0.5, 0.5, 0.2);
        }
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        // Returns the same value for every state and position, powered or not.
        return 15;
    }
}
