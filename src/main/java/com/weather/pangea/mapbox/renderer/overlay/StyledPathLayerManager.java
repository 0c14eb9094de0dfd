/*
 * Builds and maintains the Mapbox layers that draw one shared data source, one layer per style
 * object. When setMap receives a Style, each FillStyle, StrokeStyle, TextStyle or Icon in the
 * style list becomes a fill, line or symbol layer on sourceId. Each layer is filtered to the
 * features tagged for that style object and added to the layer group in list order. Four maps
 * remember which layer belongs to which style so that setOpacity can later rescale each layer's
 * opacity. setMap(null) empties those maps and invalidates the group, and a later Style rebuilds
 * everything.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupItem;
import com.weather.pangea.model.overlay.FillStyle;
import com.weather.pangea.model.overlay.Icon;
import com.weather.pangea.model.overlay.StrokeStyle;
import com.weather.pangea.model.overlay.TextStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Internal class used by {@link StyledPathRenderer} to setup the layers it uses to render its source data.
 */
class StyledPathLayerManager {
    private final LayerFactory layerFactory;
    /**
     * Read-only copy of the caller's list, so later changes to that list do not affect it; its
     * order sets the order in which layers are created and added to the group.
     */
    private final List<Object> styles;

    private final SymbolCache symbolCache;
    private final Context context;
    private final String sourceId;

    /**
     * Renderer-wide opacity multiplier in 0.0 to 1.0; layers built after setOpacity pick up the
     * current value because each create method passes it to LayerStyler.
     */
    private float opacity = 1.0F;

    /**
     * Style-to-layer lookups filled as layers are created and read by the opacity updates; they
     * only ever hold layers built for the current map style.
     */
    private final Map<FillStyle, FillLayer> polygonLayerStyleMap = new HashMap<>();
    private final Map<StrokeStyle, LineLayer> lineLayerStyleMap = new HashMap<>();
    private final Map<TextStyle, SymbolLayer> textLayerStyleMap = new HashMap<>();
    private final Map<Icon, SymbolLayer> iconSymbolLayerMap = new HashMap<>();

    /**
     * Collects every created layer; StyledPathRenderer uses it to show, hide, remove and search
     * these layers.
     */
    private final LayerGroup layerGroup = new LayerGroup();

    /**
     * @param styles    {@link List} of {@link Object}s that can be {@link StrokeStyle}s, {@link FillStyle}s, {@link TextStyle}s
     *                  or {@link Icon}s.
     * @param symbolCache   {@link SymbolCache}
     * @param context   {@link Context}
     * @param sourceId  The id of the data source that will be rendered by this layer manager.
     */
    StyledPathLayerManager(final List<?> styles, final SymbolCache symbolCache, final Context context, final String sourceId) {
        // Uses a default LayerFactory; the other constructor lets the factory be supplied.
        this(styles, symbolCache, context, sourceId, new LayerFactory());
    }

    /**
     * @param styles    {@link List} of {@link Object}s that can be {@link StrokeStyle}s, {@link FillStyle}s, {@link TextStyle}s
     *                  or {@link com.weather.pangea.model.overlay.Icon}s.
     * @param symbolCache   {@link SymbolCache}
     * @param context   {@link Context}
     * @param sourceId  The id of the data source that will be rendered by this layer manager.
     * @param layerFactory  {@link LayerFactory}
     */
    StyledPathLayerManager(final List<?> styles, final SymbolCache symbolCache, final Context context,
                           final String sourceId, final LayerFactory layerFactory) {
        this.layerFactory = layerFactory;
        // A null argument fails its check here, before any state is kept.
        this.styles = Collections.unmodifiableList(new ArrayList<>(Preconditions.checkNotNull(styles, "styles cannot be null")));
        this.symbolCache = Preconditions.checkNotNull(symbolCache, "symbolCache cannot be null");
        this.context = Preconditions.checkNotNull(context, "context cannot be null");
        this.sourceId = Preconditions.checkNotNull(sourceId, "sourceId cannot be null");
    }

    private SymbolLayer createIconLayer(final Style mapboxStyle, final Icon icon) {
        // Same pattern as the other create methods: a new layer on sourceId, a filter on the
        // iconId property, styling at the current opacity, then a record of it for later opacity
        // updates.
        final SymbolLayer symbolLayer = layerFactory.createSymbolLayer(sourceId);

        symbolLayer.setFilter(createLayerFilterExpression("iconId" ,icon));
        LayerStyler.styleSymbolIconLayer(symbolLayer, icon, mapboxStyle, symbolCache, opacity);

        iconSymbolLayerMap.put(icon, symbolLayer);

        return symbolLayer;
    }

    private Expression createLayerFilterExpression(final String name, final Object overlayStyle) {
        // Matches features whose named property equals the decimal string of this style object's
        // identity hash code, so a feature is drawn by the layer only if it carries that same
        // string; e.g. an identity hash of 12345 gives the filter fillId == "12345".
        return Expression.eq(Expression.get(name), String.valueOf(System.identityHashCode(overlayStyle)));
    }

