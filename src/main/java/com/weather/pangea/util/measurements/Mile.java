package com.weather.pangea.util.measurements;

/** Utilities for converting values to or from miles. 
 * 
 * @deprecated Use DistanceUnit
 *
 */
@Deprecated
public final class Mile {

	private Mile() {
	}

	/** Converts from miles to kilometers. */
	@Deprecated
	public static double toKilometers(double inMiles) {
		return inMiles * UnitConversions.KILOMETERS_PER_MILE;
	}

	/** Converts from miles to nautical miles. */
	@Deprecated
	public static double toNauticalMile(double inMiles) {
		// This divides by miles per nautical mile, so 1 mile ≈ 0.868976 nautical miles.
		return inMiles / UnitConversions.MILES_PER_NAUTICAL_MILE;
	}
}
