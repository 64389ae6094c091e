// Stand-in for Forge's RegisterKeyMappingsEvent: where the mod names its key mappings; only those take presses.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	public void register(KeyMapping key) {
		KeyMapping.REGISTERED.add(key);
	}
}
