package com.weather.pangea.util.measurements;

import java.util.concurrent.TimeUnit;

/**
 * convert(speed, unit) reads speed in unit and returns it in this constant's unit, and distance
 * conversions reuse DistanceUnit.
 */
public enum SpeedUnit {

    KILOMETERS_PER_HOUR {
        @Override
        public double toMilesPerHour(double kilometersPerHour) {
            return DistanceUnit.KILOMETER.toMiles(kilometersPerHour);
        }

        @Override
        public double toKilometersPerHour(double kilometersPerHour) {
            return kilometersPerHour;
        }

        @Override
        public double toKnots(double kilometersPerHour) {
            // Multiplying by 1000 and dividing by 3600 gives m/s, which is then scaled to knots.
            // For example, 36 km/h is 10 m/s, about 19.44 kn.
            return DistanceUnit.KILOMETER.toMeters(kilometersPerHour) / TimeUnit.HOURS.toSeconds(1L) * METERS_PER_SECOND_IN_KNOT;
        }

        @Override
        public double toMetersPerSecond(double kilometersPerHour) {
            return DistanceUnit.KILOMETER.toMeters(kilometersPerHour) / TimeUnit.HOURS.toSeconds(1L);
        }

        @Override
        public double convert(double kilometersPerHour, SpeedUnit speedUnit) {
            return speedUnit.toKilometersPerHour(kilometersPerHour);
        }
    },
    MILES_PER_HOUR {
        @Override
        public double toMilesPerHour(double milesPerHour) {
            return milesPerHour;
        }

        @Override
        public double toKilometersPerHour(double milesPerHour) {
            return DistanceUnit.MILE.toKilometers(milesPerHour);
        }

        @Override
        public double toKnots(double milesPerHour) {
            return DistanceUnit.MILE.toMeters(milesPerHour) / TimeUnit.HOURS.toSeconds(1L) * METERS_PER_SECOND_IN_KNOT;
        }

        @Override
        public double toMetersPerSecond(double milesPerHour) {
            return DistanceUnit.MILE.toMeters(milesPerHour) / TimeUnit.HOURS.toSeconds(1L);
        }

        @Override
        public double convert(double milesPerHour, SpeedUnit speedUnit) {
            return speedUnit.toMilesPerHour(milesPerHour);
        }
    },
    METERS_PER_SECOND {
        @Override
        public double toMilesPerHour(double metersPerSecond) {
            // Meters become miles and are then multiplied by 3600 seconds per hour. For example,
            // 10 m/s is about 22.37 mph.
            return DistanceUnit.METER.toMiles(metersPerSecond) * TimeUnit.HOURS.toSeconds(1L);
        }

        @Override
        public double toKilometersPerHour(double metersPerSecond) {
            return DistanceUnit.METER.toKilometers(metersPerSecond) * TimeUnit.HOURS.toSeconds(1L);
        }

        @Override
        public double toKnots(double metersPerSecond) {
            return metersPerSecond * METERS_PER_SECOND_IN_KNOT;
        }

        @Override
        public double toMetersPerSecond(double metersPerSecond) {
            return metersPerSecond;
        }

        @Override
        public double convert(double metersPerSecond, SpeedUnit speedUnit) {
            return speedUnit.toMetersPerSecond(metersPerSecond);
        }
    },
    KNOTS {
        @Override
        public double toMilesPerHour(double knots) {
            // Knots are first turned back into m/s by dividing, then handled as in
            // METERS_PER_SECOND.
            return DistanceUnit.METER.toMiles(knots / METERS_PER_SECOND_IN_KNOT) * TimeUnit.HOURS.toSeconds(1L);
        }

        @Override
        public double toKilometersPerHour(double knots) {
            return DistanceUnit.METER.toKilometers(knots / METERS_PER_SECOND_IN_KNOT) * TimeUnit.HOURS.toSeconds(1L);
        }

        @Override
        public double toKnots(double knots) {
            return knots;
        }

        @Override
        public double toMetersPerSecond(double knots) {
            return knots / METERS_PER_SECOND_IN_KNOT;
        }

        @Override
        public double convert(double knots, SpeedUnit speedUnit) {
            return speedUnit.toKnots(knots);
        }
    };

    // number of knots in one meter per second
    private static final double METERS_PER_SECOND_IN_KNOT = 1.943844492;

    /**
     *
     * @param milesPerHour speed in this unit to convert to miles per hour
     * @return             converted value
     */
    public abstract double toMilesPerHour(double milesPerHour);

    /**
     *
     * @param kilometersPerHour speed in this unit to convert to kilometers per hour
     * @return                  converted value
     */
    public abstract double toKilometersPerHour(double kilometersPerHour);

    /**
     *
     * @param knots speed in this unit to convert to knots
     * @return     converted value
     */
    public abstract double toKnots(double knots);

    /**
     *
     * @param metersPerSecond speed in this unit to convert to meters per second
     * @return              converted value
     */
    public abstract double toMetersPerSecond(double metersPerSecond);

    /**
     *
     * @param speed the speed to convert to this unit
     * @param speedUnit      the unit to convert from
     * @return converted value
     */
    public abstract double convert(double speed, SpeedUnit speedUnit);

    /**
     * Get speed value, converted to the units of measure specified
     *
     * @param speed the speed which has a value in unit [ <em>distanceUnit</em> / <em>timeUnit</em> ]
     * @param distanceUnit the distance unit to convert from
     * @param timeUnit the time unit to convert from
     * @param outputDistanceUnit the distance unit to convert to
     * @param outputTimeUnit the time unit to convert to
     * @return the new speed value in unit [ <em>outputDistanceUnit</em> / <em>outputTimeUnit</em> ]
     */
    public static double getSpeedFrom(double speed,
                                      DistanceUnit distanceUnit, TimeUnit timeUnit,
                                      DistanceUnit outputDistanceUnit, TimeUnit outputTimeUnit) {
        // Distance is converted first, then time. TimeUnit.convert truncates to a long, so the
        // factor is always taken from the coarser unit into the finer one, which keeps it a whole
        // number above zero.
        double speedInDistanceOutput = outputDistanceUnit.convert(speed, distanceUnit);
        // TimeUnit constants run from NANOSECONDS to DAYS, so a value >= 0 here means the input
        // time unit is the same or coarser.
        if (timeUnit.compareTo(outputTimeUnit) >= 0) {
            // Example: 120 km per hour to km per minute divides by 60 and gives 2.
            return speedInDistanceOutput / outputTimeUnit.convert(1, timeUnit); // divide
        } else {
            // Example: 2 km per minute to km per hour multiplies by 60 and gives 120.
            return speedInDistanceOutput * timeUnit.convert(1, outputTimeUnit); // multiply
        }
    }

}
