/*
 * Presenter for the titled compact card. Between onStart and onStop it listens to the current
 * location holder to show the location name and favourite star. It turns loaded Turbo data into a
 * conditions icon and an alert indicator, and posts events for close, expand, alerts and the end
 * of loading. Toggling the favourite reads the holder, writes the change through
 * SavedLocationInfosEditor and updates the star without waiting for the holder to change.
 */
package com.valdara.android.radar.ui.compactinfo;

import android.text.TextUtils;

import com.twc.radar.R;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.SavedLocationInfosEditor;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.turbo.Turbo;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.WxIconItem;
import com.valdara.android.radar.ui.alerts.ShowAlertsEvent;

import javax.annotation.Nullable;
import javax.inject.Inject;

class CompactInfoWithTitlePresenter extends BaseInfoPresenter<CompactInfoView> {

    @Inject
    DataHolder<LocationInfo> currentLocationHolder;

    @Inject
    SavedLocationInfosEditor savedLocationInfosEditor;

    /**
     * The registration and change callbacks both pass non-null data to onLocationChanged. Null
     * data is ignored, so the card keeps the name and star it last showed.
     */
    private final DataHolder.DataListener<LocationInfo> locationInfoListener =
            new DataHolder.DataListener<LocationInfo>() {
                @Override
                public void onRegistered(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
                    LogUtils.d(tag, "onRegistered :: holder = " + holder + ", data = " + data);
                    if (data != null) {
                        onLocationChanged(data);
                    }
                }

                @Override
                public void onDataChanged(DataHolder<LocationInfo> holder, @Nullable LocationInfo data) {
                    LogUtils.d(tag, "onDataChanged :: holder = " + holder + ", data = " + data);
                    if (data != null) {
                        onLocationChanged(data);
                    }
                }

                @Override
                public void onUnregister(DataHolder<LocationInfo> holder) { }
            };

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is registered only between start and
        // stop.
        currentLocationHolder.addDataListener(locationInfoListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        currentLocationHolder.removeDataListener(locationInfoListener);
    }

    private void onLocationChanged(LocationInfo data) {
        if (data != null) {
            String displayName = data.getDisplayName();
            // TextUtils.isEmpty treats both a null and an empty name as missing; either case shows
            // the no-name state instead of a blank title.
            if (TextUtils.isEmpty(displayName)) {
                getView().showNoLocationName();
            } else {
                getView().showCurrentLocationName(displayName);
            }
            // The star is refreshed on every location update, even when the name falls back to the
            // no-name state.
            getView().onFavoriteLocation(data.isFavorite());
        }
    }

    @Override
    protected void onCompactInfoDataLoaded(@Nullable Turbo data) {
        super.onCompactInfoDataLoaded(data);
        if (data != null) {
            // Without an observation a fixed icon code is used, so the card still shows an icon.
            if (data.getVt1observation() != null) {
                getView().showCurrentConditionsIcon(new WxIconItem(
                        data.getVt1observation().getIcon())
                        .getNotificationId());
            } else {
                getView().showCurrentConditionsIcon(
                        new WxIconItem(44)
                                .getNotificationId());
            }

            // Alerts show only when the alerts object exists and its event description is both
            // non-null and non-empty; every other case hides them.
            if (data.getVt1alerts() != null
                    && data.getVt1alerts().getEventDescription() != null
                    && !data.getVt1alerts().getEventDescription().isEmpty()) {
                getView().showAlerts(R.drawable.ic_widget_alert);
            } else {
                getView().hideAlerts();
            }
        }
        // Posted even when data is null, so the loading indicator is cleared after every load
        // result.
        getEventBus().post(new HideLoadingEvent());
    }

    @Override
    protected void onInjectComponents(CompactViewComponentsInjector injector) {
        // Injection must come first, because appDataManagerProvider is unset until it runs. The
        // assignment after it replaces the TurboDataManager that injection set.
        injector.inject(this);
        turboDataManager = appDataManagerProvider.getTurboDataManager();
    }

    public void onCloseClick() {
        getEventBus().post(new CompactInfoCloseClickEvent());
    }

    public void onStartFullScreen() {
        getEventBus().post(new CompactInfoExpandedModeEnableEvent());
    }

    public void onAlertsClicked(ShowAlertsEvent.AlertSourceType sourceType) {
        getEventBus().post(new ShowAlertsEvent(sourceType));
    }

    public void onFavoriteLocation() {
        // Does nothing if the holder has no location. Otherwise the new state is the inverse of
        // the holder's: a location that is a favourite is saved as not a favourite, and the
        // outline star is shown.
        LocationInfo locationInfo = currentLocationHolder.getData();
        if (locationInfo != null) {
            boolean isFavorite = !locationInfo.isFavorite();
            savedLocationInfosEditor.markLocationInfoFavorite(locationInfo, locationInfo.getId(), isFavorite);
            getView().onFavoriteLocation(isFavorite);
        }

    }
}
