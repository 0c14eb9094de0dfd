/*
 * Holds one speed in both km/h and mph. Each factory stores its input unchanged and converts it
 * for the other unit through DistanceUnit, then passes both to the private constructor. Equality
 * and hashing use only the km/h value.
 */
package com.weather.pangea.util.measurements;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/** A speed measurement. 
 * @deprecated Use SpeedUnit.
 *
 */
@Deprecated
@Immutable
public class Speed {

	@Deprecated
	public static Speed fromKilometersPerHour(double speedInKilometersPerHour) {
		final double kilometersPerHour = speedInKilometersPerHour;
		// Both units are per hour, so converting the bare number as a distance also converts it as
		// a speed.
		final double milesPerHour = DistanceUnit.KILOMETER.toMiles(speedInKilometersPerHour);
		return new Speed(kilometersPerHour, milesPerHour);
	}

	@Deprecated
	public static Speed fromMilesPerHour(double speedInMilesPerHour) {
		final double milesPerHour = speedInMilesPerHour;
		final double kilometersPerHour = DistanceUnit.MILE.toKilometers(speedInMilesPerHour);
		return new Speed(kilometersPerHour, milesPerHour);
	}

	private final double kilometersPerHour;
	private final double milesPerHour;

	private Speed(double kilometersPerHour, double milesPerHour) {
		super();
		this.kilometersPerHour = kilometersPerHour;
		this.milesPerHour = milesPerHour;
	}

	@Deprecated
	public double getKilometersPerHour() {
		return kilometersPerHour;
	}

	@Deprecated
	public double getMilesPerHour() {
		return milesPerHour;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Speed other = (Speed) obj;
		// Double.compare treats NaN as equal to itself and -0.0 as unequal to 0.0, the same as the
		// bit comparison in hashCode.
		return Double.compare(other.kilometersPerHour, kilometersPerHour) == 0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		long temp = Double.doubleToLongBits(kilometersPerHour);
		int result = (int) (temp ^ (temp >>> 32));
		// This works out to result * 32.
		return result * prime + result;
	}

	@Override
	public String toString() {
		return "Speed" +
				"{kilometersPerHour=" + kilometersPerHour +
				", milesPerHour=" + milesPerHour +
				'}';
	}
}
