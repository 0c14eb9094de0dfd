package com.weather.pangea.map;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.animation.Animator;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerBuilderFactory;
import com.weather.pangea.layer.image.GeoImageFinder;
import com.weather.pangea.layer.overlay.OverlayFinder;
import com.weather.pangea.layer.overlay.VectorFinder;
import com.weather.pangea.map.camera.Camera;
import com.weather.pangea.map.ui.PangeaUiSettings;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.popup.PopupCoordinator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

/**
 * Manages the data displays for a map layers.
 *
 * Create and initialize the PangeaMap using {@link PangeaMapBuilder}.
 */
public class PangeaMap implements LifecycleObserver {

    private static final String TAG = "PangeaMap";

    private final LayersManager layersManager;
    private final AnimationPauser animationPauser;
    private final OverlayFinder overlayFinder;
    private final LayerVectorOverlayFinder vectorOverlayFinder;
    private final VectorFinder vectorFinder;
    private final OverlayTouchHandler overlayTouchHandler;
    private final FeatureTouchHandler featureTouchHandler;
    private final LayerFeatureFinder featureFinder;
    private final GeoImageFinder geoImageFinder;
    @Nonnull
    private final PangeaUiSettings uiSettings;
    @Nonnull
    private final PangeaMapView mapView;
    @Nonnull
    private final PopupCoordinator popupCoordinator;
    @Nonnull
    private final PangeaConfig config;
    @Nonnull
    private final Camera camera;
    @Nonnull
    private final Animator animator;

    private double minZoom;
    private double maxZoom;
    @Nonnull
    private LatLngBounds cameraBounds;

    /**
     * Only config, mapView and popupCoordinator are null-checked here. The builder's sharedBuild()
     * must already have supplied the animator and popup coordinator. Registration happens later,
     * in the builder's postBuild().
     */
    protected PangeaMap(PangeaMapBuilder<? extends PangeaMapBuilder<?>> builder) {

        this.config = checkNotNull(builder.getConfig(), "config is required in PangeaMapBuilder");
        this.mapView = checkNotNull(builder.getMapView(), "mapView is required in PangeaMapBuilder");
        this.popupCoordinator = checkNotNull(builder.getPopupCoordinator(), "popupCoordinator is required in PangeaMapBuilder");
        this.animator = builder.getAnimator();
        this.uiSettings = builder.getUiSettings();
        this.camera = builder.getCamera();
        this.minZoom = builder.getMinZoom();
        this.maxZoom = builder.getMaxZoom();
        this.cameraBounds = builder.getCameraBounds();

        // Built first because the animation pauser and every finder below share this one manager.
        this.layersManager = new LayersManager(config);

        this.animationPauser = new AnimationPauser(animator, layersManager);


        this.overlayFinder = new LayerOverlayFinder(layersManager);
        this.vectorOverlayFinder = new LayerVectorOverlayFinder(layersManager);
        this.vectorFinder = new LayerVectorFinder(layersManager);
        // The touch handler takes its event bus from config, so it posts on the same bus it
        // subscribes to.
        this.overlayTouchHandler = new OverlayTouchHandler(config, vectorOverlayFinder);
        this.featureTouchHandler = new FeatureTouchHandler(config.getEventBus());
        this.featureFinder = new LayerFeatureFinder(layersManager);
        this.geoImageFinder = new LayerGeoImageFinder(layersManager);
    }

    /**
     * Adds a layer to the top of the map.
     *
     * @param layer the Layer to add.
     */
    public void addLayer(Layer layer) {
        layersManager.addLayer(layer);
    }

    /**
     * Arranges a layer to a new position on the map
     * @param newIndex The specified order to move the layer to.
     */
    public void arrangeLayer(String layerName, int newIndex) {
        layersManager.arrangeLayer(layerName, newIndex);
    }

    /**
     * Arranges a layer down by one order.
     */
    public void arrangeLayerDown(String layerName) {
        layersManager.arrangeDown(layerName);
    }

    /**
     * Arranges a layer up one by one order.
     */
    public void arrangeLayerUp(String layerName) {
        layersManager.arrangeUp(layerName);
    }

    /**
     * Clears all layers from the map.
     */
    public void clearLayers() {
        layersManager.clear();
    }

