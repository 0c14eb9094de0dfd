package com.weather.pangea.util.measurements;

/** Utilities for converting values to or from nautical miles. 
 * 
 * @deprecated Use DistanceUnit.
 *
 */
@Deprecated
public final class NauticalMile {

	private static final double KILOMETERS_PER_NAUTICAL_MILE = 1.852;
	/**
	 * These ratios are rounded to six places, so results can differ slightly from DistanceUnit,
	 * which derives them from meters.
	 */
	private static final double MILES_PER_NAUTICAL_MILE = 1.150779;

	private NauticalMile() {
	}

	/** Converts from nautical miles to kilometers. */
	@Deprecated
	public static double toKilometers(double nauticalMiles) {
		return nauticalMiles * KILOMETERS_PER_NAUTICAL_MILE;
	}

	/** Converts from nautical miles to miles. */
	@Deprecated
	public static double toMiles(double nauticalMiles) {
		return nauticalMiles * MILES_PER_NAUTICAL_MILE;
	}
}
