/*
 * Builds the "Location" analytics event. Each way of opening a location is recorded as a bare
 * attribute name, passed to the one-argument addAttr with no value. The setters return the same
 * instance so several can be chained. The defaults factory returns an event with no attributes at
 * all.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class LocationAnalyticsEvent extends AbstractAnalyticsEvent {

    /**
     * These are attribute names, not values; each setter adds exactly one of them.
     */
    private static final String OPENED_SEARCHED_LOCATION = "opened search result";

    private static final String OPENED_RECENT = "opened recent";

    private static final String OPENED_FAVORITE = "opened favorite";

    private static final String OPENED_CURRENT_LOCATION_MAP = "opened current location map";

    private static final String OPENED_CURRENT_LOCATION_SEARCH = "opened current location search";

    private static final String OPENED_MAP_LOCATION = "opened map location";

    /**
     * Creates an instance without any attributes set
     */
    public static LocationAnalyticsEvent getInitializedWithDefaultsInstance() {
        // Unlike the other events' factories, nothing is preset here, so the result is the same as
        // calling the constructor directly.
        return new LocationAnalyticsEvent();
    }

    public LocationAnalyticsEvent() {
        super("Location");
    }

    protected LocationAnalyticsEvent(Parcel src) {
        super(src);
    }

    /**
     * Each setter passes a different name, so chaining two of them, such as
     * setOpenedRecent().setOpenedFavorite(), hands addAttr both "opened recent" and "opened
     * favorite".
     */
    public LocationAnalyticsEvent setOpenedSearchedLocation() {
        addAttr(OPENED_SEARCHED_LOCATION);
        return this;
    }

    public LocationAnalyticsEvent setOpenedRecent() {
        addAttr(OPENED_RECENT);
        return this;
    }

    public LocationAnalyticsEvent setOpenedFavorite() {
        addAttr(OPENED_FAVORITE);
        return this;
    }

    public LocationAnalyticsEvent setOpenedCurrentLocationMap() {
        addAttr(OPENED_CURRENT_LOCATION_MAP);
        return this;
    }

    public LocationAnalyticsEvent setOpenedCurrentLocationSearch() {
        addAttr(OPENED_CURRENT_LOCATION_SEARCH);
        return this;
    }

    public LocationAnalyticsEvent setOpenedMapLocation() {
        addAttr(OPENED_MAP_LOCATION);
        return this;
    }

    public static final Parcelable.Creator<LocationAnalyticsEvent> CREATOR = new Parcelable
            .Creator<LocationAnalyticsEvent>() {

        @Override
        public LocationAnalyticsEvent createFromParcel(Parcel souce) {
            return new LocationAnalyticsEvent(souce);
        }

        @Override
        public LocationAnalyticsEvent[] newArray(int size) {
            return new LocationAnalyticsEvent[size];
        }
    };
}
