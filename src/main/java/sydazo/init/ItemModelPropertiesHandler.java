package sydazo.init;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import sydazo.item.PillItem;

@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ItemModelPropertiesHandler {
    
    @SubscribeEvent
    public static void registerItemModelProperties(FMLClientSetupEvent event) {
        // Registration is queued with enqueueWork so it runs on the main thread, since client
        // setup handlers may run in parallel. Models can pick overrides by
        // sydazo:quality, whose value is what PillItem.getQuality returns for the
        // stack.
        event.enqueueWork(() -> {
            // 为药丸物品注册自定义模型属性
            ItemProperties.register(
                TraditionalCraftModItems.PILL.get(),
                new ResourceLocation("sydazo", "quality"),
                (stack, level, entity, seed) -> PillItem.getQuality(stack)
            );
        });
    }
}
