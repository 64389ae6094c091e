/*
 * Removes fog on the client when the camera's entity is a player inside a fluid who has the
 * CLEAR_VISION effect, by pushing the fog's near plane far out and cancelling the fog event.
 */
package sydazo.potion.client;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber(modid = "sydazo", value = Dist.CLIENT)
public class ClearVisionClientEventHandler {
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (event.getCamera().m_90592_() instanceof Player player) {
            if (player.isInFluidType() && player.m_21023_(TraditionalCraftModMobEffects.CLEAR_VISION.get())) {
                // A near plane of 1000 blocks starts the fog far past normal view distance, and
                // cancelling the event is what makes the changed value take effect.
                event.setNearPlaneDistance(1000.0F);
                event.setCanceled(true);
            }
        }
    }
}
