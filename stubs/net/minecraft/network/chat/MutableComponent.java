// Stand-in for Minecraft's MutableComponent: text or key + args, appended parts and a style list.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	public final String text, key;
	public final Object[] args;
	public final List<Component> siblings = new ArrayList<>();
	public final List<ChatFormatting> style = new ArrayList<>();

	MutableComponent(String text, String key, Object... args) {
		this.text = text;
		this.key = key;
		this.args = args;
	}

	public MutableComponent m_130940_(ChatFormatting format) {
		style.add(format);
		return this;
	}

	public MutableComponent m_7220_(Component part) {
		siblings.add(part);
		return this;
	}

	public MutableComponent m_130946_(String part) { return m_7220_(Component.m_237113_(part)); }

	@Override
	public MutableComponent m_6881_() {
		MutableComponent copy = new MutableComponent(text, key, args);
		copy.siblings.addAll(siblings);
		copy.style.addAll(style);
		return copy;
	}

	@Override
	public String getString() {
		// Gives the translation key itself, without looking it up or filling in args, where
		// Minecraft returns the translated text.
		StringBuilder b = new StringBuilder(text != null ? text : key);
		for (Component c : siblings) b.append(c.getString());
		return b.toString();
	}

	@Override
	public String toString() { return getString(); }
}