    private void createLayers(final Style mapboxStyle) {
        for (final Object style : styles) {
            Layer layer = null;

            if (style instanceof FillStyle) {
                layer = createPolygonLayer(mapboxStyle, (FillStyle)style);

            } else if (style instanceof StrokeStyle) {
                layer = createLineLayer(mapboxStyle, (StrokeStyle)style);

            } else if (style instanceof TextStyle) {
                layer = createTextLayer((TextStyle)style);

            } else if (style instanceof Icon) {
                layer = createIconLayer(mapboxStyle, (Icon)style);
            }

            // Entries of any other type leave layer null and add nothing to the group.
            if (layer != null) {
                layerGroup.add(new LayerGroupItem(layer));
            }
        }
    }

    private LineLayer createLineLayer(final Style mapboxStyle, final StrokeStyle strokeStyle) {
        final LineLayer layer = layerFactory.createLineLayer(sourceId);

        layer.setFilter(createLayerFilterExpression("strokeId", strokeStyle));
        LayerStyler.styleLineLayer(layer, strokeStyle, mapboxStyle, symbolCache, context, opacity);

        lineLayerStyleMap.put(strokeStyle, layer);

        return layer;
    }

    private FillLayer createPolygonLayer(final Style mapboxStyle, final FillStyle fillStyle) {
        final FillLayer fillLayer = layerFactory.createFillLayer(sourceId);

        fillLayer.setFilter(createLayerFilterExpression("fillId", fillStyle));
        LayerStyler.styleFillLayer(fillLayer, fillStyle, mapboxStyle, symbolCache, opacity);

        polygonLayerStyleMap.put(fillStyle, fillLayer);

        return fillLayer;
    }

    private SymbolLayer createTextLayer(final TextStyle textStyle) {
        final SymbolLayer symbolLayer = layerFactory.createSymbolLayer(sourceId);

        symbolLayer.setFilter(createLayerFilterExpression("textId", textStyle));
        LayerStyler.styleTextLayer(symbolLayer, textStyle, context, opacity);
        // The {text} token makes each feature show its own text property, while the shared
        // TextStyle sets the look.
        symbolLayer.setProperties(PropertyFactory.textField("{text}"));

        textLayerStyleMap.put(textStyle, symbolLayer);

        return symbolLayer;
    }

    private void updateFillStyleOpacity() {
        for (final Map.Entry<FillStyle, FillLayer> layerStyleMapEntry : polygonLayerStyleMap.entrySet()) {
            final FillStyle fillStyle = layerStyleMapEntry.getKey();
            // Fill opacity is derived by LayerStyler from the fill style and the renderer opacity,
            // rather than multiplied here as for stroke and text.
            final float fillStyleOpacity = LayerStyler.calculateOpacityForFillLayer(fillStyle, opacity);

            layerStyleMapEntry.getValue().setProperties(PropertyFactory.fillOpacity(fillStyleOpacity));
        }
    }

    private void updateIconLayerOpacity() {
        for (final SymbolLayer symbolLayer : iconSymbolLayerMap.values()) {
            // Icons get no per-style factor: every icon layer is set to the renderer opacity
            // directly.
            symbolLayer.setProperties(PropertyFactory.iconOpacity(opacity));
        }
    }

    private void updateStrokeStyleOpacity() {
        for (final Map.Entry<StrokeStyle, LineLayer> layerStyleMapEntry : lineLayerStyleMap.entrySet()) {
            final StrokeStyle strokeStyle = layerStyleMapEntry.getKey();
            // Effective opacity is the style's own opacity scaled by the renderer's; e.g. 0.8 ×
            // 0.5 gives 0.4.
            layerStyleMapEntry.getValue().setProperties(PropertyFactory.lineOpacity(strokeStyle.getOpacity() * opacity));
        }
    }

    private void updateTextStyleOpacity() {
        for (final Map.Entry<TextStyle, SymbolLayer> layerStyleMapEntry : textLayerStyleMap.entrySet()) {
            final TextStyle textStyle = layerStyleMapEntry.getKey();
            layerStyleMapEntry.getValue().setProperties(PropertyFactory.textOpacity(textStyle.getOpacity() * opacity));
        }
    }

    LayerGroup getLayerGroup() {
        return layerGroup;
    }

    void setMap(@Nullable final Style mapboxStyle) {
        // A non-null Style builds a fresh set of layers. Null means the map style went away, so
        // the old layer references are dropped and the group invalidated, leaving setOpacity
        // nothing to touch until layers are rebuilt.
        if (mapboxStyle != null) {
            createLayers(mapboxStyle);
        } else {
            polygonLayerStyleMap.clear();
            lineLayerStyleMap.clear();
            textLayerStyleMap.clear();
            iconSymbolLayerMap.clear();
            layerGroup.invalidate();
        }
    }

    public void setOpacity(final float opacity) {
        // Bounds are inclusive: 0.0 and 1.0 pass, while 1.2 is rejected before the field changes.
        Preconditions.checkArgument(opacity >= 0.0 && opacity <= 1.0, "opacity %s must be between 0.0 and 1.0", opacity);

        this.opacity = opacity;

        // Reapplies the new value to every existing layer; layers made later read the field at
        // creation.
        updateStrokeStyleOpacity();
        updateFillStyleOpacity();
        updateTextStyleOpacity();
        updateIconLayerOpacity();
    }
}
