/*
 * Builds and restyles the single symbol layer that draws an IconMarker's icon and text. style
 * creates the layer and hands it to updateStyling, which applies text styling, icon styling and
 * the marker text through LayerStyler, passing the stored opacity as the scaling factor.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.overlay.IconMarker;

import java.util.ArrayList;
import java.util.List;

class IconMarkerRuntimeStyler implements OverlayRuntimeStyler<IconMarker> {
    private final SymbolCache symbolCache;
    private final Context context;
    private final LayerFactory factory;
    /**
     * Shared by every marker this styler updates; it starts at 1.0 and changes only through
     * setOpacity.
     */
    private float opacity = 1.0f;

    IconMarkerRuntimeStyler(SymbolCache symbolCache, Context context, LayerFactory factory) {
        this.symbolCache = Preconditions.checkNotNull(symbolCache, "symbolCache cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        this.factory = Preconditions.checkNotNull(factory, "factory cannot be null");
    }

    @Override
    public boolean isVisible(IconMarker overlay, float zoomLevel) {
        return overlay.getOpacity() > zoomLevel;
    }

    @Override
    public void setOpacity(float opacity) {
        // Both ends are inclusive, so 0 and 1 pass, while 1.5 or -0.1 fail the check before the
        // stored value is changed.
        Preconditions.checkArgument(opacity >= 0 && opacity <= 1, "opacity %s must be between 0.0 and 1.0", opacity);
        this.opacity = opacity;
    }

    @Override
    public List<Layer> style(IconMarker marker, Style style, String sourceId, Expression overlayFilter) {
        List<Layer> layers = new ArrayList<>();
        // The layer id is the marker id plus "-layer", so "pin7" gives "pin7-layer"; the factory
        // also sets source z-ordering and the filter.
        SymbolLayer layer = factory.createSymbolLayerWithIdAndFilter(
                marker.getId() + "-layer",
                sourceId,
                overlayFilter
        );
        layers.add(layer);

        updateStyling(marker, layers, style);

        return layers;
    }

    @Override
    public void updateStyling(IconMarker marker, List<Layer> layers, Style style) {
        // Expects the list produced by style(), where index 0 is the SymbolLayer; any other layer
        // type there fails the cast.
        SymbolLayer symbolLayer = (SymbolLayer) layers.get(0);
        LayerStyler.styleTextLayer(symbolLayer, marker.getTextStyle(), context, this.opacity);
        LayerStyler.styleSymbolLayer(symbolLayer, marker, context, style, symbolCache, this.opacity);
        symbolLayer.setProperties(PropertyFactory.textField(marker.getText()));
    }

}
