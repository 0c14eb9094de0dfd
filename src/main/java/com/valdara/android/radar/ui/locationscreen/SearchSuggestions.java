/*
 * Holds the name and subtitle of one search suggestion row. Both are fixed at construction and
 * read by the suggestions adapter when it binds a row.
 */
package com.valdara.android.radar.ui.locationscreen;

public class SearchSuggestions {
    private final String locationName;
    private final String locationSubtitle;

    public SearchSuggestions(String locationName, String locationSubtitle) {
        this.locationName = locationName;
        this.locationSubtitle = locationSubtitle;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationSubtitle() {
        return locationSubtitle;
    }
}
