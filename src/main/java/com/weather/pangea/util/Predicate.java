package com.weather.pangea.util;

/**
 * A test on a single value, similar to java.util.function.Predicate.
 */
public interface Predicate<ItemT> {
	/**
	 * Return true to keep the value; lazyFilter calls it once per element it reaches.
	 */
	boolean test(ItemT arg);
}
