/*
 * Presenter for the home map screen, wiring data holders, the event bus and GPS handling to a
 * HomeView. onStart registers the presenter on the event bus and attaches listeners to the turbo
 * data manager, the geocode manager, the GPS holder and the app location feature's holder; onStop
 * detaches the same set, so the two methods must stay in step. Event handlers mostly forward UI
 * events to the view, but the compact info panel and the tropical tracks list both go through a
 * ShowState machine, so that showing one hides the other and closing one can restore the other.
 * Location results flow back as sticky MapLocationChangedEvent posts, and permission and settings
 * prompts return through onRequestPermissionsResult and onActivityResult, matched by the request
 * codes below.
 */
package com.valdara.android.radar.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.twc.radar.R;
import com.valdara.android.radar.app.DisableMyAlertsScreenEvent;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.CurrentLocationDataHolder;
import com.valdara.android.radar.app.location.GpsManager;
import com.valdara.android.radar.app.location.LocationFeature;
import com.valdara.android.radar.app.location.LocationFeatureProvider;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationUtils;
import com.valdara.android.radar.app.sunset_banner.SunsetBannerManager;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.data.LoadableDataHolder;
import com.valdara.android.radar.data.datamanager.AppDataManagerProvider;
import com.valdara.android.radar.data.exceptions.NetworkException;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.push.AlertList;
import com.valdara.android.radar.push.AlertResponseField;
import com.valdara.android.radar.ui.ActivityPresenter;
import com.valdara.android.radar.ui.BaseActivityPresenter;
import com.valdara.android.radar.ui.alerts.ShowAlertsEvent;
import com.valdara.android.radar.ui.compactinfo.CompactInfoCloseClickEvent;
import com.valdara.android.radar.ui.compactinfo.CompactInfoExpandedModeEnableEvent;
import com.valdara.android.radar.ui.compactinfo.HideLoadingEvent;
import com.valdara.android.radar.ui.compactinfo.ShowLoadingEvent;
import com.valdara.android.radar.ui.featureinfo.InfoCloseClickEvent;
import com.valdara.android.radar.ui.featureinfo.earthquake.EarthquakeInfoFragment;
import com.valdara.android.radar.ui.featureinfo.hurricane.HurricaneInfoFragment;
import com.valdara.android.radar.ui.featureinfo.localstormreports.LocalStormReportInfoFragment;
import com.valdara.android.radar.ui.featureinfo.stormtracking.StormTrackFragment;
import com.valdara.android.radar.ui.featureinfo.watchesandwarnings.WatchesAndWarningsInfoFragment;
import com.valdara.android.radar.ui.layers.HideAllLayersSettingsEvent;
import com.valdara.android.radar.ui.layers.ShowLayersSettingsEvent;
import com.valdara.android.radar.ui.layers.layerdetails.ShowLayerDetailsEvent;
import com.valdara.android.radar.ui.layers.more.ShowMoreSubLayersListEvent;
import com.valdara.android.radar.ui.layers.sublayers.ShowSublayerEvent;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTracksLayerEnabledEvent;
import com.valdara.android.radar.ui.legends.compact.ShowCompactLegendEvent;
import com.valdara.android.radar.ui.legends.full.ShowFullLegendEvent;
import com.valdara.android.radar.ui.locationscreen.LocationScreenView;
import com.valdara.android.radar.ui.map.MapCameraMoveEvent;
import com.valdara.android.radar.ui.map.MapLocationChangedEvent;
import com.valdara.android.radar.ui.map.MapLongTouchEvent;
import com.valdara.android.radar.ui.map.MapMarkerDisplayedEvent;
import com.valdara.android.radar.ui.map.MapTouchEvent;
import com.valdara.android.radar.ui.map.TropicalTracksOnScreenEvent;
import com.valdara.android.radar.ui.map.data.feature.FeatureTouchEvent;
import com.valdara.android.radar.ups.UpsSyncUpService;
import com.valdara.android.radar.utils.DeepLinkUtils;
import com.valdara.android.radar.utils.GpsUtils;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;

