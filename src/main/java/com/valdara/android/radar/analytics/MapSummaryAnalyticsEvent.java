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
        // Both flags are added at creation with empty values. Every instance built this way
        // carries both keys, whether or not radar was actually paused or played.
        return new MapSummaryAnalyticsEvent().setRadarPaused()
                                             .setRadarPlayed();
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
