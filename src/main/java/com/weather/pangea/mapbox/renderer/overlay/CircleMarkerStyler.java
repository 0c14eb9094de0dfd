/*
 * Draws a CircleMarker overlay as two Mapbox layers, a circle layer and a text symbol layer, which
 * both read the given source id and filter. style creates the pair and styles it at once through
 * updateStyling, which expects the circle layer at index 0 and the symbol layer at index 1. A
 * styler-wide opacity is multiplied into both the layer styling and the visibility test.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.CircleMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CircleMarkerStyler implements OverlayRuntimeStyler<CircleMarker> {
// ---------- Private fields
    private final Context context;
    private final LayerFactory factory;

    private float opacity = 1.0f;

// ---------- Constructors
    CircleMarkerStyler(Context context, LayerFactory layerFactory) {
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        this.factory = Preconditions.checkNotNull(layerFactory, "factory cannot be null");
    }

// ---------- Public methods
    @Override
    public boolean isVisible(CircleMarker overlay, float minimumOpacity) {
        // The comparison is strict: with fill opacity 0.6 and styler opacity 0.5 the product is
        // 0.3, which is not visible for a minimum of 0.3.
        return overlay.getFillStyle().getOpacity() * opacity > minimumOpacity;
    }

    @Override
    public void setOpacity(float opacity) {
        // Later calls to style and updateStyling use the new value, but layers that were already
        // styled keep their old opacity until updateStyling runs again.
        Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity %s must be between 0.0 and 1.0", opacity);
        this.opacity = opacity;
    }

    @Override
    public List<Layer> style(CircleMarker overlay, Style style, String id, Expression filter) {
        List<Layer> result = new ArrayList<>();
        // Layer ids are built from the overlay id plus a suffix, so two overlays that share an id
        // get the same layer ids.
        CircleLayer circleLayer = factory.createCircleLayerWithIdAndFilter(overlay.getId() + "-circle-layer", id, filter);
        result.add(circleLayer);
        SymbolLayer symbolLayer = factory.createSymbolLayerWithIdAndFilter(overlay.getId() + "-text-layer", id, filter);
        result.add(symbolLayer);
        // The list is made unmodifiable so callers can't reorder it and break the index order that
        // updateStyling relies on.
        result = Collections.unmodifiableList(result);
        updateStyling(overlay, result, style);
        return result;
    }

    @Override
    public void updateStyling(CircleMarker overlay, List<Layer> layers, Style style) {
        CircleLayer circleLayer = (CircleLayer) layers.get(0);
        LayerStyler.styleCircleLayer(circleLayer, overlay, context, opacity);
        SymbolLayer symbolLayer = (SymbolLayer) layers.get(1);
        LayerStyler.styleTextLayer(symbolLayer, overlay.getTextStyle(), context, opacity);
        // The text content is set apart from the text styling, so each restyle also refreshes the
        // displayed text.
        symbolLayer.setProperties(PropertyFactory.textField(overlay.getText()));
    }
}
