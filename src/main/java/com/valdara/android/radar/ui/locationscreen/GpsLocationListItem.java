/*
 * List item for the current location. It is built either from resolved location data or, with only
 * a title, as an empty placeholder, and it records whether GPS was enabled at build time.
 */
package com.valdara.android.radar.ui.locationscreen;

class GpsLocationListItem extends AbstractLocationListItem {

    private final boolean gpsEnable;
    private final boolean empty;

    GpsLocationListItem(String title, String cityName, String country, String countryCode,
                        String stateName, double latitude, double longitude, boolean gpsEnable) {
        super(title, cityName, country, countryCode, stateName, latitude, longitude);
        this.gpsEnable = gpsEnable;
        empty = false;
    }

    GpsLocationListItem(String title, boolean gpsEnable) {
        // The placeholder has null names and -1 for both coordinates, so use isEmpty rather than
        // testing these values.
        super(title, null, null, null, null, -1, -1);
        this.gpsEnable = gpsEnable;
        this.empty = true;
    }

    boolean isGpsEnable() {
        return gpsEnable;
    }

    boolean isEmpty() {
        return empty;
    }

    @Override
    protected AbstractLocationListElement.Type getType() {
        return Type.GPS;
    }
}
