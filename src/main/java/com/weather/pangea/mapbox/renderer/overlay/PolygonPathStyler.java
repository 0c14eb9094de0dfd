/*
 * Builds and restyles the map layers that draw a Path as a filled polygon: a fill layer for the
 * interior and a line layer for its outline, both reading the same source and filter. style
 * creates the two layers with fresh random ids and passes them to updateStyling. updateStyling
 * applies the path's fill and stroke styles, each scaled by the opacity given to setOpacity.
 * Callers must pass back the list that style returned, in that order, because updateStyling picks
 * each layer by its position.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Styles a {@link Path} to be a polygon.
 */
public class PolygonPathStyler implements OverlayRuntimeStyler<Path> {
    private final SymbolCache symbolCache;
    private final Context context;
    private final LayerFactory factory;
    /**
     * Multiplier passed to both layer styling calls and to isVisible; it starts fully opaque, and
     * setOpacity accepts only values from 0 to 1.
     */
    private float opacity = 1f;

    PolygonPathStyler(SymbolCache symbolCache, Context context, LayerFactory factory) {
        this.symbolCache = Preconditions.checkNotNull(symbolCache, "symbolCache cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        this.factory = Preconditions.checkNotNull(factory, "factory cannot be null");
    }

    @Override
    public boolean isVisible(Path overlay, float minOpacity) {
        // Fill opacity alone decides visibility, as drawn after scaling by this styler's
        // opacity. For example, minOpacity 0.2 at opacity 0.5 needs a fill opacity above 0.4.
        return overlay.getFillStyle().getOpacity() * opacity > minOpacity;
    }

    @Override
    public void setOpacity(float opacity) {
        // Both bounds are inclusive; a value such as 1.5 fails the check and leaves the stored
        // opacity unchanged.
        Preconditions.checkArgument(opacity >= 0D && opacity <= 1D, "opacity %s must be between 0.0 and 1.0", opacity);
        this.opacity = opacity;
    }

    @Override
    public List<Layer> style(Path overlay, Style style, String sourceId, Expression filter) {
        List<Layer> layers = new ArrayList<>(2);
        // The fill layer sits at index 0 and the line layer at index 1, and updateStyling casts by
        // those positions; random UUIDs give every call its own layer ids.
        layers.add(factory.createFillLayerWithIdAndFilter(UUID.randomUUID().toString(), sourceId, filter));
        layers.add(factory.createLineLayerWithIdAndFilter(UUID.randomUUID().toString(), sourceId, filter));
        // The list is read-only, so callers cannot reorder or resize the list that updateStyling
        // indexes into.
        layers = Collections.unmodifiableList(layers);

        updateStyling(overlay, layers, style);
        return layers;
    }

    @Override
    public void updateStyling(Path overlay, List<Layer> layers, Style style) {
        // The casts throw ClassCastException if the list did not come from style, or if its order
        // was changed.
        LayerStyler.styleFillLayer((FillLayer) layers.get(0), overlay.getFillStyle(), style, symbolCache, opacity);
        LayerStyler.styleLineLayer((LineLayer) layers.get(1), overlay.getStrokeStyle(), style, symbolCache, context, opacity);
    }
}
