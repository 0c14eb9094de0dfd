/*
 * Builds the lookup from a concrete overlay class to the styler that turns overlays of that class
 * into Mapbox layers. Each single class and its multi counterpart map to separate instances of the
 * same styler class, and all of the stylers share the given symbol cache, context and layer
 * factory. Because the map is keyed by exact class, a lookup matches only the ten listed classes;
 * OverlayGroup, for one, has no entry.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.weather.pangea.model.overlay.CircleMarker;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.MultiCircleMarker;
import com.weather.pangea.model.overlay.MultiIconMarker;
import com.weather.pangea.model.overlay.MultiPolygonPath;
import com.weather.pangea.model.overlay.MultiPolylinePath;
import com.weather.pangea.model.overlay.MultiTextMarker;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.PolygonPath;
import com.weather.pangea.model.overlay.PolylinePath;
import com.weather.pangea.model.overlay.TextMarker;

import java.util.HashMap;
import java.util.Map;

/**
 * A factory of {@link OverlayRuntimeStyler} instances.
 */
public final class OverlayRuntimeStylers {

    private OverlayRuntimeStylers() {}

    static Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> createStylerMap(
            final SymbolCache symbolCache, final Context context,
            final LayerFactory layerFactory) {
        // Each call builds new styler instances, so two maps from separate calls never share a
        // styler object.
        final Map<Class<? extends Overlay>, OverlayRuntimeStyler<?>> stylerMap = new HashMap<>();

        stylerMap.put(IconMarker.class, new IconMarkerRuntimeStyler(symbolCache, context, layerFactory));
        stylerMap.put(MultiIconMarker.class, new IconMarkerRuntimeStyler(symbolCache, context, layerFactory));

        stylerMap.put(PolygonPath.class, new PolygonPathStyler(symbolCache, context, layerFactory));
        stylerMap.put(MultiPolygonPath.class, new PolygonPathStyler(symbolCache, context, layerFactory));

        stylerMap.put(PolylinePath.class, new PolylinePathStyler(symbolCache, context, layerFactory));
        stylerMap.put(MultiPolylinePath.class, new PolylinePathStyler(symbolCache, context, layerFactory));

        stylerMap.put(TextMarker.class, new TextMarkerStyler(context, layerFactory));
        stylerMap.put(MultiTextMarker.class, new TextMarkerStyler(context, layerFactory));

        // The text and circle stylers are built without the symbol cache, unlike the icon, polygon
        // and polyline stylers.
        stylerMap.put(CircleMarker.class, new CircleMarkerStyler(context, layerFactory));
        stylerMap.put(MultiCircleMarker.class, new CircleMarkerStyler(context, layerFactory));

        return stylerMap;
    }
}
