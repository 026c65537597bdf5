/*
 * Holds a list from Collections.synchronizedList over an ArrayList, and each query or removal
 * delegates to it; create is the only way to build one.
 */
package com.galrato.c.a.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 利用Collections.synchronizedList创建一个同步List
 */
public final class SyncList<E> {
	public List<E> items = null;
	public int capacity = 0;

	private SyncList() {
	}

	/**
	 * 创建同步List
	 */
	public static <E> SyncList<E> create(int capacity) {
		SyncList<E> list = new SyncList<>();
		list.capacity = capacity;
		// The list always starts empty; capacity only records the argument and bounds nothing
		// here.
		list.items = Collections.synchronizedList(new ArrayList<E>());
		return list;
	}

	public boolean remove(E item) {
		return items.remove(item);
	}

	public boolean contains(E e) {
		return items.contains(e);
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}
}
