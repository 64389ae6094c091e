/*
 * Launches a timed series of coloured firework rockets from one point. A colour name becomes a
 * base RGB value, and FireFlowerUtils then schedules a rocket every 10 ticks, count times. With
 * firstfire, the opening sound and particles come first and the launches start 70 ticks later;
 * with finalboom, a fire-setting blast follows the last launch. Each launch builds fresh firework
 * NBT with colours jittered around the base and also hurts living entities near the launch point.
 */
package sydazo.commonutils;

import java.util.List;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

/*
 * 工具类：用于触发连续烟花效果（带粒子）
 */
public class JetFireUtils {
    public static void execute(LevelAccessor world, double x, double y, double z,String color, int count , int Type, int Flicker , int Trail , int Flight , boolean firstfire, boolean finalboom) {
        // Start delay for the launches. It stays 0 unless firstfire is set.
        int waittime = 0;

        // 如果是第一次触发，执行初始效果
        if (firstfire)
        {
            FireFlowerUtils.executeInitialEffects(world, x, y, z);
            waittime = 70; // 初始效果后等待 70 tick
        }

        int r, g, b;
        // Matching ignores case, so "RED" works, and any unlisted name falls back to gold. A null
        // colour throws here, after any firstfire effects were queued but before any launch is
        // scheduled.
        switch (color.toLowerCase()) {
            case "white": // 亮白：(255,255,255)
                r = 255; g = 255; b = 255;
                break;
            case "light_gray": // 淡灰：(170,170,170)
                r = 170; g = 170; b = 170;
                break;
            case "gray": // 深灰：(120,120,120)
                r = 120; g = 120; b = 120;
                break;
            case "black": // 纯黑：(0,0,0)
                r = 0; g = 0; b = 0;
                break;
            case "brown": // 棕色：(120,70,30)
                r = 120; g = 70; b = 30;
                break;
            case "red": // 亮红：(255,0,0)
                r = 255; g = 0; b = 0;
                break;
            case "orange": // 橙色：(255,165,0)
                r = 255; g = 165; b = 0;
                break;
            case "yellow": // 亮黄：(255,255,0)
                r = 255; g = 255; b = 0;
                break;
            case "lime": // 浅绿：(170,255,60)
                r = 170; g = 255; b = 60;
                break;
            case "green": // 亮绿：(0,255,0)
                r = 0; g = 255; b = 0;
                break;
            case "cyan": // 青色：(0,255,255)
                r = 0; g = 255; b = 255;
                break;
            case "blue": // 纯蓝：(0,0,255)
                r = 0; g = 0; b = 255;
                break;
            case "purple": // 紫色：(128,0,128)
                r = 128; g = 0; b = 128;
                break;
            case "magenta": // 品红：(190,90,180)
                r = 190; g = 90; b = 180;
                break;
            case "pink": // 粉色：(255,192,203)
                r = 255; g = 192; b = 203;
                break;
            default: // 默认为金色：(255,215,0)
                r = 255; g = 215; b = 0;
                break;
        }

        // The lambda captures r, g and b, so each must be assigned exactly once on every branch of
        // the switch above.
        FireFlowerUtils.executePeriodicEffects(world, x, y, z, waittime, 10, count,
                serverWorld -> spawnRandomFirework(serverWorld, x, y, z, r, g, b, Type, Flicker, Trail, Flight));

        if (finalboom)
        {
            // This delay follows the actual start time. For count 5 the blast comes at tick 120
            // with firstfire and tick 50 without; either way ten ticks after the last launch.
            FireFlowerUtils.executeExplosionEffect(world, x, y, z, waittime + (count * 10));
        }
    }

    /**
     * 生成随机颜色的烟花（基于给定颜色，并对附近生物造成伤害）
     */
    public static void spawnRandomFirework(ServerLevel world, double x, double y, double z, int r, int g, int b, int Type, int Flicker , int Trail , int Flight) {
        Random random = new Random();

        // 创建烟花物品，根据 rgb 生成颜色
        CompoundTag fireworkNbt = new CompoundTag();
        ListTag explosionsList = new ListTag();

        // 颜色列表在给定颜色附近随机取值
        int[] colors = new int[random.nextInt(3) + 1];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = generateGoldenColor(r,g,b);
        }

