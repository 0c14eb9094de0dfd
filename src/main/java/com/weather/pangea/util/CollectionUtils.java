package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Utility methods related to collections.
 */
public final class CollectionUtils {
	/**
	 * Static helpers only; the private constructor prevents instances.
	 */
	private CollectionUtils() {
	}

	/**
	 * Allows you to add an array of integers to a collection of
	 * integers without writing a loop.
	 * 
	 * @param collection
	 *        the collection to add to
	 * @param ints
	 *        the array of integers to add
	 * 
	 */
	public static void addIntsToList(
			@Nonnull Collection<? super Integer> collection,
			@Nonnull int... ints) {
		for (int i : ints) {
			// Each int is autoboxed to Integer before adding, in array order.
			collection.add(i);
		}
	}

	/**
	 * Returns a copy of the input list reordered level by level: first the
	 * middle element, then the middle elements of the right and left halves,
	 * and so on.
	 * For example, for the sorted input [1, 4, 5, 6, 9] the output is
	 * [5, 9, 4, 6, 1].
	 * 
	 * @return
	 *         the new list, binary shuffled
	 */
	@Nonnull
	public static <ValueT> List<ValueT> binaryShuffle(
			@Nonnull List<ValueT> inputList) {
		// Work queue of sub-lists still to visit; each pass of the outer loop handles one level.
		Deque<List<ValueT>> deque = new LinkedList<List<ValueT>>();
		deque.offer(inputList);
		List<ValueT> result = new ArrayList<ValueT>(inputList.size());
		while (!deque.isEmpty()) {
			// The list sizes estimation is just 1/2 of the size of the parent
			// queue and maybe 1 more if the size of deque is odd.
			Collection<List<ValueT>> leftQ = new ArrayList<List<ValueT>>(
					(deque.size() / 2) + 1);
			Collection<List<ValueT>> rightQ = new ArrayList<List<ValueT>>(
					(deque.size() / 2) + 1);

			while (!deque.isEmpty()) {
				List<ValueT> list = deque.poll();
				// Empty halves come from splitting lists of size 1 or 2 and add nothing.
				if (list.isEmpty()) {
					continue;
				}
				// For even sizes this picks the upper middle: size 4 picks index 2.
				int half = list.size() / 2;
				result.add(list.get(half));
				// subList returns views, so no elements are copied; inputList must not change
				// structurally while this runs.
				rightQ.add(list.subList(half + 1, list.size())); // when the
																 // entire
																 // right hand
																 // side is
																 // picked up
				leftQ.add(list.subList(0, half)); // we then go to the left
			}
			// Right halves are queued before left ones, so each level emits right-side middles
			// first, as in [5, 9, 4, 6, 1].
			deque.addAll(rightQ);
			deque.addAll(leftQ);
		}
		return result;
	}

