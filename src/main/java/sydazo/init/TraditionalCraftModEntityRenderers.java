/*
 * Tells the client how to draw each of the mod's entity types. Each registered type is paired with
 * a renderer factory when Forge fires the renderer registration event on the mod bus. Calling
 * get() on the entity constants is valid here, because entity types are registered before this
 * event fires.
 */
package sydazo.init;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.client.renderer.ColorChrysanthemumReleasingRenderer;
import sydazo.client.renderer.GoatEmperorRenderer;
import sydazo.client.renderer.NienRenderer;
import sydazo.client.renderer.PiglinChiefRenderer;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TraditionalCraftModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The factory is not called here. The client calls it with a renderer context when it
		// builds its renderers, so each custom renderer class must have a constructor that takes
		// that context.
		event.registerEntityRenderer(TraditionalCraftModEntities.NIEN.get(), NienRenderer::new);
		// ThrownItemRenderer draws the entity as a flat item sprite that faces the camera. Its
		// generic bound requires the entity to implement ItemSupplier, so every entity given this
		// renderer must supply the item it shows.
		event.registerEntityRenderer(TraditionalCraftModEntities.FRICTION_LIST_SHOOT.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.FIREWORK_BULLET.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.ACTIVE_BOMB_LANTERN.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.GOAT_EMPEROR.get(), GoatEmperorRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.GOAT_WHITE_THROW.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.GOAT_BLACK_THROW.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.GOAT_RED_THROW.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.GOAT_GREEN_THROW.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.PIGLIN_CHIEF.get(), PiglinChiefRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.FIREWORK_LINK.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.COLOR_CHRYSANTHEMUM_RELEASING.get(), ColorChrysanthemumReleasingRenderer::new);
		event.registerEntityRenderer(TraditionalCraftModEntities.JELLYFISH_FIREWORK_CORE.get(), ThrownItemRenderer::new);
	}
}
