package com.weather.pangea.util.measurements;

/** Utilities for converting values to or from pounds per square inch. 
 * 
 * @deprecated use PressureUnit! 
 *
 */
@Deprecated
public final class Psi {

	private Psi() {}

	/** Converts from pounds per square inch to millibars. */
	@Deprecated
	public static double toMillibars(double psi) {
		// 1 psi is 68.947573 mb. This is the inverse of Millibar.toPsi.
		return psi * UnitConversions.MILLIBARS_PER_PSI;
	}
}
