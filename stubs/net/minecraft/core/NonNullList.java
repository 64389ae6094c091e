// Stand-in for Minecraft's NonNullList: a list that holds a default in place of null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> list;
	private final E fill;

	protected NonNullList(List<E> list, E fill) {
		this.list = list;
		this.fill = fill;
	}

	public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(new ArrayList<>(), null); }

	public static <E> NonNullList<E> m_122780_(int size, E fill) {
		return new NonNullList<>(new ArrayList<>(Collections.nCopies(size, fill)), fill);
	}

	@Override public E get(int i) { return list.get(i); }
	/**
	 * A null becomes the fill value here, and add stores null as is; the game's set and add throw
	 * on null.
	 */
	@Override public E set(int i, E e) { return list.set(i, e == null ? fill : e); }
	@Override public void add(int i, E e) { list.add(i, e); }
	@Override public E remove(int i) { return list.remove(i); }
	@Override public int size() { return list.size(); }

	@Override
	public void clear() {
		if (fill == null) list.clear();
		else Collections.fill(list, fill);
	}
}
