/*
 * Adds stripping pairs for the osmanthus log and wood to the axe's static STRIPPABLES map during
 * common setup, so an axe turns each into its stripped block. The enqueued work runs both
 * additions in sequence; each reaches the field by reflection and Unsafe, and errors are only
 * logged.
 */
package sydazo.event;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import sun.misc.Unsafe;

import sydazo.TraditionalCraftMod;
import sydazo.init.TraditionalCraftModBlocks;

@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.MOD)
public class StrippedEvents {
    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // 注册桂花原木和桂花木的去皮映射
            addStrippable(TraditionalCraftModBlocks.OSMANTHUS_LOG.get(), TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_LOG.get());
            addStrippable(TraditionalCraftModBlocks.OSMANTHUS_WOOD.get(), TraditionalCraftModBlocks.STRIPPED_OSMANTHUS_WOOD.get());
        });
    }
    @SuppressWarnings("all")
    private static void addStrippable(Block log, Block strippedLog) {
        try {
            Field field = AxeItem.class.getDeclaredField("STRIPPABLES");
            field.setAccessible(true);

            // 获取 Unsafe 实例
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            // Unsafe reads and writes the static field by its offset, which works even if the
            // field is final.
            Unsafe unsafe = (Unsafe) unsafeField.get(null);

            // 使用 Unsafe 访问静态字段
            Map<Block, Block> originalMap = (Map<Block, Block>) unsafe.getObject(
                    AxeItem.class,
                    unsafe.staticFieldOffset(field)
            );

            // 原映射不可修改时，替换为可修改的 HashMap 副本
            if (!(originalMap instanceof HashMap)) {
                // Copying into a HashMap keeps the existing pairs; the first call swaps the field,
                // and the second call finds a HashMap and reuses it.
                Map<Block, Block> newMap = new HashMap<>(originalMap);
                unsafe.putObject(
                        AxeItem.class,
                        unsafe.staticFieldOffset(field),
                        newMap
                );
                originalMap = newMap;
            }

            originalMap.put(log, strippedLog);
        } catch (Exception e) {
            // On failure this pair is skipped and setup continues.
            TraditionalCraftMod.LOGGER.error("无法添加去皮映射: ", e);
        }
    }
}
