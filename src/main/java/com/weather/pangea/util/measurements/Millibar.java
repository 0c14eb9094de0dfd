package com.weather.pangea.util.measurements;

/** Utilities for converting values to or from millibars.
 * @deprecated Use PressureUnit.
 */
@Deprecated
public final class Millibar {

	private Millibar() {
	}

	/** Converts from millibars to pounds per square inch. */
	@Deprecated
	public static double toPsi(double millibars) {
		// 1013.25 mb / 68.947573 ≈ 14.696 psi.
		return millibars / UnitConversions.MILLIBARS_PER_PSI;
	}
}
