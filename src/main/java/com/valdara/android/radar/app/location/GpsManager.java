/*
 * Declares the control surface for GPS location retrieval and access to the holder of the
 * GPS-derived LocationInfo; GpsLocationDataManager implements it and returns itself as that
 * holder.
 */
package com.valdara.android.radar.app.location;

import com.weather.sensorkit.sensors.events.LocationEvent;
import com.valdara.android.radar.data.LoadableDataHolder;

public interface GpsManager {

    boolean isGpsLocationExpired();

    void onNewLocation(final LocationEvent location);

    void refreshGpsLocation();

    void startRetrievingGpsLocation();

    void stopRetrievingGpsLocation();

    LoadableDataHolder<LocationInfo> getGpsLocationHolder();
}
