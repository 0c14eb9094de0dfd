/*
 * Analytics event named "App Change Flagship" that, when built with its public constructor,
 * carries one attribute: the deeplink key with an empty value. CREATOR lets Android rebuild it
 * from a Parcel.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class AppChangeFlagshipAnalyticsEvent extends AbstractAnalyticsEvent {

    private static final String DEEPLINK_TAPPED_ATTR_NAME = "Flagship deeplink forecast tapped";

    public AppChangeFlagshipAnalyticsEvent() {
        super("App Change Flagship");
        addAttr(DEEPLINK_TAPPED_ATTR_NAME, "");
    }

    /**
     * Restores only through the base class; no attribute is added again here.
     */
    private AppChangeFlagshipAnalyticsEvent(Parcel src) {
        super(src);
    }

    public static final Parcelable.Creator<AppChangeFlagshipAnalyticsEvent> CREATOR = new Parcelable
            .Creator<AppChangeFlagshipAnalyticsEvent>() {

        @Override
        public AppChangeFlagshipAnalyticsEvent createFromParcel(Parcel souce) {
            return new AppChangeFlagshipAnalyticsEvent(souce);
        }

        @Override
        public AppChangeFlagshipAnalyticsEvent[] newArray(int size) {
            return new AppChangeFlagshipAnalyticsEvent[size];
        }
    };
}
