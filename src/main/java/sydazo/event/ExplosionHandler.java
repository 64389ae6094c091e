/*
 * Turns dropped items caught in an explosion into other items, following a JSON config kept in the
 * sydazo folder of the Forge config directory. onExplosionDetonate loads the config on first use.
 * Each affected ItemEntity that matches a qualifying entry and passes that entry's chance roll is
 * recorded as a ConversionTask, taken out of the affected list and passed to m_146870_. The tasks
 * then run through level.m_7654_().execute, where createNewItemAfterExplosion rolls each output
 * once per original item and spawns the results in capped stacks. The static config is shared by
 * every call.
 */
package sydazo.event;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import sydazo.config.ExplosionConversionConfig;

@Mod.EventBusSubscriber(modid = "sydazo")
public class ExplosionHandler {

    /**
     * Null until loadConfig runs. If ExplosionConversionConfig.load leaves it null,
     * onExplosionDetonate retries the load on every detonation, and findMatchingConversion returns
     * null in the meantime.
     */
    private static ExplosionConversionConfig config;

    public static void loadConfig() {
        // The file read is <config dir>/sydazo/explosion_conversions.json; the folder is created
        // first when it does not exist.
        File configDir = new File(FMLPaths.CONFIGDIR.get().toFile(), "sydazo");

        if (!configDir.exists()) {
            System.err.println("爆炸转化配置失败，准备新建配置……");
            configDir.mkdirs();
        }

        System.out.println("开始载入爆炸转化配置……");
        File configFile = new File(configDir, "explosion_conversions.json");
        config = ExplosionConversionConfig.load(configFile);
        System.out.println("配置文件路径: " + configFile.getAbsolutePath());
    }

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (config == null) loadConfig();

        Level level = event.getLevel();
        List<Entity> entities = event.getAffectedEntities();

        List<ConversionTask> conversionTasks = new ArrayList<>();

        // An explicit Iterator is used so matched entities can be removed from the event's
        // affected list during the loop; removing them through a for-each would throw
        // ConcurrentModificationException.
        for (Iterator<Entity> iterator = entities.iterator(); iterator.hasNext();) {
            Entity entity = iterator.next();

            if (entity instanceof ItemEntity itemEntity) {
                ItemStack stack = itemEntity.m_32055_();
                ExplosionConversionConfig.ConversionEntry conversion = findMatchingConversion(stack);

                if (conversion != null) {
                    // There is one roll per ItemEntity, not per item, so a whole stack is either
                    // converted or left alone.
                    if (level.f_46441_.m_188500_() <= conversion.chance) {
                        // 记录需要转化的物品信息
                        ConversionTask task = new ConversionTask();
                        task.position = entity.m_20183_();
                        task.originalEntity = itemEntity;
                        task.conversion = conversion;
                        // The count is captured now because the entity is discarded below; the
                        // later output rolls run once per item in this count.
                        task.originalCount = stack.m_41613_();

                        conversionTasks.add(task);

                        // 移除原 ItemEntity
                        iterator.remove();
                        entity.m_146870_();
                    }
                }
            }
        }

        // 延迟执行物品转化
        if (!conversionTasks.isEmpty()) {
            // Spawning is handed to m_7654_().execute instead of being done inside the handler.
            // The lambda captures the task list and level, and each position was read before its
            // original entity was removed.
            level.m_7654_().execute(() -> {
                for (ConversionTask task : conversionTasks) {
                    createNewItemAfterExplosion(level, task);
                }
            });
        }
    }

    private static void createNewItemAfterExplosion(Level level, ConversionTask task) {
        BlockPos pos = task.position;
        // When the recorded block fails the m_8055_(pos).m_60795_() test, the loop moves up one
        // block at a time until a block passes or the height reaches m_151558_().
        if (!level.m_8055_(pos).m_60795_()) {
            // 如果位置被方块占据，向上寻找空气方块
            while (!level.m_8055_(pos).m_60795_() && pos.m_123342_() < level.m_151558_()) {
                pos = pos.m_7494_();
            }
        }

        // 生成新物品
        if (task.conversion.outputs != null) {
            for (ExplosionConversionConfig.ConversionEntry.OutputEntry output : task.conversion.outputs) {
                // 计算成功生成的物品数量
                int successCount = 0;
                // Each output rolls independently, once per original item, and then multiplies by
                // output.count. If 4 of 10 rolls pass with count 2, 8 items spawn, and several
                // outputs of one entry can all succeed at once.
                for (int i = 0; i < task.originalCount; i++) {
                    if (level.f_46441_.m_188500_() <= output.chance) {
                        successCount++;
                    }
                }

                if (successCount > 0) {
                    // 应用输出数量
                    int newCount = successCount * output.count;
                    // Outputs whose name does not resolve to a registered item other than
                    // Items.f_41852_ are skipped here; findMatchingConversion only required one
                    // resolvable output per entry.
                    Item outputItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(output.item));
                    if (outputItem != null && outputItem != Items.f_41852_) {
                        // Splits newCount into stacks no larger than m_41741_(), so 150 items with
                        // a limit of 64 spawn as 64, 64 and 22, all at the centre of the chosen
                        // block.
                        int maxSize = new ItemStack(outputItem).m_41741_();
                        while (newCount > 0) {
                            int stackCount = Math.min(newCount, maxSize);
                            newCount -= stackCount;
                            ItemStack newStack = new ItemStack(outputItem, stackCount);
                            ItemEntity newItemEntity = new ItemEntity(level,
                                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                                    newStack);
                            newItemEntity.m_32060_(); // 使用默认拾取延迟
                            level.m_7967_(newItemEntity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds what the deferred spawn needs after the source entity is gone: where it stood, which
     * entry matched and how many items it held.
     */
    private static class ConversionTask {
        public BlockPos position;
        public Entity originalEntity;
        public ExplosionConversionConfig.ConversionEntry conversion;
        public int originalCount;
    }

    private static ExplosionConversionConfig.ConversionEntry findMatchingConversion(ItemStack stack) {
        // An empty stack or a missing config gives no match.
        if (config == null || stack.m_41619_()) {
            return null;
        }

        // The first entry in config order wins if it passes isValid, its input equals the item's
        // full registry name string, and at least one of its outputs resolves. Later entries for
        // the same input are reached only when earlier ones fail these checks.
        String actualRegistryName = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();

        for (ExplosionConversionConfig.ConversionEntry entry : config.conversions) {
            if (!entry.isValid()) {
                continue;
            }

            // 检查输入是否匹配
            if (!entry.input.equals(actualRegistryName)) {
                continue;
            }

            // 检查至少有一个有效的输出物品
            boolean hasValidOutputs = false;
            if (entry.outputs != null) {
                for (ExplosionConversionConfig.ConversionEntry.OutputEntry output : entry.outputs) {
                    // The loop keeps going after a hit; one resolvable output is enough for the
                    // entry to qualify.
                    Item outputItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(output.item));
                    if (outputItem != null && outputItem != Items.f_41852_) {
                        hasValidOutputs = true;
                    }
                }
            }

            if (hasValidOutputs) {
                return entry;
            }
        }

        return null;
    }
}
