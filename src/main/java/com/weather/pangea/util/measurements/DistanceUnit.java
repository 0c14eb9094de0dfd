/*
 * Converts lengths between kilometers, meters, miles, nautical miles and feet, and each constant
 * handles input given in its own unit. Every conversion goes through meters: multiply by the
 * source unit's meters, then divide by the target unit's meters. convert(length, unit) reads
 * length as being in the given unit and returns it in this constant's unit by calling that unit's
 * to-method for this constant, so MILE.convert(1, KILOMETER) runs KILOMETER.toMiles(1) = 1000 /
 * 1609.344 ≈ 0.6214.
 */
package com.weather.pangea.util.measurements;

public enum DistanceUnit {

    KILOMETER{
        @Override
        public double toFeet(double length) {
            // One kilometer gives 1000 / 0.3048 ≈ 3280.84 feet.
            return length * METERS_PER_KILOMETER / METERS_PER_FEET;
        }

        @Override
        public double toKilometers(double length) {
            return length;
        }

        @Override
        public double toMeters(double length) {
            return length * METERS_PER_KILOMETER;
        }

        @Override
        public double toMiles(double length) {
            return length * METERS_PER_KILOMETER / METERS_PER_MILE;
        }

        @Override
        public double toNauticalMiles(double length) {
            return length * METERS_PER_KILOMETER / METERS_PER_NAUTICAL_MILE;
        }

        @Override
        public double convert(double length, DistanceUnit unit) {
            return unit.toKilometers(length);
        }
    },
    METER{
        @Override
        public double toFeet(double length) {
            // Dividing by meters per foot turns meters into feet, so 1 m gives about 3.2808 ft.
            return length / METERS_PER_FEET;
        }

        @Override
        public double toKilometers(double length) {
            return length / METERS_PER_KILOMETER;
        }

        @Override
        public double toMeters(double length) {
            return length;
        }

        @Override
        public double toMiles(double length) {
            return length / METERS_PER_MILE;
        }

        @Override
        public double toNauticalMiles(double length) {
            return length / METERS_PER_NAUTICAL_MILE;
        }

        @Override
        public double convert(double length, DistanceUnit unit) {
            return unit.toMeters(length);
        }
    },
    MILE{
        @Override
        public double toFeet(double length) {
            return length * METERS_PER_MILE / METERS_PER_FEET;
        }

        @Override
        public double toKilometers(double length) {
            return length * METERS_PER_MILE / METERS_PER_KILOMETER;
        }

        @Override
        public double toMeters(double length) {
            return length * METERS_PER_MILE;
        }

        @Override
        public double toMiles(double length) {
            return length;
        }

        @Override
        public double toNauticalMiles(double length) {
            return length * METERS_PER_MILE / METERS_PER_NAUTICAL_MILE;
        }

        @Override
        public double convert(double length, DistanceUnit unit) {
            return unit.toMiles(length);
        }
    },
    NAUTICAL_MILE {
        @Override
        public double toFeet(double length) {
            // One nautical mile gives 1852 / 0.3048 ≈ 6076.12 feet.
            return length * METERS_PER_NAUTICAL_MILE / METERS_PER_FEET;
        }

        @Override
        public double toKilometers(double length) {
            return length * METERS_PER_NAUTICAL_MILE / METERS_PER_KILOMETER;
        }

        @Override
        public double toMeters(double length) {
            return length * METERS_PER_NAUTICAL_MILE;
        }

        @Override
        public double toMiles(double length) {
            // One nautical mile gives 1852 / 1609.344 ≈ 1.1508 miles.
            return length * METERS_PER_NAUTICAL_MILE / METERS_PER_MILE;
        }

        @Override
        public double toNauticalMiles(double length) {
            return length;
        }

        @Override
        public double convert(double length, DistanceUnit unit) {
            return unit.toNauticalMiles(length);
        }
    },
    FEET{
        @Override
        public double toFeet(double length) {
            return length;
        }

        @Override
        public double toKilometers(double length) {
            return length * METERS_PER_FEET / METERS_PER_KILOMETER;
        }

        @Override
        public double toMeters(double length) {
            return length * METERS_PER_FEET;
        }

        @Override
        public double toMiles(double length) {
            // 5280 feet gives 5280 × 0.3048 / 1609.344 = exactly one mile in real arithmetic.
            return length * METERS_PER_FEET / METERS_PER_MILE;
        }

        @Override
        public double toNauticalMiles(double length) {
            return length * METERS_PER_FEET / METERS_PER_NAUTICAL_MILE;
        }

        @Override
        public double convert(double length, DistanceUnit unit) {
            return unit.toFeet(length);
        }
    };

    /**
     * The international foot in meters, shared by every constant's feet conversion.
     */
    private static final double METERS_PER_FEET = 0.3048;

    private static final double METERS_PER_KILOMETER = 1000;

    /**
     * The international nautical mile in meters.
     */
    private static final double METERS_PER_NAUTICAL_MILE = 1852;

    /**
     * The international statute mile in meters, equal to 5280 × 0.3048.
     */
    private static final double METERS_PER_MILE = 1609.344;

    public abstract double toFeet(double length);

    public abstract double toKilometers(double length);

    public abstract double toMeters(double length);

    public abstract double toMiles(double length);

    public abstract double toNauticalMiles(double length);

    /**
     * The argument order runs source to target, the reverse of the receiver, so FEET.convert(x,
     * METER) returns x meters expressed in feet.
     */
    public abstract double convert(double length, DistanceUnit unit);

}
