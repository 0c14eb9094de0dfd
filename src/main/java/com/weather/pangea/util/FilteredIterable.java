package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Package-local class that can be used for lazily iterating
 * over an iterable and only returning the entries that match a
 * specified predicate. The next matching entry is looked up one
 * step ahead, when the iterator is created and on each call to next().
 */
class FilteredIterable<ValueT> implements Iterable<ValueT> {
	private final Iterable<? extends ValueT> wrappedIterable;
	private final Predicate<? super ValueT> predicate;

	FilteredIterable(@Nonnull Iterable<? extends ValueT> wrappedIterable,
			@Nonnull Predicate<? super ValueT> predicate) {
		this.wrappedIterable = Preconditions.checkNotNull(wrappedIterable,
				"wrappedIterable cannot be null");
		this.predicate = Preconditions.checkNotNull(predicate, "predicate cannot be null");
	}

	@Override
	@Nonnull
	public Iterator<ValueT> iterator() {
		// Each call gets a fresh wrapped iterator, so separate iterations are independent.
		return new FilteredIterator<ValueT>(wrappedIterable.iterator(),
				predicate);
	}

	private static class FilteredIterator<ValueT> implements Iterator<ValueT> {
		private final Iterator<? extends ValueT> iterator;
		private final Predicate<? super ValueT> predicate;
		/**
		 * Either null or the next ValueT object, if any.
		 */
		private @Nullable ValueT nextValue;

		FilteredIterator(@Nonnull Iterator<? extends ValueT> iterator,
				@Nonnull Predicate<? super ValueT> predicate) {
			this.iterator = iterator;
			this.predicate = predicate;
			// Look-ahead starts here, so creating the iterator already advances the wrapped
			// iterator and runs the predicate until the first match.
			this.nextValue = computeNext();
		}

		/**
		 * Calls back to the iterator and
		 * returns the next value, or null if none can be
		 * found.
		 */
		private @CheckForNull ValueT computeNext() {
			while (iterator.hasNext()) {
				ValueT candidate = iterator.next();
				if (predicate.test(candidate)) {
					return candidate;
				}
			}
			// no valid next value
			return null;
		}

		/**
		 * Null marks the end, so an accepted null element from the wrapped iterable ends iteration
		 * at that point.
		 */
		@Override
		public boolean hasNext() {
			return nextValue != null;
		}

		@Override
		@Nonnull
		public ValueT next() {
			ValueT value = this.nextValue;
			if (value == null) {
				throw new NoSuchElementException("Iterator is at end");
			}
			// Advance before returning, so hasNext stays a plain field check and the predicate
			// runs once per element.
			this.nextValue = computeNext();
			return value;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException(
					"Deletion from filtered iterator not supported");
		}
	}
}
