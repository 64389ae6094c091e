/*
 * Active fire-flower block that starts a run of timed effects as soon as it is placed. Placement
 * calls Releasing at the block's horizontal centre, and Releasing hands the start, periodic and
 * final-explosion phases to FireFlowerUtils. The periodic phase receives a callback that fires a
 * random rocket and then heals players or hurts monsters within 8 blocks. Placement also schedules
 * a block tick 40 ticks later. The block cannot be broken by hand, emits light 15 and picks as the
 * plain FIRE_FLOWER item.
 */
package sydazo.block;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

import sydazo.commonutils.FireFlowerUtils;
import sydazo.init.TraditionalCraftModBlocks;

public class FireFlowerReleasingBlock extends Block {
    public FireFlowerReleasingBlock() {
        // Destroy time -1 makes the block unbreakable and 3600000 gives it very high blast
        // resistance; the lambda fixes light emission at 15 for every state.
        super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(-1f, 3600000f).m_60953_(s -> 15));
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 15;
    }

    @Override
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter world, BlockPos pos, Player player) {
        // Picking this block yields the unlit FIRE_FLOWER, not the releasing variant.
        return new ItemStack(TraditionalCraftModBlocks.FIRE_FLOWER.get());
    }

    @Override
    public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
        // The parent's placement logic runs before the effects start.
        super.m_6807_(blockstate, world, pos, oldState, moving);
        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();
        // Passes the centre on x and z but the bottom face on y, e.g. pos (10, 64, 3) gives (10.5,
        // 64.0, 3.5).
        FireFlowerReleasingBlock.Releasing(world, x + 0.5, y, z + 0.5);
        // Schedules this block to be ticked 40 ticks after placement.
        world.m_186460_(pos, this, 40);
    }

    public static void Releasing(LevelAccessor world, double x, double y, double z) {
        int strength = -1;
        // The double coordinates are rounded down back to the block cell, so 10.5 maps to 10.
        BlockPos pos = BlockPos.m_274561_(x, y, z);
        BlockState state = world.m_8055_(pos);
        // The state is rewritten only if the block here has an integer property named strength
        // whose allowed values include -1; otherwise this step does nothing.
        if (state.m_60734_().m_49965_().m_61081_("strength") instanceof IntegerProperty strengthProperty && strengthProperty.m_6908_().contains(strength)) {
            world.m_7731_(pos, state.m_61124_(strengthProperty, strength), 3);
        }

        // 使用共用的初始效果方法
        FireFlowerUtils.executeInitialEffects(world, x, y, z);

        // 使用共用的周期性效果方法，并传入自定义的烟花效果实现
        FireFlowerUtils.executePeriodicEffects(world, x, y, z, 70, 50, 15, 
            (serverWorld) -> spawnRandomFirework(serverWorld, x, y, z));

        // 使用共用的结束效果方法，使用850tick（约42.5s）的爆炸时间
        FireFlowerUtils.executeExplosionEffect(world, x, y, z, 850);
    }

    /**
     * Each call builds a fresh random firework item, launches it, shows particles, and then makes
     * one heal-or-damage pass over the living entities nearby.
     */
    private static void spawnRandomFirework(ServerLevel world, double x, double y, double z) {
        Random random = new Random();
        CompoundTag fireworkNbt = new CompoundTag();
        ListTag explosionsList = new ListTag();

        // 随机生成颜色
        int[] colors = new int[random.nextInt(3) + 1]; // 1-3个主色
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getRandomColor(random);
        }
        
        int[] fadeColors = new int[random.nextInt(3) + 1]; // 1-3个渐变色
        for (int i = 0; i < fadeColors.length; i++) {
            fadeColors[i] = getRandomColor(random);
        }

        CompoundTag explosionNbt = new CompoundTag();
        explosionNbt.m_128385_("Colors", colors);
        explosionNbt.m_128385_("FadeColors", fadeColors);
        // The type here is 0 or 1, a narrower choice than the five used by CreateFireFlowerBlock.
        explosionNbt.m_128344_("Type", (byte)random.nextInt(2));
        
        explosionsList.add(explosionNbt);
        fireworkNbt.m_128365_("Explosions", explosionsList);
        // Flight 1 is stored in the same compound as Explosions, and that compound becomes the
        // Fireworks tag.
        fireworkNbt.m_128344_("Flight", (byte)1);

        CompoundTag fireworkItemNbt = new CompoundTag();
        fireworkItemNbt.m_128365_("Fireworks", fireworkNbt);

        ItemStack fireworkItem = new ItemStack(Items.f_42688_);
        fireworkItem.m_41751_(fireworkItemNbt);

        // Spawns one block above the passed point and sets no velocity here.
        FireworkRocketEntity firework = new FireworkRocketEntity(world, x, y + 1, z, fireworkItem);
        world.m_7967_(firework);

        // 同时添加一些烟花粒子效果
        world.m_8767_(ParticleTypes.f_123756_, 
            x, y + 0.5, z,
            20, 0.5, 0.5, 0.5, 0.2);
        
        // 对实体造成效果
        double range = 8;
        // The box query covers a 16-block cube; the distance test below trims it to a sphere of
        // radius 8.
        List<LivingEntity> entities = world.m_45976_(LivingEntity.class,
            new AABB(x - range, y - range, z - range, 
                     x + range, y + range, z + range));

        for (LivingEntity entity : entities) {
            // Distance is measured from the entity's position; e.g. an entity 6 blocks over on x
            // and 6 up is inside the box, but at about 8.49 it is skipped.
            double distance = Math.sqrt(
                Math.pow(entity.m_20185_() - x, 2) +
                Math.pow(entity.m_20186_() - y, 2) +
                Math.pow(entity.m_20189_() - z, 2)
            );

            if (distance <= range) {
                // Players are tested first, so a player is only healed and never reaches the
                // monster branch.
                if (entity instanceof Player) {
                    // 治疗玩家
                    entity.m_5634_(4);
                    // Five particles appear per healed player, placed at the entity's position
                    // raised by m_20192_.
                    world.m_8767_(ParticleTypes.f_123750_, 
                        entity.m_20185_(), entity.m_20186_() + entity.m_20192_(), entity.m_20189_(),
                        5, 0.3, 0.3, 0.3, 0.1);
                } else if (entity.m_6095_().m_20674_() == MobCategory.MONSTER) {
                    // 伤害怪物
                    entity.m_6469_(world.m_269111_().m_269549_(), 4);
                    // Each monster in range takes 4 from the source given by m_269549_ and gets
                    // five particles; entities in neither group are left alone.
                    world.m_8767_(ParticleTypes.f_123756_, 
                        entity.m_20185_(), entity.m_20186_() + entity.m_20192_(), entity.m_20189_(),
                        5, 0.3, 0.3, 0.3, 0.1);
                }
            }
        }
    }

    private static int getRandomColor(Random random) {
        // The bound 0x1000000 makes every 24-bit colour from 0 to 0xFFFFFF possible.
        return random.nextInt(0x1000000); // 返回随机RGB颜色
    }
}