        // 渐变颜色列表在给定颜色附近随机取值
        int[] fadeColors = new int[random.nextInt(3) + 1];
        for (int i = 0; i < fadeColors.length; i++) {
            fadeColors[i] = generateGoldenColor(r,g,b);
        }

        // 构建NBT数据
        CompoundTag explosionNbt = new CompoundTag();
        explosionNbt.m_128385_("Colors", colors);
        explosionNbt.m_128385_("FadeColors", fadeColors);
        // Type is cut down to a byte, while Flicker, Trail and Flight are stored as ints in
        // whatever range the caller passes.
        explosionNbt.m_128344_("Type", (byte) Type); // 爆炸形状
        explosionNbt.m_128405_("Flicker", Flicker); // 闪烁
        explosionNbt.m_128405_("Trail", Trail); // 拖尾

        explosionsList.add(explosionNbt);
        fireworkNbt.m_128365_("Explosions", explosionsList);
        fireworkNbt.m_128405_("Flight", Flight); // 飞行时间

        CompoundTag fireworkItemNbt = new CompoundTag();
        fireworkItemNbt.m_128365_("Fireworks", fireworkNbt);

        // 创建烟花物品
        ItemStack fireworkItem = new ItemStack(Items.f_42688_);
        fireworkItem.m_41751_(fireworkItemNbt);

        // 生成烟花实体
        FireworkRocketEntity firework = new FireworkRocketEntity(world, x, y, z, fireworkItem);
        // The rocket spawns at the exact centre point, carrying the NBT built above under the
        // Fireworks key of the item's tag.
        world.m_7967_(firework);

        // 爆炸效果：对中心半径3格内的所有生物造成伤害
        double range = 3.0;
        // Damage is dealt at launch time around the launch point, not where the rocket later
        // bursts.
        List<LivingEntity> entities = world.m_45976_(
                LivingEntity.class,
                new AABB(x - range, y - range, z - range, x + range, y + range, z + range)
        );

        // The box query covers a cube, and the distance test trims it to a sphere of radius 3
        // measured to the entity's position. An entity 2 blocks off on two axes (2.83) is hit, but
        // one 2 off on all three axes (3.46) is not.
        for (LivingEntity entity : entities) {
            // 计算距离
            double distance = Math.sqrt(Math.pow(entity.m_20185_() - x, 2) +
                    Math.pow(entity.m_20186_() - y, 2) +
                    Math.pow(entity.m_20189_() - z, 2));

            // 在范围内则造成固定伤害
            if (distance <= range) {
                // The damage type is looked up in the level's registry by the sydazo:ff key, once
                // for each entity hit.
                ResourceKey<DamageType> damageTypeKey = ResourceKey.m_135785_(
                        Registries.f_268580_,
                        new ResourceLocation("sydazo", "ff")
                );
                // Each firework deals a flat 1.0 damage of the sydazo:ff type to every
                // entity in range, regardless of distance.
                entity.m_6469_(new DamageSource(world.m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageTypeKey)), 1.0f);
            }
        }
    }

    /**
     * 在给定颜色附近随机生成颜色（RGB格式）
     */
    private static int generateGoldenColor(int r,int g,int b) {
        Random random = new Random();

        // 添加一些随机变化以获得不同的色调
        r = Math.max(0, Math.min(255, r + random.nextInt(51) - 25));
        g = Math.max(0, Math.min(255, g + random.nextInt(51) - 25));
        b = Math.max(0, Math.min(255, b + random.nextInt(51) - 25));

        // Packs the channels as 0xRRGGBB. The unjittered gold default (255,215,0) would give
        // 16766720.
        return (r << 16) | (g << 8) | b;
    }
}
