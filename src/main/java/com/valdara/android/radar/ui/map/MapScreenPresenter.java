/*
 * Presents the radar map screen, keeping the map's readiness, a touched point, the GPS location
 * and the selected layer group in step with MapScreenView. It is driven by events from both the
 * app event bus and the Pangea event bus, registered in onStart and unregistered in onStop; some
 * handlers call the view directly and others re-post app-level events. onViewCreated resets
 * readiness and restores the touched point from saved state, and onMapReady then applies the
 * selected layer group, redraws that point, shows GPS and replays a follow-me event held while the
 * map was not ready. Feature taps go through processFeatureDetails, which shows a loading state,
 * lets a nested fetch callback choose between a feature-touch and a plain map-touch event, and
 * then hides the loading state.
 */
package com.valdara.android.radar.ui.map;

import android.graphics.PointF;
import android.os.Bundle;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.FetchCallback;
import com.weather.pangea.event.OverlayTouchedEvent;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.map.PangeaMap;
import com.weather.pangea.model.feature.Feature;
import com.valdara.android.radar.analytics.AnalyticsUtils;
import com.valdara.android.radar.analytics.MapSummaryAnalyticsEvent;
import com.valdara.android.radar.analytics.UpdateWUAnalyticsEventState;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.layersettings.LayerGroupSelectedEvent;
import com.valdara.android.radar.app.layersettings.LayerGroupType;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.layersettings.RefreshLayerEvent;
import com.valdara.android.radar.app.layersettings.SubLayerGroupChangedEvent;
import com.valdara.android.radar.app.layersettings.SubLayerListChangeSettingsEvent;
import com.valdara.android.radar.app.layersettings.SubLayerSettingsEvent;
import com.valdara.android.radar.app.location.FollowMeGPSLocationEvent;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.location.LocationInfoType;
import com.valdara.android.radar.app.location.LocationManager;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.app.settings.UnitsSettings;
import com.valdara.android.radar.data.DataHolder;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.Prefs;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.BaseFragmentPresenter;
import com.valdara.android.radar.ui.compactinfo.CompactInfoCloseClickEvent;
import com.valdara.android.radar.ui.compactinfo.HideLoadingEvent;
import com.valdara.android.radar.ui.compactinfo.ShowLoadingEvent;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayerGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTracksLayerEnabledEvent;
import com.valdara.android.radar.ui.map.data.feature.FeatureDetailsFetcher;
import com.valdara.android.radar.ui.map.data.feature.FeatureTouchEvent;
import com.valdara.android.radar.utils.GpsUtils;
import com.valdara.android.weather.analyticslibrary.ScreenNameAnalyticsEvent;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapScreenPresenter extends BaseFragmentPresenter<MapScreenView, MapComponentsInjector>  {
    /**
     * Keys for the touched point's coordinates in saved state; onViewCreated restores the point
     * only when both keys are present.
     */
    private static final String MAP_CLICKED_LAT_ARG = "MAP_CLICKED_LAT";
    private static final String MAP_CLICKED_LNG_ARG = "MAP_CLICKED_LNG";

    @Inject PangeaConfig pangeaConfig;
    @Inject LocationManager locationManager;
    @Inject LayerSettingsManager layerSettingsManager;
    @Inject FeatureDetailsFetcher featureDetailsFetcher;

    @Inject AppSettingsHolder appSettingsHolder;

    /**
     * Last touched or requested point; null means no touch marker. It is kept even while the map
     * is not ready so that onMapReady can draw it later.
     */
    private LatLng currentLatLng;
    /**
     * Holds a follow-me event that arrived before the map was ready; only the latest one is kept,
     * and onMapReady shows it once and clears it.
     */
    private FollowMeGPSLocationEvent pendingFollowMeGPSLocationEvent;
    /**
     * Records the group last applied through updateLayerGroupTypeOnMap; sub-layer-group changes do
     * not update it.
     */
    private LayerGroupType selectedLayerGroupType = null;

    /**
     * True only between onMapReady and the next onDestroyView or onViewCreated; the view methods
     * that need a live map are gated on it.
     */
    private boolean isMapReady;
    /**
     * Last hurricane-layer state that was announced, so that TropicalTracksLayerEnabledEvent is
     * posted only on a change; it starts false, so a first check that finds hurricanes disabled
     * posts nothing.
     */
    private boolean isTropicalTracksEnabled;

    /**
     * Added in onStart and removed in onStop; both registration and later changes push the units
     * to the view, so the view shows the current units as soon as the listener is attached.
     */
    private final UnitsSettings.UnitsSettingsListener unitsSettingsListener = new UnitsSettings.UnitsSettingsListener() {
        @Override
        public void onUnitsRegistered(UnitsSettings unitsSettings, Units units) {
            LogUtils.d(tag, "onUnitsRegistered :: settings = " + unitsSettings + ", units = " + units);
            getView().onUnitsChanged(units);
        }

        @Override
        public void onUnitsChanged(UnitsSettings unitsSettings, Units units) {
            LogUtils.d(tag, "onUnitsChanged :: settings = " + unitsSettings + ", units = " + units);
            getView().onUnitsChanged(units);
        }

        @Override
        public void onUnitsUnRegistered(UnitsSettings unitsSettings) {
            LogUtils.d(tag, "onUnitsUnRegistered :: settings = " + unitsSettings);
        }
    };

    /**
     * Each registration or change of GPS data re-runs showGpsLocationIfNeed; unregistering needs
     * no view update.
     */
    private final DataHolder.DataListener<LocationInfo> gpsLocationListener = new DataHolder.DataListener<LocationInfo>() {
        @Override
        public void onRegistered(DataHolder<LocationInfo> locationDataHolder, @Nullable LocationInfo data) {
            showGpsLocationIfNeed();
        }

        @Override
        public void onDataChanged(DataHolder<LocationInfo> locationDataHolder, @Nullable LocationInfo data) {
            showGpsLocationIfNeed();
        }

        @Override
        public void onUnregister(DataHolder<LocationInfo> dataHolder) {

        }
    };

    /**
     * Sticky, so an event posted before registration is still delivered when onStart registers;
     * there is no thread mode, so it runs on the posting thread. Before the map is ready only the
     * newest event is parked for onMapReady.
     */
    @Subscribe(sticky = true)
    public void onFollowMeGPSLocationEvent(FollowMeGPSLocationEvent event) {
        LogUtils.d(tag, "onFollowMeGPSLocationEvent :: event = " + event);
        if (isMapReady) {
            getView().showFollowMeGpsLocation(event.getLatitude(), event.getLongitude());
        } else {
            this.pendingFollowMeGPSLocationEvent = event;
        }
    }

    /**
     * Shows both the GPS marker and the follow-me marker only when GPS is enabled, the app's
     * location type is GPS and the GPS holder has data. If GPS is disabled, the follow-me marker
     * is hidden; if GPS is enabled but the type is not GPS or there is no data yet, the view is
     * left unchanged.
     */
    public void showGpsLocationIfNeed() {
        if (GpsUtils.isEnabled(getContext())
                && LocationInfoType.GPS == locationManager
                .getLocationFeatureProvider()
                .getLocationFeature(LocationComponentIdentifiers.APP)
                .getLocationInfoSettings()
                .getCurrentLocationInfoType()
                && locationManager.getGpsManager().getGpsLocationHolder().getData() != null) {
            // Reads the holder again after the null check above, so the data used here is the data
            // that passed that check.
            final LocationInfo locationInfo = locationManager.getGpsManager().getGpsLocationHolder().getData();
            final double latitude = locationInfo.getLatitude();
            final double longitude = locationInfo.getLongitude();
            getView().showGpsLocation(latitude, longitude);
            getView().showFollowMeGpsLocation(latitude, longitude);
        } else if (!GpsUtils.isEnabled(getContext())) {
            getView().hideFollowMeGpsLocation();
        }
    }

    /**
     * Records the group, recomputes the hurricane flag over the whole group, updates the view and
     * posts the screen-name analytics event. onMapReady passes true to request a data refresh,
     * while a user's group selection passes false.
     */
    private void updateLayerGroupTypeOnMap(LayerGroupType layerGroupType, boolean isDataRefreshRequested) {
        LogUtils.d(tag, "updateLayerGroupTypeOnMap :: type = " + layerGroupType);
        if (layerGroupType != selectedLayerGroupType) {
            this.selectedLayerGroupType = layerGroupType;
        }
        LayersGroup layersGroup = layerSettingsManager.getLayerGroupById(layerGroupType.getId());
        checkIfTropicalTracksLayerEnabledAndNotify(layersGroup, null);
        getView().updateLayerGroup(layersGroup, isDataRefreshRequested);
        getEventBus().post(new ScreenNameAnalyticsEvent(AnalyticsUtils.resolveScreenNameFromLayerGroupType(layerGroupType)));
    }

    /**
     * Works like updateLayerGroupTypeOnMap but asks the view only for a sub-layer-group update; it
     * neither records the selected group nor requests a data refresh.
     */
    private void updateSubLayerGroupTypeOnMap(LayerGroupType layerGroupType) {
        LogUtils.d(tag, "updateSubLayerGroupTypeOnMap :: type = " + layerGroupType);
        final LayersGroup layersGroup = layerSettingsManager.getLayerGroupById(layerGroupType.getId());
        checkIfTropicalTracksLayerEnabledAndNotify(layersGroup, null);
        getView().updateSubLayerGroup(layersGroup);
        getEventBus().post(new ScreenNameAnalyticsEvent(AnalyticsUtils.resolveScreenNameFromLayerGroupType(layerGroupType)));
    }

    /**
     * Applies a single sub-layer change; the hurricane check looks only at this sub-layer, and no
     * analytics event is posted.
     */
    private void updateLayerOnMap(LayerGroupType layersGroupType, SubLayers subLayer) {
        LogUtils.d(tag, "updateLayerOnMap :: type = " + layersGroupType + ", subLayer = " + subLayer);
        final LayersGroup layersGroup = layerSettingsManager.getLayerGroupById(layersGroupType.getId());
        checkIfTropicalTracksLayerEnabledAndNotify(layersGroup, subLayer);
        getView().updateLayer(layersGroup, subLayer);
    }

    /**
     * With a sub-layer given, only a hurricane-type sub-layer can make the result true, and then
     * only if it is enabled. With null, every sub-layer in every sub-group is scanned and the
     * enabled flags of hurricane entries are ORed together; for example, two hurricane entries
     * with one enabled give true.
     */
    private void checkIfTropicalTracksLayerEnabledAndNotify(LayersGroup layersGroup, @Nullable final SubLayers subLayer) {
        LogUtils.d(tag, "checkIfTropicalTracksLayerEnabledAndNotify :: layersGroup = " + layersGroup);
        boolean isEnabled = false;
        if (null != subLayer) {
            if (LayerType.HURRICANE == subLayer.getLayerType()) {
                isEnabled = subLayer.isLayerEnabled();
            }
        } else {
            for (SubLayerGroup subLayerGroup : layersGroup.getSubLayerGroup()) {
                for (SubLayers subLayerItem : subLayerGroup.getLayers()) {
                    if (LayerType.HURRICANE == subLayerItem.getLayerType()) {
                        isEnabled |= subLayerItem.isLayerEnabled();
                    }
                }
            }
        }
        // Posts only on a change: a stored false and a result of true post
        // TropicalTracksLayerEnabledEvent(true), and a second true posts nothing.
        if (isTropicalTracksEnabled != isEnabled) {
            getEventBus().post(new TropicalTracksLayerEnabledEvent(isEnabled));
        }
        isTropicalTracksEnabled = isEnabled;
    }

    /**
     * isMapReady must be set first, because setMapClickedPosition and the view helpers skip their
     * work while it is false. The initial group comes from the app layer settings with a data
     * refresh requested. The restored point is then redrawn, or the marker hidden if the point is
     * null, before GPS is shown and any pending follow-me event is replayed.
     */
    void onMapReady() {
        LogUtils.d(tag, "onMapReady");
        isMapReady = true;
        final LayerGroupType initialLayerGroupType = appSettingsHolder.getCurrentAppLayerGroupSettings().getSelectedLayerGroup();
        updateLayerGroupTypeOnMap(initialLayerGroupType, true);
        setMapClickedPosition(currentLatLng);
        showGpsLocationIfNeed();
        if (pendingFollowMeGPSLocationEvent != null) {
            getView().showFollowMeGpsLocation(pendingFollowMeGPSLocationEvent.getLatitude(),
                    pendingFollowMeGPSLocationEvent.getLongitude());
            pendingFollowMeGPSLocationEvent = null;
        }
    }

    /**
     * Stores the point before drawing, so a point set while the map is not ready survives until
     * onMapReady; a non-null point is shown without forcing the camera, and null hides the marker.
     */
    private void setMapClickedPosition(@Nullable LatLng latLng) {
        LogUtils.d(tag, "setMapClickedPosition :: latLng = " + latLng);
        this.currentLatLng = latLng;
        if (this.currentLatLng != null) {
            showOnMapCurrentLatLng(false);
        } else {
            hideOnMapClicked();
        }
    }

    /**
     * Skips with a warning if the map is not ready or there is no point; forceMoveCamera is handed
     * to the view as given.
     */
    private void showOnMapCurrentLatLng(boolean forceMoveCamera) {
        if (isMapReady && currentLatLng != null) {
            LogUtils.d(tag, "showOnMapCurrentLatLng :: currentLatLng = " + currentLatLng);
            getView().showMapTouchedAt(currentLatLng, forceMoveCamera);
        } else {
            LogUtils.w(tag, "showOnMapCurrentLatLng ::  Not able to show " +
                    "point on map: isMapReady = " + isMapReady + ", currentLatLng = " + currentLatLng);
        }
    }

    /**
     * A camera move requested before the map is ready is dropped, not queued.
     */
    private void moveCameraTo(LatLngBounds latLngBounds) {
        if (isMapReady) {
            getView().showMap(latLngBounds);
        } else {
            LogUtils.w(tag, "moveCameraTo: Not able to move map: map is not ready");
        }
    }

    /**
     * Hiding is skipped before the map is ready; currentLatLng has already been cleared by the
     * caller, so onMapReady hides the marker anyway.
     */
    private void hideOnMapClicked() {
        if (isMapReady) {
            LogUtils.d(tag, "hideOnMapClicked");
            getView().hideMapTouched();
        } else {
            LogUtils.w(tag, "hideOnMapClicked :: skipping, map is not ready");
        }
    }

    /**
     * Writes nothing when there is no point, so the restore in onViewCreated leaves currentLatLng
     * null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (currentLatLng != null) {
            outState.putDouble(MAP_CLICKED_LAT_ARG, currentLatLng.getLatitude());
            outState.putDouble(MAP_CLICKED_LNG_ARG, currentLatLng.getLongitude());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A new view means a new map, so readiness is reset before restoring. The restored point goes
     * through setMapClickedPosition, which stores it but logs a skip because the map is not ready
     * yet; onMapReady draws it later.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        isMapReady = false;
        double lat;
        double lng;
        if (savedInstanceState != null
                && savedInstanceState.containsKey(MAP_CLICKED_LAT_ARG)
                && savedInstanceState.containsKey(MAP_CLICKED_LNG_ARG)) {

            lat = savedInstanceState.getDouble(MAP_CLICKED_LAT_ARG);
            lng = savedInstanceState.getDouble(MAP_CLICKED_LNG_ARG);
            setMapClickedPosition(new LatLng(lat, lng));

        } else {
            currentLatLng = null;
        }
    }

    /**
     * Marks the map as gone, so view calls that need the map are skipped until the next
     * onMapReady.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isMapReady = false;
    }

    /**
     * Registers on both buses so that sticky events are delivered here, then attaches the units
     * and GPS listeners; onStop undoes exactly this set.
     */
    @Override
    public void onStart() {
        super.onStart();
        pangeaConfig.getEventBus().register(this);
        getEventBus().register(this);
        appSettingsHolder.getUnitsSettings().addUnitsSettingsListener(unitsSettingsListener);
        locationManager.getGpsManager().getGpsLocationHolder().addDataListener(gpsLocationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unregisters the same buses and listeners that onStart added, so no callbacks reach a stopped
     * screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        pangeaConfig.getEventBus().unregister(this);
        getEventBus().unregister(this);
        appSettingsHolder.getUnitsSettings().removeUnitsSettingsListener(unitsSettingsListener);
        locationManager.getGpsManager().getGpsLocationHolder().removeDataListener(gpsLocationListener);
    }

    /**
     * Stores ANIMATION_PLAYING as false, so a later startAutoPlay starts playback only if
     * ANIMATION_AUTOPLAY is set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final boolean isAutoPlay = false;
        RadarPrefs.getInstance(getContext())
                .putBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, isAutoPlay);
    }

    @Override
    protected void onInjectComponents(MapComponentsInjector injector) {
        LogUtils.d(tag, "onInjectComponents :: injector = " + injector);
        injector.inject(this);
    }

    /**
     * Reports that the touch marker is now shown, by an app event.
     */
    void onMarkerDisplayed() {
        LogUtils.d(tag, "onMarkerDisplayed");
        getEventBus().post(new MapMarkerDisplayedEvent());
    }

    public Units getUnits() {
        return appSettingsHolder.getUnitsSettings().getUnits();
    }

    /**
     * Re-posts the tropical tracks now on screen, for other listeners on the app bus.
     */
    void onScreenTropicalTracksUpdated(List<TropicalTrackItem> onScreenItems) {
        LogUtils.d(tag, "onScreenTropicalTracksUpdated :: onScreenItems = " + onScreenItems);
        getEventBus().post(new TropicalTracksOnScreenEvent(onScreenItems));
    }

    /**
     * Persists ANIMATION_PLAYING as true for startAutoPlay and posts a map-summary analytics
     * update that marks the radar as played and triggers the event.
     */
    void onPlayRadarClick() {
        RadarPrefs.getInstance(getContext())
                .putBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, true);
        getEventBus().post(new UpdateWUAnalyticsEventState<MapSummaryAnalyticsEvent>()
                .setEventClass(MapSummaryAnalyticsEvent.class)
                .setEventUpdateState(new MapSummaryAnalyticsEvent().setRadarPlayed())
                .setTriggerAnalyticsEvent(true));
    }

    /**
     * Only announces that raster playback began; unlike onPlayRadarClick it changes no preference
     * and sends no analytics.
     */
    void onPlayClick() {
        LogUtils.d(tag, "onPlayClick");
        getEventBus().post(new RasterLayerPlaybackInitiatedEvent());
    }

    /**
     * Mirrors onPlayRadarClick: it persists ANIMATION_PLAYING as false and records a radar pause
     * in the analytics summary.
     */
    void onPauseRadarClick() {
        RadarPrefs.getInstance(getContext())
                .putBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, false);
        getEventBus().post(new UpdateWUAnalyticsEventState<MapSummaryAnalyticsEvent>()
                .setEventClass(MapSummaryAnalyticsEvent.class)
                .setEventUpdateState(new MapSummaryAnalyticsEvent().setRadarPaused())
                .setTriggerAnalyticsEvent(true));
    }

    /**
     * Shows a callout only for overlays whose data is not a Feature; Feature overlays get nothing
     * from this handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOverlayTouch(OverlayTouchedEvent overlayTouchedEvent){
        LogUtils.d(tag, "onOverlayTouch :: overlayTouchedEvent = " + overlayTouchedEvent);

        if (!(overlayTouchedEvent.getOverlay().getData() instanceof Feature)) {
            getView().showOverlayCallout(overlayTouchedEvent.getOverlay(),
                    overlayTouchedEvent.getTouchEvent().getCenterLatLng());
        }
    }

    /**
     * Loading is shown first, and fetch reports whether a fetch started. If it did, the click
     * marker is cleared and the callback finishes the work. If not, loading is hidden at once and
     * a plain map-touch event is posted. On every path a HideLoadingEvent follows the
     * ShowLoadingEvent.
     */
    void processFeatureDetails(LatLng centerLatLng, PointF screenCenter, PangeaMap map) {
        LogUtils.d(tag, "processFeatureDetails :: centerLatLng = " + centerLatLng + ", screenCenter = " + screenCenter
                + ", pangeaMap = " + map);
        sendFetchingFeatureDetailsStarted();
        final boolean isFetchingFeature = featureDetailsFetcher.fetch(map, centerLatLng,
                new FeatureDetailsCallback(centerLatLng, screenCenter));
        if (isFetchingFeature) {
            hideClickMarker();
        } else {
            sendFeatureDetailsFetched();
            sendMapScreenTouchEvent(centerLatLng, screenCenter);
        }
    }

    /**
     * The fully qualified name is needed because the unqualified MapTouchEvent in this package is
     * the app's own event posted by sendMapScreenTouchEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapTouchEvent(com.weather.pangea.event.MapTouchEvent mapTouchEvent) {
        LogUtils.d(tag, "onMapTouchEvent :: mapTouchEvent = " + mapTouchEvent);
        getView().onMapTouched(mapTouchEvent.getCenterLatLng(), mapTouchEvent.getCenterScreen());
    }

    /**
     * Closing the compact info clears the stored point and hides the marker, so the point is
     * neither redrawn nor saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompactInfoCloseClickEvent(CompactInfoCloseClickEvent event) {
        LogUtils.d(tag, "onCompactInfoCloseClickEvent :: event = " + event);
        setMapClickedPosition(null);
    }

    /**
     * Turns the Pangea long touch into the app's MapLongTouchEvent, carrying latitude, longitude
     * and the screen point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapLongTouchEvent(com.weather.pangea.event.MapLongTouchEvent mapLongTouchEvent) {
        LogUtils.d(tag, "onMapLongTouchEvent :: mapLongTouchEvent = " + mapLongTouchEvent);
        final LatLng centerLatLng = mapLongTouchEvent.getCenterLatLng();
        getEventBus().post(new MapLongTouchEvent(centerLatLng.getLatitude(), centerLatLng.getLongitude(),
                mapLongTouchEvent.getCenterScreen()));
    }

    /**
     * A user's group selection is applied without requesting a data refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerGroupSelectedEvent(LayerGroupSelectedEvent event){
        LogUtils.d(tag, "onLayerGroupSelectedEvent :: event = " + event);
        updateLayerGroupTypeOnMap(event.getLayersGroupType(), false);
    }

    /**
     * Applies a single sub-layer change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerChangeEvent(SubLayerSettingsEvent event) {
        LogUtils.d(tag, "onSubLayerChangeEvent :: event = " + event);
        updateLayerOnMap(event.getParentLayerGroupType(), event.getSubLayer());
    }

    /**
     * Each sub-layer runs through updateLayerOnMap in list order, so the stored tropical-tracks
     * flag ends with the last sub-layer's result; an empty list changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerListChangeEvent(SubLayerListChangeSettingsEvent event) {
        LogUtils.d(tag, "onSubLayerListChangeEvent :: event = " + event);
        for (final SubLayers subLayer : event.getSubLayerList()) {
            updateLayerOnMap(event.getParentLayerGroupType(), subLayer);
        }
    }

    /**
     * Applies a sub-layer group change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubLayerGroupChangedEvent(SubLayerGroupChangedEvent event) {
        LogUtils.d(tag, "onSubLayerGroupChangedEvent :: event = " + event);
        updateSubLayerGroupTypeOnMap(event.getLayersGroupType());
    }
    /**
     * Only asks the view to refresh the group's layers; no hurricane check or analytics event
     * takes place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayersEvent(RefreshLayerEvent event) {
        LogUtils.d(tag, "refreshLayersEvent :: event = " + event);
        final LayersGroup layersGroup = layerSettingsManager.getLayerGroupById(event.getLayersGroupType().getId());
        getView().refreshLayers(layersGroup);
    }

    /**
     * The sticky event is removed at once, so it is handled once and not delivered again on the
     * next registration. If the map is not ready, the point is still stored and onMapReady draws
     * it, but with forceMoveCamera false.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMapLocationChangedEvent(MapLocationChangedEvent event) {
        LogUtils.d(tag, "onMapLocationChangedEvent :: event = " + event);
        getEventBus().removeStickyEvent(event);
        currentLatLng = new LatLng(event.getLat(), event.getLng());
        showOnMapCurrentLatLng(event.isForceMoveCamera());
    }

    /**
     * Requests the view to frame the given bounds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapCameraMoveEvent(MapCameraMoveEvent event) {
        LogUtils.d(tag, "onMapCameraMoveEvent :: event = " + event);
        moveCameraTo(event.getLatLngBounds());
    }

    private void sendFeatureDetailsFetched() {
        getEventBus().post(new HideLoadingEvent());
    }

    /**
     * Skips the animation to now only when both ANIMATION_AUTOPLAY and ANIMATION_PLAYING are
     * false; for example, autoplay false and playing true (after onPlayRadarClick) still start
     * autoplay.
     */
    void startAutoPlay() {
        final Prefs<RadarPrefs.Keys> prefs = RadarPrefs.getInstance(getContext());
        final boolean isAutoPlay = prefs.getBoolean(RadarPrefs.Keys.ANIMATION_AUTOPLAY, false);
        final boolean isPlaying = prefs.getBoolean(RadarPrefs.Keys.ANIMATION_PLAYING, false);
        if (!isAutoPlay && !isPlaying) {
            getView().skipAnimationToNow();
        } else {
            getView().startAutoplay();
        }
    }

    private void sendFetchingFeatureDetailsStarted() {
        getEventBus().post(new ShowLoadingEvent());
    }

    /**
     * Posts the given feature-touch event on the app bus as it is.
     */
    private void sendFeatureTouchEvent(FeatureTouchEvent featureTouchEvent) {
        getEventBus().post(featureTouchEvent);
    }

    /**
     * Posts the app's own map-touch event, carrying the touched coordinates and the screen point.
     */
    private void sendMapScreenTouchEvent(LatLng centerLatLng, PointF screenCenter) {
        getEventBus().post(new MapTouchEvent(centerLatLng.getLatitude(),
                centerLatLng.getLongitude(), screenCenter));
    }

    /**
     * Clears the stored point as well as the marker, so it is not restored or saved afterwards.
     */
    private void hideClickMarker() {
        setMapClickedPosition(null);
    }


    /**
     * Keeps the touch position of one fetch so that either outcome can fall back to a plain
     * map-touch event.
     */
    private final class FeatureDetailsCallback implements FetchCallback<Map<String, Object>, String> {
        /**
         * Layer types whose product ids, when matched, turn a completed fetch into a feature touch
         * instead of a map touch.
         */
        private final List<LayerType> clickableFeatureLayers =
                Arrays.asList(LayerType.EARTHQUAKES,
                        LayerType.STORM_TRACKS,
                        LayerType.HURRICANE,
                        LayerType.LOCAL_STORM_REPORTS,
                        LayerType.WATCHES_WARNINGS_MARINE,
                        LayerType.WATCHES_WARNINGS_SEVERE,
                        LayerType.WATCHES_WARNINGS_FLOOD,
                        LayerType.WATCHES_WARNINGS_WINTER,
                        LayerType.WATCHES_WARNINGS_OTHER,
                        LayerType.WATCHES_WARNINGS_TROPICAL);
        private final LatLng centerLatLng;
        private final PointF screenCenter;

        FeatureDetailsCallback(LatLng centerLatLng, PointF screenCenter) {
            this.centerLatLng = centerLatLng;
            this.screenCenter = screenCenter;
        }

        /**
         * On failure the tap is treated as a plain map touch, and loading is then hidden.
         */
        @Override
        public void onError(Throwable throwable, String detailsProductId) {
            sendMapScreenTouchEvent(centerLatLng, screenCenter);
            sendFeatureDetailsFetched();
        }

        /**
         * Finds the first listed layer whose getProductIds() equals the returned product id; with
         * a match the properties go out as a FeatureTouchEvent, and with none the tap falls back
         * to a map touch.
         */
        @Override
        public void onCompletion(Map<String, Object> properties, String detailsProductId) {
            LayerType layerType = null;
            boolean isProductFound = false;
            for (LayerType layer : clickableFeatureLayers) {
                if (detailsProductId.equals(layer.getProductIds())) {
                    layerType = layer;
                    isProductFound = true;
                    break;
                }
            }
            if (isProductFound) {
                sendFeatureTouchEvent(new FeatureTouchEvent(layerType, properties));
            } else {
                sendMapScreenTouchEvent(centerLatLng, screenCenter);
            }
            // Runs after either branch, so loading ends whether or not a feature matched.
            sendFeatureDetailsFetched();
        }
    }
}
