package com.valdara.android.radar.ui.compactinfo;

/**
 * Observed wind for the compact card: speed in the current units, their label and the compass
 * direction it blows from.
 */
class WindData {
    private final String units;
    private final Double windSpeed;
    private final String windDirection;

    WindData(String units, Double windSpeed, String windDirection) {
        this.units = units;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
    }

    public String getUnits() {
        return units;
    }

    public Double getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }
}
