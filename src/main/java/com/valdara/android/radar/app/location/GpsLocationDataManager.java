/*
 * Keeps the device's current GPS-based LocationInfo up to date. It starts and stops the follow-me
 * tracker, and for each location fix posts a sticky coordinate event. If the stored GPS entry is
 * older than 15 minutes, it reverse-geocodes the coordinates, writes the result to Realm with a
 * fresh timestamp and publishes it as the holder's data. Every failure goes through
 * onFailToReceiveLocation, which maps the error type to a numeric code, stores it in lastError,
 * tells the failure listeners and then clears the data. The cached GPS entry's timestamp is the
 * shared state: clearGps zeroes it to force expiry, and isGpsLocationExpired reads it to decide
 * whether a fix gets geocoded.
 */
package com.valdara.android.radar.app.location;

import android.content.Context;
import android.provider.Settings;

import com.weather.sensorkit.sensors.events.LocationEvent;
import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.location.core.FollowMeGpsLocationController;
import com.valdara.android.radar.app.location.core.LocationCallbacks;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.datarequesters.GeoCodeRequester;
import com.valdara.android.radar.data.geocode.GeoCode;
import com.valdara.android.radar.data.realm.LocationInfoRealm;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.utils.GpsUtils;

import io.realm.Realm;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GpsLocationDataManager extends AbstractLocationDataManager<LocationInfo> implements GpsManager,
        CurrentLocationDataHolder, LocationCallbacks {
    private static final String TAG = GpsLocationDataManager.class.getSimpleName();
    /**
     * A GPS entry stamped at 10:00 counts as expired from just after 10:15 onward.
     */
    private static final long GPS_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(15);
    private final RadarApp app;
    private final FollowMeGpsLocationController locationTracker;
    private final LocationInfoCache cache;

    /**
     * -1 means no recorded error.
     */
    private int lastError = -1;
    private final Set<LocationLoadingFailedListener> failedListeners = new LinkedHashSet<>();
    /**
     * These are the codes handed to failure listeners; an error type with no entry here becomes -1
     * in onFailToReceiveLocation, the same value that means no error.
     */
    private final Map<LocationCallbacks.ErrorType, Integer> errorTypeMapping = new HashMap<>();

    {
        this.errorTypeMapping.put(LocationCallbacks.ErrorType.SERVICE_DISABLED, 1);
        this.errorTypeMapping.put(LocationCallbacks.ErrorType.EXECUTION_ERROR, 2);
        this.errorTypeMapping.put(LocationCallbacks.ErrorType.TIMEOUT_ERROR, 6);
        this.errorTypeMapping.put(LocationCallbacks.ErrorType.PERMISSION_DENIED, 3);
        this.errorTypeMapping.put(LocationCallbacks.ErrorType.NO_CONNECTION, 5);
        this.errorTypeMapping.put(LocationCallbacks.ErrorType.NOT_APPROPRIATE_LOCATION_MODE, 4);
        this.errorTypeMapping.put(LocationCallbacks.ErrorType.CANT_LOAD_DETAILS, 7);
    }

    /**
     * The tracker is only created here; it does not run until startRetrievingGpsLocation or
     * doUpdateData starts it.
     */
    GpsLocationDataManager(RadarApp app, LocationInfoCache cache) {
        this.app = app;
        this.cache = cache;
        this.locationTracker = new FollowMeGpsLocationController(app);
    }

    @Override
    void setData(LocationInfo data) {
        // Only real data clears the error, so setError can store a code and then call
        // setData(null) without that code being wiped.
        if (data != null) {
            this.lastError = -1;
        }
        super.setData(data);
    }

    /**
     * Zeroes the timestamp of the first cached GPS entry and persists it, so isGpsLocationExpired
     * returns true: 0 plus 15 minutes is long past. The next fix is then geocoded instead of
     * skipped.
     */
    void clearGps() {
        LogUtils.d(TAG, "clearGps");
        List<LocationInfo> gpsLocationInfos = cache.findLocationInfosByType(LocationInfo.Type.GPS);
        LocationInfo gpsLocationInfo = gpsLocationInfos.isEmpty() ? null : gpsLocationInfos.get(0);
        if (gpsLocationInfo != null) {
            gpsLocationInfo.setTimeStamp(0L);
            try (Realm realm = Realm.getDefaultInstance()) {
                LocationInfoRealm.persist(realm, gpsLocationInfo);
            }
        }

        // Clearing is not a failure, so the error is reset; a failure listener added afterwards is
        // not handed an old code.
        this.lastError = -1;
        setData(null);
    }

    int getLastError() {
        return lastError;
    }

    /**
     * lastError must be set before notifyFailedListeners, because that method reads the field to
     * pass the code to each listener.
     */
    void setError(int error) {
        this.lastError = error;
        notifyFailedListeners();
        setData(null);
    }

    @Override
    public void onNewLocation(LocationEvent location) {
        onLocationReceived(location);
    }

    @Override
    public void refreshGpsLocation() {
        LogUtils.d(TAG, "refreshGpsLocation");
        // clearGps runs first so the stored entry reads as expired, and the fix that follows goes
        // through geocoding in onLocationReceived instead of being skipped.
        clearGps();
        loadData();
    }

    @Override
    public void startRetrievingGpsLocation() {
        LogUtils.d(TAG, "stopRetrievingGpsLocation");
        locationTracker.start(this);
    }

    @Override
    public void stopRetrievingGpsLocation() {
        LogUtils.d(TAG, "stopRetrievingGpsLocation");
        locationTracker.stop();
    }

    @Override
    public boolean isGpsLocationExpired() {
        Date locationTime;
        Date now = new Date(System.currentTimeMillis());

        Date expirationDate;
        List<LocationInfo> gpsLocationInfos = cache
                .findLocationInfosByType(LocationInfo.Type.GPS);
        if (gpsLocationInfos.isEmpty()) {
            return true;
        } else {
            LocationInfo gpsLocationInfo = gpsLocationInfos.get(0);
            locationTime = new Date(gpsLocationInfo.getTimeStamp());
            expirationDate = new Date(locationTime.getTime() + GPS_EXPIRATION_TIME);
            boolean result = expirationDate.before(now);
            LogUtils.d(TAG, "isGpsExpired :: result = " + result);
            return result;

        }
    }

    @Override
    boolean isLoadingNeeded() {
        return (getData() == null || isGpsLocationExpired())
                && getLoadingState() != 1;
    }

    @Override
    protected void doUpdateData() {
        // The service and permission checks each report through onFailToReceiveLocation and return
        // before the tracker is touched.
        if (!GpsUtils.isEnabled(app)) {
            onFailToReceiveLocation(LocationCallbacks.ErrorType.SERVICE_DISABLED, "location service is disabled");
            return;
        }
        if (!GpsUtils.isGpsPermissionGranted(app)) {
            onFailToReceiveLocation(LocationCallbacks.ErrorType.PERMISSION_DENIED, "location service is disabled");
            return;
        }
        LogUtils.d(TAG, "doUpdateData");
        // The error is cleared before the new attempt, so a listener that registers during the
        // attempt is not told of the previous failure.
        clearLastError();
        // In the foreground the tracker is stopped and started again to request a fresh fix; in
        // the background this method starts nothing.
        if (RadarApp.appInForeground) {
            locationTracker.stop();
            locationTracker.start(this);
        }
    }

    @Override
    public void addLocationLoadingFailedListener(
            LocationLoadingFailedListener listener) {
        if (listener == null) {
            LogUtils.w(tag, "addLocationLoadingFailedListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "addLocationLoadingFailedListener :: listener = " + listener);
        synchronized (failedListeners) {
            if (failedListeners.add(listener)) {
                LogUtils.d(tag, "addLocationLoadingFailedListener :: listener = " + listener + "; added for a first time");
            }
        }
        // A listener that registers after a failure is told about it at once, outside the lock;
        // this also happens when the listener was already in the set.
        if (lastError != -1) {
            listener.onLocationLoadingFailed(this, lastError);
        }
    }

    @Override
    public void removeLocationLoadingFailedListener(
            LocationLoadingFailedListener listener) {
        if (listener == null) {
            LogUtils.w(tag, "removeLocationLoadingFailedListener :: skipping, listener is null");
            return;
        }
        LogUtils.d(tag, "removeLocationLoadingFailedListener :: listener = " + listener);
        synchronized (failedListeners) {
            failedListeners.remove(listener);
        }
    }

    @Override
    public void onLocationReceived(LocationEvent location) {
        LogUtils.d(TAG, "onLocationReceived :: location = " + location);
        if (location == null) {
            onFailToReceiveLocation(LocationCallbacks.ErrorType.EXECUTION_ERROR, "No location found.");
            return;
        }

        // The sticky coordinate event goes out for every non-null fix, even when the stored
        // LocationInfo is still fresh and left unchanged below.
        FollowMeGPSLocationEvent event = new FollowMeGPSLocationEvent(location.getLocation().getLatitude(), location.getLocation().getLongitude());
        app.getEventBus().postSticky(event);

        // Within the 15-minute window the fix only feeds the sticky event; no geocoding or Realm
        // write happens.
        if (!isGpsLocationExpired()) {
            LogUtils.d(TAG, "onLocationReceived :: location = " + location + "; skipping location info updates, current location info is still valid");
            return;
        }

        List<LocationInfo> gpsLocationInfos = cache.findLocationInfosByType(LocationInfo.Type.GPS);
        LocationInfo gpsLocationInfo = gpsLocationInfos.isEmpty() ? null : gpsLocationInfos.get(0);

        // The first GPS entry starts with timestamp 0, so it stays expired until geocoding
        // succeeds. It is cached only if the Realm write actually persisted it.
        if (gpsLocationInfo == null) {
            gpsLocationInfo = new LocationInfo.Builder()
                    .type(LocationInfo.Type.GPS)
                    .timeStamp(0L)
                    .build();
            try (Realm realm = Realm.getDefaultInstance()) {
                LocationInfoRealm.persist(realm, gpsLocationInfo);
                if (gpsLocationInfo.isPersisted()) {
                    cache.putLocationInfo(gpsLocationInfo);
                    loadLocationDetails(gpsLocationInfo, location);
                } else {
                    LogUtils.d(TAG, "doUpdateData");
                    onFailToReceiveLocation(LocationCallbacks.ErrorType.CANT_LOAD_DETAILS, "GPS locationInfo not persisted");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "Error while adding GPS locationInfo to DB", e);
                onFailToReceiveLocation(LocationCallbacks.ErrorType.CANT_LOAD_DETAILS, "Error while adding GPS locationInfo to DB");
            }
        } else {
            // The new timestamp is set and written to Realm only after geocoding succeeds.
            loadLocationDetails(gpsLocationInfo, location);
        }
        // In the background the tracker is stopped once a fix has reached this point, so it does
        // not keep running after one update.
        if (!RadarApp.appInForeground) {
            locationTracker.stop();
        }
    }

    @Override
    public void onFailToReceiveLocation(LocationCallbacks.ErrorType errorType, String logMsg) {
        LogUtils.d(TAG, "onFailToReceiveLocation :: type = " + errorType + ", reason = " + logMsg);
        boolean isLocationModeDeviceOnly = isLocationModeDeviceOnly(app);
        if (errorType == LocationCallbacks.ErrorType.EXECUTION_ERROR
                || errorType == LocationCallbacks.ErrorType.TIMEOUT_ERROR && isLocationModeDeviceOnly) {
            errorType = LocationCallbacks.ErrorType.NOT_APPROPRIATE_LOCATION_MODE;
        }
        LogUtils.d(TAG, "onLoadingLocationFailed :: reason = " + logMsg);
        int errorCode = -1;
        if (errorTypeMapping.containsKey(errorType)) {
            errorCode = this.errorTypeMapping.get(errorType);
        }
        setError(errorCode);
    }

    /**
     * If the setting is missing, the mode falls back to 0, which is Android's LOCATION_MODE_OFF,
     * so the method returns false.
     */
    private static boolean isLocationModeDeviceOnly(Context context) {
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.e(TAG, "setting for location mode not found: ", e);
            locationMode = 0;
        }
        return locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY;
    }

    @Override
    public void onDisconnectFromReceivingLocation() {
        LogUtils.d(TAG, "onDisconnectFromReceivingLocation");
    }

    /**
     * Listeners are copied under the lock and called outside it, so a callback can add or remove
     * listeners without disturbing the loop.
     */
    private void notifyFailedListeners() {
        LinkedHashSet<LocationLoadingFailedListener> failedListeners;
        synchronized (this.failedListeners) {
            failedListeners = new LinkedHashSet<>(this.failedListeners);
        }
        for (LocationLoadingFailedListener listener : failedListeners) {
            listener.onLocationLoadingFailed(this, lastError);
        }
    }

    private void clearLastError() {
        lastError = -1;
    }

    /**
     * The network and permission checks run before beginLoading, so a failure here never leaves
     * the loading state at 1. The new timestamp is written only on a successful geocode, so after
     * any failure the entry stays expired and the next fix tries again.
     */
    private void loadLocationDetails(
            final LocationInfo gpsLocationInfo, final LocationEvent location) {
        LogUtils.d(TAG, "loadLocationDetails :: gpsLocationInfo = " + gpsLocationInfo
                + ", location = " + location);
        if (!DeviceUtils.isNetworkConnected(app)) {
            LogUtils.e(TAG, "loadLocationDetails :: no internet available.");
            onFailToReceiveLocation(LocationCallbacks.ErrorType.NO_CONNECTION, "No Internet available.");
            return;
        }
        if (!GpsUtils.isGpsPermissionGranted(app)) {
            LogUtils.e(TAG, "loadLocationDetails :: permission denied.");
            onFailToReceiveLocation(LocationCallbacks.ErrorType.PERMISSION_DENIED, "Permission denied.");
            return;
        }
        GeoCodeRequester requester = new GeoCodeRequester(
                new GeoCodeRequester.ResponseListener() {
                    @Override
                    public void onSuccessfulResponse(GeoCode geoCode) {
                        LogUtils.d(TAG, "onSuccessfulResponse :: geoCode = " + geoCode);
                        // Loading is stopped before any outcome is reported, so listeners see an
                        // idle holder.
                        stopLoading();
                        if (geoCode != null) {
                            // A geocode without a location stops loading but sets no data and no
                            // error.
                            if (geoCode.getLocation() != null) {
                                gpsLocationInfo.setLatitude(geoCode.getLocation().getLatitude().floatValue());
                                gpsLocationInfo.setLongitude(geoCode.getLocation().getLongitude().floatValue());
                                gpsLocationInfo.setName(geoCode.getLocation().getDisplayName());
                                gpsLocationInfo.setZipCode(geoCode.getLocation().getPostalCode());
                                gpsLocationInfo.setCountry(geoCode.getLocation().getCountry());
                                gpsLocationInfo.setCountryCode(geoCode.getLocation().getCountryCode());
                                gpsLocationInfo.setStateName(geoCode.getLocation().getAdminDistrictCode());
                                gpsLocationInfo.setTimeStamp(System.currentTimeMillis());
                                try (Realm realm = Realm.getDefaultInstance()) {
                                    LocationInfoRealm.persist(realm, gpsLocationInfo);
                                    // This runs inside the try, so an exception thrown by a data
                                    // listener is also reported as CANT_LOAD_DETAILS.
                                    setData(gpsLocationInfo);
                                } catch (Exception e) {
                                    LogUtils.e(TAG, "Error while persisting GPS location");
                                    onFailToReceiveLocation(LocationCallbacks.ErrorType.CANT_LOAD_DETAILS, "Error while persisting GPS location");
                                }
                            }
                        } else {
                            // A null geocode goes through the same path as a network failure and
                            // ends as CANT_LOAD_DETAILS, code 7.
                            onFailedResponse(new IllegalArgumentException("Null geocode received."));
                        }
                    }

                    @Override
                    public void onFailedResponse(Exception exception) {
                        LogUtils.e(TAG, "onFailedResponse", exception);
                        stopLoading();
                        onFailToReceiveLocation(LocationCallbacks.ErrorType.CANT_LOAD_DETAILS, exception.getMessage());
                    }
                }
        );
        // Loading starts before the request is sent, so isLoadingNeeded reports false while the
        // lookup is outstanding.
        beginLoading();
        requester.fetchData(
                location.getLocation().getLatitude(),
                location.getLocation().getLongitude()
        );
    }

    @Override
    public LoadableDataHolder<LocationInfo> getGpsLocationHolder() {
        return this;
    }
}
