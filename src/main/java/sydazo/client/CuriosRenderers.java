/*
 * Connects the gold knot item to Curios rendering on the client. Setup registers GoldKnotRenderer
 * for the item, and a separate mod-bus event registers the body layer definition under
 * GoldKnotRenderer.GOLD_KNOT_LAYER.
 */
package sydazo.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

import sydazo.client.renderer.GoldKnotRenderer;
import sydazo.init.TraditionalCraftModItems;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "sydazo", bus = Mod.EventBusSubscriber.Bus.MOD, value = {Dist.CLIENT})
public class CuriosRenderers {

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // GOLD_KNOT.get() runs inside the queued task, so the item must already be registered
            // when setup work executes.
            CuriosRendererRegistry.register(TraditionalCraftModItems.GOLD_KNOT.get(), GoldKnotRenderer::new);
        });
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // createBodyLayer is passed as a supplier, so the event decides when the layer is built.
        event.registerLayerDefinition(GoldKnotRenderer.GOLD_KNOT_LAYER, GoldKnotRenderer.GoldKnotModel::createBodyLayer);
    }
}
