// Stand-in for Minecraft's Holder: a reference to a registry value, with its key when registered.
package net.minecraft.core;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> extends Supplier<T> {
	T m_203334_();

	default T get() { return m_203334_(); }

	boolean m_203565_(ResourceKey<T> key);

	record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
		@Override public T m_203334_() { return value; }
		@Override public boolean m_203565_(ResourceKey<T> k) { return k.equals(key); }
	}
}
