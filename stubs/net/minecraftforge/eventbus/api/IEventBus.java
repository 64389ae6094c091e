// Stand-in for Forge's IEventBus: register listeners and post events.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
	void register(Object target);

	boolean post(Event event);
}
