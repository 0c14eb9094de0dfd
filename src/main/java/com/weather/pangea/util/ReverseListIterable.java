/*
 * Iterates a list from last element to first by wrapping a ListIterator that starts past the end
 * and steps with previous(). Each iterator() call starts a new walk, and remove() goes through to
 * the wrapped list's own iterator.
 */
package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;

/**
 * An Iterable that iterates over a list from its last element to its first.
 */
public class ReverseListIterable<ItemT> implements Iterable<ItemT> {
	private final List<? extends ItemT> list;

	public ReverseListIterable(@Nonnull List<? extends ItemT> list) {
		this.list = Preconditions.checkNotNull(list, "list cannot be null");
	}

	@Override
	@Nonnull
	public Iterator<ItemT> iterator() {
		// Index size() puts the cursor after the last element, so the first previous() returns it;
		// an empty list yields nothing.
		return new ReverseIterator<ItemT>(list.listIterator(list.size()));
	}

	private static class ReverseIterator<ItemT> implements Iterator<ItemT> {
		private final ListIterator<? extends ItemT> iterator;

		ReverseIterator(@Nonnull ListIterator<? extends ItemT> iterator) {
			this.iterator = iterator;
		}

		@Override
		public boolean hasNext() {
			return iterator.hasPrevious();
		}

		@Override
		@Nonnull
		public ItemT next() {
			return iterator.previous();
		}

		@Override
		public void remove() {
			iterator.remove();
		}

	}
}
