/*
 * Drives the expanded-info screen. Between onStart and onStop it listens to the current-location
 * holder and to the turbo data manager, and turns their updates into view calls for the location
 * name, favorite state, conditions icon and load errors. Dependencies arrive in
 * onInjectComponents, which must run before onStart because turboDataManager is only set there.
 * onStart shows a fixed list of three tiles and posts an EIVViewedEvent. While registered on the
 * event bus it turns a ShowAlertsEvent into the alert screen. onFavoriteLocation toggles the
 * current location's favorite flag through the saved-locations editor.
 */
package com.valdara.android.radar.ui.expandedinfo;

import android.text.TextUtils;

import com.twc.radar.R;
import com.valdara.android.radar.analytics.support.EIVViewedEvent;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.datamanager.TurboDataManager;
import com.valdara.android.radar.data.exceptions.NetworkException;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.data.turbo.TurboLocationModel;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.WxIconItem;
import com.valdara.android.radar.ui.alerts.ShowAlertsEvent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandedInfoPresenter extends BaseActivityPresenter<ExpandedInfoView, ExpandedInfoComponentsInjector> implements ActivityPresenter<ExpandedInfoView, ExpandedInfoComponentsInjector> {

    @Inject
    SavedLocationInfosEditor savedLocationInfosEditor;

    @Inject
    DataHolder<LocationInfo> currentLocationHolder;

    @Inject
    AppDataManagerProvider appDataManagerProvider;

    /**
     * Not injected directly; it is fetched from appDataManagerProvider in onInjectComponents, so
     * it stays null until injection has run.
     */
    TurboDataManager turboDataManager;

    /**
     * Both callbacks skip null data, so a holder with no location leaves the displayed name and
     * favorite state as they were.
     */
    private final DataHolder.DataListener<LocationInfo> locationInfoListener = new DataHolder.DefaultDataListener<LocationInfo>() {
        @Override
        public void onRegistered(DataHolder<LocationInfo> holder, @Nullable final LocationInfo data) {
            LogUtils.d(tag, "onRegistered :: holder = " + holder + ", data = " + data);
            if (data != null) {
                onLocationChanged(data);
            }
        }

        @Override
        public void onDataChanged(DataHolder<LocationInfo> holder, @Nullable final LocationInfo data) {
            LogUtils.d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
            if (data != null) {
                onLocationChanged(data);
            }
        }
    };

    private final DataHolder.DataListener<TurboLocationModel> turboDataListener = new DataHolder.DefaultDataListener<TurboLocationModel>() {

        @Override
        public void onRegistered(DataHolder<TurboLocationModel> holder, @Nullable TurboLocationModel data) {
            // On registration the cached model is shown only when the manager's loading state is
            // not 1; otherwise the icon waits for a later onDataChanged.
            if (data !=null && turboDataManager.getLoadingState() != 1) {
                onCompactInfoDataLoaded(data.getTurbo());
            }
        }

        @Override
        public void onDataChanged(DataHolder<TurboLocationModel> holder, @Nullable TurboLocationModel data) {
            LogUtils.d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
            if (data != null) {
                onCompactInfoDataLoaded(data.getTurbo());
            }
        }
    };

    private final LoadableDataHolder.DataLoadingListener turboLoadingListener = new LoadableDataHolder.DefaultDataLoadingListener() {
        @Override
        public void onDataLoadingStarted() {
            LogUtils.d(tag, " gpsLocationLoadingListener::onDataLoadingStarted:: gps location started.");
        }

        @Override
        public void onDataLoadingFailed(final Throwable throwable) {
            LogUtils.d(tag, " turboLoadingListener::onDataLoadingFailed:: throwable = " + throwable);
            // The generic loading error is shown only when the failure is not a NetworkException
            // and the device reports a connection. Any NetworkException, or no connectivity,
            // yields the no-internet message instead.
            if (!(throwable instanceof NetworkException) && DeviceUtils.isNetworkConnected(getContext())) {
                getView().displayErrorMessage(getContext().getString(R.string.error_while_loading_data));
            } else {
                getView().displayErrorMessage(getContext().getString(R.string.no_internet_connection_message));
            }
        }
    };

    ExpandedInfoPresenter() {
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().register(this);
        currentLocationHolder.addDataListener(locationInfoListener);
        turboDataManager.addDataLoadingListener(turboLoadingListener);
        turboDataManager.addDataListener(turboDataListener);
        // List order is the order the adapter displays; VIDEO_ITEM and NWS_DISCUSSION_ITEM exist
        // in TileType but are not added here.
        final List<ExpandedViewTileInfo> tiles = new ArrayList<>();
        tiles.add(new ExpandedViewTileInfo(TileType.COMPACT_INFO_ITEM));
        tiles.add(new ExpandedViewTileInfo(TileType.FORECAST_AND_WIND_ITEM));
        tiles.add(new ExpandedViewTileInfo(TileType.SUNRISE_SUNSET_ITEM));
        getView().showTiles(tiles);
        getEventBus().post(new EIVViewedEvent());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the registrations in onStart, so no bus events or data callbacks reach the view
        // while the screen is stopped.
        getEventBus().unregister(this);
        turboDataManager.removeDataLoadingListener(turboLoadingListener);
        currentLocationHolder.removeDataListener(locationInfoListener);
        turboDataManager.removeDataListener(turboDataListener);
    }

    public void onFavoriteLocation() {
        // Reads the holder at call time; with no current location the method does nothing. The
        // flag written is the inverse of the stored one, for example a favorite becomes
        // non-favorite, and the view receives that same new value.
        LocationInfo currentLocationInfo = currentLocationHolder.getData();
        if (currentLocationInfo != null) {
            boolean newIsFavoriteLocationFlag = !currentLocationInfo.isFavorite();
            savedLocationInfosEditor.markLocationInfoFavorite(currentLocationInfo, currentLocationInfo.getId(), newIsFavoriteLocationFlag);
            getView().onFavoriteLocation(newIsFavoriteLocationFlag);
        }
    }

    /**
     * EventBus delivers this on the main thread, and only while the presenter is registered
     * between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAlertsEvent(final ShowAlertsEvent event) {
        getView().showAlertScreen();
    }

    @Override
    protected void onInjectComponents(final ExpandedInfoComponentsInjector componentsInjector) {
        componentsInjector.inject(this);
        // Resolved right after inject so that the listeners added in onStart have a manager to
        // attach to.
        turboDataManager = appDataManagerProvider.getTurboDataManager();
    }

    private void onLocationChanged(final LocationInfo locationInfo) {
        if (locationInfo != null) {
            String displayName = locationInfo.getDisplayName();
            // A null or empty display name switches to the no-name state rather than showing a
            // blank label; the favorite indicator is refreshed on every change.
            if (TextUtils.isEmpty(displayName)) {
                getView().showNoLocationName();
            } else {
                getView().showCurrentLocationName(displayName);
            }
            getView().onFavoriteLocation(locationInfo.isFavorite());
        }
    }


    private void onCompactInfoDataLoaded(@Nullable final Turbo turboData) {
        // A null Turbo changes nothing. Without an observation, the icon falls back to WxIconItem
        // code 44 before being mapped to a notification id.
        if (turboData != null) {
            if (turboData.getVt1observation() != null) {
                WxIconItem wxIcon = new WxIconItem(turboData.getVt1observation().getIcon());
                getView().showCurrentConditionsIcon(wxIcon.getNotificationId());
            } else {
                WxIconItem wxIcon = new WxIconItem(44);
                getView().showCurrentConditionsIcon(wxIcon.getNotificationId());
            }
        }
    }
}
