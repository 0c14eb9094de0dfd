package com.weather.pangea.util.measurements;

/** Utilities for converting values to or from kilometers. 
 * 
 * Use DistanceUnit
 *
 */
@Deprecated
public final class Kilometer {

	private Kilometer() {}

	/** Converts from kilometers to miles. */
	@Deprecated
	public static double toMiles(double inKilometers) {
		// 1 km / 1.609344 ≈ 0.621371 miles. The constant is shared through UnitConversions.
		return inKilometers / UnitConversions.KILOMETERS_PER_MILE;
	}

	/** Converts from kilometers to nautical miles. */
	@Deprecated
	public static double toNauticalMiles(double inKilometers) {
		return inKilometers / UnitConversions.KILOMETERS_PER_NAUTICAL_MILE;
	}
}
