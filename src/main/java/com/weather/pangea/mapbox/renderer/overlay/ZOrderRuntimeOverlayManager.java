/*
 * Keeps a list of active overlays and, while a map style is set, turns each one into render data.
 * That data's layers join a root LayerGroup, and its features go into one shared FeatureSource.
 * Render data is cached per overlay in a weak map, so an overlay that is set again or outlives a
 * style reload is re-added instead of rebuilt, and is fully restyled only when dirty. Overlay
 * groups recurse, each group getting its own child LayerGroup for its members. Public mutators
 * change the active list and groups first, then push the source once with features.updateSource().
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.OverlayGroup;
import com.weather.pangea.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

/**
 * Manages the runtime rendering of {@link Overlay} instances.
 */
class ZOrderRuntimeOverlayManager implements RuntimeOverlayManager {
    /**
     * Name of the overlay id property on all Features.
     */
    static final String OVERLAY_ID_NAME = "overlayId";
    /**
     * Passed unchanged to SearchableOverlayIterator by both search methods.
     */
    private static final int DESIRED_SEARCH_SIZE = 300;
    /**
     * Root group that the render data of every top-level active overlay is added into; group
     * members go into their group's own LayerGroup instead.
     */
    private final LayerGroup layerGroup = new LayerGroup();
    private final SymbolCache symbolCache;
    // need to retain order, so use list
    private final List<Overlay> activeOverlays = new ArrayList<>();
    // weak map means entries are automatically removed when keys are GC'ed. Only other references to keys are from activeOverlays.
    private final Map<Overlay, OverlayRenderData> overlayRenderDataMap = new WeakHashMap<>();
    /**
     * Looked up by the overlay's exact runtime class, so a subclass needs its own entry to get a
     * styler.
     */
    private final Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap;
    /**
     * Single shared source that every non-group overlay's features are added to and removed from;
     * changes only reach the map when updateSource is called.
     */
    private final FeatureSource features;
    private final ZOrderRuntimeOverlayHelper overlayHelper;
    /**
     * Null until setStyle gives a style, and again after setStyle(null) or destroy; while null,
     * added overlays are only recorded in activeOverlays.
     */
    @Nullable
    private Style style;

    /**
     * Builds its own symbol cache, stylers, feature source and helper, with the helper sharing the
     * same styler map.
     */
    ZOrderRuntimeOverlayManager(Context context) {
        this.symbolCache = new SymbolCache();
        this.stylerMap = OverlayRuntimeStylers.createStylerMap(symbolCache, context, new LayerFactory());
        this.features = new FeatureSource();
        this.overlayHelper = new ZOrderRuntimeOverlayHelper(stylerMap);
    }

    /**
     * Takes the styler map, source and symbol cache from the caller and builds the helper from the
     * given map.
     */
    ZOrderRuntimeOverlayManager(Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap,
                                FeatureSource source, SymbolCache symbolCache) {
        this.stylerMap = Collections.unmodifiableMap(stylerMap);
        this.symbolCache = symbolCache;
        this.features = source;
        this.overlayHelper = new ZOrderRuntimeOverlayHelper(stylerMap);
    }

    /**
     * Takes every collaborator from the caller, including the helper.
     */
    ZOrderRuntimeOverlayManager(Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap,
                                SymbolCache symbolCache, FeatureSource features,
                                ZOrderRuntimeOverlayHelper overlayHelper) {
        // Wrap the stylers so they cannot be mutated through this manager
        this.stylerMap = Collections.unmodifiableMap(stylerMap);
        this.symbolCache = symbolCache;
        this.features = features;
        this.overlayHelper = overlayHelper;
    }

    /**
     * Walks a group's members recursively and puts each cached overlay's features back into the
     * source, without touching layer groups. Overlays with no render data are skipped, but their
     * own members are still visited.
     */
    private void addFeatures(Iterable<Overlay> overlays, Style style) {
        for (Overlay overlay : overlays) {
            OverlayRenderData renderData = overlayRenderDataMap.get(overlay);
            if (renderData != null) {
                if (overlay.isDirty()) {
                    // we have to fully update anything that was previously created but dirtied
                    // since we don't track dirty at the individual field level.
                    OverlayRuntimeStyler<Overlay> styler = (OverlayRuntimeStyler<Overlay>) stylerMap.get(overlay.getClass());
                    renderData.update(overlay, style, features, styler);
                } else {
                    renderData.addFeature(features);
                }
            }
            if (overlay instanceof OverlayGroup) {
                addFeatures(((OverlayGroup) overlay).getOverlays(), style);
            }
        }
    }

