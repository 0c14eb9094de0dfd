/*
 * Collects the settings for a PangeaMap through a self-typed fluent builder, whose public setters
 * return getThis() so chained calls keep the subclass type. A subclass build() must call
 * sharedBuild() first: it checks that config, mapView and frameLayout are set, passes the throttle
 * rate to the map view, and creates an animator and popup coordinator on the config's event bus
 * when none were given. The PangeaMap constructor then reads the values through the getters.
 * postBuild() then registers the map and attaches it as a lifecycle observer. Camera bounds
 * default to the whole world, max zoom to Double.MAX_VALUE and min zoom to 0.
 */
package com.weather.pangea.map;

import android.os.Handler;
import android.widget.FrameLayout;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.animation.Animator;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.map.camera.Camera;
import com.weather.pangea.map.camera.NoOpCamera;
import com.weather.pangea.map.ui.DefaultUiSettings;
import com.weather.pangea.map.ui.PangeaUiSettings;
import com.weather.pangea.popup.PopupCoordinator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import static com.weather.pangea.internal.Preconditions.checkArgument;
import static com.weather.pangea.internal.Preconditions.checkNotNull;
import static com.weather.pangea.internal.Preconditions.checkState;

/**
 * MapT is the concrete subclass itself, which getThis() returns so setters can be chained without
 * casts.
 */
public abstract class PangeaMapBuilder<MapT extends PangeaMapBuilder<MapT>> {

    private static final long DEFAULT_THROTTLE_RATE = 64L;

    @CheckForNull
    private PangeaMapView mapView;
    @CheckForNull
    private PangeaConfig config;
    @CheckForNull
    private PopupCoordinator popupCoordinator;
    private PangeaUiSettings uiSettings = new DefaultUiSettings();
    private List<Locale> locales = Collections.emptyList();
    /**
     * Set only by setLocales, so an explicitly passed empty list can be told apart from the empty
     * default.
     */
    private boolean localeSelected;
    /**
     * Stays null until setAnimator is called or sharedBuild creates a default one.
     */
    private Animator animator;
    private Camera camera = new NoOpCamera();
    private double maxZoom = Double.MAX_VALUE;
    private double minZoom;
    @CheckForNull
    private FrameLayout frameLayout;
    private LatLngBounds cameraBounds = LatLngBounds.WORLD;
    private long throttleRate = DEFAULT_THROTTLE_RATE;

    abstract public PangeaMap build();

    Animator getAnimator() {
        return animator;
    }

    protected Camera getCamera() {
        return camera;
    }

    protected LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    @CheckForNull
    protected PangeaConfig getConfig() {
        return config;
    }

    protected List<Locale> getLocales() {
        return locales;
    }

    @CheckForNull
    protected PangeaMapView getMapView() {
        return mapView;
    }

    public double getMaxZoom() {
        return maxZoom;
    }

    public double getMinZoom() {
        return minZoom;
    }


    @Nullable
    @CheckForNull
    PopupCoordinator getPopupCoordinator() {
        return popupCoordinator;
    }

    protected abstract MapT getThis();

    protected PangeaUiSettings getUiSettings() {
        return uiSettings;
    }

    protected boolean isLocalesSelected() {
        return localeSelected;
    }

    /**
     * Relies on config being non-null, which sharedBuild checks; registration happens before the
     * map starts receiving lifecycle callbacks.
     */
    protected void postBuild(PangeaMap pangeaMap) {
        pangeaMap.register();
        config.attachLifecycleObserver(pangeaMap);
    }

    /**
     * Returns the base builder type rather than MapT, so subclass-only setters cannot be chained
     * directly after this call.
     */
    @Nonnull
    PangeaMapBuilder<MapT> setAnimator(Animator animator) {
        this.animator = animator;
        return this;
    }

    public MapT setCamera(@Nonnull Camera camera) {
        this.camera = checkNotNull(camera, "camera cannot be null");
        return getThis();
    }

    public MapT setCameraBounds(@Nonnull LatLngBounds cameraBounds) {
        this.cameraBounds = checkNotNull(cameraBounds, "cameraBounds cannot be null");
        return getThis();
    }

    public MapT setCameraEventThrottleRate(long rate) {
        // Zero is accepted; only negative rates are rejected.
        checkArgument(rate >= 0, "Rate cannot be less then 0");
        throttleRate = rate;
        return getThis();
    }

    public MapT setConfig(@Nonnull PangeaConfig config) {
        this.config = checkNotNull(config, "config cannot be null");
        return getThis();
    }

    public MapT setFrameLayout(@Nonnull FrameLayout frameLayout) {
            this.frameLayout = checkNotNull(frameLayout, "frameLayout cannot be null");
            return getThis();
    }

    public MapT setLocales(@Nonnull List<Locale> locales) {
        // Copies the list before wrapping it, so later changes to the caller's list do not reach
        // the builder.
        this.locales = Collections.unmodifiableList(new ArrayList<>(locales));
        this.localeSelected = true;
        return getThis();
    }

    public MapT setMapView(@Nonnull PangeaMapView mapview) {
        this.mapView = checkNotNull(mapview, "mapView cannot be null");
        return getThis();
    }

    public MapT setMaxZoom(double maxZoom) {
        this.maxZoom = maxZoom;
        return getThis();
    }

    public MapT setMinZoom(double minZoom) {
        this.minZoom = minZoom;
        return getThis();
    }

    @Nonnull
    PangeaMapBuilder<MapT> setPopupCoordinator(PopupCoordinator popupCoordinator) {
        this.popupCoordinator = popupCoordinator;
        return this;
    }

    public MapT setUiSettings(@Nonnull PangeaUiSettings uiSettings) {
        this.uiSettings = checkNotNull(uiSettings, "uiSettings cannot be null");
        return getThis();
    }

    protected void sharedBuild() {
        PangeaMapView localMapView = getMapView();

        checkState(getConfig() != null, "must set config");
        checkState(localMapView != null, "must set mapView");
        checkState(frameLayout != null, "must set frameLayout");

        // Applied here at build time, so the rate set last before build() is the one used.
        localMapView.setCameraEventsThrottleRate(this.throttleRate);

        EventBus eventBus = config.getEventBus();
        // Defaults are filled in only when nothing was set, so values given through the
        // package-private setters are kept. A Handler created with no Looper argument binds to the
        // calling thread's Looper, so build() must run on a thread that has one.
        if (animator == null) {
            animator = new Animator(new Handler(), eventBus);
        }
        if (popupCoordinator == null) {
            // Uses frameLayout, which the checkState call above guarantees is non-null.
            popupCoordinator = new PopupCoordinator( frameLayout, eventBus, localMapView);
        }
    }
}