public class HomePresenter extends BaseActivityPresenter<HomeView, HomeComponentsInjector>
        implements ActivityPresenter<HomeView, HomeComponentsInjector> {

    /**
     * Request codes for the permission dialog, the location settings resolution and the location
     * screen; they must stay distinct because onRequestPermissionsResult and onActivityResult
     * choose their branch by comparing against them.
     */
    private static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 101;
    private static final int ACCESS_LOCATION_RESOLUTION_REQUEST_CODE = 102;
    private static final int LOCATION_SCREEN_RESULT_REQUEST_CODE = 103;

    /**
     * Handler on the main looper; onStop calls removeCallbacksAndMessages(null) on it, so nothing
     * queued here runs after the screen is stopped.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Injected fields stay null until onInjectComponents runs, so no listener or handler below may
     * run before injection.
     */
    @Inject
    AppDataManagerProvider dataManagerProvider;
    @Inject
    GpsManager gpsManager;
    @Inject
    LocationFeatureProvider locationFeatureProvider;
    @Inject
    SunsetBannerManager sunsetBannerManager;

    /**
     * One-shot flag, set by onAppLaunch or by an old-location result from the location screen, and
     * cleared by onRegistered the next time that listener reports a non-null location.
     */
    private boolean showCompactInfoOnRegister = false;
    /**
     * Starts as an empty list; onTropicalTracksOnScreenEvent replaces it only when the incoming
     * list differs by equals, and updateTropicalTracks reads it to decide whether tracks can be
     * shown.
     */
    private List<TropicalTrackItem> tropicalTracksList = Collections.emptyList();
    /**
     * Together with lastShownLocationErrorType this suppresses repeats of the same location error;
     * it is reset when a new location arrives or the location screen returns OK.
     */
    private boolean locationErrorMessageShown;
    private int lastShownLocationErrorType;
    private boolean movedToBackground = false;
    /**
     * Current state of the compact panel / tropical tracks state machine; it changes only through
     * setShowState.
     */
    private ShowState showState = ShowState.NONE;
    /**
     * Handles geocode results for locations picked by long press. A non-null result becomes the
     * app's current location through the location info switcher; a null result ends the flow, so
     * the loading indicator started in triggerMapLocationDisplaying is hidden.
     */
    private final DataHolder.DataListener<LocationInfo> locationGeoDataListener = new DataHolder.DefaultDataListener<LocationInfo>() {
        @Override
        public void onDataChanged(DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo data) {
            LogUtils.d(tag, "onDataChanged:: holder = " + dataHolder + ", data = " + data);
            if (data != null) {
                locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getLocationInfoSwitcher()
                        .setCurrentLocationInfo(data);
            } else {
                getView().hideLoading();
            }
        }
    };
    /**
     * A failed geocode load also hides the loading indicator, otherwise it would stay on screen
     * after a failed long-press lookup.
     */
    private final LoadableDataHolder.DataLoadingListener locationGeoDataLoadingListener = new LoadableDataHolder.DefaultDataLoadingListener() {
        @Override
        public void onDataLoadingStarted() {
            LogUtils.d(tag, " locationGeoDataLoadingListener::onDataLoadingStarted:: geo data loading started.");
        }

        @Override
        public void onDataLoadingFailed() {
            LogUtils.d(tag, " locationGeoDataLoadingListener::onDataLoadingFailed:: geo data loading failed.");
            getView().hideLoading();
        }
    };
    /**
     * Only logs GPS loading start and failure; GPS errors are reported to the user through
     * currentLocationLoadingListener instead.
     */
    private final LoadableDataHolder.DataLoadingListener gpsLocationLoadingListener = new LoadableDataHolder.DefaultDataLoadingListener() {
        @Override
        public void onDataLoadingStarted() {
            LogUtils.d(tag, " gpsLocationLoadingListener::onDataLoadingStarted:: gps location started.");
        }

        @Override
        public void onDataLoadingFailed() {
            LogUtils.d(tag, " gpsLocationLoadingListener::onDataLoadingFailed:: gps location failed.");
        }
    };
    /**
     * Picks the error text for a failed turbo data load. The generic loading error is shown only
     * when the throwable is not a NetworkException and the device reports a connection; for
     * example a NetworkException while connected, or any error while offline, shows the
     * no-internet message.
     */
    private final LoadableDataHolder.DataLoadingListener turboLoadingListener = new LoadableDataHolder.DefaultDataLoadingListener() {
        @Override
        public void onDataLoadingStarted() {
            LogUtils.d(tag, " gpsLocationLoadingListener::onDataLoadingStarted:: gps location started.");
        }

        @Override
        public void onDataLoadingFailed(Throwable throwable) {
            LogUtils.d(tag, " turboLoadingListener::onDataLoadingFailed:: throwable = " + throwable);
            if (!(throwable instanceof NetworkException) && DeviceUtils.isNetworkConnected(getContext())) {
                getView().displayErrorMessage(getContext().getString(R.string.error_while_loading_data));
            } else {
                getView().displayErrorMessage(getContext().getString(R.string.no_internet_connection_message));
            }
        }
    };
    /**
     * Listener on the app location holder that turns location changes into sticky
     * MapLocationChangedEvent posts; being sticky, the last position is also delivered to map
     * subscribers that register later.
     */
    private final DataHolder.DataListener<LocationInfo> currentLocationInfoDataListener = new DataHolder.DefaultDataListener<LocationInfo>() {
        @Override
        public void onRegistered(final DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo data) {
            LogUtils.d(tag, "currentLocationInfoDataListener::onRegistered :: holder = " + dataHolder + ", data = " + data);
            if (data != null) {
                if (showCompactInfoOnRegister) {
                    showCompactInfoOnRegister = false;
                    locationErrorMessageShown = false;
                    getEventBus().postSticky(new MapLocationChangedEvent(data.getLatitude(), data.getLongitude(), true));
                }
            }
        }

        @Override
        public void onDataChanged(final DataHolder<LocationInfo> dataHolder, @Nullable LocationInfo data) {
            LogUtils.d(tag, "currentLocationInfoDataListener::onDataChanged :: holder = " + dataHolder + ", data = " + data);
            if (data != null) {
                locationErrorMessageShown = false;
                getEventBus().postSticky(new MapLocationChangedEvent(data.getLatitude(), data.getLongitude(), data.getLocationType() != LocationInfo.QUICK_LOCATION));
            }
        }

    };

    /**
     * Shows a message for a location loading failure, at most once while the same error type
     * repeats. For example two GPS timeouts in a row show one message, a timeout followed by a
     * no-connection error shows both, and a new location clears the flag so the next timeout shows
     * again.
     */
    private final CurrentLocationDataHolder.LocationLoadingFailedListener currentLocationLoadingListener = (dataHolder, errorType) -> {
        LogUtils.e(tag, "onLocationLoadingFailed :: error = " + errorType);
        // the same error message is shown only once in a row
        if (locationErrorMessageShown && lastShownLocationErrorType == errorType) {
            return;
        }
        switch (errorType) {
            case CurrentLocationDataHolder.ERROR_TYPE_EXECUTION_ERROR:
            case CurrentLocationDataHolder.ERROR_GPS_TIMEOUT:
                lastShownLocationErrorType = errorType;
                locationErrorMessageShown = true;
                getView().displayErrorMessage(getContext().getString(R.string.error_location_update));
                break;
            case CurrentLocationDataHolder.ERROR_TYPE_NO_CONNECTION:
                lastShownLocationErrorType = errorType;
                locationErrorMessageShown = true;
                getView().displayErrorMessage(getContext().getString(R.string.network_connection_error));
                break;
            case CurrentLocationDataHolder.ERROR_LOADING_DETAILS:
                lastShownLocationErrorType = errorType;
                locationErrorMessageShown = true;
                getView().displayErrorMessage(getContext().getString(R.string.error_location_details_update));
                break;
            // A permission denial returns before recording anything, so it neither shows a message
            // nor changes the repeat-suppression state.
            case CurrentLocationDataHolder.ERROR_TYPE_PERMISSION_DENIED:
                return;
            default:
                // Any error type not listed above is recorded and leads to a location settings
                // check, which may open the system resolution dialog instead of showing a text
                // message.
                lastShownLocationErrorType = errorType;
                locationErrorMessageShown = true;
                checkLocationSettings();
        }
    };
    /**
     * Only RESOLUTION_REQUIRED is acted on; any other settings status is logged and ignored. The
     * resolution dialog's outcome comes back to onActivityResult under
     * ACCESS_LOCATION_RESOLUTION_REQUEST_CODE.
     */
    private final ResultCallback<LocationSettingsResult> resultCallback = locationSettingsResult -> {
        LogUtils.d(tag, "onResult :: locationSettingsResult = " + locationSettingsResult);
        final Status status = locationSettingsResult.getStatus();
        if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            LogUtils.i(tag, "Location settings are not satisfied. Show the user a dialog to"
                    + "upgrade location settings ");
            getView().startResolutionForResult(status, ACCESS_LOCATION_RESOLUTION_REQUEST_CODE);
        }
    };

    /**
     * Package-private no-argument constructor; dependencies arrive later through field injection.
     */
    HomePresenter() {
    }

    private void checkLocationSettings() {
        LocationUtils.checkLocationSettings(getContext(), resultCallback);
    }

    @Override
    protected void onInjectComponents(HomeComponentsInjector homeComponentsInjector) {
        homeComponentsInjector.inject(this);
    }

    /**
     * After the base setup, asks for a sync if needed, shows the quick layers selector and lets
     * the banner manager decide on the banner; the callback returns Unit.INSTANCE because it
     * implements a Kotlin function type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpsSyncUpService.requestSyncIfNeeded(tag, getContext(), false, false);
        getView().showQuickLayersSelector();
        sunsetBannerManager.needToShowBanner(() -> {
            getView().showConfigurableBanner();
            return Unit.INSTANCE;
        });
    }

    /**
     * Every listener added here has a matching removal in onStop. The GPS refresh runs only when
     * location is enabled and permission is granted, so a stopped-and-restarted screen picks up a
     * fresh fix without prompting the user.
     */
    @Override
    public void onStart() {
        super.onStart();
        getEventBus().register(this);
        dataManagerProvider.getTurboDataManager().addDataLoadingListener(turboLoadingListener);
        dataManagerProvider.getLocationGeoCodeManager().addDataListener(locationGeoDataListener);
        dataManagerProvider.getLocationGeoCodeManager().addDataLoadingListener(locationGeoDataLoadingListener);
        gpsManager.getGpsLocationHolder().addDataLoadingListener(gpsLocationLoadingListener);
        final LocationFeature locationFeature = locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP);
        locationFeature.getDataHolder().addDataListener(currentLocationInfoDataListener);
        locationFeature.getDataHolder().addLocationLoadingFailedListener(currentLocationLoadingListener);
        if (GpsUtils.isEnabled(getContext()) && GpsUtils.isGpsPermissionGranted(getContext())) {
            gpsManager.refreshGpsLocation();
        }
    }

    /**
     * Unregistering from the event bus stops handlers from running while the screen is stopped;
     * the sticky handlers still receive the latest sticky event when onStart registers again.
     */
    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
        dataManagerProvider.getTurboDataManager().removeDataLoadingListener(turboLoadingListener);
        dataManagerProvider.getLocationGeoCodeManager().removeDataListener(locationGeoDataListener);
        dataManagerProvider.getLocationGeoCodeManager().removeDataLoadingListener(locationGeoDataLoadingListener);
        gpsManager.getGpsLocationHolder().removeDataLoadingListener(gpsLocationLoadingListener);
        final LocationFeature locationFeature = locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP);
        locationFeature.getDataHolder().removeDataListener(currentLocationInfoDataListener);
        locationFeature.getDataHolder().removeLocationLoadingFailedListener(currentLocationLoadingListener);
        uiHandler.removeCallbacksAndMessages(null);
        movedToBackground = true;
    }

    /**
     * Public entry for the view; it does the same as a compact panel close click, hiding the panel
     * through the state machine and clearing the loading indicator.
     */
    public void hideInfoView() {
        hideCompactInfoView();
        getView().hideLoading();
    }

    /**
     * A plain map touch dismisses the full legend and the layers menu if either is open, so
     * tapping the map acts as an outside tap for both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapTouchEvent(MapTouchEvent mapTouchEvent) {
        LogUtils.d(tag, "onMapTouchEvent");
        if (getView().isFullLegendShown()) {
            getView().hideFullLegend();
        }
        if (getView().isLayersMenuShowing()) {
            getView().hideAllLayerSetting();
        }
    }

    /**
     * A long press starts a location lookup at the pressed coordinates; see
     * triggerMapLocationDisplaying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapLongTouchEvent(MapLongTouchEvent mapLongTouchEvent) {
        LogUtils.d(tag, "mapLongTouchEvent");
        triggerMapLocationDisplaying(mapLongTouchEvent.getCenterLat(), mapLongTouchEvent.getCenterLng());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompactInfoCloseClickEvent(CompactInfoCloseClickEvent compactCloseClickEvent) {
        LogUtils.d(tag, "onCompactInfoCloseClickEvent :: event = " + compactCloseClickEvent);
        hideCompactInfoView();
        getView().hideLoading();
    }

    /**
     * Unlike the compact close handler, this leaves the loading indicator as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfoCloseClickEvent(InfoCloseClickEvent infoCloseClickEvent) {
        LogUtils.d(tag, "on InfoCloseClickEvent :: event = " + infoCloseClickEvent);
        hideCompactInfoView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompactInfoExpandedModeEnableEvent(CompactInfoExpandedModeEnableEvent compactInfoExpandedModeEnableEvent) {
        LogUtils.d(tag, "onCompactInfoExpandedModeEnableEvent :: ");
        getView().showExpandedInfoView();
    }

    /**
     * A displayed map marker shows the compact view, routed through showCompactInfoView so the
     * state machine hides the tropical tracks list when needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapMarkerShownEvent(MapMarkerDisplayedEvent mapMarkerDisplayedEvent) {
        showCompactInfoView(() -> getView().showCompactView());
    }

    /**
     * Maps the touched feature's layer type to the fragment class shown in the secondary info
     * view; all six watches and warnings types share one fragment. Any other layer type throws
     * IllegalArgumentException on the main thread, so a new touchable layer type needs a case
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeatureTouchEvent(FeatureTouchEvent featureTouchEvent) {
        Class fragmentClass;
        switch (featureTouchEvent.getLayerType()) {
            case EARTHQUAKES:
                fragmentClass = EarthquakeInfoFragment.class;
                break;
            case STORM_TRACKS:
                fragmentClass = StormTrackFragment.class;
                break;
            case LOCAL_STORM_REPORTS:
                fragmentClass = LocalStormReportInfoFragment.class;
                break;
            case WATCHES_WARNINGS_MARINE:
            case WATCHES_WARNINGS_SEVERE:
            case WATCHES_WARNINGS_FLOOD:
            case WATCHES_WARNINGS_WINTER:
            case WATCHES_WARNINGS_OTHER:
            case WATCHES_WARNINGS_TROPICAL:
                fragmentClass = WatchesAndWarningsInfoFragment.class;
                break;
            case HURRICANE:
                fragmentClass = HurricaneInfoFragment.class;
                break;
            default:
                throw new IllegalArgumentException("Cannot show secondary info view for " + featureTouchEvent.getLayerType());
        }

        // fragmentClass is assigned exactly once on every non-throwing path, which makes it
        // effectively final and lets the lambda capture it.
        showCompactInfoView(() -> getView().showSecondaryInfoView(featureTouchEvent.getFeatureDetails(), fragmentClass));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowSublayerEvent(ShowSublayerEvent showSublayer) {
        getView().showSubLayer(showSublayer.getLayerGroupId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMoreSubLayersListEvent(ShowMoreSubLayersListEvent showMoreSubLayersListEvent) {
        getView().showMoreScreen(showMoreSubLayersListEvent.getSubLayersList(), showMoreSubLayersListEvent.getHeading(), showMoreSubLayersListEvent.isLayerOption());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLayerDetailsEvent(ShowLayerDetailsEvent showLayerDetailsEvent) {
        getView().showLayerDetails(showLayerDetailsEvent.getSubLayers());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFullLegend(ShowFullLegendEvent showFullLegendEvent) {
        getView().showFullLegend();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCompactLegend(ShowCompactLegendEvent showCompactLegendEvent) {
        LogUtils.d(tag, "onShowCompactLegend :: event = " + showCompactLegendEvent);
        getView().hideFullLegend();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideAllLayersEvent(HideAllLayersSettingsEvent hideAllLayers) {
        getView().hideAllLayerSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowAlertsEvent(ShowAlertsEvent event) {
        getView().showAlerts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataStartLoadingEvent(ShowLoadingEvent event) {
        getView().showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoadedEvent(HideLoadingEvent event) {
        getView().hideLoading();
    }

    /**
     * The equals check keeps repeated events with the same tracks from re-running
     * updateTropicalTracks and refreshing the list view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTropicalTracksOnScreenEvent(TropicalTracksOnScreenEvent event) {
        if (!tropicalTracksList.equals(event.getTropicalTrackItems())) {
            tropicalTracksList = event.getTropicalTrackItems();
            updateTropicalTracks();
        }
    }

    /**
     * Enabling or disabling the tropical tracks layer only moves the state machine; the list
     * itself is shown later by updateTropicalTracks when track items arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTropicalTracksLayerEnabledEvent(TropicalTracksLayerEnabledEvent layerEnabledEvent) {
        if (layerEnabledEvent.isEnabled()) {
            enabledTropicalTracks();
        } else {
            disabledTropicalTracks();
        }
    }

    /**
     * Sticky subscription: a disable event posted before this presenter registers is still
     * delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDisableMyAlertsScreenEvent(DisableMyAlertsScreenEvent disableMyAlertsScreenEvent) {
        LogUtils.d(tag, "onDisableMyAlertsScreenEvent :: event = " + disableMyAlertsScreenEvent);
        getView().disableMyAlertsScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLayerSettingsEvent(ShowLayersSettingsEvent event) {
        LogUtils.d(tag, "onShowLayerSettingsEvent :: event = " + event);
        getView().showLayersMenu();
    }

    /**
     * Acts only for premium users. Entering full screen hides the panel, legend and toolbar
     * without touching showState, so on leaving full screen any state other than NONE re-shows the
     * compact view; for example SHOW_COMPACT_VIEW stays as it is and showCompactView runs again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onToggleFullScreenEvent(ToggleFullScreenEvent event) {
        LogUtils.d(tag, "onToggleFullScreenEvent :: event = " + event);
        if (getView().isPremiumUser()) {
            if (event.isFullScreen()) {
                getView().hideInfoView();
                getView().hideFullLegend();
                getView().hideToolbar();
            } else {
                if (showState != ShowState.NONE) {
                    showCompactInfoView(() -> getView().showCompactView());
                }
                getView().showToolbar();
            }
        }
    }

    /**
     * States of the panel/tracks coordination: NONE shows neither; SHOW_COMPACT_VIEW shows the
     * panel; SHOW_TROPICAL_TRACKS shows the track list;
     * START_SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW means tracks were enabled while the panel was
     * open and track items are still awaited; SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW means the
     * list replaced the panel; SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS means the panel is open
     * while the tracks layer is on.
     */
    enum ShowState {
        NONE, SHOW_COMPACT_VIEW, SHOW_TROPICAL_TRACKS, START_SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW,
        SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW, SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS
    }

    /**
     * Only records and logs the transition; callers make the matching view calls themselves.
     */
    private void setShowState(ShowState showState) {
        LogUtils.d(tag, "setShowState :: changing state [ " + this.showState + " -> " + showState + "]");
        this.showState = showState;
    }

    private ShowState getShowState() {
        return showState;
    }

    /**
     * From NONE tracks become the only view; from either compact state the panel stays visible and
     * the state waits for track items. Every other state is only logged.
     */
    private void enabledTropicalTracks() {
        ShowState currentShowState = getShowState();
        LogUtils.d(tag, "enabledTropicalTracks :: currentShowState = " + currentShowState);
        switch (currentShowState) {
            case NONE:
                setShowState(ShowState.SHOW_TROPICAL_TRACKS);
                break;
            case SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS:
            case SHOW_COMPACT_VIEW:
                setShowState(ShowState.START_SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW);
                break;
            default:
                LogUtils.e(tag, "enabledTropicalTracks :: currentShowState = " + currentShowState + "; reaction for" +
                        " current state is not defined");
        }
    }

    /**
     * The list is hidden before the switch in every state. From compact-over-tracks the panel is
     * already visible, so only the state changes; from either tracks-over-compact state the panel
     * was hidden and showCompactView brings it back.
     */
    private void disabledTropicalTracks() {
        getView().hideTropicalTracksList();
        ShowState currentShowState = getShowState();
        LogUtils.d(tag, "disabledTropicalTracks :: currentShowState = " + currentShowState);
        switch (currentShowState) {
            case SHOW_TROPICAL_TRACKS:
                setShowState(ShowState.NONE);
                break;
            case SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS:
                setShowState(ShowState.SHOW_COMPACT_VIEW);
                break;
            case START_SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW:
            case SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW:
                setShowState(ShowState.SHOW_COMPACT_VIEW);
                getView().showCompactView();
                break;
            default:
                LogUtils.e(tag, "disabledTropicalTracks :: currentShowState = " + currentShowState + "; reaction for" +
                        " current state is not defined");
        }
    }

    /**
     * In the waiting state a non-empty list moves to SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW, hides
     * the panel and recurses once into the show-list case; an empty list leaves the state waiting.
     * For example, after enabling tracks over an open panel, an event with two items hides the
     * panel and shows those two items, while an event with no items changes nothing.
     */
    private void updateTropicalTracks() {
        ShowState currentShowState = getShowState();
        LogUtils.d(tag, "updateTropicalTracks :: currentShowState = " + currentShowState);
        switch (currentShowState) {
            // While the panel is open, new tracks only mark the state as compact-over-tracks; the
            // list stays hidden until the panel closes.
            case SHOW_COMPACT_VIEW:
            case SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS:
                setShowState(ShowState.SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS);
                break;
            case START_SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW:
                if (!tropicalTracksList.isEmpty()) {
                    setShowState(ShowState.SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW);
                    getView().hideInfoView();
                    updateTropicalTracks();
                }
                break;
            case SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW:
            case SHOW_TROPICAL_TRACKS:
                getView().showTropicalTracksList();
                getView().updateTropicalTracksList(tropicalTracksList);
                break;
            default:
                LogUtils.e(tag, "updateTropicalTracks :: currentShowState = " + currentShowState + "; reaction for" +
                        " current state is not defined");
        }
    }

    /**
     * The runnable decides what the panel shows, and the current state decides whether the tracks
     * list must be hidden first. All six states have a case, so the default branch only logs.
     */
    private void showCompactInfoView(Runnable showViewRunnable) {
        ShowState currentShowState = getShowState();
        LogUtils.d(tag, "showCompactInfoView :: showViewRunnable = " + showViewRunnable + ", currentShowState = " +
                "" + currentShowState);
        switch (currentShowState) {
            case SHOW_COMPACT_VIEW:
            case NONE:
                setShowState(ShowState.SHOW_COMPACT_VIEW);
                showViewRunnable.run();
                break;
            case SHOW_TROPICAL_TRACKS:
            case START_SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW:
            case SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW:
                setShowState(ShowState.SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS);
                getView().hideTropicalTracksList();
                showViewRunnable.run();
                break;
            case SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS:
                setShowState(ShowState.SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS);
                showViewRunnable.run();
                break;
            default:
                LogUtils.e(tag, "showCompactInfoView :: currentShowState = " + currentShowState + ";" +
                        " reaction for" +
                        " current state is not defined");
        }

    }

    /**
     * Closing the panel returns to the tracks list when tracks are active; updateTropicalTracks
     * then shows the list with the current items. In NONE, SHOW_TROPICAL_TRACKS and
     * SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW only a log line is written and hideInfoView is not
     * called.
     */
    private void hideCompactInfoView() {
        ShowState currentShowState = getShowState();
        LogUtils.d(tag, "hideCompactInfoView :: currentShowState = " + currentShowState);
        switch (currentShowState) {
            case SHOW_COMPACT_VIEW:
                setShowState(ShowState.NONE);
                getView().hideInfoView();
                break;
            case SHOW_COMPACT_VIEW_OVER_TROPICAL_TRACKS:
                setShowState(ShowState.SHOW_TROPICAL_TRACKS);
                getView().hideInfoView();
                updateTropicalTracks();
                break;
            case START_SHOW_TROPICAL_TRACKS_OVER_COMPACT_VIEW:
                setShowState(ShowState.SHOW_TROPICAL_TRACKS);
                getView().hideInfoView();
                updateTropicalTracks();
                break;
            default:
                LogUtils.e(tag, "hideCompactInfoView :: currentShowState = " + currentShowState + "; " +
                        "reaction for" +
                        " current state is not defined");
        }
    }

    /**
     * Starts a long-press lookup: shows loading, moves the map at once with a sticky event whose
     * flag is false, then asks the geocode manager for a QUICK_LOCATION search entry. The result
     * or failure arrives in locationGeoDataListener or locationGeoDataLoadingListener.
     */
    private void triggerMapLocationDisplaying(Double latitude, Double longitude) {
        getView().showLoading();
        getEventBus().postSticky(new MapLocationChangedEvent(latitude, longitude, false));
        dataManagerProvider.getLocationGeoCodeManager().updateLocationInfo(new LocationInfo.Builder()
                .type(LocationInfo.Type.SEARCH)
                .locationType(LocationInfo.QUICK_LOCATION)
                .latitude(latitude)
                .longitude(longitude)
                .build());
    }

    /**
     * Posts a non-sticky camera move, so only currently registered subscribers receive the track's
     * bounds.
     */
    public void onTropicalTrackClicked(TropicalTrackItem trackItem) {
        getEventBus().post(new MapCameraMoveEvent(trackItem.getLatLngBounds()));
    }

    /**
     * Passes the app location holder's current data to the view as-is; it may be null when no
     * location has been loaded yet.
     */
    public void sendFeedback() {
        LocationInfo locationInfo = locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
                .getDataHolder().getData();
        getView().sendFeedback(locationInfo);
    }

    /**
     * The GPS link goes straight to the permission-aware GPS path. The GPS alerts link also
     * requires device location to be enabled and otherwise shows an error; other link types are
     * ignored.
     */
    public void handleDeepLink(final Activity activity, final Intent intent) {
        switch (DeepLinkUtils.parseDeepLinkData(intent)) {
            case GPS:
                onSpecifyGPSLocation();
                break;
            case GPS_ALERTS:
                if (GpsUtils.isEnabled(activity)) {
                    onSpecifyGPSLocation();
                    getView().showAlerts();
                } else {
                    getView().showGpsAlertPermissionError();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null intent or one without the product extra is ignored. Otherwise alerts are shown, GPS
     * is enabled if the location permission is granted, and stored alerts for that product are
     * cleared.
     */
    public void handleAlerts(final Intent intent) {
        //show alarm info
        if (intent != null && intent.hasExtra(AlertResponseField.PRODUCT.getName())) {
            getView().showAlertsFromNotification(intent.getExtras());
            // Unlike the GPS alerts deep link, only the permission is checked here, not whether
            // device location is enabled.
            if (GpsUtils.isGpsPermissionGranted(getContext())) {
                enableGpsLocation();
            }
            AlertList.clearAlertList(getContext().getApplicationContext(),
                    intent.getStringExtra(AlertResponseField.PRODUCT.getName()));
        }
    }

    /**
     * Marks that the next registration of currentLocationInfoDataListener with a known location
     * should post a map location event.
     */
    public void onAppLaunch() {
        showCompactInfoOnRegister = true;
    }

    /**
     * With permission the GPS flow starts at once; otherwise both fine and coarse permissions are
     * requested under ACCESS_FINE_LOCATION_REQUEST_CODE, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public void onSpecifyGPSLocation() {
        if (GpsUtils.isGpsPermissionGranted(getContext())) {
            enableGpsLocation();
        } else {
            getView().requestPermissions(
                    ACCESS_FINE_LOCATION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Only grantResults[0], the answer for the first requested permission, decides success. On
     * denial the education screen is shown only while the system still allows a rationale; after a
     * permanent denial only a log line is written. getContext() is cast to Activity here, so it
     * must be one.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                enableGpsLocation();
            } else {
                LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied");
                if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), permissions[0])) {
                    getView().showLocationEducation(
                            ACCESS_FINE_LOCATION_REQUEST_CODE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    LogUtils.e(tag, "Permission ACCESS_FINE_LOCATION denied, never show again.");
                }
            }
        }
    }

    /**
     * A settings resolution accepted under ACCESS_LOCATION_RESOLUTION_REQUEST_CODE starts GPS; any
     * other result code for it is ignored. Results from the location screen count only with
     * RESULT_OK, and then the error flag is reset before the result type is read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACCESS_LOCATION_RESOLUTION_REQUEST_CODE) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            LogUtils.d(tag, "onActivityResult :: Location mode state");
            if (resultCode == Activity.RESULT_OK) {
                enableGpsLocation();
            }
        } else if (requestCode == LOCATION_SCREEN_RESULT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            locationErrorMessageShown = false;
            if (data != null) {
                // A missing result type falls back to RESULT_TYPE_NONE and matches the default
                // branch, so nothing else happens.
                switch (data.getIntExtra("LocationScreenView.RESULT_TYPE_KEY", LocationScreenView.RESULT_TYPE_NONE)) {
                    case LocationScreenView.RESULT_TYPE_NEW_LOCATION:
                        // The location is unwrapped with Parceler and becomes the app's current
                        // location. An old-location result instead sets the flag that makes the
                        // next listener registration post the map event, and a GPS result goes
                        // through the permission-aware GPS path.
                        final LocationInfo locationInfo = Parcels.unwrap(data.getParcelableExtra("LocationScreenView.RESULT_LOCATION_KEY"));
                        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP).getLocationInfoSwitcher()
                                .setCurrentLocationInfo(locationInfo);
                        break;
                    case LocationScreenView.RESULT_TYPE_OLD_LOCATION:
                        showCompactInfoOnRegister = true;
                        break;
                    case LocationScreenView.RESULT_TYPE_GPS_LOCATION:
                        onSpecifyGPSLocation();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void onTwcDownloadClick() {
        getView().showTwcDownload();
    }

    public void onManageMyDataClick() {
        getView().showManageMyData();
    }

    /**
     * Tells the view a GPS search started, switches the app location to GPS through the switcher,
     * then requests a fix. Callers reach it after a permission check, a granted permission result
     * or an accepted settings resolution; device location being enabled is not checked here.
     */
    private void enableGpsLocation() {
        LogUtils.d(tag, " enableGpsLocation:: gps location started.");
        getView().onGpsSearchStarted();
        locationFeatureProvider.getLocationFeature(LocationComponentIdentifiers.APP)
                .getLocationInfoSwitcher().setCurrentGpsLocationInfo(true);
        gpsManager.refreshGpsLocation();
    }

}
