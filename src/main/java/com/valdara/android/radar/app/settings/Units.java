package com.valdara.android.radar.app.settings;

import com.twc.radar.R;

/**
 * {@link Enum} of app possible unit systems.
 * Contains information about temperature,
 * pressure, wind, precipitation, labels, descriptions etc.
 */
public enum Units {

    /**
     * The id is what UnitsSettingsImpl persists. Ids must stay unique and never be -1, because -1
     * marks "not yet set". HYBRID pairs Celsius and millimetres/millibars with MPH.
     */
    ENGLISH(0, "e", TemperatureUnits.FAHRENHEIT, WindSpeedUnits.MPH,
            PrecipUnits.IN, PressureUnits.INCHES, R.string.english, R.string.english_description),
    METRIC(1, "m", TemperatureUnits.CELSIUS, WindSpeedUnits.KMH,
            PrecipUnits.MM, PressureUnits.MILLIBARS, R.string.metric, R.string.metric_description),
    HYBRID(2, "h", TemperatureUnits.CELSIUS, WindSpeedUnits.MPH,
            PrecipUnits.MM, PressureUnits.MILLIBARS, R.string.hybrid, R.string.hybrid_description);

    private final int id;
    private final String units;
    private final TemperatureUnits temperatureUnits;
    private final WindSpeedUnits windSpeedUnits;
    private final PrecipUnits precipUnits;
    private final PressureUnits pressureUnits;
    private final int resId;
    private final int descriptionId;

    Units(int id, String units, TemperatureUnits temperatureUnits,
          WindSpeedUnits windSpeedUnits, PrecipUnits precipUnits, PressureUnits pressureUnits,
          int resId, int descriptionId) {
        this.id = id;
        this.units = units;
        this.temperatureUnits = temperatureUnits;
        this.windSpeedUnits = windSpeedUnits;
        this.precipUnits = precipUnits;
        this.pressureUnits = pressureUnits;
        this.resId = resId;
        this.descriptionId = descriptionId;
    }

    /**
     * Returns a {@link Units} by the specified id.
     *
     * @param id the id of units.
     *
     * @return a {@link Units} or ENGLISH by default.
     */
    public static Units valueOf(int id) {
        // Linear search by id. Any unmatched id, including the -1 unset marker, yields ENGLISH.
        final Units[] vals = Units.values();
        for (Units val : vals) {
            if (val.getId() == id) return val;
        }
        return ENGLISH;
    }

    /**
     * Get the id of {@link Units}.
     *
     * @return the id.
     */
    public int getId() {
        return id;
    }

    /**
     * Get the label of {@link Units}.
     *
     * @return the label.
     */
    public String getLabel() {
        // This is the short code ("e", "m" or "h"), not the display name. Use getResId() for a
        // user-facing string.
        return units;
    }

    /**
     * Get the {@link WindSpeedUnits}.
     *
     * @return the wind speed units.
     */
    public WindSpeedUnits getWindSpeedUnits() {
        return windSpeedUnits;
    }

    /**
     * Get the {@link PrecipUnits}.
     *
     * @return the precipitation units.
     */
    public PrecipUnits getPrecipUnits() {
        return precipUnits;
    }

    /**
     * Get the {@link TemperatureUnits}.
     *
     * @return the temperature units.
     */
    public TemperatureUnits getTemperatureUnits() {
        return temperatureUnits;
    }


    /**
     * Get the {@link PressureUnits}.
     *
     * @return the pressure units.
     */
    public PressureUnits getPressureUnits() {
        return pressureUnits;
    }

    /**
     * Get the resource id of units.
     *
     * @return the id.
     */
    public int getResId() {
        return resId;
    }

    /**
     * get the resource id of description of {@link Units}.
     *
     * @return the id.
     */
    public int getDescriptionId() {
        return descriptionId;
    }

}