	/**
	 * returns true if the given collections have the same values in the same
	 * order; returns false otherwise.
	 * They do not necessarily need to be collections of the same type - for
	 * example, the first could be a List and the second could be a Set.
	 * If collections are of different sizes false is returned.
	 * 
	 * @return
	 *         whether collections contain the same objects in the same order
	 */
	public static boolean containsSame(@Nonnull Collection<?> expected,
			@Nonnull Collection<?> actual) {
		// Equal sizes mean iterator2 cannot run out inside the loop below.
		if (expected.size() != actual.size()) {
			return false;
		}
		Iterator<?> iterator1 = expected.iterator();
		Iterator<?> iterator2 = actual.iterator();

		while (iterator1.hasNext()) {
			if (!ObjectUtils.equalsWithNull(iterator1.next(),
					iterator2.next())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes a List<Foo> of sorted Foo objects and searches for an item
	 * greater than or equal (preference to equal) to objectToFind.
	 * If not found, null will be returned.
	 * @param <SearchT>
	 *        the class that the find object will be
	 * @param <FindT>
	 *        the class of the objects in the list
	 * @param objects
	 *        the list of values
	 * @param objectToFind
	 *        the item to find
	 * @return
	 *         the found object or null;
	 */
	public static <SearchT, FindT extends Comparable<SearchT>> @CheckForNull FindT getElementGreaterThanOrEqual(
			@Nonnull List<FindT> objects, @Nonnull SearchT objectToFind) {
		Preconditions.checkNotNull(objects, "objects cannot be null");
		Preconditions.checkNotNull(objectToFind, "objectToFind cannot be null");
		if (objects.isEmpty()) {
			return null;
		}
		// Binary search needs objects sorted ascending by compareTo; with duplicates, any of the
		// equal elements may be returned.
		int result = Collections.binarySearch(objects, objectToFind);
		if (result >= 0) {
			return objects.get(result);
		}
		// A miss returns -(insertion point) - 1, and these two steps recover the insertion point.
		// In [2, 4, 6], 5 gives -3, then 2, so 6 is returned.
		result++;
		result = -result; // get a non negative.
		// The insertion point equals size when every element is smaller, for example 7 in [2, 4,
		// 6].
		if (result >= objects.size()) {
			// too high to be found.
			return null;
		}
		return objects.get(result);
	}

	/**
	 * Takes a List<Foo> of sorted Foo objects and searches for an item
	 * less than or equal (preference to equal) to objectToFind.
	 * If not found, null will be returned.
	 * @param <SearchT>
	 *        the class that the find object will be
	 * @param <FindT>
	 *        the class of the objects in the list
	 * @param objects
	 *        the list of values
	 * @param objectToFind
	 *        the item to find
	 * @return
	 *         the found object or null;
	 */
	public static <SearchT, FindT extends Comparable<SearchT>> @CheckForNull FindT getElementLessThanOrEqual(
			@Nonnull List<FindT> objects, @Nonnull SearchT objectToFind) {
		Preconditions.checkNotNull(objects, "objects cannot be null");
		Preconditions.checkNotNull(objectToFind, "objectToFind cannot be null");
		if (objects.isEmpty()) {
			return null;
		}
		int result = Collections.binarySearch(objects, objectToFind);
		if (result >= 0) {
			return objects.get(result);
		}
		// Recover the insertion point as above; the element before it is the largest smaller one.
		// In [2, 4, 6], 5 gives point 2, so 4.
		result++;
		result = -result; // get a non negative.
		if (result == 0) {
			// too low to be found.
			return null;
		}
		result--;
		return objects.get(result);
	}

	/**
	 * Groups the values of the input into lists keyed by the result of the
	 * key function, similar to Guava's Multimaps.index.
	 * <p>
	 * Every key in the result has a non-empty list, holding its values in
	 * iteration order.
	 */
	public static <KeyT, ValueT> Map<KeyT, List<ValueT>> groupBy(
			Iterable<ValueT> input, Function<? super ValueT, ? extends KeyT> keyFunction) {
		Map<KeyT, List<ValueT>> result = new HashMap<KeyT, List<ValueT>>();
		for (ValueT targetValue : input) {
			KeyT key = keyFunction.apply(targetValue);
			// HashMap key order is unspecified; the lists are mutable and returned without
			// copying.
			List<ValueT> list = result.get(key);
			if (list == null) {
				list = new ArrayList<ValueT>();
				result.put(key, list);
			}
			list.add(targetValue);
		}
		return result;

	}

	/**
	 * <pre>
	 * We want the following merge as an example
	 * INPUTS
	 * 4 5 6 
	 * 7 9
	 * 1 2 3 5
	 * 
	 * OUTPUT
	 * 4 7 1 5 9 2 6 3 5
	 *</pre>
	 * 
	 * @param theLists
	 *        the lists to interleave, taking one element from each list
	 *        in turn
	 * @return
	 *         the resulting list
	 */
	@Nonnull
	public static <ItemT> List<ItemT> interleave(
			@Nonnull Iterable<? extends List<? extends ItemT>> theLists) {
		List<ItemT> results = new ArrayList<ItemT>();
		int pos = 0;
		boolean keepGoing; // if any of the lists are bigger than "pos", keep
						   // going and get more values
		do {
			keepGoing = false;
			// theLists is walked once per position, so it must yield the same lists on every
			// iteration.
			for (List<? extends ItemT> currentList : theLists) {
				if (currentList.size() > pos) {
					results.add(currentList.get(pos));
					keepGoing = true;
				}
			}
			// Ends after the first pass in which no list is long enough; an empty input makes one
			// pass and returns an empty list.
			pos++;
		} while (keepGoing);

		return results;
	}

	/**
	 * Returns an iterable implementation that filters another iterable.
	 * Values are only checked as the iteration proceeds, so it does not
	 * iterate over the whole wrapped iterable up front.
	 */
	public static <ItemT> @Nonnull Iterable<ItemT> lazyFilter(
			@Nonnull Iterable<? extends ItemT> iterable,
			@Nonnull Predicate<? super ItemT> filter) {
		return new FilteredIterable<ItemT>(iterable, filter);
	}

	/**
	 * Applies the converter to each element of the collection and returns
	 * the results in a new list of the same size, in iteration order.
	 * 
	 * @param inputCollection
	 *        the values to convert
	 * @param converter
	 *        the function used to convert each value
	 */
	public static <InputT, OutputT> @Nonnull List<OutputT> mapList(
			@Nonnull Collection<? extends InputT> inputCollection,
			@Nonnull NullableFunction<? super InputT, ? extends OutputT> converter) {
		List<OutputT> result = new ArrayList<OutputT>(inputCollection.size());
		for (InputT input : inputCollection) {
			// The converter may return null, and that null is stored as is.
			result.add(converter.apply(input));
		}
		return result;
	}

	/**
	 * Takes in a collection of integers and returns a primitive array of
	 * integers of the same size, where each element of the result is equivalent
	 * to the element with the same index in the collection.
	 */
	public static @Nonnull int[] toIntArray(@Nonnull Collection<? extends Number> collection) {
		int[] result = new int[collection.size()];
		int index = 0;
		for (Number number : collection) {
			// intValue narrows, so a Double 2.9 becomes 2.
			result[index] = number.intValue();
			index++;
		}
		return result;
	}
}
