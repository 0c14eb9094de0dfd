package com.valdara.android.radar.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.valdara.android.weather.analyticslibrary.AbstractAnalyticsEvent;

public class SmartRatingsAnalyticsEvent extends AbstractAnalyticsEvent {

    /**
     * Outcome of the rating prompt. Each constant carries the exact string sent as the "status"
     * attribute.
     */
    public enum Status {
        // cancel rating request
        CANCEL("immediate cancel"),
        // user liked the app and rated
        RATED("liked and rated"),
        // user liked the app but did not rate
        LIKE_NOT_RATED("like and not rated"),
        // user did not like the app, left feedback
        FEEDBACK("not like and feedback"),
        // user did not like the app, did not leave feedback
        NOT_LIKE_NO_FEEDBACK("not like and no feedback");

        private final String attributeValue;

        Status(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        /**
         * Returns the reported string, not the constant name, and the constructor relies on this.
         * Renaming a constant does not change what is reported.
         */
        @Override
        public String toString() {
            return attributeValue;
        }
    }

    private static final String STATUS = "status";

    public static final Parcelable.Creator<SmartRatingsAnalyticsEvent> CREATOR =
            new Parcelable.Creator<SmartRatingsAnalyticsEvent>() {
                @Override
                public SmartRatingsAnalyticsEvent createFromParcel(Parcel source) {
                    return new SmartRatingsAnalyticsEvent(source);
                }

                @Override
                public SmartRatingsAnalyticsEvent[] newArray(int size) {
                    return new SmartRatingsAnalyticsEvent[size];
                }
            };

    /**
     * A null status throws NullPointerException when toString is called on it.
     */
    public SmartRatingsAnalyticsEvent(final Status status) {
        super("Ratings Prompt");
        addAttr(STATUS, status.toString());
    }

    /**
     * Private, so Parcel-based instances come only through CREATOR.
     */
    private SmartRatingsAnalyticsEvent(Parcel in) {
        super(in);
    }

}
