/*
 * Callback contract for location requests: a listener gets either a location event, a typed
 * failure with a message, or notice that receiving has stopped.
 */
package com.valdara.android.radar.app.location.core;

import com.weather.sensorkit.sensors.events.LocationEvent;

public interface LocationCallbacks {
    enum ErrorType {
        SERVICE_DISABLED,
        EXECUTION_ERROR,
        TIMEOUT_ERROR,
        PERMISSION_DENIED,
        NO_CONNECTION,
        NOT_APPROPRIATE_LOCATION_MODE,
        CANT_LOAD_DETAILS
    }

    void onLocationReceived(LocationEvent event);

    void onFailToReceiveLocation(ErrorType errorType, String errorMsg);

    void onDisconnectFromReceivingLocation();
}
