package com.weather.pangea.util;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public final class ObjectUtils {
	private ObjectUtils() {
	}

	/**
	 * returns true if object1 equals object2 true if both objects are null
	 * and false if only one object is null.
	 */
	public static boolean equalsWithNull(@Nullable Object object1, @Nullable Object object2) {
		// object1's equals decides, so an asymmetric equals gives different answers when the
		// arguments swap.
		return (object1 == null) ? object2 == null : object1.equals(object2);
	}

	/**
	 * @return
	 *         the first non-null argument.
	 *         Returns null if all arguments are null.
	 */
	public static @CheckForNull <ValueT> ValueT findFirstNonNull(ValueT... objects) {
		// An empty argument list returns null.
		for (ValueT object : objects) {
			if (object != null) {
				return object;
			}
		}
		return null;
	}
}
