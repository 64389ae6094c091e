/*
 * At client setup, queues one task that binds a renderer factory to each of three block entity
 * types: the medicine pot, the osmanthus chest and the tribute tray. Each binding has its own try
 * block, so an exception in one is printed with its stack trace and the bindings after it still
 * run.
 */
package sydazo.client;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import sydazo.block.entity.MedicinePotBlockEntity;
import sydazo.block.entity.OsmanthusChestBlockEntity;
import sydazo.block.entity.TributeTrayBlockEntity;
import sydazo.client.renderer.MedicinePotRenderer;
import sydazo.client.renderer.OsmanthusChestRenderer;
import sydazo.client.renderer.TributeTrayRenderer;
import sydazo.init.TraditionalCraftModBlockEntities;

@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class ClientEventHandler {
    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main thread after the event, since setup handlers
        // themselves may run in parallel across mods.
        event.enqueueWork(() -> {
            // 注册药锅渲染器
            try {
                // The cast is unchecked because generics are erased; it gives the registry entry
                // the typed form the renderer constructor reference needs, but does not itself
                // verify the type.
                BlockEntityType<MedicinePotBlockEntity> medicinePotType =
                        (BlockEntityType<MedicinePotBlockEntity>) TraditionalCraftModBlockEntities.MEDICINE_POT.get();
                BlockEntityRenderers.m_173590_(medicinePotType, MedicinePotRenderer::new);
            } catch (Exception e) {
                System.out.println("药锅渲染器注册失败 - " + e.getMessage());
                e.printStackTrace();
            }

            // 注册箱子渲染器
            try {
                BlockEntityType<OsmanthusChestBlockEntity> chestType =
                        (BlockEntityType<OsmanthusChestBlockEntity>) TraditionalCraftModBlockEntities.OSMANTHUS_CHEST.get();
                BlockEntityRenderers.m_173590_(chestType, OsmanthusChestRenderer::new);
            } catch (Exception e) {
                System.out.println("箱子渲染器注册失败 - " + e.getMessage());
                e.printStackTrace();
            }
            // 注册贡盘渲染器
            try {
                BlockEntityType<TributeTrayBlockEntity> tributeTrayType =
                        (BlockEntityType<TributeTrayBlockEntity>) TraditionalCraftModBlockEntities.TRIBUTE_TRAY.get();
                BlockEntityRenderers.m_173590_(tributeTrayType, TributeTrayRenderer::new);
            } catch (Exception e) {
                System.out.println("贡盘渲染器注册失败 - " + e.getMessage());
                e.printStackTrace();
            }
        });
    }
}
