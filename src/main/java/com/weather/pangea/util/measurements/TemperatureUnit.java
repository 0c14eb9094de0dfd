/*
 * Converts temperatures between Celsius, Fahrenheit and Kelvin with linear formulas, where each
 * constant takes input in its own scale. convert(temperature, unit) reads the value as being in
 * the given unit and returns it in this constant's scale by calling that unit's to-method for this
 * constant. For example, FAHRENHEIT.convert(100, CELSIUS) runs CELSIUS.toFahrenheit(100) = 100 ×
 * 1.8 + 32 = 212.
 */
package com.weather.pangea.util.measurements;

public enum TemperatureUnit {

    CELSIUS {
        @Override
        public double toFahrenheit(double celsiusToConvert) {
            return celsiusToConvert * FAHRENHEIT_TO_CELSIUS_DIVIDER + FAHRENHEIT_TO_CELSIUS_SUBTRAHEND;
        }

        @Override
        public double toCelsius(double celsiusToConvert) {
            return celsiusToConvert;
        }

        @Override
        public double toKelvin(double celsiusToConvert) {
            // Zero degrees Celsius gives 273.15 K.
            return celsiusToConvert + CELSIUS_TO_KELVIN_ADDENDUM;
        }

        @Override
        public double convert(double temperature, TemperatureUnit unit) {
            return unit.toCelsius(temperature);
        }
    },
    FAHRENHEIT {
        @Override
        public double toFahrenheit(double fahrenheitToConvert) {
            return fahrenheitToConvert;
        }

        @Override
        public double toCelsius(double fahrenheitToConvert) {
            // This is the exact inverse of the Celsius formula, so 212 F gives (212 − 32) / 1.8 =
            // 100 C.
            return (fahrenheitToConvert - FAHRENHEIT_TO_CELSIUS_SUBTRAHEND) / FAHRENHEIT_TO_CELSIUS_DIVIDER;
        }

        @Override
        public double toKelvin(double fahrenheitToConvert) {
            // Shifting to the absolute scale by adding 459.67 and then multiplying by 0.555556,
            // which is 5/9 rounded, gives about 273.1502 K for 32 F.
            return (fahrenheitToConvert + FAHRENHEIT_TO_KELVIN_ADDENDUM) * FAHRENHEIT_TO_KELVIN_MULTIPLIER;
        }

        @Override
        public double convert(double temperature, TemperatureUnit unit) {
            return unit.toFahrenheit(temperature);
        }
    },
    KELVIN {
        @Override
        public double toFahrenheit(double kelvinToConvert) {
            // Multiplying by 1.8 before subtracting 459.67 maps 273.15 K to 491.67 − 459.67 = 32
            // F.
            return kelvinToConvert * FAHRENHEIT_TO_CELSIUS_DIVIDER - FAHRENHEIT_TO_KELVIN_ADDENDUM;
        }

        @Override
        public double toCelsius(double kelvinToConvert) {
            return kelvinToConvert - CELSIUS_TO_KELVIN_ADDENDUM;
        }

        @Override
        public double toKelvin(double kelvinToConvert) {
            return kelvinToConvert;
        }

        @Override
        public double convert(double temperature, TemperatureUnit unit) {
            return unit.toKelvin(temperature);
        }
    };

    /**
     * Degrees Fahrenheit per degree Celsius. Celsius-to-Fahrenheit multiplies by it,
     * Fahrenheit-to-Celsius divides by it, and Kelvin-to-Fahrenheit also multiplies by it.
     */
    private static final double FAHRENHEIT_TO_CELSIUS_DIVIDER = 1.8;

    /**
     * Fahrenheit reading at 0 C; it is added after scaling and subtracted before scaling.
     */
    private static final double FAHRENHEIT_TO_CELSIUS_SUBTRAHEND = 32d;

    private static final double FAHRENHEIT_TO_KELVIN_MULTIPLIER = 0.555556;

    private static final double CELSIUS_TO_KELVIN_ADDENDUM = 273.15;

    private static final double FAHRENHEIT_TO_KELVIN_ADDENDUM = 459.67;

    /**
     *
     * @param temperature temperature in this unit to convert to fahrenheit
     * @return            converted value
     */
    public abstract double toFahrenheit(double temperature);

    /**
     *
     * @param temperature temperature in this unit to convert to celsius
     * @return            converted value
     */
    public abstract double toCelsius(double temperature);

    /**
     *
     * @param temperature temperature in this unit to convert to kelvin
     * @return            converted value
     */
    public abstract double toKelvin(double temperature);

    /**
     *
     * @param temperature temperature to convert to this unit
     * @param unit        the unit to convert from
     * @return converted value
     */
    public abstract double convert(double temperature, TemperatureUnit unit);

}
