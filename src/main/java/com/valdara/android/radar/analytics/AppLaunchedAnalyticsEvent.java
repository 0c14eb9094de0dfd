/*
 * Analytics event named "App Launch" that records where and how the app was opened, and is
 * Parcelable through its CREATOR.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class AppLaunchedAnalyticsEvent extends AbstractAnalyticsEvent {

    private static final String SOURCE_ATTR_NAME = "source";

    private static final String LAUNCH_TYPE_ATTR_NAME = "launch type";

    public AppLaunchedAnalyticsEvent(String source, String launchType) {
        super("App Launch");
        // A null or empty source is left out instead of being sent blank; for example, source ""
        // gives an event with only the launch type attribute.
        if (!TextUtils.isEmpty(source)) {
            addAttr(SOURCE_ATTR_NAME, source);
        }
        // launchType is added with no check, so a null or empty value is passed on as given.
        addAttr(LAUNCH_TYPE_ATTR_NAME, launchType);
    }

    private AppLaunchedAnalyticsEvent(Parcel src) {
        super(src);
    }

    public static final Parcelable.Creator<AppLaunchedAnalyticsEvent> CREATOR = new Parcelable.Creator<AppLaunchedAnalyticsEvent>() {

        @Override
        public AppLaunchedAnalyticsEvent createFromParcel(Parcel souce) {
            return new AppLaunchedAnalyticsEvent(souce);
        }

        @Override
        public AppLaunchedAnalyticsEvent[] newArray(int size) {
            return new AppLaunchedAnalyticsEvent[size];
        }
    };
}
