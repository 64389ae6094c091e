// Stand-in for Minecraft's CompoundTag: named child tags; numeric reads accept any numeric tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
	/**
	 * Keys come back in the order they were put in this stub, unlike Minecraft's CompoundTag,
	 * which keeps them in a hash map with no set order.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag m_128365_(String key, Tag tag) { return tags.put(key, Objects.requireNonNull(tag)); }
	public void m_128344_(String key, byte v) { tags.put(key, new NumericTag(1, v)); }
	public void m_128376_(String key, short v) { tags.put(key, new NumericTag(2, v)); }
	public void m_128405_(String key, int v) { tags.put(key, new NumericTag(3, v)); }
	public void m_128356_(String key, long v) { tags.put(key, new NumericTag(4, v)); }
	public void m_128350_(String key, float v) { tags.put(key, new NumericTag(5, v)); }
	public void m_128347_(String key, double v) { tags.put(key, new NumericTag(6, v)); }
	public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
	public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }
	public void m_128385_(String key, int[] v) { tags.put(key, new IntArrayTag(v)); }
	public void m_128408_(String key, List<Integer> v) { m_128385_(key, v.stream().mapToInt(Integer::intValue).toArray()); }

	public void m_128362_(String key, UUID id) {
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		m_128385_(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
	}

	public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag t && t.m_128648_().length == 4; }

	public UUID m_128342_(String key) {
		int[] a = m_128465_(key);
		if (a.length != 4) throw new IllegalArgumentException("Not a UUID: " + key);
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	public Tag m_128423_(String key) { return tags.get(key); }
	public boolean m_128441_(String key) { return tags.containsKey(key); }
	public byte m_128435_(String key) { Tag t = tags.get(key); return t == null ? 0 : t.m_7060_(); }

	public boolean m_128425_(String key, int type) {
		int id = m_128435_(key);
		return id == type || type == 99 && id >= 1 && id <= 6;
	}

	private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.m_8103_() : 0; }

	public byte m_128445_(String key) { return num(key).byteValue(); }
	public short m_128448_(String key) { return num(key).shortValue(); }
	public int m_128451_(String key) { return num(key).intValue(); }
	public long m_128454_(String key) { return num(key).longValue(); }
	public float m_128457_(String key) { return num(key).floatValue(); }
	public double m_128459_(String key) { return num(key).doubleValue(); }
	public boolean m_128471_(String key) { return m_128445_(key) != 0; }
	public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
	public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag t ? t.m_128648_() : new int[0]; }
	public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

	public ListTag m_128437_(String key, int type) {
		return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag();
	}

	public void m_128473_(String key) { tags.remove(key); }
	public Set<String> m_128431_() { return tags.keySet(); }
	public int m_128440_() { return tags.size(); }
	public boolean m_128456_() { return tags.isEmpty(); }

	public CompoundTag m_128391_(CompoundTag other) {
		other.tags.forEach((k, v) -> tags.put(k, v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine ? mine.m_128391_(c) : v.m_6426_()));
		return this;
	}

	@Override public byte m_7060_() { return 10; }

	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	@Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
	@Override public int hashCode() { return tags.hashCode(); }
	/**
	 * Prints the map's own form, such as {key=value}, where Minecraft prints SNBT text with type
	 * suffixes such as 1b.
	 */
	@Override public String toString() { return tags.toString(); }
}
