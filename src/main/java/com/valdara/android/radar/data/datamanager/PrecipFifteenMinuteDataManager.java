/*
 * Keeps a fifteen-minute precipitation forecast for the app's current location, which stays valid
 * for 15 minutes. doUpdateData reads the location from the injected holder. It skips when there is
 * no location or when that same location is already being requested; otherwise it starts loading
 * and fires a FifteenMinuteRequester fetch. The response listener publishes the result or reports
 * failure, then clears lastRequestedLocation so later updates can request again. A location change
 * to anything other than the in-flight location, or any units change, clears the data with
 * setData(null).
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datarequesters.FifteenMinuteRequester;
import com.valdara.android.radar.data.fifteenminute.FifteenMinute;
import com.valdara.android.radar.logging.LogUtils;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * {@link DataManager} for updating a {@link FifteenMinute} data via {@link FifteenMinuteRequester}
 */
public class PrecipFifteenMinuteDataManager extends AbstractDataManager<FifteenMinute> {

    @Inject
    @Named("AppLocationDataHolder")
    CurrentLocationDataHolder currentLocationHolder;
    @Inject
    UnitsSettings unitsSettings;

    /**
     * A null successful response is handled as a failure. Either way lastRequestedLocation is
     * cleared, so the same location can be requested again.
     */
    private final FifteenMinuteRequester.ResponseListener responseListener = new FifteenMinuteRequester.ResponseListener() {
        @Override
        public void onSuccessfulResponse(FifteenMinute fifteenMinute) {
            if (fifteenMinute != null) {
                setData(fifteenMinute);
            } else {
                setDataFailed();
            }
            dropLastRequestedDataState();
        }

        @Override
        public void onFailedResponse(Exception exception) {
            LogUtils.e(tag, "Error while getting the fifteen minute response", exception);
            setDataFailed();
            dropLastRequestedDataState();
        }
    };
    private final DataHolder.DefaultDataListener locationListener = new DataHolder.DefaultDataListener() {
        @Override
        public void onDataChanged(DataHolder holder, @Nullable Object data) {
            // A location equal to the one in flight leaves the data alone. For example, if
            // location A is being requested and A is emitted again, nothing changes, while a new
            // location B clears the data.
            if (lastRequestedLocation == null || !lastRequestedLocation.equals(data)) {
                setData(null);
            }
        }
    };
    private final UnitsSettings.UnitsSettingsListener unitSettingsListener = new UnitsSettings.DefaultUnitSettings() {
        @Override
        public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
            setData(null);
        }
    };

    private final FifteenMinuteRequester fifteenMinuteRequester = new FifteenMinuteRequester(responseListener);

    /**
     * Location of the request currently in flight, or null when there is none. It is set once the
     * fetch has started and cleared by both response paths.
     */
    private LocationInfo lastRequestedLocation;

    PrecipFifteenMinuteDataManager() {
        // Injection has to happen first, because the next two lines use the injected holders.
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);

        currentLocationHolder.addDataListener(locationListener);
        unitsSettings.addUnitsSettingsListener(unitSettingsListener);
    }


    @Override
    long getDataTimeToLiveMillis() {
        return TimeUnit.MINUTES.toMillis(15);
    }

    @Override
    void doUpdateData() {
        LocationInfo locationInfo = currentLocationHolder.getData();
        if (locationInfo == null) {
            LogUtils.w(tag, "doUpdateData :: skipping, location info is null");
            return;
        }

        if (locationInfo.equals(lastRequestedLocation)) {
            LogUtils.d(tag, "doUpdateData :: " + "locationInfo = " + locationInfo + "; skipping request already running");
            return;
        }

        beginLoading();
        doRequest(locationInfo);
        lastRequestedLocation = locationInfo;
    }

    private void doRequest(LocationInfo locationInfo) {
        fifteenMinuteRequester.fetchData(locationInfo.getLatitude(), locationInfo.getLongitude());
    }

    /**
     * Listeners are notified of the failure first, and only then is the data emptied with
     * setData(null).
     */
    void setDataFailed() {
        notifyListenersLoadingFailed();
        setData(null);
    }

    private void dropLastRequestedDataState() {
        lastRequestedLocation = null;
    }

}
