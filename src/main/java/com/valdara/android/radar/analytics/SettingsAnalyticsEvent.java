/*
 * Builds the "Settings" analytics event, with one chainable setter per user setting that stores a
 * string attribute through the inherited addAttr. The defaults instance fills all six attributes,
 * and the state controller merges later setting changes into it before posting. CREATOR rebuilds
 * the event from a Parcel.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class SettingsAnalyticsEvent extends AbstractAnalyticsEvent {

    /**
     * These lower-case keys differ from the capitalised keys in the session summary event, so the
     * two events report map style and units under distinct attribute names.
     */
    private static final String ANIMATION_SPEED_ATTR_NAME = "animation speed";
    private static final String MAP_STYLE_ATTR_NAME = "map style";
    private static final String INCLUDE_FUTURE_PREDICTIONS_ATTR_NAME = "include future predictions";
    private static final String SHOW_LEGEND_ON_MAP_ATTR_NAME = "show legend on map";
    private static final String UNITS_ATTR_NAME = "units";
    private static final String SHOW_CURRENT_LOCATION_ATTR_NAME = "show current location";

    public static final Parcelable.Creator<SettingsAnalyticsEvent> CREATOR =
            new Parcelable.Creator<SettingsAnalyticsEvent>() {
                @Override
                public SettingsAnalyticsEvent createFromParcel(Parcel source) {
                    return new SettingsAnalyticsEvent(source);
                }

                @Override
                public SettingsAnalyticsEvent[] newArray(int size) {
                    return new SettingsAnalyticsEvent[size];
                }
            };

    /**
     * Seeds all six attributes: animation speed "1", map style "standard", units "e", and "off"
     * for the three toggles. All values are plain strings, so an update must use the same spelling
     * to replace a default meaningfully.
     */
    public static SettingsAnalyticsEvent getInitializedWithDefaultsInstance() {
        return new SettingsAnalyticsEvent()
                .setAnimationSpeed("1")
                .setMapStyle("standard")
                .setIncludeFuturePreconditions("off")
                .setShowLegendOnMap("off")
                .setUnits("e")
                .setShowCurrentLocation("off");
    }

    public SettingsAnalyticsEvent() {
        super("Settings");
    }

    public SettingsAnalyticsEvent setAnimationSpeed(final String animationSpeed) {
        addAttr(ANIMATION_SPEED_ATTR_NAME, animationSpeed);
        return this;
    }

    public SettingsAnalyticsEvent setMapStyle(final String mapStyle) {
        addAttr(MAP_STYLE_ATTR_NAME, mapStyle);
        return this;
    }

    /**
     * Writes under the "include future predictions" key, whatever the method name suggests.
     */
    public SettingsAnalyticsEvent setIncludeFuturePreconditions(final String includeFuturePreconditions) {
        addAttr(INCLUDE_FUTURE_PREDICTIONS_ATTR_NAME, includeFuturePreconditions);
        return this;
    }

    public SettingsAnalyticsEvent setShowLegendOnMap(final String showLegendOnMap) {
        addAttr(SHOW_LEGEND_ON_MAP_ATTR_NAME, showLegendOnMap);
        return this;
    }

    public SettingsAnalyticsEvent setUnits(final String units) {
        addAttr(UNITS_ATTR_NAME, units);
        return this;
    }

    public SettingsAnalyticsEvent setShowCurrentLocation(final String showCurrentLocation) {
        addAttr(SHOW_CURRENT_LOCATION_ATTR_NAME, showCurrentLocation);
        return this;
    }

    protected SettingsAnalyticsEvent(Parcel in) {
        super(in);
    }

}
