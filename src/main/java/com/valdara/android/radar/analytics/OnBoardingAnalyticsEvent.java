/*
 * Builds the "Onboarding" analytics event with a single map style attribute, set through a
 * chainable setter whose parameter lint limits to the MapStyles values.
 */
package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class OnBoardingAnalyticsEvent extends AbstractAnalyticsEvent {

    private static final String MAP_STYLE_ATTR_NAME = "map style";

    /**
     * Creates an instance with its attributes initialized to default values
     */
    public static OnBoardingAnalyticsEvent getInitializedWithDefaultsInstance() {
        // Defaults to "standard"; AnalyticsUtils.getAnalyticsMapStyleValue gives the value to pass
        // when the chosen style differs, so DARK becomes "dark".
        return new OnBoardingAnalyticsEvent().setMapStyle(AnalyticsPermittedValues.MapStyles.STANDARD);
    }

    public OnBoardingAnalyticsEvent() {
        super("Onboarding");
    }

    /**
     * Restores only through the base class constructor; the "standard" default is not applied on
     * this path.
     */
    protected OnBoardingAnalyticsEvent(Parcel src) {
        super(src);
    }

    public OnBoardingAnalyticsEvent setMapStyle(@AnalyticsPermittedValues.MapStyles.MapStyle String value) {
        addAttr(MAP_STYLE_ATTR_NAME, value);
        return this;
    }

    public static final Parcelable.Creator<OnBoardingAnalyticsEvent> CREATOR = new Parcelable
            .Creator<OnBoardingAnalyticsEvent>() {

        @Override
        public OnBoardingAnalyticsEvent createFromParcel(Parcel souce) {
            return new OnBoardingAnalyticsEvent(souce);
        }

        @Override
        public OnBoardingAnalyticsEvent[] newArray(int size) {
            return new OnBoardingAnalyticsEvent[size];
        }
    };
}
