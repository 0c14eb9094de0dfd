package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;
import android.graphics.RectF;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.MapboxStatusEvent;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupHolder;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.render.overlay.OverlayRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An {@link OverlayRenderer} implementation that supports runtime styled overlays.
 *
 */
public class MapboxRuntimeStyleOverlayRenderer implements OverlayRenderer, LayerGroupHolder {
	
    private final RuntimeOverlayManager overlayManager;
    private final OverlayStyleOrder overlayStyleOrder;

    /**
     * Set only by onMapStatus. It stays null until a status event arrives, or while the map is
     * unavailable, and searches then return nothing.
     */
    @Nullable private MapboxMap map;

    @Nullable private EventBus eventBus;

    private float opacity = 1F;

    /**
     * Starting at -1 means the first update() with any non-negative zoom level rebuilds the
     * feature source.
     */
    private int zoomLevel = -1;

    /**
     * Package-private; outside callers use the factory methods so that the manager and order are
     * paired.
     */
    MapboxRuntimeStyleOverlayRenderer(final RuntimeOverlayManager manager,
            final OverlayStyleOrder styleOrder) {
        overlayManager = Preconditions.checkNotNull(manager, "overlayManager cannot be null");
        overlayStyleOrder = Preconditions.checkNotNull(styleOrder, "overlayStyleOrder cannot be null");
    }

    /**
     * Creates a renderer that leaves draw order up to data drive zIndices.
     * <p>
     * Use this for datasets that need to fully interleave the types when rendering (for example,
     * split lines like sectors and temperature contours). This will be slower than using the
     * {@link #createZOrderControlled(Context) non-datadriven variant} and likely to be less
     * performant in applications with a lot of active overlays.
     * @param context The context being used to contain this renderer.
     * @return A non-null renderer.
     */
    public static MapboxRuntimeStyleOverlayRenderer createDataDriven(final Context context) {
        // The same order instance goes to the manager and is returned by getOverlayStyleOrder(),
        // so reordering through the getter reaches this manager.
        final OverlayStyleOrder styleOrder = new OverlayStyleOrder();
        return new MapboxRuntimeStyleOverlayRenderer(
                new DataDrivenOverlayManager(context, styleOrder), styleOrder);
    }

    /**
     * Creates a renderer where each style type constrains its overlay to a blocked, cleanly
     * z-ordered set of features. <em>Note that {@code zIndex} values are ignored when using this
     * variant.</em> Use the {@link OverlayStyleOrder style ordering controls} for reliably and
     * simply controlling render order of object types.
     * <p>
     * Use this for simpler rendering usages with lots of active overlays like watches and
     * warnings: when overlays don't split lines often (like for shared borders) or do not need to be
     * continually moved around in their draw order, this renderer is more performant than using
     * {@link #createDataDriven(Context) the data driven variant}
     * @param context The context being used to contain this renderer.
     * @return A non-null renderer.
     */
    public static MapboxRuntimeStyleOverlayRenderer createZOrderControlled(final Context context) {
        return new MapboxRuntimeStyleOverlayRenderer(new ZOrderRuntimeOverlayManager(context),
                new OverlayStyleOrder());
    }

    @Override
    public void addAllOverlays(final Collection<? extends Overlay> overlays) {
        overlayManager.addAllOverlays(overlays);
    }

    @Override
    public void addOverlay(final Overlay overlay) {
        // Single adds and removes go through the collection methods so that there is only one
        // update path in the manager.
        overlayManager.addAllOverlays(Collections.singleton(overlay));
    }

    @Override
    public void clearOverlays() {
        overlayManager.clear();
    }

    @Override
    public void destroy() {
        // The bus is null if initialize() was never called, so there is nothing to unregister.
        if (eventBus != null) {
            eventBus.unregister(this);
        }

        // The layers are taken off the map before the manager that owns them is destroyed.
        getLayerGroup().remove();
        overlayManager.destroy();
    }

    @Override
    public LayerGroup getLayerGroup() {
        return overlayManager.getLayerGroup();
    }

    @Override
    public float getOpacity() {
        return opacity;
    }

    public OverlayStyleOrder getOverlayStyleOrder() {
        return overlayStyleOrder;
    }

    @Override
    public Overlay getOverlayTouchedAt(RectF touchPointInPixels, float opacityThreshold) {
        // The touch search walks the units in reverse order and stops at the first hit. The
        // rectangle search below walks them forward and collects every hit.
        return MapboxOverlayFinder.getOverlayTouchedAt(touchPointInPixels, map,
                overlayManager.iteratorForReverseSearch(opacityThreshold, true));
    }

    @Override
    public List<Overlay> getOverlaysAt(RectF onScreenRect, float opacityThreshold) {
        return MapboxOverlayFinder.getOverlaysAtRectF(onScreenRect, map,
                overlayManager.iteratorForSearch(opacityThreshold, false));
    }

    @Override
    public void hide() {
        overlayManager.getLayerGroup().hide();
    }

    @Override
    public void initialize(final PangeaConfig config) {
        eventBus = config.getEventBus();
        // The subscription is sticky, so the last MapboxStatusEvent posted is delivered on
        // registration and onMapStatus can run before this returns.
        eventBus.register(this);
    }

    @Override
    public boolean isVisible() {
        return overlayManager.getLayerGroup().isVisible();
    }

    @Subscribe(sticky = true)
    public void onMapStatus(final MapboxStatusEvent event) {
        // When the map is unavailable, searches are disabled, but the style and map from the event
        // are still handed to the manager.
        map = event.isAvailable() ? event.getMapboxMap() : null;
        overlayManager.setStyle(event.getStyle(), event.getMapboxMap());
    }

    @Override
    public void processUpdates() {
        overlayManager.processUpdates();
    }

    @Override
    public void removeAllOverlays(final Collection<? extends Overlay> overlays) {
        overlayManager.removeAllOverlays(overlays);
    }

    @Override
    public void removeOverlay(final Overlay overlay) {
        overlayManager.removeAllOverlays(Collections.singleton(overlay));
    }

    @Override
    public void setOpacity(final float opacity) {
        // The range is inclusive. A rejected value throws before either the stored or the
        // manager's opacity changes.
        Preconditions.checkArgument(opacity >= 0 && opacity <= 1, "opacity %s must be between 0.0 and 1.0",
                opacity);

        this.opacity = opacity;
        overlayManager.setOpacity(opacity);
    }

    @Override
    public void setOverlays(final Collection<? extends Overlay> overlays) {
        overlayManager.setOverlays(overlays);
    }

    @Override
    public void show() {
        overlayManager.getLayerGroup().show();
    }

    @Override
    public void update(final LatLngBounds mapBounds, final int newZoomLevel) {
        // Only a zoom change triggers a rebuild; the bounds are not used.
        if (newZoomLevel != zoomLevel) {
            zoomLevel = newZoomLevel;
            overlayManager.updateFeatureSourceForZoomLevel();
        }
    }
}
