package com.valdara.android.weather.analyticslibrary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reports the name of the screen that is shown.
 */
public class ScreenNameAnalyticsEvent extends AbstractAnalyticsEvent {

    private final String screenName;

    public ScreenNameAnalyticsEvent(String screenName) {
        super(screenName);
        this.screenName = screenName;
    }

    protected ScreenNameAnalyticsEvent(Parcel src) {
        super(src);
        screenName = src.readString();
    }

    @Override
    void initiateProcessing(IAnalyticsProvider provider) {
        provider.processScreenName(screenName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(screenName);
    }

    public static final Parcelable.Creator<ScreenNameAnalyticsEvent> CREATOR =
            new Parcelable.Creator<ScreenNameAnalyticsEvent>() {
                @Override
                public ScreenNameAnalyticsEvent createFromParcel(Parcel source) {
                    return new ScreenNameAnalyticsEvent(source);
                }

                @Override
                public ScreenNameAnalyticsEvent[] newArray(int size) {
                    return new ScreenNameAnalyticsEvent[size];
                }
            };
}