    /**
     * Clears all layers held by the layers manager.
     */
    protected void destroyLayers() {
        // Does the same as clearLayers(). It is kept separate so subclasses can override teardown.
        layersManager.clear();
    }

    /**
     * Finds all features that touched the bounds.
     * @param bounds the bounds to run the touch test against with variable boundaries
     * @return the list of features that have geometry that touched the bounds.
     */
    public Collection<Feature> findFeatures(LatLngBounds bounds) {
        return featureFinder.findFeaturesAt(bounds);
    }

    /**
     * Find GeoImages at the specified point.
     *
     * @param point The point to get the {@link GeoImage} of.
     * @return The GeoImages touched at the specified point, otherwise an empty list.
     */
    @Nonnull
    public List<GeoImage> findGeoImages(PointF point) {
        // A point lookup is widened to the config's touch bounds, so hits near the point count.
        // The RectF overloads use the bounds exactly as given.
        return geoImageFinder.findGeoImagesAt(config.getTouchBounds(point));
    }

    /**
     * Find GeoImages within the specified bounds
     *
     * @param bounds The bounds to look within
     * @return A collection containing 0, 1, or many geoimages.
     */
    @Nonnull
    public List<GeoImage> findGeoImages(RectF bounds) {
        return geoImageFinder.findGeoImagesAt(bounds);
    }

    /**
     * Finds a list of GeoImages touched at the specified latitude and longitude coordinate.
     * If there is no GeoImage touched at the specified coordinate, an empty list is returned.
     *
     * @param coord The latitude and longitude
     * @return The GeoImages at the coordinate, otherwise an empty list.
     */
    @Nonnull
    public List<GeoImage> findGeoImages(LatLng coord) {
        // The view returns null for a coordinate it cannot place on screen. In that case this
        // returns an empty list rather than querying.
        PointF point = mapView.convertToScreenLocation(coord);
        return point == null ? Collections.emptyList() : findGeoImages(point);
    }

    /**
     * Finds a list of GeoImages touched at the specified latitude and longitude bounds.
     * If there is no GeoImage touched at the specified bounds, an empty list is returned.
     *
     * @param bounds The latitude and longitude bounds
     * @return The GeoImages within the bounds, otherwise an empty list.
     */
    @Nonnull
    public List<GeoImage> findGeoImages(LatLngBounds bounds) {
        // The view yields null when either corner of the bounds cannot be converted. That case
        // gives an empty list.
        RectF screenBounds = mapView.convertToScreenBounds(bounds);
        return screenBounds == null ? Collections.emptyList() : geoImageFinder.findGeoImagesAt(screenBounds);
    }

    /**
     * Find a layer using it's name.
     *
     * @param layerName Name of the layer to find.
     * @return The layer if it is found, otherwise null.
     */
    @Nullable
    @CheckForNull
    public Layer findLayer(String layerName) {
        return layersManager.findLayer(layerName);
    }

    /**
     * Finds the overlays that touched the specified screen location
     * @param coord The coordinate to check, measured in screen pixels
     * @return A list of overlays which touched the specified point
     */
    @Nonnull
    public List<Overlay> findOverlays(PointF coord) {
        return overlayFinder.findOverlaysAt(config.getTouchBounds(coord));
    }

    /**
     * Finds the overlays that touched the specified screen location
     * @param bounds The bounds to check, measured in screen pixels
     * @return A list of overlays which touched the specified bounds
     */
    @Nonnull
    public List<Overlay> findOverlays(RectF bounds) {
        return overlayFinder.findOverlaysAt(bounds);
    }

    /**
     * Find all the overlays that touched the coordinate. Coordinate is a location on the map specified
     * by it's Latitude and Longitude.
     * @param coord The coordinate to check
     * @return A list of overlays which touched in the specified location.
     */
    @Nonnull
    public List<Overlay> findOverlays(LatLng coord) {
        PointF point = mapView.convertToScreenLocation(coord);
        return point == null ? Collections.emptyList() : findOverlays(point);
    }

    /**
     * Find all the overlays that touched the coordinate. Coordinate is a location on the map specified
     * by it's Latitude and Longitude.
     * @param bounds The bounds to check
     * @return A list of overlays which touched in the specified bounds.
     */
    @Nonnull
    public List<Overlay> findOverlays(LatLngBounds bounds) {
        RectF rect = mapView.convertToScreenBounds(bounds);
        return rect == null ? Collections.emptyList() : overlayFinder.findOverlaysAt(rect);
    }

