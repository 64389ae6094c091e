/*
 * Changes client fog while the local player has the GOAT_EMPEROR_FOG effect. One handler replaces
 * fog distances and shape, and the other tints the fog colour; both do nothing otherwise. The
 * handlers share no state, and each re-reads the player and the effect on its own event.
 */
package sydazo.client.renderer;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import sydazo.init.TraditionalCraftModMobEffects;

@Mod.EventBusSubscriber(modid = "sydazo", value = Dist.CLIENT)
public class BossFogRenderer {

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        // The null check covers frames where Minecraft.m_91087_() holds no f_91074_, so the effect
        // lookup is skipped.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21023_(TraditionalCraftModMobEffects.GOAT_EMPEROR_FOG.get())) {
            // 球形雾效
            event.setNearPlaneDistance(30.0F);  // 雾的起始距离
            event.setFarPlaneDistance(60.0F);   // 雾的结束距离（完全遮挡）
            event.setFogShape(FogShape.SPHERE);
            // Forge only applies the distances and shape set on this event when it is cancelled;
            // left uncancelled, the changes above are ignored.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    @OnlyIn(Dist.CLIENT)
    public static void onFogColors(ViewportEvent.ComputeFogColor event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21023_(TraditionalCraftModMobEffects.GOAT_EMPEROR_FOG.get())) {
            // 蓝白雾颜色：#dcf0f0（淡蓝白色）
            setFogColor(event, 220, 240, 240, 0.6f); // 按 0.6 的强度缩放
        }
    }

    /**
     * Each 0–255 channel becomes a 0–1 float scaled by intensity. For 220, 240, 240 at 0.6 that is
     * about 0.518, 0.565, 0.565, a dimmer version of the named colour.
     */
    private static void setFogColor(ViewportEvent.ComputeFogColor event, int r, int g, int b, float intensity) {
        // 颜色分量按强度缩放
        event.setRed(r / 255.0f * intensity);
        event.setGreen(g / 255.0f * intensity);
        event.setBlue(b / 255.0f * intensity);
    }
}
