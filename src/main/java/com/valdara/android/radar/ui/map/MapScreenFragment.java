/*
 * Hosts a Mapbox map view wrapped in a Pangea map and acts as the MapScreenView that the injected
 * presenter drives. onCreateView builds the MapView first, then the Pangea map, then the
 * LayerController and AnimationController, which share that map. onViewCreated requests the map
 * asynchronously; style, GPS marker, click marker and tropical track updates only take effect once
 * the ready callback has set isMapReady. Lifecycle callbacks are forwarded to the Pangea map and
 * the layer controller. Between onStart and onStop, this fragment and the animation controller
 * receive Pangea event bus events, and premium status from the billing manager picks the player
 * layout and the logo and attribution placement.
 */
package com.valdara.android.radar.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.twc.radar.R;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.map.ui.Control;
import com.weather.pangea.map.ui.ControlPositionBuilder;
import com.weather.pangea.mapbox.MapboxPangeaMap;
import com.weather.pangea.mapbox.MapboxPangeaMapBuilder;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.popup.Popup;
import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjectors;
import com.valdara.android.radar.app.layersettings.LayerType;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.device.DeviceUtils;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.prefs.RadarPrefs;
import com.valdara.android.radar.ui.BasePresentedFragment;
import com.valdara.android.radar.ui.inapp.UpsellActivity;
import com.valdara.android.radar.ui.layers.LayersGroup;
import com.valdara.android.radar.ui.layers.SubLayers;
import com.valdara.android.radar.ui.layers.UpsellType;
import com.valdara.android.radar.ui.layers.overlay.TropicalTrackStyler;
import com.valdara.android.radar.ui.layers.sublayers.LayerController;
import com.valdara.android.radar.ui.layers.sublayers.LayerPairTimesChangeEvent;
import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapScreenFragment extends BasePresentedFragment<MapComponentsInjector>
        implements MapScreenView {

    /**
     * Used both as the MapView's starting camera zoom and as the zoom moveCamera applies when
     * targeting a non-zero coordinate.
     */
    private static final float INITIAL_ZOOM_LEVEL = 8f;
    /**
     * Style layer id handed to the LayerController constructor.
     */
    private static final String TOP_LAYER_ID = "aeroway-polygon";

    @Inject
    MapScreenPresenter mapPresenter;

    @Inject
    Context appContext;

    @Inject
    PangeaConfig pangeaConfig;

    @BindView(R.id.premium_playhead_container)
    View premiumPlayheadContainer;

    @BindView(R.id.playhead)
    View playHead;

    @BindView(R.id.playhead_premium)
    View playHeadPremium;

    @BindView(R.id.play_btn)
    View playButton;

    @BindView(R.id.pause_btn)
    View pauseButton;

    @BindView(R.id.premium_layer_selector_btn)
    View layerSelectorButton;

    @BindView(R.id.animation_progress)
    View animationProgress;

    @BindView(R.id.bottom_view)
    View bottomPlayer;

    /**
     * Null until onMapReadyCallback runs, so code that touches it either checks isMapReady first
     * or runs from a handler post queued later.
     */
    private MapboxMap mapboxMap;
    private MapView mapView;
    private MapboxPangeaMap pangeaMap;
    private AnimationController animationController;
    /**
     * Location the click marker should show; null means no marker. showClickMarkerIfNeed reads it,
     * and hideMapTouched clears it.
     */
    private LatLng clickedLatLng;
    /**
     * Full list of tropical tracks last reported by the TropicalTrackStyler listener, replaced
     * wholesale on each report; only copies of it reach the presenter.
     */
    private final List<TropicalTrackItem> allTropicalTrackItems = new ArrayList<>();
    /**
     * Main-looper handler that defers camera moves, marker display, layer refreshes and unit
     * changes to a later main-thread message.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * When an animated camera move from moveCamera completes, the click marker is shown on the
     * next main-loop pass. A cancelled animation does nothing, so no marker appears if the move is
     * interrupted.
     */
    private final MapboxMap.CancelableCallback animateCameraCallback = new MapboxMap.CancelableCallback() {
        @Override
        public void onFinish() {
            uiHandler.post(MapScreenFragment.this::showClickMarkerIfNeed);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Play always reports a generic play to the presenter, plus a radar play when RADAR or
     * HD_RADAR is enabled. Pause only reports anything when one of those radar layers is enabled.
     */
    private final AnimationController.ControlsClickListener controlsClickListener = new AnimationController.ControlsClickListener() {
        @Override
        public void onPlayButtonClick() {
            getPresenter().onPlayClick();
            if (layerController.isLayerEnabled(LayerType.RADAR, LayerType.HD_RADAR)) {
                getPresenter().onPlayRadarClick();
            }

        }

        @Override
        public void onPauseButtonClick() {
            if (layerController.isLayerEnabled(LayerType.RADAR, LayerType.HD_RADAR)) {
                getPresenter().onPauseRadarClick();
            }

        }
    };

    /**
     * Created in initializePangea during onCreateView; the listeners above read it only when
     * invoked, so they see the instance created then.
     */
    private LayerController layerController;

    /**
     * Replaces the cached track list, then forwards it unfiltered (false) to the presenter,
     * subject to the map-ready and camera checks in updateAndSortTropicalTracksListIfNeed.
     */
    private final TropicalTrackStyler.OnNewTropicalTrackListener onNewTropicalTrackListener =
            tropicalTracks -> {
                allTropicalTrackItems.clear();
                allTropicalTrackItems.addAll(tropicalTracks);
                updateAndSortTropicalTracksListIfNeed(false);
            };

    /**
     * Registered in onStart and removed in onStop; every focus change, gained or lost, asks the
     * presenter to show the GPS location if needed.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener focusListener = hasFocus -> {
        if (mapPresenter != null) {
            mapPresenter.showGpsLocationIfNeed();
        }
    };

    /**
     * True from the map-ready callback until onDestroyView; guards every method that needs
     * mapboxMap or a ready map.
     */
    private boolean isMapReady;

    /**
     * Created in onCreateView before initializePangea, because the layers-count listener set there
     * calls isPremiumUser.
     */
    private GoogleBillingManager inAppPurchaseManager;

    public static MapScreenFragment newInstance() {
        return new MapScreenFragment();
    }

    /**
     * The map and the ready flag are stored first because updateMapStyleIfNeed and
     * updateAndSortTropicalTracksListIfNeed return early unless isMapReady is true. After that,
     * the presenter is told, animated layers are counted, tracks are pushed and autoplay starts.
     */
    private final OnMapReadyCallback onMapReadyCallback = mapboxMap -> {
        MapScreenFragment.this.mapboxMap = mapboxMap;
        isMapReady = true;
        updateMapStyleIfNeed();
        mapPresenter.onMapReady();
        animationController.calculateAnimatedLayersCount(pangeaMap);
        updateAndSortTropicalTracksListIfNeed(false);
        mapPresenter.startAutoPlay();
    };


    /**
     * Each camera change re-sends the whole track list to the presenter; the false flag means
     * screen bounds do not filter it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraChanged(CameraChangedEvent event) {
        updateAndSortTropicalTracksListIfNeed(false);
    }

    /**
     * Queries the billing manager on every call, so onResume and the layers-count listener use the
     * current purchase state.
     */
    private boolean isPremiumUser() {
        return inAppPurchaseManager.isPurchased();
    }

    /**
     * The billing manager must exist before initializePangea, and the MapView before the Pangea
     * builder that wraps it, so these steps stay in this order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        inAppPurchaseManager = new GoogleBillingManager(getContext());
        initializeMapView(root, savedInstanceState);
        initializePangea(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map is requested only once the view exists; onMapReadyCallback fires later and
        // finishes the setup.
        mapView.getMapAsync(onMapReadyCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The MapView writes its state into the same bundle that initializeMapView later passes to
        // MapView.onCreate.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        layerController.start();
        // Registration enables this fragment's @Subscribe methods, and the animation controller's
        // own subscriptions, until onStop unregisters both.
        pangeaConfig.getEventBus().register(this);
        pangeaConfig.getEventBus().register(animationController);
        pangeaMap.onStart();
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver()
                    .addOnWindowFocusChangeListener(focusListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pangeaMap.onResume();
        // Re-applied on every resume so a map style changed in preferences while paused takes
        // effect; this does nothing before the map is ready.
        updateMapStyleIfNeed();
        if (isPremiumUser()) {
            showPremiumView();
        } else {
            showFreeView();
        }
        // Any exception from startAutoPlay is swallowed so the speed and layout setup below still
        // runs.
        try {
            mapPresenter.startAutoPlay();
        } catch (Exception ignored) {
        }
        // Speed is re-read from preferences on each resume.
        animationController.setAnimationSpeed(getCurrentAnimationSpeed());
        animationController.setLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        pangeaMap.onPause();
        animationController.pause();
    }

    @Override
    public void onStop() {
        // Undoes onStart's registrations before super.onStop.
        pangeaMap.onStop();
        layerController.stop();
        pangeaConfig.getEventBus().unregister(this);
        pangeaConfig.getEventBus().unregister(animationController);
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver()
                    .removeOnWindowFocusChangeListener(focusListener);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(tag, "onDestroyView");
        super.onDestroyView();
        layerController.destroy();
        // Cleared so that guarded methods and posted showClickMarkerIfNeed calls skip map work
        // once the view is gone.
        isMapReady = false;
        pangeaMap.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        LogUtils.d(tag, "onLowMemory");
        super.onLowMemory();
        // Forwards the system low-memory signal to the MapView.
        mapView.onLowMemory();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.premium_layer_selector_btn)
    void onLayerSelectorClick(View view) {
        getPresenter().onLayerSelectorClick();

    }

    /**
     * The style index is stored under MAP_STYLE and defaults to 0, the first MapStyle constant; a
     * stored 1 selects the second. An index outside the enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    private void updateMapStyleIfNeed() {
        if (isMapReady) {
            String styleUrl = MapStyleUtils.MapStyle.values()[RadarPrefs.getInstance(getActivity())
                    .getInt(RadarPrefs.Keys.MAP_STYLE, 0)].resolveMapStyleUrl();
            mapboxMap.setStyle(new Style.Builder().fromUrl(styleUrl));
        }
    }

    /**
     * Builds a fresh list for the presenter, so later replacement of the cache does not affect it.
     * With onlyVisibleItems true, only tracks whose bounds lie wholly inside the screen bounds are
     * kept; every caller in this class passes false, so all items are sent. The method returns
     * silently if the map is not ready, reading screen bounds throws, or the camera target is null
     * or invalid.
     */
    private void updateAndSortTropicalTracksListIfNeed(boolean onlyVisibleItems) {
        if (!isMapReady) {
            return;
        }
        final LatLngBounds mapBounds;
        try {
            mapBounds = pangeaMap.getMapView().getScreenBounds().getBounds();
        } catch (Exception e) {
            return;
        }

        com.mapbox.mapboxsdk.geometry.LatLng latLng = mapboxMap.getCameraPosition().target;
        if (latLng == null) {
            return;
        }

        if (!LatLng.isValid(latLng.getLatitude(), latLng.getLongitude())) {
            return;
        }

        final List<TropicalTrackItem> allTropicalTrackItemsCopy = new ArrayList<>(
                allTropicalTrackItems.size());
        for (TropicalTrackItem item : allTropicalTrackItems) {
            if (onlyVisibleItems && !mapBounds.contains(item.getLatLngBounds())) {
                continue;
            }
            allTropicalTrackItemsCopy.add(item);
        }
        getPresenter().onScreenTropicalTracksUpdated(allTropicalTrackItemsCopy);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map;
    }

    /**
     * Throws if the inflated layout lacks the map holder. The MapView is built in code with
     * rotation, tilt and compass off and an initial zoom of 8 but no target. It gets onCreate with
     * the saved state before it is added to the holder.
     */
    private void initializeMapView(View root, Bundle savedInstanceState) {
        ViewGroup mapViewHolder = root.findViewById(R.id.mapview_holder);
        if (mapViewHolder == null) {
            throw new IllegalStateException("View does not contain the map");
        }
        MapboxMapOptions options = new MapboxMapOptions()
                .rotateGesturesEnabled(false)
                .compassEnabled(false)
                .tiltGesturesEnabled(false)
                .crossSourceCollisions(false)
                .camera(new CameraPosition.Builder()
                        .zoom(INITIAL_ZOOM_LEVEL)
                        .build());

        mapView = new MapView(getActivity(), options);
        mapView.onCreate(savedInstanceState);
        mapViewHolder.addView(mapView);
    }

    private void initializePangea(View root) {
        // The Pangea map is built first because both controllers below take it.
        // getPresenter().getUnits() requires injection to have happened already.
        pangeaMap = new MapboxPangeaMapBuilder(pangeaConfig, mapView).build();
        layerController = new LayerController(pangeaMap, root, getComponentsInjector(),
                getPresenter().getUnits(), onNewTropicalTrackListener, TOP_LAYER_ID);
        animationController = new AnimationController(root, pangeaMap);
        // A count of zero or less hides the premium playhead container for premium users, or the
        // bottom player otherwise; the null checks cover views not yet bound.
        animationController.setLayersCountChangeListener(layersCount -> {
            if (isPremiumUser()) {
                if (premiumPlayheadContainer != null) {
                    premiumPlayheadContainer.setVisibility(layersCount <= 0 ? View.INVISIBLE : View.VISIBLE);
                }
            } else {
                if (bottomPlayer != null) {
                    bottomPlayer.setVisibility(layersCount <= 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });
        animationController.setControlsClickListener(controlsClickListener);
    }

    /**
     * Shows the premium playhead and hides the free playhead, play/pause buttons and progress bar.
     * Pixel margins use integer division of densityDpi by 160: at 480 dpi the factor is 3, so 4,
     * 25 and 75 become 12, 75 and 225 px; at 240 dpi 1.5 truncates to 1, and below 160 dpi every
     * margin is 0. The logo sits 25 units from the end edge and the attribution 4 units from it,
     * both 75 units above the bottom.
     */
    private void showPremiumView() {
        bottomPlayer.setVisibility(View.VISIBLE);
        playHead.setVisibility(View.GONE);
        playHeadPremium.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        animationProgress.setVisibility(View.GONE);
        animationController.calculateAnimatedLayersCount(pangeaMap);
        int density4dp = 4 * (getResources().getDisplayMetrics().densityDpi / 160);
        int sizeRight = 25 * (getResources().getDisplayMetrics().densityDpi / 160);
        int sizeBottom = 75 * (getResources().getDisplayMetrics().densityDpi / 160);
        Control logo = pangeaMap.getUiSettings().getLogo();
        if (logo != null) {

            logo.setPosition(new ControlPositionBuilder()
                    .setGravity(Gravity.BOTTOM | Gravity.END)
                    .setLeftMargin(density4dp)
                    .setTopMargin(density4dp)
                    .setRightMargin(sizeRight)
                    .setBottomMargin(sizeBottom)
                    .build());
        }
        Control attribution = pangeaMap.getUiSettings().getAttribution();
        if (attribution != null) {
            attribution.setPosition(new ControlPositionBuilder()
                    .setGravity(Gravity.BOTTOM | Gravity.END)
                    .setLeftMargin(density4dp)
                    .setTopMargin(density4dp)
                    .setRightMargin(density4dp)
                    .setBottomMargin(sizeBottom)
                    .build());
        }
    }

    /**
     * Shows the free playhead, play button and progress bar, and hides the premium playhead and
     * pause button. The logo is anchored bottom-start with small margins, and the attribution's
     * 90-unit start margin places it beside the logo. The same truncated density factor as in
     * showPremiumView applies.
     */
    private void showFreeView() {
        bottomPlayer.setVisibility(View.VISIBLE);
        playHead.setVisibility(View.VISIBLE);
        playHeadPremium.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        animationProgress.setVisibility(View.VISIBLE);
        animationController.calculateAnimatedLayersCount(pangeaMap);
        int sizeLeft = 90 * (getResources().getDisplayMetrics().densityDpi / 160);
        int density4dp = 4 * (getResources().getDisplayMetrics().densityDpi / 160);
        Control logo = pangeaMap.getUiSettings().getLogo();
        if (logo != null) {
            logo.setPosition(new ControlPositionBuilder()
                    .setGravity(Gravity.BOTTOM | Gravity.START)
                    .setLeftMargin(density4dp)
                    .setTopMargin(density4dp)
                    .setRightMargin(density4dp)
                    .setBottomMargin(density4dp)
                    .build());
        }
        Control attribution = pangeaMap.getUiSettings().getAttribution();
        if (attribution != null) {
            attribution.setPosition(new ControlPositionBuilder()
                    .setGravity(Gravity.BOTTOM | Gravity.START)
                    .setLeftMargin(sizeLeft)
                    .setTopMargin(density4dp)
                    .setRightMargin(density4dp)
                    .setBottomMargin(density4dp)
                    .build());
        }
    }

    /**
     * Reads the saved speed stored as a past-animation value, falling back to MEDIUM's value, and
     * maps it back through AnimationSpeed.fromValuePast.
     */
    private AnimationSpeed getCurrentAnimationSpeed() {
        return AnimationSpeed.fromValuePast(RadarPrefs.getInstance(getContext())
                .getLong(RadarPrefs.Keys.ANIMATION_SPEED, AnimationSpeed.MEDIUM.valuePast));
    }

    @Override
    protected MapScreenPresenter getPresenter() {
        return mapPresenter;
    }

    /**
     * Opens the upsell screen with a fade-in; requireNonNull throws if the fragment has no
     * activity.
     */
    @Override
    public void showUpsellCard(UpsellType type, int layerId) {
        startActivity(UpsellActivity.createIntent(getContext(), type, layerId));
        Objects.requireNonNull(getActivity()).overridePendingTransition(android.R.anim.fade_in, 0);
    }

    @Nonnull
    @Override
    protected MapComponentsInjector createComponentsInjector() {
        LogUtils.d(tag, "createComponentsInjector");
        // Builds the fragment's Dagger component on top of the application-wide injector.
        return DaggerMapComponentsInjector.builder().appComponentsInjector(
                ComponentsInjectors.injector(AppComponentsInjector.class)).build();
    }

    @Override
    protected void onInjectComponents(MapComponentsInjector componentsInjector) {
        LogUtils.d(tag, "onInjectComponents :: injector = " + componentsInjector);
        componentsInjector.inject(this);
    }

    @Override
    public void skipAnimationToNow() {
        animationController.skipAnimationToNow();
    }

    @Override
    public void updateLayerGroup(LayersGroup layersGroup, boolean forceUpdate) {
        LogUtils.d(tag, "updateLayerGroup :: layersGroup = " + layersGroup);
        // Read before updating, so the first group ever set keeps its animation position; every
        // later group change skips the animation to now.
        boolean skipAnimation = layerController.isLayerGroupSet();
        layerController.updateLayerGroup(layersGroup, forceUpdate);
        if (skipAnimation) {
            skipAnimationToNow();
        }
    }

    @Override
    public void refreshLayers(LayersGroup layersGroup) {
        LogUtils.d(tag, "refreshLayers :: layersGroup = " + layersGroup);
        // Posted to the main loop and always forced, unlike updateLayerGroup, which passes the
        // caller's flag.
        uiHandler.post(() -> layerController.updateLayerGroup(layersGroup, true));

    }

    @Override
    public void showFollowMeGpsLocation(double latitude, double longitude) {
        // Calls made before the map is ready are logged and dropped, not queued.
        if (isMapReady) {
            LogUtils.d(tag, "showFollowMeGpsLocation :: latitude = " + latitude
                    + ", longitude = " + longitude);
            layerController.updateGpsMarker(new LatLng(latitude, longitude));
        } else {
            LogUtils.d(tag, "showFollowMeGpsLocation :: latitude = " + latitude
                    + ", longitude = " + longitude + "; skipping map is not ready");
        }
    }

    @Override
    public void hideFollowMeGpsLocation() {
        if (isMapReady) {
            LogUtils.d(tag, "Hiding GPS follow me marker");
            // Passing null removes the follow-me marker.
            layerController.updateGpsMarker(null);
        } else {
            LogUtils.d(tag, "Not hiding GPS follow me marker -- map is not ready");
        }
    }

    /**
     * Uses the click marker rather than the follow-me marker, without setting clickedLatLng;
     * dropped if the map is not ready.
     */
    @Override
    public void showGpsLocation(double latitude, double longitude) {
        if (isMapReady) {
            LogUtils.d(tag, "showGpsLocation :: latitude = " + latitude + ", longitude = " +
                    longitude);
            LatLng latLng = new LatLng(latitude, longitude);
            layerController.showClickedMarker(latLng);
        } else {
            LogUtils.d(tag, "showGpsLocation :: latitude = " + latitude
                    + ", longitude = " + longitude + "; skipping map is not ready");
        }
    }

    @Override
    public void startAutoplay() {
        // Starts the animation and reports a radar play only when the network is connected;
        // otherwise nothing happens.
        if (DeviceUtils.isNetworkConnected(appContext)) {
            animationController.startAnimation();
            getPresenter().onPlayRadarClick();
        }
    }

    @Override
    public void updateSubLayerGroup(LayersGroup layersGroup) {
        LogUtils.d(tag, "updateSubLayerGroup :: layersGroup = " + layersGroup);
        // Always forces the update and runs immediately, not posted.
        layerController.updateLayerGroup(layersGroup, true);
    }

    @Override
    public void onUnitsChanged(Units units) {
        LogUtils.d(tag, "onUnitsChanged :: units = " + units);
        // Posted, so the units change applies on a later main-thread pass.
        uiHandler.post(() -> layerController.setUnitsAndUpdate(units));
    }

    @Override
    public void onMapTouched(LatLng centerLocation, PointF screenCenter, Feature feature) {
        LogUtils.d(tag, "onMapTouched :: centerLatLng = " + centerLocation
                + ", screenCenter = " + screenCenter + ", feature = " + feature);
        // Hands the Pangea map to the presenter along with the touch so it can resolve feature
        // details.
        mapPresenter.processFeatureDetails(centerLocation, screenCenter, pangeaMap, feature);
    }

    @Override
    public void updateLayer(LayersGroup group, SubLayers layers) {
        LogUtils.d(tag, "updateLayer :: layersGroup = " + group + ", subLayer = " + layers);
        layerController.updateLayer(group, layers);
    }

    @Override
    public void showOverlayCallout(Overlay overlay, LatLng center) {
        LogUtils.d(tag, "showOverlayCallout :: overlay = " + overlay +
                ", centerLatLng = " + center);
        // The popup text is built from the overlay id, and the popup closes when touched.
        showOverlayPopup("Touched overlay " + overlay.getId(), center, true);
    }

    @Override
    public void showMap(LatLngBounds bounds) {
        moveCameraToBounds(bounds);
    }

    @Override
    public void showMapTouchedAt(LatLng latLng, boolean animated) {
        LogUtils.d(tag, "showMapTouchedAt :: latLng = " + latLng);
        moveCameraToAndShowClickMarker(latLng, animated);
    }

    @Override
    public void hideMapTouched() {
        LogUtils.d(tag, "hideMapTouched");
        // Cleared before hiding, so a showClickMarkerIfNeed already posted also shows nothing and
        // skips onMarkerDisplayed.
        clickedLatLng = null;
        layerController.showClickedMarker(null);
    }

    @Override
    public void hideCallout() {
        LogUtils.d(tag, "hideCallout");
        pangeaMap.getPopupCoordinator().closeTopPopup();
    }

    /**
     * If the location is already on screen and no animation is required, the marker is shown on
     * the next main-loop pass without moving the camera. Otherwise the camera is animated and
     * animateCameraCallback shows the marker when it finishes. Does nothing, including leaving
     * clickedLatLng unchanged, if the map is not ready; requireNonNull throws if the screen bounds
     * are null.
     */
    private void moveCameraToAndShowClickMarker(LatLng latLng, boolean requiredAnimation) {
        LogUtils.d(tag, "moveCameraToAndShowClickMarker: latLng: " + latLng);
        if (isMapReady) {
            clickedLatLng = latLng;
            if (Objects.requireNonNull(pangeaMap.getMapView().getScreenBounds()).getBounds()
                    .contains(clickedLatLng) && !requiredAnimation) {
                uiHandler.post(this::showClickMarkerIfNeed);
            } else {
                moveCamera(latLng);
                clickedLatLng = latLng;
            }
        }
    }

    /**
     * The zoom is 8 only when both coordinates are non-zero; (0, 0) or (25.0, 0.0) each give zoom
     * 0, the world view. The animation is posted to the main loop.
     */
    private void moveCamera(LatLng latLng) {
        uiHandler.post(() -> {
            double zoom = 0d;
            if (latLng.getLatitude() != 0d && latLng.getLongitude() != 0d) {
                zoom = INITIAL_ZOOM_LEVEL;
            }
            CameraPosition position = new CameraPosition.Builder()
                    .target(new com.mapbox.mapboxsdk.geometry.LatLng(latLng.getLatitude(),
                            latLng.getLongitude()))
                    .zoom(zoom)
                    .build();

            mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position),
                    animateCameraCallback);
        });
    }

    /**
     * Converts Pangea bounds to Mapbox bounds through their NE and SW corners and fits the camera
     * with padding from dimension resources. The move is not animated and passes no callback, so
     * no click marker follows.
     */
    private void moveCameraToBounds(LatLngBounds bounds) {
        uiHandler.post(() -> mapboxMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                        new com.mapbox.mapboxsdk.geometry.LatLngBounds.Builder().include(
                                new com.mapbox.mapboxsdk.geometry.LatLng(bounds.getNorthEast()
                                        .getLatitude(), bounds.getNorthEast().getLongitude()))
                                .include(new com.mapbox.mapboxsdk.geometry.LatLng(
                                        bounds.getSouthWest().getLatitude(),
                                        bounds.getSouthWest().getLongitude()))
                                .build(),
                        (int) getResources().getDimension(
                                R.dimen.hurricane_map_bounds_padding_left),
                        (int) getResources().getDimension(
                                R.dimen.hurricane_map_bounds_padding_top),
                        (int) getResources().getDimension(
                                R.dimen.hurricane_map_bounds_padding_right),
                        (int) getResources().getDimension(
                                R.dimen.hurricane_map_bounds_padding_bottom))));
    }

    /**
     * Package-private so posted method references can reach it; it shows or clears the marker from
     * clickedLatLng and reports onMarkerDisplayed only when a marker is actually shown.
     */
    void showClickMarkerIfNeed() {
        if (!isMapReady) {
            LogUtils.d(tag, "showClickMarkerIfNeed :: skipping, map is not ready");
            return;
        }
        LogUtils.d(tag, "showClickMarkerIfNeed");
        layerController.showClickedMarker(clickedLatLng);
        if (clickedLatLng != null) {
            getPresenter().onMarkerDisplayed();
        }
    }

    @SuppressLint("InflateParams")
    private void showOverlayPopup(CharSequence overlayText, LatLng latLng, boolean closeOnTap) {
        LogUtils.d(tag, "showOverlayPopup :: overlayText = " + overlayText +
                ", location = " + latLng + ", closeOnTouch = " + closeOnTap);
        // Inflated with mapView as parent only for layout parameters (attach false); the popup
        // coordinator attaches it. The popup is anchored at latLng with zero offset.
        final View popupView = LayoutInflater.from(appContext)
                .inflate(R.layout.overlay_callout, mapView, false);
        final TextView calloutTextView = popupView.findViewById(R.id.callout_text);
        calloutTextView.setText(overlayText);
        Popup popup = new Popup(popupView, latLng, new PointF(0, 0));
        popup.setCloseOnTouch(closeOnTap);
        pangeaMap.getPopupCoordinator().openPopup(popup);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerTimesChanged(LayerPairTimesChangeEvent event) {
        // Future frames are dropped when the FUTURE_ANIMATION preference is false (default true),
        // so the animator is rebuilt from observed times only; the preference is re-read on every
        // event.
        boolean isFutureFramesEnabled = RadarPrefs.getInstance(getContext())
                .getBoolean(RadarPrefs.Keys.FUTURE_ANIMATION, true);
        List<Long> pastTimes = event.getObservedTimes();
        List<Long> futureTimes = event.getFutureTimes();
        if (!isFutureFramesEnabled) {
            futureTimes = Collections.emptyList();
        }
        animationController.setupAnimator(pastTimes, futureTimes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerError(LayerFailureEvent event) {
        // Layer failures are only logged; the map and animation state are left unchanged.
        LogUtils.e(tag, "onLayerError :: event = " + event);
    }
}
