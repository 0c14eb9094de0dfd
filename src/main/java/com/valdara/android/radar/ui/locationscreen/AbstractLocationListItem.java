/*
 * Data for a location row: place names and coordinates fixed at construction, plus an icon and an
 * alert flag that can be set later. DEFAULT_ICON and NO_ICON are both -1, so a new item reads as
 * having no icon until setIcon is called.
 */
package com.valdara.android.radar.ui.locationscreen;

/**
 * Model of location list element
 */
abstract class AbstractLocationListItem extends AbstractLocationListElement {

    /**
     * Default icon value
     */
    private static final int DEFAULT_ICON = -1;

    /**
     * Value meaning that no icon is set
     */
    static final int NO_ICON = -1;

    private final String cityName;
    private final String country;
    private final String countryCode;
    private final String stateName;
    private final double latitude;
    private final double longitude;
    private int icon = DEFAULT_ICON;
    private boolean hasAlerts = false;

    AbstractLocationListItem(
            String title,
            String cityName,
            String country,
            String countryCode,
            String stateName,
            double latitude,
            double longitude) {
        super(title);

        this.cityName = cityName;
        this.country = country;
        this.countryCode = countryCode;
        this.stateName = stateName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    String getCityName() {
        return cityName;
    }

    double getLatitude() {
        return latitude;
    }

    double getLongitude() {
        return longitude;
    }

    /**
     * Takes a drawable resource id; passing NO_ICON makes the holder clear the weather icon.
     */
    void setIcon(int icon) {
        this.icon = icon;
    }

    int getIcon() {
        return icon;
    }

    String getCountry() {
        return country;
    }

    String getCountryCode() {
        return countryCode;
    }

    String getStateName() {
        return stateName;
    }

    /**
     * False until set; the holder shows the alert icon only when this is true and the row is in
     * view mode.
     */
    void setHasAlerts(boolean hasAlerts) {
        this.hasAlerts = hasAlerts;
    }

    boolean isHasAlerts() {
        return hasAlerts;
    }
}
