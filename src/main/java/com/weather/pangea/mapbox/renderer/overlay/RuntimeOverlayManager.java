package com.weather.pangea.mapbox.renderer.overlay;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.model.overlay.Overlay;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.Nullable;

/**
 * {@link RuntimeOverlayManager} exists to change and manage overlay styling and {@link OverlayRenderData} at runtime. Dynamic styling is important
 * since attributes of {@link Overlay} objects can change. Keeping track of {@link OverlayRenderData} and updating changes is also crucial. See,
 * {@link #setOverlays(Collection)}.
 */
interface RuntimeOverlayManager {

    /**
     * Removes all traces of {@code this} instance. {@code this} should not be used after this method is called.
     */
    void destroy();

    /**
     * Adds all {@code overlays}.
     *
     * @param overlays {@link Overlay} objects to add
     */
    void addAllOverlays(Collection<? extends Overlay> overlays);

    /**
     * Removes all {@code overlays}
     *
     * @param overlays {@link Overlay} objects to remove
     */
    void removeAllOverlays(Collection<? extends Overlay> overlays);

    /**
     * Sets {@code overlays}, replacing any previous overlays.
     *
     * @param overlays {@link Overlay} objects to set
     */
    void setOverlays(Collection<? extends Overlay> overlays);

    /**
     * Gets the corresponding {@link LayerGroup}.
     *
     * @return {@link LayerGroup}
     */
    LayerGroup getLayerGroup();

    /**
     * Clears all the featureSource data.
     */
    void clear();

    /**
     * Sets a default opacity on the OverlayRuntimeStyler style of overlays.
     *
     * @param opacity 0-1 value, to change opacity of overlay styling.
     */
    void setOpacity(float opacity);

    /**
     * Updates corresponding properties associated with zoom level changes.
     */
    void updateFeatureSourceForZoomLevel();

    /**
     * Updates the mapbox style and symbols.
     *
     * @param style {@link Style}
     * @param mapboxMap {@link MapboxMap}
     */
    void setStyle(@Nullable Style style, MapboxMap mapboxMap);

    /**
     * Creates an iterator for pointwise finding overlays in screen coordinates. See
     * {@link SearchableOverlayIterator#createIterator(java.util.List, java.util.Map, java.util.Map, int, float, boolean)}.
     *
     * @param minOpacity The minimum opacity for overlays
     * @param clickableOnly true if only clickable overlays will be returned
     * @return The iterator
     */
    Iterator<OverlaySearchUnit> iteratorForSearch(float minOpacity, boolean clickableOnly);

    /**
     * Creates an iterator for pointwise finding overlays in screen coordinates, starting with the top-level overlays. See
     * {@link SearchableOverlayIterator#createReverseIterator(java.util.List, java.util.Map, java.util.Map, int, float, boolean)}.
     *
     * @param minOpacity The minimum opacity for overlays
     * @param clickableOnly true if only clickable overlays will be returned
     * @return The iterator
     */
    Iterator<OverlaySearchUnit> iteratorForReverseSearch(float minOpacity, boolean clickableOnly);

    /**
     * Process any pending updates.
     */
    void processUpdates();
}