    /**
     * Builds render data for an overlay that has none, stores it and adds it under parent. A group
     * is filled with its members before it is itself added to parent.
     */
    private void addNewOverlay(Overlay overlay, Style style, LayerGroup parent) {
        final OverlayRenderData renderData;
        if (overlay instanceof OverlayGroup) {
            renderData = OverlayRenderData.createForOverlayGroup();
            LayerGroup layerGroup = renderData.getLayerGroup();
            addOverlaysToMapAndGroup(((OverlayGroup) overlay).getOverlays(), style, layerGroup);
        } else {
            OverlayRuntimeStyler<Overlay> styler = (OverlayRuntimeStyler<Overlay>) stylerMap.get(overlay.getClass());

            // With no styler, no render data is stored, so the overlay gets another attempt the
            // next time it is added.
            if (styler == null) {
                // we should always have a styler for any overlay. If this ever happens we need to
                // log this some how.
                return;
            }

            // features.getId() ties the new render data to the shared source.
            renderData = OverlayRenderData.create(overlay, style, features.getId(), features, styler);
        }

        overlayRenderDataMap.put(overlay, renderData);
        renderData.addToGroup(parent, features);
    }

    /**
     * The list is updated even without a style, so setStyle can render these overlays later.
     */
    private void addOverlays(Collection<? extends Overlay> overlays) {
        activeOverlays.addAll(overlays);

        if (style != null) {
            addOverlaysToMapAndGroup(overlays, style, layerGroup);
        }
    }

    /**
     * Chooses per overlay between building new render data and reusing the cached data.
     */
    private void addOverlaysToMapAndGroup(Iterable<? extends Overlay> overlays, Style style, LayerGroup layerGroup) {
        for (Overlay overlay : overlays) {
            OverlayRenderData renderData = overlayRenderDataMap.get(overlay);

            if (renderData == null) {
                addNewOverlay(overlay, style, layerGroup);
            } else {
                readdOverlay(overlay, renderData, style, layerGroup);
            }

            // Clearing after rendering means the next pass sees the overlay as clean unless it
            // changes again.
            overlay.clearDirty();
        }
    }

    /**
     * Render data is left in the weak map, so an overlay set again later is re-added through
     * readdOverlay rather than rebuilt.
     */
    private void clearOverlays() {
        layerGroup.clearChildren();
        activeOverlays.clear();
        features.clear();
    }

    /**
     * Reuses cached render data and brings it up to date before adding it under parent. A clean
     * non-group overlay is only re-added, with no restyling.
     */
    private void readdOverlay(Overlay overlay, OverlayRenderData renderData, Style style, LayerGroup parent) {
        if (overlay instanceof OverlayGroup) {
            // for a read added group we only have to add the features,
            // we know that the other groups above will be added later anyway.
            addFeatures(((OverlayGroup) overlay).getOverlays(), style);
        } else if (overlay.isDirty()) {
            // we have to fully update anything that was dirtied, since we don't track dirty at the individual field level.
            OverlayRuntimeStyler<Overlay> styler = (OverlayRuntimeStyler<Overlay>) stylerMap.get(overlay.getClass());
            renderData.update(overlay, style, features, styler);
        }
        renderData.addToGroup(parent, features);
    }

    /**
     * Recursive counterpart of addFeatures that takes each cached overlay's features out of the
     * source.
     */
    private void removeFeatures(Iterable<? extends Overlay> overlays) {
        for (Overlay overlay : overlays) {
            OverlayRenderData renderData = overlayRenderDataMap.get(overlay);
            if (renderData != null) {
                renderData.removeFeature(features);
            }

            if (overlay instanceof OverlayGroup) {
                removeFeatures(((OverlayGroup) overlay).getOverlays());
            }
        }
    }

    /**
     * Top-level overlays get removeFromMap, while the members of a group only have their features
     * removed.
     */
    private void removeOverlaysFromMap(Iterable<? extends Overlay> overlays) {
        for (Overlay overlay : overlays) {
            OverlayRenderData renderData = overlayRenderDataMap.get(overlay);
            if (renderData != null) {
                renderData.removeFromMap(features);
            }

            if (overlay instanceof OverlayGroup) {
                removeFeatures(((OverlayGroup) overlay).getOverlays());
            }
        }
    }

