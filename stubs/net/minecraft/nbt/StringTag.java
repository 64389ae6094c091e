// Stand-in for Minecraft's StringTag: one string.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
	public StringTag {
		java.util.Objects.requireNonNull(value, "Null string not allowed");
	}

	@Override public byte m_7060_() { return 8; }
	@Override public Tag m_6426_() { return this; }
	@Override public String m_7916_() { return value; }
}