    @Nonnull
    public List<Feature> findVectors(PointF coord) {
        return vectorFinder.findVectorsAt(config.getTouchBounds(coord));
    }

    /**
     * Finds the shapes that overlays the specified bounds.
     * @param bounds The bounds to check, measured in screen pixels
     * @return A list of shapes which overlap the bounds
     */
    @Nonnull
    public List<Feature> findVectors(RectF bounds) {
        return vectorFinder.findVectorsAt(bounds);
    }

    /**
     * Find all the shapes that touched the coordinate. Coordinate is a location on the map specified
     * by it's Latitude and Longitude.
     * @param coord The coordinate to check
     * @return A list of shapes which touched in the specified location.
     */
    @Nonnull
    public List<Feature> findVectors(LatLng coord) {
        PointF point = mapView.convertToScreenLocation(coord);
        return point == null ? Collections.emptyList() : findVectors(point);
    }

    /**
     * Find all the shapes that touched the coordinate. Coordinate is a location on the map specified
     * by it's Latitude and Longitude.
     * @param bounds The bounds to check
     * @return A list of shapes which touched the bounds.
     */
    @Nonnull
    public List<Feature> findVectors(LatLngBounds bounds) {
        RectF rect = mapView.convertToScreenBounds(bounds);
        return rect == null ? Collections.emptyList() : vectorFinder.findVectorsAt(rect);
    }

    /**
     * Find visible features that touched the screen coordinate.
     *
     * @param point the coordinate to run the touch test against
     * @return the visible features with geometry that touched the point.
     */
    @Nonnull
    public List<Feature> findVisibleFeatures(PointF point) {
        return featureFinder.findVisibleFeaturesAt(config.getTouchBounds(point));
    }

    /**
     * Find visible features that touched the screen bound.
     *
     * @param bounds the bounds to run the touch test against with variable boundaries
     * @return the visible features with geometry that touched the bounds.
     */
    @Nonnull
    public List<Feature> findVisibleFeatures(RectF bounds) {
        return featureFinder.findVisibleFeaturesAt(bounds);
    }

    /**
     * Find visible features that touched the coordinate.
     *
     * @param coord the coordinate to run the touch test against
     * @return the visible features with geometry that touched the coordinate.
     */
    @Nonnull
    public List<Feature> findVisibleFeatures(LatLng coord) {
        PointF point = mapView.convertToScreenLocation(coord);
        return point == null ? Collections.emptyList() : findVisibleFeatures(point);
    }

    /**
     * Find visible features that touched the bounds.
     *
     * @param bounds the bounds to run the touch test against with variable boundaries
     * @return the visible features with geometry that touched the bounds.
     */
    @Nonnull
    public List<Feature> findVisibleFeatures(LatLngBounds bounds) {
        RectF rect = mapView.convertToScreenBounds(bounds);
        return rect == null ? Collections.emptyList() : featureFinder.findVisibleFeaturesAt(rect);
    }

    /**
     * Timeout in milliseconds for an animating frame to load, as held by the animation pauser.
     */
    public long getAnimationLoadingTimeout() {
        return animationPauser.getLoadingTimeout();
    }

    @Nonnull
    public Animator getAnimator() {
        return animator;
    }

    @Nonnull
    public Camera getCamera() {
        return camera;
    }

    @Nonnull
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    @Nonnull
    public PangeaConfig getConfig() {
        return config;
    }

    public PangeaCoordProvider getCoordProvider() {
        return config.getCoordProvider();
    }

    /**
     * Returns a new factory on every call, bound to this map's config.
     */
    public LayerBuilderFactory getLayerBuilderFactory() {
        return new LayerBuilderFactory(config);
    }

    public int getLayerCount() {
        // Returns the number of layers in the map.
        return layersManager.getLayerCount();
    }

    public List<Layer> getLayers() {
        return layersManager.getLayers();
    }

    @Nonnull
    public PangeaMapView getMapView() {
        return mapView;
    }

    public double getMaxZoom() {
        return maxZoom;
    }

    public double getMinZoom() {
        return minZoom;
    }

    @Nonnull
    public PopupCoordinator getPopupCoordinator() {
        return popupCoordinator;
    }

