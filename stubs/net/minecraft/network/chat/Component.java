// Stand-in for Minecraft's Component: chat text, literal or a translation key with its arguments.
package net.minecraft.network.chat;

public interface Component {
	static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

	static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }

	static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

	String getString();

	MutableComponent m_6881_();
}
