/*
 * Registers one client-only key binding under the sydazo category; Dist.CLIENT keeps this class
 * from being loaded on dedicated servers.
 */
package sydazo.init;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TraditionalCraftModKeyMappings {
	// 82 = GLFW_KEY_R
	public static final KeyMapping GOLD_KNOT_SKILL = new KeyMapping("key.sydazo.gold_knot_skill", 82, "key.categories.sydazo");

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(GOLD_KNOT_SKILL);
	}
}
