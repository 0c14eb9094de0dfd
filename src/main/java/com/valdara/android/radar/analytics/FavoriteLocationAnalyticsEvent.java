/*
 * Builds the "Favorite Location" analytics event with two attributes, favorite location and named
 * location, through chainable setters that return the same instance.
 * getInitializedWithDefaultsInstance presets both to "no". Later setter calls pass new values for
 * the same keys to addAttr.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class FavoriteLocationAnalyticsEvent extends AbstractAnalyticsEvent {

    private static final String FAVORITE_LOCATION_ATTR_NAME = "favorite location";

    private static final String NAMED_LOCATION_ATTR_NAME = "named location";

    /**
     * Creates an instance with its attributes initialized to default values
     */
    public static FavoriteLocationAnalyticsEvent getInitializedWithDefaultsInstance() {
        return new FavoriteLocationAnalyticsEvent()
                .setFavoriteLocation(AnalyticsPermittedValues.NO_STR)
                .setNamedLocation(AnalyticsPermittedValues.NO_STR);
    }

    public FavoriteLocationAnalyticsEvent() {
        super("Favorite Location");
    }

    /**
     * Protected, so subclasses can also be rebuilt from a Parcel; this path adds no defaults.
     */
    protected FavoriteLocationAnalyticsEvent(Parcel src) {
        super(src);
    }

    /**
     * Unlike the map layers setters, this parameter carries no YesNo annotation, so lint checks
     * nothing here; returns this so calls chain, as in the defaults factory.
     */
    public FavoriteLocationAnalyticsEvent setFavoriteLocation(String value) {
        addAttr(FAVORITE_LOCATION_ATTR_NAME, value);
        return this;
    }

    public FavoriteLocationAnalyticsEvent setNamedLocation(String value) {
        addAttr(NAMED_LOCATION_ATTR_NAME, value);
        return this;
    }

    public static final Parcelable.Creator<FavoriteLocationAnalyticsEvent> CREATOR = new Parcelable
            .Creator<FavoriteLocationAnalyticsEvent>() {

        @Override
        public FavoriteLocationAnalyticsEvent createFromParcel(Parcel souce) {
            return new FavoriteLocationAnalyticsEvent(souce);
        }

        @Override
        public FavoriteLocationAnalyticsEvent[] newArray(int size) {
            return new FavoriteLocationAnalyticsEvent[size];
        }
    };
}
