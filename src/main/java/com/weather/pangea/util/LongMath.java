package com.weather.pangea.util;

/**
 * Utility methods for long arithmetic.
 */
public final class LongMath {
	
	private LongMath() {
	}
	
	/**
	 * Returns the result of adding the given values.
	 * If the addition would overflow a long, Long.MAX_VALUE or
	 * Long.MIN_VALUE, whichever is closer to the correct value, is returned.
	 *
	 * @param a
	 *        One value
	 * @param b
	 *        The other value
	 * @return the value of a + b, using saturation math if needed.
	 */
	public static long safeAdd(long a, long b) {
		long result = a + b;
		// Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE; both operands are non-negative but
		// the result's sign differs, so Long.MAX_VALUE is returned.
		if (((a ^ b) >= 0) && ((a ^ result) < 0)) {
			// We overflowed if a ^ b is non-negative (the values have the same
			// sign) and a
			// ^ result is negative (the result doesn't have the same sign as a
			// or b).
			// So if the following 'if' is true, then the numbers are too small
			// (negative).
			boolean isComputeNegative = a < 0;
			if (isComputeNegative) {
				// Underflowed
				return Long.MIN_VALUE;
			} else {
				// Overflowed
				return Long.MAX_VALUE;
			}
		}
		return result;
	}

	/**
	 * Compares the two specified values.
	 *
	 * @param a
	 *        one value
	 * @param b
	 *        the other value
	 * @return a negative value, zero or a positive value if a is less than,
	 *         equal to or greater than b
	 */
	public static int compare(long a, long b) {
		// Returns only -1, 0 or 1, the same ordering as Long.compare.
		return a < b ? -1 : a == b ? 0 : 1;
	}

}
