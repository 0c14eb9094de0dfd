/*
 * Holds one pressure reading in both millibars and psi. Instances come only from the two static
 * factories, each converting its input with Millibar or Psi and handing both numbers to the
 * private constructor. Equality and hashing look at the millibar value alone.
 */
package com.weather.pangea.util.measurements;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/** A pressure measurement.
 * 
 * @deprecated use separate units instead.
 *
 */
@Deprecated
@Immutable
public class Pressure {

	@Deprecated
	public static Pressure fromMillibars(double millibars) {
		final double psi = Millibar.toPsi(millibars);
		return new Pressure(millibars, psi);
	}

	@Deprecated
	public static Pressure fromPsi(double psi) {
		final double millibars = Psi.toMillibars(psi);
		return new Pressure(millibars, psi);
	}

	private final double millibars;
	private final double psi;

	private Pressure(double millibars, double psi) {
		super();
		this.millibars = millibars;
		this.psi = psi;
	}

	@Deprecated
	public double getMillibars() {
		return millibars;
	}

	@Deprecated
	public double getPsi() {
		return psi;
	}

	@Override
	@Deprecated
	public int hashCode() {
		final int prime = 31;
		long temp = Double.doubleToLongBits(millibars);
		int result = (int) (temp ^ (temp >>> 32));
		// This works out to result * 32, so equal millibar bits always give equal hashes, matching
		// equals.
		return result * prime + result;
	}

	@Override
	@Deprecated
	public boolean equals(@Nullable Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Pressure other = (Pressure) obj;
		// Raw bit comparison: -0.0 and 0.0 differ, NaN equals NaN, and psi is never compared.
		if (Double.doubleToLongBits(millibars) != Double.doubleToLongBits(other.millibars))
			return false;
		return true;
	}

	@Override
	@Deprecated
	public String toString() {
		return "Pressure{" +
				"millibars=" + millibars +
				", psi=" + psi +
				'}';
	}
}
