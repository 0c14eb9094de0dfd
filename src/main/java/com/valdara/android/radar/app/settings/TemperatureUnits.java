/*
 * Pairs each temperature unit with a stable int id and the one-letter label shown after a value.
 */
package com.valdara.android.radar.app.settings;

/**
 * Enum of temperature units
 */
public enum TemperatureUnits {

    FAHRENHEIT(0, "F"),
    CELSIUS(1, "C");

    private final int id;
    private final String tempLabel;

    TemperatureUnits(int id, String tempLabel) {
        this.id = id;
        this.tempLabel = tempLabel;
    }

    /**
     * Scans for a matching id, so 1 gives CELSIUS, while an unknown id such as 5 falls back to
     * FAHRENHEIT instead of throwing.
     */
    public static TemperatureUnits valueOf(int id) {
        TemperatureUnits[] vals = TemperatureUnits.values();
        for (TemperatureUnits val : vals) {
            if (val.getId() == id) return val;
        }
        return FAHRENHEIT;
    }

    public int getId() {
        return id;
    }

    public String getTempLabel() {
        return tempLabel;
    }
}
