/*
 * Holds public conversion factors between miles, kilometers, nautical miles, millibars and psi as
 * plain multipliers.
 */
package com.weather.pangea.util.measurements;

public final class UnitConversions {

    private UnitConversions() {
    }

    public static final double KILOMETERS_PER_MILE = 1.609344;

    public static final double MILES_PER_NAUTICAL_MILE = 1.150779;

    public static final double KILOMETERS_PER_NAUTICAL_MILE = 1.852;

    public static final double MILLIBARS_PER_PSI = 68.947573;
}
