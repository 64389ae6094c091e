// Stand-in for Forge's EventBus: calls the @SubscribeEvent methods whose parameter type matches the posted event, until one cancels it.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, Object owner, Method method) {
	}

	private final List<Listener> listeners = new ArrayList<>();

	@Override
	public void register(Object target) {
		boolean statics = target instanceof Class;
		Class<?> cls = statics ? (Class<?>) target : target.getClass();
		for (Method m : cls.getDeclaredMethods()) {
			if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1)
				continue;
			m.setAccessible(true);
			listeners.add(new Listener(m.getParameterTypes()[0], statics ? null : target, m));
		}
	}

	@Override
	public boolean post(Event event) {
		// Listeners run in registration order, and once any cancels the event the rest are
		// skipped; Forge orders by EventPriority and still calls receiveCanceled listeners.
		for (Listener l : List.copyOf(listeners)) {
			if (!l.type.isInstance(event) || event.isCanceled())
				continue;
			try {
				l.method.invoke(l.owner, event);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException r)
					throw r;
				if (e.getCause() instanceof Error r)
					throw r;
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return event.isCanceled();
	}
}
