/*
 * Implements RuntimeOverlayManager by holding overlays in an OverlaySource and drawing them
 * through DataDrivenLayers, whose layers read that source's ID. The Mapbox style arrives through
 * setStyle; while it is null, layer restyling is skipped and destroy does nothing. Adding, setting
 * or processing overlays restyles the layers from a type set built from those overlays, while
 * removal and clear leave styling untouched. Hit searches delegate to
 * DataDrivenSearchableOverlayIterator using the source's current overlays and the shared layers.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.model.overlay.Overlay;

import java.util.Collection;
import java.util.Iterator;

import javax.annotation.Nullable;

/** Support {@link GeoJsonSource} using GeoJSON geometries for all supported features. */
class DataDrivenOverlayManager implements RuntimeOverlayManager {

    /**
     * Android context passed to the symbol cache, GeoJSON generator and LayerStyler when styling.
     */
    private final Context context;
    private final OverlaySource overlaySource;
    private final SymbolCache symbolCache;
    private final DataDrivenLayers dataDrivenLayers;
    /**
     * Null until setStyle supplies a style, and set back to null when the style is removed.
     */
    @Nullable
    private Style mapboxStyle;

    /**
     * Only context is null-checked here; overlayStyleOrder is checked by the DataDrivenLayers
     * constructor.
     */
    DataDrivenOverlayManager(Context context, OverlayStyleOrder overlayStyleOrder) {
        this(
                Preconditions.checkNotNull(context, "context cannot be null"),
                overlayStyleOrder,
                new SymbolCache(),
                new OverlaySource()
        );
    }

    /**
     * Exists so that the single OverlaySource created by the public constructor can both supply
     * its ID to DataDrivenLayers and be stored as a field.
     */
    private DataDrivenOverlayManager(Context context, OverlayStyleOrder overlayStyleOrder, SymbolCache symbolCache, OverlaySource overlaySource) {
        this(
                context,
                symbolCache,
                overlaySource,
                new DataDrivenLayers(overlaySource.getId(), overlayStyleOrder)
        );
    }

    DataDrivenOverlayManager(Context context, SymbolCache symbolCache, OverlaySource overlaySource, DataDrivenLayers dataDrivenLayers) {
        this.context = context;
        this.symbolCache = symbolCache;
        this.overlaySource = overlaySource;
        this.dataDrivenLayers = dataDrivenLayers;
    }

    /**
     * Collects the given overlays into an OverlayTypeSet and passes it on; when no style is
     * attached nothing happens, and setStyle later restyles from all overlays.
     */
    private void updateLayerStyling(Iterable<? extends Overlay> overlays) {
        if (mapboxStyle != null) {
            OverlayTypeSet overlayTypes = new OverlayTypeSet();
            overlayTypes.addAll(overlays);
            dataDrivenLayers.updateLayerStyling(overlayTypes, mapboxStyle, symbolCache, context);
        }
    }

    @Override
    public void addAllOverlays(Collection<? extends Overlay> overlays) {
        overlaySource.addAllOverlays(overlays);
        // Restyles from the newly added overlays only, not from every overlay in the source.
        updateLayerStyling(overlays);
    }

    @Override
    public void clear() {
        // Clearing empties the source but does not restyle; the layers keep their current styling.
        overlaySource.clearOverlays();
    }

    @Override
    public void destroy() {
        // With no style attached, neither the symbol cache nor the source is touched.
        if (mapboxStyle != null) {
            symbolCache.destroy();
            overlaySource.removeFromMap(mapboxStyle);
        }
    }

    @Override
    public LayerGroup getLayerGroup() {
        return dataDrivenLayers.getLayerGroup();
    }

    @Override
    public Iterator<OverlaySearchUnit> iteratorForReverseSearch(float opacityThreshold, boolean requireTappable) {
        // Same as iteratorForSearch, but overlays and layer order are both walked backwards.
        return DataDrivenSearchableOverlayIterator.createReverseIterator(dataDrivenLayers, overlaySource.getOverlays(), opacityThreshold, requireTappable);
    }

    @Override
    public Iterator<OverlaySearchUnit> iteratorForSearch(float opacityThreshold, boolean requireTappable) {
        return DataDrivenSearchableOverlayIterator.createIterator(dataDrivenLayers, overlaySource.getOverlays(), opacityThreshold, requireTappable);
    }

    @Override
    public void processUpdates() {
        // The source reports whether anything changed; only then are layers restyled, and from all
        // current overlays.
        boolean updated = overlaySource.processUpdates();
        if (updated) {
            updateLayerStyling(overlaySource.getOverlays());
        }
    }

    @Override
    public void removeAllOverlays(Collection<? extends Overlay> overlays) {
        overlaySource.removeAllOverlays(overlays);
    }

    /**
     * Sets the opacity applied to the overlays of this source. It must be between 0.0 and 1.0.
     */
    @Override
    public void setOpacity(float opacity) {
        // Bounds are inclusive: 0 and 1 are accepted, while 1.01 or -0.1 is rejected before the
        // source is touched.
        Preconditions.checkArgument(opacity >= 0 && opacity <= 1, "opacity %s must be between 0.0 and 1.0", opacity);
        overlaySource.setOpacity(opacity);
    }

    @Override
    public void setOverlays(Collection<? extends Overlay> overlays) {
        // The source reports whether the set changed; an unchanged set skips restyling.
        boolean overlaysUpdated = overlaySource.setOverlays(overlays);
        if (overlaysUpdated) {
            updateLayerStyling(overlays);
        }
    }

    @Override
    public void setStyle(@Nullable Style style, MapboxMap mapboxMap) {
        // A null style means the map style is gone: the source, symbol cache and layers are all
        // reset so the next style starts from fresh objects.
        mapboxStyle = style;
        if (mapboxStyle == null) {
            overlaySource.invalidate();
            symbolCache.reset();
            dataDrivenLayers.reset();
        } else {
            // A new generator is built for each style, since it is bound to that style and the
            // symbol cache; the source is added to the map before it receives the generator, and
            // the layers are then restyled from every overlay already held.
            StyledGeoJsonGenerator geoJsonGenerator = new StyledGeoJsonGenerator(symbolCache, mapboxStyle, context);
            overlaySource.addToMap(mapboxMap, mapboxStyle);
            overlaySource.setGeoJsonGenerator(geoJsonGenerator);
            updateLayerStyling(overlaySource.getOverlays());
        }
    }

    @Override
    public void updateFeatureSourceForZoomLevel() {
        // Delegates entirely to the source, which decides which features match the current zoom.
        overlaySource.updateFeatureSourceForZoomLevel();
    }

}