    /**
     * Returns whatever the finder reports for the touch bounds, which may be null.
     */
    @Nullable
    @CheckForNull
    public MapTouchedResult getTouchedAt(PointF screenPoint) {
        return vectorOverlayFinder.findTouchedAt(config.getTouchBounds(screenPoint));
    }

    @Nullable
    @CheckForNull
    public MapTouchedResult getTouchedAt(LatLng geoLocation) {
        // Null when the coordinate cannot be placed on screen, without running any hit test.
        PointF point = mapView.convertToScreenLocation(geoLocation);
        return point == null ? null : getTouchedAt(point);
    }

    @Nonnull
    public PangeaUiSettings getUiSettings() {
        return uiSettings;
    }

    public int indexOfLayer(String layerName) {
        return layersManager.findLayerIndex(layerName);
    }

    /**
     * Inserts a layer into the map at a specified index.
     *
     * @param layer the Layer to add.
     */
    public void insertLayer(Layer layer, int position) {
        layersManager.insertLayer(layer, position);
    }

    /**
     * Stops the map, unregisters its components and clears all layers.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");

        // Runs the stop steps itself so teardown does not depend on ON_STOP having fired first.
        // Animation and rendering halt before the components leave the event bus and the layers
        // are cleared.
        onStop();

        unregister();
        layersManager.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Nothing to do here; the map is paused in onStop().
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Nothing to do here; the map is resumed in onStart().
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        LogUtil.d(TAG, "onStart");

        // The mirror of onStop: layers resume before the view, and the animator starts ticking
        // last.
        layersManager.resume();
        mapView.resume();
        animator.startTicking();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtil.d(TAG, "onStop");

        // Ticking stops before the animator is stopped. Layers and view pause only after animation
        // has halted.
        animator.stopTicking();
        animator.stop();
        layersManager.pause();
        mapView.pause();
    }

    /**
     * Register the map controls. Intended for internal use by the map to initialize its
     * components.
     */
    protected void register() {
        LogUtil.d(TAG, "register");

        animator.register();
        featureTouchHandler.register();
        overlayTouchHandler.register();
        layersManager.register();
        config.getEventBus().register(animationPauser);
        popupCoordinator.register();
        camera.register();
        uiSettings.register();
    }

    /**
     * Removes a layer from the map.
     * @param layer The layer to remove from the map.
     * @return True if the layer was found and removed, otherwise false.
     */
    public boolean removeLayer(Layer layer) {
        return layersManager.removeLayer(layer);
    }

    /**
     * Removes a layer from the map.
     * @param layerName The name layer to remove from the map.
     * @return True if the layer was found and removed, otherwise false.
     */
    public boolean removeLayer(String layerName) {
        return layersManager.removeLayer(layerName);
    }

    /**
     * Sets the timeout for an animating frame to succeed, in milliseconds.
     */
    public void setAnimationLoadingTimeout(long millis) {
        animationPauser.setLoadingTimeout(millis);
    }

    /**
     * Set the camera boundary for the map.
     */
    public void setCameraBounds(LatLngBounds cameraBounds) {
        // Stores the value only. Nothing else is notified here.
        this.cameraBounds = cameraBounds;
    }

    /**
     * Set the maximum zoom level, default is unlimited.
     */
    public void setMaxZoom(double maxZoom) {
        // Stores the value only. The builder's default is Double.MAX_VALUE.
        this.maxZoom = maxZoom;
    }

    /**
     * Set the minimum zoom level for the map, default is 0.
     */
    public void setMinZoom(double minZoom) {
        // Stores the value only. The builder's default is 0.
        this.minZoom = minZoom;
    }

    public void trimCacheWithPolicy(CleanupPolicy cleanupPolicy) {
        layersManager.trimCacheWithPolicy(cleanupPolicy);
    }

    /**
     * Unregister the map controls. Intended for internal use by the map to clean up its
     * components.
     */
    protected void unregister() {
        // Undoes every subscription made in register(). It is called from onDestroy().
        animator.unregister();
        overlayTouchHandler.unregister();
        layersManager.unregister();
        config.getEventBus().unregister(animationPauser);
        popupCoordinator.unregister();
        featureTouchHandler.unregister();
        camera.unregister();
        uiSettings.unregister();

        LogUtil.d(TAG, "unregister");
    }
}
