package com.valdara.android.radar.app.location;

import com.valdara.android.radar.data.LoadableDataHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface CurrentLocationDataHolder extends LoadableDataHolder<LocationInfo> {
    /**
     * ERROR_TYPE_NONE is the only code meaning no failure. Every other code is delivered to
     * LocationLoadingFailedListener.
     */
    int ERROR_TYPE_NONE = -1;
    /**
     * A symbolic name for the event occurred when a GPS service is disabled.
     */
    int ERROR_TYPE_SERVICE_DISABLE = 1;
    /**
     * A symbolic name for the unexpected error
     */
    int ERROR_TYPE_EXECUTION_ERROR = 2;
    /**
     * A symbolic name for the event occurred when permissions to use location services is denied.
     */
    int ERROR_TYPE_PERMISSION_DENIED = 3;
    /**
     * A symbolic name for the event occurred when location mode isn't appropriate.
     */
    int ERROR_TYPE_NOT_APPROPRIATE_LOCATION_MODE = 4;
    /**
     * A symbolic name for the event occurred when no network connection.
     */
    int ERROR_TYPE_NO_CONNECTION = 5;
    /**
     * A symbolic name for the event occurred when requesting GPS location timed out.
     */
    int ERROR_GPS_TIMEOUT = 6;
    /**
     * A symbolic name for the event occurred when unable to load location details.
     */
    int ERROR_LOADING_DETAILS = 7;

    /**
     * A source-only marker for the int codes above. Nothing checks it at runtime, so any int can
     * be passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorType {}

    void addLocationLoadingFailedListener(final LocationLoadingFailedListener listener);

    void removeLocationLoadingFailedListener(final LocationLoadingFailedListener listener);

    interface LocationLoadingFailedListener {
        void onLocationLoadingFailed(final CurrentLocationDataHolder locationDataHolder,
                                     final @ErrorType int errorType);
    }

}
