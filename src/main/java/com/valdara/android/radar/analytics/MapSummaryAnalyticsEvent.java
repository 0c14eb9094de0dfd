package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class MapSummaryAnalyticsEvent extends AbstractAnalyticsEvent {

    private static final String RADAR_PAUSED_ATTR_NAME = "Radar paused";

    private static final String RADAR_PLAYED_ATTR_NAME = "Radar played";

    /**
     * Creates an instance with its attributes initialized to default values
     */
    public static MapSummaryAnalyticsEvent getInitializedWithDefaultsInstance() {
        // Neither flag is added at creation. A key is present only once radar is actually
        // paused or played and the matching setter is called.
        return new MapSummaryAnalyticsEvent();
    }

    public MapSummaryAnalyticsEvent() {
        super("Map Summary");
    }

    protected MapSummaryAnalyticsEvent(Parcel src) {
        super(src);
    }

    /**
     * The empty value means only the presence of the key matters. Calling this again adds the same
     * key once more.
     */
    public MapSummaryAnalyticsEvent setRadarPaused() {
        addAttr(RADAR_PAUSED_ATTR_NAME, "");
        return this;
    }

    public MapSummaryAnalyticsEvent setRadarPlayed() {
        addAttr(RADAR_PLAYED_ATTR_NAME, "");
        return this;
    }

    public static final Parcelable.Creator<MapSummaryAnalyticsEvent> CREATOR = new Parcelable
            .Creator<MapSummaryAnalyticsEvent>() {

        @Override
        public MapSummaryAnalyticsEvent createFromParcel(Parcel souce) {
            return new MapSummaryAnalyticsEvent(souce);
        }

        @Override
        public MapSummaryAnalyticsEvent[] newArray(int size) {
            return new MapSummaryAnalyticsEvent[size];
        }
    };
}
