/*
 * Builds the "Map Layers" analytics event, with one yes/no attribute per map preset, set through
 * chainable setters that lint restricts to YES_STR or NO_STR. The defaults factory marks the
 * radar, wind, temperature and hurricane layers "no". The custom layer is not preset, so its
 * attribute exists only after setCustomEnabled is called. Instances can be rebuilt from a Parcel
 * through CREATOR.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class MapLayersAnalyticsEvent extends AbstractAnalyticsEvent {

    /**
     * Attribute keys; each matches one map preset in AnalyticsPermittedValues.Screens.
     */
    private static final String RADAR_ATTR_NAME = "radar";

    private static final String WIND_ATTR_NAME = "wind";

    private static final String TEMPERATURE_ATTR_NAME = "temperature";

    private static final String HURRICANE_AND_TROPICAL_STORMS_ATTR_NAME = "hurricane and tropical storms";

    private static final String CUSTOM_ATTR_NAME = "custom";

    /**
     * Creates an instance with the preset layer attributes initialized to default values
     */
    public static MapLayersAnalyticsEvent getInitializedWithDefaultsInstance() {
        // To report radar as on, call setRadarEnabled(YES_STR) on the returned instance; that
        // passes the same "radar" key to addAttr again.
        return new MapLayersAnalyticsEvent().setRadarEnabled(AnalyticsPermittedValues.NO_STR)
                                            .setWindEnabled(AnalyticsPermittedValues.NO_STR)
                                            .setTemperatureEnabled(AnalyticsPermittedValues.NO_STR)
                                            .setHurricaneAndTropicalStormsEnabled(
                                                    AnalyticsPermittedValues.NO_STR);
    }

    public MapLayersAnalyticsEvent() {
        super("Map Layers");
    }

    protected MapLayersAnalyticsEvent(Parcel src) {
        super(src);
    }

    /**
     * The YesNo annotation is source-only: it lets lint flag other literals but does not stop any
     * string at runtime.
     */
    public MapLayersAnalyticsEvent setRadarEnabled(@AnalyticsPermittedValues.YesNo String enabled) {
        addAttr(RADAR_ATTR_NAME, enabled);
        return this;
    }

    public MapLayersAnalyticsEvent setWindEnabled(@AnalyticsPermittedValues.YesNo String enabled) {
        addAttr(WIND_ATTR_NAME, enabled);
        return this;
    }

    public MapLayersAnalyticsEvent setTemperatureEnabled(
            @AnalyticsPermittedValues.YesNo String enabled) {
        addAttr(TEMPERATURE_ATTR_NAME, enabled);
        return this;
    }

    public MapLayersAnalyticsEvent setHurricaneAndTropicalStormsEnabled(
            @AnalyticsPermittedValues.YesNo String enabled) {
        addAttr(HURRICANE_AND_TROPICAL_STORMS_ATTR_NAME, enabled);
        return this;
    }

    /**
     * Not called by the defaults factory, so the custom key is absent unless it is set here.
     */
    public MapLayersAnalyticsEvent setCustomEnabled(@AnalyticsPermittedValues.YesNo String enabled) {
        addAttr(CUSTOM_ATTR_NAME, enabled);
        return this;
    }

    public static final Parcelable.Creator<MapLayersAnalyticsEvent> CREATOR = new Parcelable
            .Creator<MapLayersAnalyticsEvent>() {

        @Override
        public MapLayersAnalyticsEvent createFromParcel(Parcel souce) {
            return new MapLayersAnalyticsEvent(souce);
        }

        @Override
        public MapLayersAnalyticsEvent[] newArray(int size) {
            return new MapLayersAnalyticsEvent[size];
        }
    };
}