    @Override
    public void addAllOverlays(Collection<? extends Overlay> overlays) {
        // The overlays are appended after the existing ones, keeping their order in
        // activeOverlays.
        addOverlays(overlays);
        features.updateSource();
    }

    @Override
    public void clear() {
        clearOverlays();
        // Pushes the now empty source so the cleared features disappear from the map.
        features.updateSource();
    }

    @Override
    public void destroy() {
        // Unlike clear, nothing is pushed; the source is detached from the style instead, if a
        // style is set.
        clearOverlays();

        if (style != null) {
            features.removeFromMap(style);
            style = null;
        }
    }

    @Override
    public LayerGroup getLayerGroup() {
        return layerGroup;
    }

    @Override
    public Iterator<OverlaySearchUnit> iteratorForReverseSearch(float minOpacity, boolean clickableOnly) {
        // Same inputs as iteratorForSearch, traversed in reverse order of activeOverlays.
        return SearchableOverlayIterator.createReverseIterator(activeOverlays, overlayRenderDataMap,
                stylerMap, DESIRED_SEARCH_SIZE, minOpacity, clickableOnly);
    }

    @Override
    public Iterator<OverlaySearchUnit> iteratorForSearch(float minOpacity, boolean clickableOnly) {
        return SearchableOverlayIterator.createIterator(activeOverlays, overlayRenderDataMap, stylerMap,
                DESIRED_SEARCH_SIZE, minOpacity, clickableOnly);
    }

    @Override
    public void processUpdates() {
        // The source is pushed only when a style is set and the helper reports that something
        // changed.
        if (style != null && overlayHelper.processUpdates(activeOverlays, style, overlayRenderDataMap, features)) {
            features.updateSource();
        }
    }

    @Override
    public void removeAllOverlays(Collection<? extends Overlay> overlays) {
        removeOverlaysFromMap(overlays);
        // ArrayList.removeAll drops every occurrence equal to any given overlay; their render data
        // stays in the weak map until the keys are collected.
        activeOverlays.removeAll(overlays);
        features.updateSource();
    }

    @Override
    public void setOpacity(float opacity) {
        // For example, 0.5 passes, while 1.5 or -0.1 is rejected before any styler changes.
        Preconditions.checkArgument(opacity >= 0 && opacity <= 1, "opacity %s must be between 0.0 and 1.0", opacity);
        for (OverlayRuntimeStyler<?> styler : stylerMap.values()) {
            styler.setOpacity(opacity);
        }
        // After the stylers take the new opacity, each cached non-group overlay is restyled in
        // place with its class's styler.
        for (Map.Entry<Overlay, OverlayRenderData> dataEntry : overlayRenderDataMap.entrySet()) {
            // skip the groups, since they have no data
            if (dataEntry.getKey() instanceof OverlayGroup) {
                continue;
            }
            OverlayRuntimeStyler<Overlay> styler = (OverlayRuntimeStyler<Overlay>) stylerMap.get(dataEntry.getKey().getClass());
            dataEntry.getValue().updateStyling(dataEntry.getKey(), style, styler);
        }
    }

    @Override
    public void setOverlays(Collection<? extends Overlay> overlays) {
        // Rebuilds only when CollectionUtils.containsSame reports a different collection, so
        // setting the same overlays again costs no work.
        if (!CollectionUtils.containsSame(overlays, activeOverlays)) {
            clearOverlays();
            addOverlays(overlays);
            features.updateSource();
        }
    }

    @Override
    public void setStyle(@Nullable Style style, MapboxMap map) {
        this.style = style;

        // Layers, render data and symbols belong to the old style, so all of them are dropped, but
        // activeOverlays is kept for the next style.
        if (style == null) {
            layerGroup.invalidate();
            overlayRenderDataMap.clear();
            symbolCache.reset();
            features.invalidate();
        } else {
            // The source must be attached to the new style before overlay layers that reference it
            // are built.
            features.addToMap(map, style);
            // use addOverlaysToMapAndGroup instead of addOverlays so that we reuse any existing overlay data.
            addOverlaysToMapAndGroup(activeOverlays, style, layerGroup);
            features.updateSource();
        }
    }

    @Override
    public void updateFeatureSourceForZoomLevel() {
        this.features.updateSourceForZoomLevel();
    }
}
