package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.Iterator;
import java.util.NavigableSet;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This is a <code>NavigableSet</code> Iterator implementation that allows you to
 * iterate from a starting point to the end in either direction (up or down)
 * 
 * 
 * @param <ValueT> class of the Objects in the Iterator
 */
public abstract class NavigableSetIterator<ValueT> implements Iterator<ValueT> {

	/**
	 * Makes an iterator for all values in <code>NavigableSet</code>
	 * that are higher than <code>startingValue</code>.
	 * The <code>startingValue</code> is returned first if the set contains it.
	 * @param source the source set
	 * @param startingValue the starting value
	 */
	public static <ValueT> Iterator<ValueT> forHigherValues(
			@Nonnull NavigableSet<ValueT> source,
			@Nonnull ValueT startingValue) {

		return new NavigableSetIterator<ValueT>(source, startingValue) {
			@Override
			@CheckForNull
			protected ValueT increment(@Nonnull ValueT descendant) {
				// Ascending: each step returns the least element strictly greater; null ends the
				// iteration.
				return set.higher(descendant);
			}
		};
	}

	

	/**
	 * Makes an iterator for all values in <code>NavigableSet</code>
	 * that are lower than startingValue.
	 * The <code>startingValue</code> is returned first if the set contains it.
	 * @param source the source set
	 * @param startingValue the starting value
	 */
	public static <ValueT> Iterator<ValueT> forLowerValues(
			@Nonnull NavigableSet<ValueT> source,
			@Nonnull ValueT startingValue) {

		return new NavigableSetIterator<ValueT>(source, startingValue) {
			@Override
			@CheckForNull
			protected ValueT increment(@Nonnull ValueT descendant) {
				// Descending counterpart: the greatest element strictly less.
				return set.lower(descendant);
			}
		};
	}

	/**
	 * Private, so the two factory methods are the only way to make an instance.
	 */
	private NavigableSetIterator(@Nonnull NavigableSet<ValueT> source, @Nonnull ValueT startingValue) {
		set = Preconditions.checkNotNull(source, "Set cannot be null");
		this.startingValue = Preconditions.checkNotNull(startingValue, "startingValue cannot be null");
	}

	protected final NavigableSet<ValueT> set;
	private final @Nonnull ValueT startingValue;

	/**
	 * The value last returned by next(), or null before the first call.
	 */
	private @Nullable ValueT currentValue;

	/**
	 * Gets the next value to be returned, does NOT update any state except
	 * for returning the next value
	 * @return the nextValue
	 */
	@Nullable
	@CheckForNull
	private ValueT getNextValue() {
		// Only the last returned value is kept, not a position, so each step asks the set afresh
		// and sees additions or removals made since then.
		if (currentValue == null) {
			// The start is included only if present; otherwise navigation begins from the value
			// just beyond it.
			return set.contains(startingValue) ? startingValue
					: increment(startingValue);
		}

		return increment(currentValue);
	}

	@Override
	public boolean hasNext() {
		// Recomputes the lookup on every call; hasNext neither advances nor caches.
		return getNextValue() != null;
	}

	/**
	 * @param descendant the previous value
	 * @return
	 *         the next value in the set (higher or lower)
	 *         than the previous value
	 */
	@Nullable
	@CheckForNull
	protected abstract ValueT increment(@Nonnull ValueT descendant);

	@Override
	@Nonnull
	public ValueT next() {
		ValueT nextValue = getNextValue();
		if (nextValue == null) {
			throw new NoSuchElementException(
					"There is no more lower values in the set");
		}
		currentValue = nextValue;
		return nextValue;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException(
				"This iterator does not support removal");
	}
}
