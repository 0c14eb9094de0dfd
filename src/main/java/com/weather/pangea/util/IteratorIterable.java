package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * An Iterable that returns the wrapped Iterator, so that it can be used in a
 * for-each loop. The same Iterator is returned on every call.
 * 
 * @param <ValueT> the type of the values of the wrapped Iterator
 */
public class IteratorIterable<ValueT> implements Iterable<ValueT> {

	private final Iterator<ValueT> iterator;

	/**
	 * @param iterator
	 *        the Iterator returned by this Iterable
	 */
	public IteratorIterable(@Nonnull Iterator<ValueT> iterator) {
		this.iterator = Preconditions.checkNotNull(iterator, "iterator cannot be null");
	}

	@Override
	public Iterator<ValueT> iterator() {
		// Single use: a second for-each over this Iterable sees the iterator where the first left
		// off, usually exhausted.
		return this.iterator;
	}

}
