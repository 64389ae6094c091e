/*
 * Registers one entity model layer on the client's mod event bus, so the renderer for the lion
 * dance model can later look up its baked layer by ModelLionDance.LAYER_LOCATION.
 */
package sydazo.init;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.client.model.ModelLionDance;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = { Dist.CLIENT })
public class TraditionalCraftModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		event.registerLayerDefinition(ModelLionDance.LAYER_LOCATION, ModelLionDance::createBodyLayer);
	}
}
