/*
 * Pairs each wind speed unit with a stable int id and its display label.
 */
package com.valdara.android.radar.app.settings;

/**
 * Enum of wind speed units
 */
public enum WindSpeedUnits {
    MPH(0, "MPH"),
    KMH(1, "KM/H");

    private final String label;
    private final int id;

    WindSpeedUnits(int id, String label) {
        this.label = label;
        this.id = id;
    }

    /**
     * Matches by id: 1 gives KMH, and anything unmatched, such as -1, gives MPH.
     */
    public static WindSpeedUnits valueOf(int id) {
        final WindSpeedUnits[] vals = WindSpeedUnits.values();
        for (WindSpeedUnits val : vals) {
            if (val.getId() == id) return val;
        }
        return MPH;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

}
