/*
 * Builds the "Session Summary" analytics event through a chain of setters. Each setter stores one
 * attribute with the inherited addAttr and returns the same instance, so calls can be chained.
 * Counts are written as decimal strings, and most flags are strings chosen by the caller; only the
 * premium flag is mapped from a boolean. The defaults instance is the template that the state
 * controller merges later updates into, and CREATOR rebuilds the event from a Parcel.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class SessionSummaryAnalyticsEvent extends AbstractAnalyticsEvent {

    /**
     * Each key is passed verbatim to addAttr, so editing one of these strings changes the
     * attribute name recorded on the event.
     */
    private static final String EVENT_NAME = "Session Summary";
    private static final String APP_LAUNCH_TYPE_ATTR_NAME = "App launch type";
    private static final String HOW_MANY_CIVS_VIEWED_ATTR_NAME = "How many CIVs viewed";
    private static final String HOW_MANY_EIVS_VIEWED_ATTR_NAME = "How many EIVs viewed";
    private static final String HOW_MANY_SIVS_VIEWED_ATTR_NAME = "How many SIVs viewed";
    private static final String FAVORITE_LOCATIONS_COUNT_ATTR_NAME = "How many favorites does the user have";
    private static final String RECENT_LOCATIONS_COUNT_ATTR_NAME = "How many recents does the user have";
    private static final String CURRENT_LOCATION_BTTN_ON_MAP_TAPPED_ATTR_NAME = "Did the user tap the Current Location button in the top right of the map?";
    private static final String NUMBER_OF_FAVORITES_VIEWED_ATTR_NAME = "Number of favorites viewed";
    private static final String MAP_STYLE_ATTR_NAME = "Map style";
    private static final String SHOWS_LEGEND_ON_MAP_ATTR_NAME = "Shows legend on map";
    private static final String UNITS_ATTR_NAME = "Units";
    private static final String NUMBER_OF_LOCATIONS_WITH_SEVERE_NOTIFICATIONS_ATTR_NAME =
            "Number of locations with severe notifications";
    /**
     * The key for the plan attribute and its only two values, all used by setPremiumUser.
     */
    private static final String PREMIUM_USER = "premium user";
    private static final String USER_PREMIUM = "premium";
    private static final String USER_FREE = "free";

    /**
     * Android reads this static CREATOR field to rebuild the event from a Parcel: createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<SessionSummaryAnalyticsEvent> CREATOR =
            new Parcelable.Creator<SessionSummaryAnalyticsEvent>() {
                @Override
                public SessionSummaryAnalyticsEvent createFromParcel(Parcel source) {
                    return new SessionSummaryAnalyticsEvent(source);
                }

                @Override
                public SessionSummaryAnalyticsEvent[] newArray(int size) {
                    return new SessionSummaryAnalyticsEvent[size];
                }
            };

    /**
     * Returns an event with a baseline value for every attribute except units and presets: all
     * counts "0", launch type "cold start", both tap and legend flags "no", map style "standard"
     * and plan "free". The controller stores this instance for the class before it applies the
     * first update.
     */
    public static SessionSummaryAnalyticsEvent getInitializedWithDefaultsInstance() {
        return new SessionSummaryAnalyticsEvent()
                .setLaunchType("cold start")
                .setCIVViewsCount(0)
                .setEIVViewsCount(0)
                .setSIVViewsCount(0)
                .setFavoriteLocationsCount(0)
                .setRecentLocationsCount(0)
                .setUserTappedCurrentLocationButtonOnTheMap("no")
                .setCountOfFavoriteLocationsViewed(0)
                .setMapStyle("standard")
                .setLegendOnMapIsShown("no")
                .setCountOfLocationsWithSevereNotifications(0)
                .setPremiumUser(false);
    }

    public SessionSummaryAnalyticsEvent() {
        super(EVENT_NAME);
    }

    public SessionSummaryAnalyticsEvent setLaunchType(final String launchType) {
        addAttr(APP_LAUNCH_TYPE_ATTR_NAME, launchType);
        return this;
    }

    /**
     * Unlike the other setters, this one uses the caller's preset name as the attribute key and
     * the preset type as its value. Each distinct preset name therefore adds its own attribute;
     * for example, ("Storm", "custom") stores "Storm" with the value "custom".
     */
    public SessionSummaryAnalyticsEvent setSelectedPreset(final String presetName, final String presetType) {
        addAttr(presetName, presetType);
        return this;
    }

    /**
     * The count is stored as its decimal string, so 12 becomes "12". Negative values are not
     * rejected.
     */
    public SessionSummaryAnalyticsEvent setCIVViewsCount(final int civViewsCount) {
        addAttr(HOW_MANY_CIVS_VIEWED_ATTR_NAME, String.valueOf(civViewsCount));
        return this;
    }

    public SessionSummaryAnalyticsEvent setEIVViewsCount(final int eivViewsCount) {
        addAttr(HOW_MANY_EIVS_VIEWED_ATTR_NAME, String.valueOf(eivViewsCount));
        return this;
    }

    public SessionSummaryAnalyticsEvent setSIVViewsCount(final int sivViewsCount) {
        addAttr(HOW_MANY_SIVS_VIEWED_ATTR_NAME, String.valueOf(sivViewsCount));
        return this;
    }

    public SessionSummaryAnalyticsEvent setFavoriteLocationsCount(final int favoriteLocationsCount) {
        addAttr(FAVORITE_LOCATIONS_COUNT_ATTR_NAME, String.valueOf(favoriteLocationsCount));
        return this;
    }

    public SessionSummaryAnalyticsEvent setRecentLocationsCount(final int recentLocationsCount) {
        addAttr(RECENT_LOCATIONS_COUNT_ATTR_NAME, String.valueOf(recentLocationsCount));
        return this;
    }

    /**
     * The tap flag is a free-form string; the defaults use "no", so callers should keep to that
     * form.
     */
    public SessionSummaryAnalyticsEvent setUserTappedCurrentLocationButtonOnTheMap(final String userTappedCurrentLocationButtonOnTheMap) {
        addAttr(CURRENT_LOCATION_BTTN_ON_MAP_TAPPED_ATTR_NAME, userTappedCurrentLocationButtonOnTheMap);
        return this;
    }

    public SessionSummaryAnalyticsEvent setCountOfFavoriteLocationsViewed(final int countOfFavoriteLocationsViewed) {
        addAttr(NUMBER_OF_FAVORITES_VIEWED_ATTR_NAME, String.valueOf(countOfFavoriteLocationsViewed));
        return this;
    }

    public SessionSummaryAnalyticsEvent setMapStyle(final String mapStyle) {
        addAttr(MAP_STYLE_ATTR_NAME, mapStyle);
        return this;
    }

    public SessionSummaryAnalyticsEvent setLegendOnMapIsShown(final String legendOnMapIsShown) {
        addAttr(SHOWS_LEGEND_ON_MAP_ATTR_NAME, legendOnMapIsShown);
        return this;
    }

    public SessionSummaryAnalyticsEvent setUnits(final String units) {
        addAttr(UNITS_ATTR_NAME, units);
        return this;
    }

    public SessionSummaryAnalyticsEvent setCountOfLocationsWithSevereNotifications(final int countOfLocationsWithSevereNotifications) {
        addAttr(NUMBER_OF_LOCATIONS_WITH_SEVERE_NOTIFICATIONS_ATTR_NAME, String.valueOf(countOfLocationsWithSevereNotifications));
        return this;
    }

    /**
     * Maps true to "premium" and false to "free" under the "premium user" key, so this attribute
     * only ever holds one of those two values.
     */
    public SessionSummaryAnalyticsEvent setPremiumUser(final boolean premiumUser) {
        if (premiumUser) {
            addAttr(PREMIUM_USER, USER_PREMIUM);
        } else {
            addAttr(PREMIUM_USER, USER_FREE);
        }
        return this;
    }

    /**
     * Restores the event from a Parcel by delegating to the parent constructor; CREATOR calls
     * this.
     */
    protected SessionSummaryAnalyticsEvent(Parcel in) {
        super(in);
    }

}
