package com.weather.pangea.util.measurements;

/**
 * convert(pressure, unit) reads pressure in unit and returns it in this constant's unit. For
 * example, MILLIBAR.convert(1, PSI) gives 68.947573.
 */
public enum PressureUnit {

    PSI {
        @Override
        public double toPsi(double psiToConvert) {
            return psiToConvert;
        }

        @Override
        public double toMillibars(double psiToConvert) {
            return psiToConvert * MILLIBARS_PER_PSI;
        }

        @Override
        public double convert(double pressure, PressureUnit unit) {
            return unit.toPsi(pressure);
        }
    },
    MILLIBAR {
        @Override
        public double toPsi(double millibarsToConvert) {
            return millibarsToConvert / MILLIBARS_PER_PSI;
        }

        @Override
        public double toMillibars(double millibarsToConvert) {
            return millibarsToConvert;
        }

        @Override
        public double convert(double pressure, PressureUnit unit) {
            return unit.toMillibars(pressure);
        }
    };

    /**
     * The same value appears as UnitConversions.MILLIBARS_PER_PSI. The two must stay equal for
     * results to agree.
     */
    private static final double MILLIBARS_PER_PSI = 68.947573;

    /**
     *
     * @param psi pressure in this unit to convert to psi
     * @return        converted value
     */
    public abstract double toPsi(double psi);

    /**
     *
     * @param millibars pressure in this unit to convert to millibars
     * @return result        converted value
     */
    public abstract double toMillibars(double millibars);

    /**
     *
     * @param pressure  pressure to convert
     * @param pressureUnit the unit to convert from
     * @return          converted value in this unit
     */
    public abstract double convert(double pressure, PressureUnit pressureUnit);

}
