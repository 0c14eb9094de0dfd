/*
 * Builds and restyles the single line layer that draws a Path as a polyline. style creates one
 * line layer with a random id for the given source and filter, then styles it through
 * updateStyling. updateStyling can be called again with the same list after the path changes. The
 * path's stroke style is scaled by the opacity given to setOpacity.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Path;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Styles a {@link Path} to be a polyline.
 */
class PolylinePathStyler implements OverlayRuntimeStyler<Path> {
    private final SymbolCache symbolCache;
    private final Context context;
    private final LayerFactory factory;
    private float opacity = 1f;

    PolylinePathStyler(SymbolCache symbolCache, Context context, LayerFactory factory) {
        this.symbolCache = Preconditions.checkNotNull(symbolCache, "symbolCache cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        this.factory = Preconditions.checkNotNull(factory, "factory cannot be null");
    }

    @Override
    public boolean isVisible(Path overlay, float minOpacity) {
        // Only the stroke's own opacity is compared here, without this styler's opacity. For
        // example, a stroke opacity of 0.5 passes a minOpacity of 0.2 whatever setOpacity
        // received.
        return overlay.getStrokeStyle().getOpacity() > minOpacity;
    }

    @Override
    public void setOpacity(float opacity) {
        // Both bounds are inclusive; an out-of-range value throws and keeps the previous opacity.
        Preconditions.checkArgument(opacity >= 0D && opacity <= 1D, "opacity %s must be between 0.0 and 1.0", opacity);
        this.opacity = opacity;
    }

    @Override
    public List<Layer> style(Path overlay, Style style, String sourceId, Expression filter) {
        // singletonList is immutable and holds only index 0, which is the index updateStyling
        // reads.
        List<Layer> layers = Collections.singletonList(factory.createLineLayerWithIdAndFilter(UUID.randomUUID().toString(), sourceId, filter));
        updateStyling(overlay, layers, style);
        return layers;
    }

    @Override
    public void updateStyling(Path overlay, List<Layer> layers, Style style) {
        LayerStyler.styleLineLayer((LineLayer) layers.get(0), overlay.getStrokeStyle(), style, symbolCache, context, opacity);
    }
}
