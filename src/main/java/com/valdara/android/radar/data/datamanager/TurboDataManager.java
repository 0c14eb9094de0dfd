/*
 * Fetches turbo weather data for the app's current location and stores it, together with the
 * location it was requested for, as a TurboLocationModel through the persistence base class. The
 * manager listens to the current location holder itself: registration and each location change
 * call updateData, while a units change calls doUpdateData directly. doUpdateData skips when there
 * is no location or when the same location is already in flight; otherwise it starts loading and
 * requests by latitude and longitude. The manager is also the requester's listener. Both response
 * paths clear lastRequestedLocation, and a null success leaves existing data unchanged.
 */
package com.valdara.android.radar.data.datamanager;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.datarequesters.TurboRequester;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.logging.LogUtils;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

public class TurboDataManager extends AbstractPersistenceDataManager<TurboLocationModel> implements DataHolder.DataListener<LocationInfo>, TurboRequester.ResponseListener {

    private TurboRequester requester;
    @Inject
    @Named("AppEventBus")
    EventBus bus;
    @Inject
    UnitsSettings unitSettings;
    @Inject
    AppSettingsHolder appSettingsHolder;
    @Inject
    @Named("AppLocationDataHolder")
    CurrentLocationDataHolder currentLocationHolder;

    /**
     * The location whose request is in flight. The success path pairs the response with it, so it
     * must still be set when onSuccessfulResponse runs.
     */
    private LocationInfo lastRequestedLocation;

    private final UnitsSettings.UnitsSettingsListener unitListener = new UnitsSettings.DefaultUnitSettings() {
        @Override
        public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
            doUpdateData();
        }
    };

    public TurboDataManager(int dataTimesToLiveHours) {
        super(TurboLocationModel.class, dataTimesToLiveHours);
        // The requester is given this manager, so responses arrive in onSuccessfulResponse and
        // onFailedResponse below.
        requester = new TurboRequester(this);

        currentLocationHolder.addDataListener(this);
        unitSettings.addUnitsSettingsListener(unitListener);
    }

    @Override
    protected void onInjectComponents() {
        ComponentsInjectors.injector(AppComponentsInjector.class).inject(this);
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
        requester.fetchData(locationInfo.getLatitude(), locationInfo.getLongitude());
    }

    @Override
    public void onSuccessfulResponse(Turbo turbo) {
        if (turbo != null) {
            LogUtils.d(tag, "onNext :: " + turbo);

            // The response is paired with the location it was requested for, not with the holder's
            // current location, which may since have changed.
            TurboLocationModel turboLocationModel = new TurboLocationModel(lastRequestedLocation, turbo);
            setData(turboLocationModel);
        }

        dropLastRequestedDataState();
    }

    @Override
    public void onFailedResponse(Exception exception) {
        LogUtils.d(tag, "onError:: exception while getting the turbo request. ", exception);
        // On failure the data is left untouched; only the listeners are told, and they receive the
        // exception.
        notifyListenersLoadingFailed(exception);
        dropLastRequestedDataState();
    }

    /**
     * Location events go through updateData, unlike units changes, which call doUpdateData
     * directly.
     */
    @Override
    public void onRegistered(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
        updateData();
    }

    @Override
    public void onDataChanged(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
        LogUtils.d(tag, "currentLocationInfoDataListener::onDataChanged :: holder = " + holder + ", data = " + data);
        updateData();
    }

    @Override
    public void onUnregister(DataHolder<LocationInfo> holder) {
    }

    private void dropLastRequestedDataState() {
        lastRequestedLocation = null;
    }

}
