/*
 * Builds the six Mapbox style layers that draw overlay features, all reading the same source ID,
 * and keeps them in a LayerGroup ordered by an OverlayStyleOrder. Each layer takes its paint and
 * layout values from per-feature properties through get expressions, and a filter limits it to one
 * overlayType (or, for text, to features with a text property). A change listener on the order
 * rebuilds the group whenever the order changes, and reset recreates every layer after
 * invalidating the group. updateLayerStyling then applies extra styling taken from one
 * representative overlay of each kind through the LayerStyler partial methods.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.LayerGroup;
import com.weather.pangea.mapbox.LayerGroupItem;
import com.weather.pangea.model.overlay.CircleMarker;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.Path;

import static com.mapbox.mapboxsdk.style.expressions.Expression.eq;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.has;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAnchor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloBlur;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textHaloWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textJustify;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textMaxWidth;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOpacity;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textRotate;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize;
import static com.weather.pangea.mapbox.renderer.overlay.LayerStyler.partialStyleCircleLayer;
import static com.weather.pangea.mapbox.renderer.overlay.LayerStyler.partialStyleFillLayer;
import static com.weather.pangea.mapbox.renderer.overlay.LayerStyler.partialStyleLineLayer;
import static com.weather.pangea.mapbox.renderer.overlay.LayerStyler.partialStyleSymbolLayer;
import static com.weather.pangea.mapbox.renderer.overlay.LayerStyler.partialStyleTextLayer;

/** Hold {@link CircleLayer}, {@link SymbolLayer}, etc, so that all the layers are created in one place. */
class DataDrivenLayers {

    /**
     * ID of the GeoJSON source that every layer created here reads from; it is reused each time
     * createLayers runs.
     */
    private final String sourceId;
    private  CircleLayer circleLayer;
    private  SymbolLayer iconLayer;
    private FillLayer polygonFillLayer;
    private LineLayer polygonStrokeLayer;
    private LineLayer polylineLayer;
    private SymbolLayer textLayer;
    /**
     * Final, so reset and order changes refill this same group object rather than replacing it,
     * and callers of getLayerGroup keep a valid reference.
     */
    private final LayerGroup layerGroup = new LayerGroup();
    private final LayerFactory layerFactory;
    private final OverlayStyleOrder overlayStyleOrder;

    /**
     * Rejects a null sourceId or overlayStyleOrder before delegating; the three-argument
     * constructor performs no such checks.
     */
    DataDrivenLayers(String sourceId, OverlayStyleOrder overlayStyleOrder) {
        this(Preconditions.checkNotNull(sourceId, "sourceId cannot be null"), Preconditions.checkNotNull(overlayStyleOrder, "overlayStyleOrder cannot be null"), new LayerFactory());
    }

    DataDrivenLayers(String sourceId, OverlayStyleOrder overlayStyleOrder, LayerFactory layerFactory) {
        this.layerFactory = layerFactory;
        this.sourceId = sourceId;
        this.overlayStyleOrder = overlayStyleOrder;
        // Layers must exist before the group is filled, otherwise addLayersInCorrectOrder would
        // wrap null layers.
        createLayers();
        addLayersInCorrectOrder();
        // Registers a listener so that later changes to the style order rebuild the group; the
        // lambda keeps a reference to this instance.
        overlayStyleOrder.setChangeListener(() -> DataDrivenLayers.this.addLayersInCorrectOrder());
    }

    /**
     * Rebuilds the group from the current layer fields in the sequence given by the style order,
     * so the position of layers in the group follows that order.
     */
    private void addLayersInCorrectOrder() {
        // Clearing first keeps repeated calls from listener events or reset from adding the same
        // layers twice.
        layerGroup.clearChildren();
        for (OverlayStyleType overlayStyleType : overlayStyleOrder.getOrder()) {
            switch (overlayStyleType) {
                case CIRCLE:
                    layerGroup.add(new LayerGroupItem(circleLayer));
                    break;
                case ICON:
                    layerGroup.add(new LayerGroupItem(iconLayer));
                    break;
                // One POLYGON entry yields two items, fill added before stroke; for example the
                // order [POLYGON, TEXT] produces three items: fill, stroke, text.
                case POLYGON:
                    layerGroup.add(new LayerGroupItem(polygonFillLayer));
                    layerGroup.add(new LayerGroupItem(polygonStrokeLayer));
                    break;
                case POLYLINE:
                    layerGroup.add(new LayerGroupItem(polylineLayer));
                    break;
                case TEXT:
                    layerGroup.add(new LayerGroupItem(textLayer));
                    break;
                // Any OverlayStyleType without a case here throws, so adding a new type requires a
                // matching case and a layer.
                default:
                    throw new IllegalArgumentException("OverlayStyleType [" + overlayStyleType + "] isn't supported");
            }
        }
    }

    /**
     * Assigns fresh layer objects on every call; a caller that kept a layer from before reset
     * still holds the old object, while the getters return the new ones.
     */
    private void createLayers() {
        polylineLayer = layerFactory.createLineLayer(sourceId);
        polylineLayer.setProperties(lineWidth(get("strokeWidth")),
                lineColor(get("strokeColor")),
                lineOpacity(get("strokeOpacity")),
                lineOffset(get("offset")));
        // Polyline and polygon stroke are both line layers reading the same stroke keys; they
        // differ only by this filter and the offset property read here.
        polylineLayer.setFilter(eq(get("overlayType"), "line"));

        // Same stroke properties as the polyline layer, but without lineOffset, filtered to
        // polygon features.
        polygonStrokeLayer = layerFactory.createLineLayer(sourceId);
        polygonStrokeLayer.setProperties(lineWidth(get("strokeWidth")),
                lineColor(get("strokeColor")),
                lineOpacity(get("strokeOpacity")));
        polygonStrokeLayer.setFilter(eq(get("overlayType"), "polygon"));

        polygonFillLayer = layerFactory.createFillLayer(sourceId);
        polygonFillLayer.setProperties(fillColor(get("fillColor")),
                fillOpacity(get("fillOpacity")));
        polygonFillLayer.setFilter(eq(get("overlayType"), "polygon"));

        // The circle body reuses the fillColor and fillOpacity feature keys that the polygon fill
        // layer also reads.
        circleLayer = layerFactory.createCircleLayer(sourceId);
        circleLayer.setProperties(circleColor(get("fillColor")),
                circleOpacity(get("fillOpacity")),
                circleRadius(get("radius")),
                circleStrokeColor(get("strokeColor")),
                circleStrokeWidth(get("strokeWidth")),
                circleStrokeOpacity(get("strokeOpacity")));
        circleLayer.setFilter(eq(get("overlayType"), "circle"));

        iconLayer = layerFactory.createSymbolLayer(sourceId);
        // iconImage takes the token string "{icon}", which Mapbox replaces with each feature's
        // icon property, unlike the get expressions used for the other values.
        iconLayer.setProperties(iconOffset(get("offset")),
                iconAnchor(get("anchor")),
                iconImage("{icon}"),
                iconRotate(get("rotation")),
                iconSize(get("scale")),
                iconOpacity(get("opacity")));
        iconLayer.setFilter(eq(get("overlayType"), "icon"));

        textLayer = layerFactory.createSymbolLayer(sourceId);
        textLayer.setProperties(textField(get("text")),
                textOpacity(get("textOpacity")),
                textColor(get("textColor")),
                textHaloColor(get("textHaloColor")),
                textHaloBlur(get("textHaloBlur")),
                textHaloWidth(get("textHaloWidth")),
                textOffset(get("textOffset")),
                textRotate(get("textRotation")),
                textSize(get("textSize")),
                textMaxWidth(get("textMaxWidth")),
                textAnchor(get("textAnchor")),
                textJustify(get("textJustify"))
        );
        // Filtered by presence of a text property rather than by overlayType, so a feature of any
        // type that carries text, such as a circle with a label, is drawn by its own layer and
        // also by this one.
        textLayer.setFilter(has("text"));
    }


    CircleLayer getCircleLayer() {
        return circleLayer;
    }

    SymbolLayer getIconLayer() {
        return iconLayer;
    }

    LayerGroup getLayerGroup() {
        return layerGroup;
    }

    OverlayStyleOrder getOverlayStyleOrder() {
        return overlayStyleOrder;
    }

    FillLayer getPolygonFillLayer() {
        return polygonFillLayer;
    }

    LineLayer getPolygonStrokeLayer() {
        return polygonStrokeLayer;
    }

    LineLayer getPolylineLayer() {
        return polylineLayer;
    }

    SymbolLayer getTextLayer() {
        return textLayer;
    }

    /**
     * Invalidates the group, builds new layers, then refills the group; the refill must follow
     * createLayers so the group holds the new layers rather than the old ones.
     */
    void reset() {
        layerGroup.invalidate();
        createLayers();
        addLayersInCorrectOrder();
    }

    /** Update the layer styling based on the given Overlays. */
    void updateLayerStyling(OverlayTypeSet overlayTypes, Style style, SymbolCache symbolCache, Context context) {
        // Each getter on overlayTypes may return null when no overlay of that kind was collected;
        // the null check skips that layer and leaves its earlier styling in place.
        Path polyline = overlayTypes.getPolyline();
        if (polyline != null) {
            partialStyleLineLayer(polylineLayer, polyline.getStrokeStyle(), style, symbolCache);
        }
        Path polygon = overlayTypes.getPolygon();
        // One polygon overlay styles two layers: its fill style goes to the fill layer and its
        // stroke style to the polygon stroke layer.
        if (polygon != null) {
            partialStyleFillLayer(polygonFillLayer, polygon.getFillStyle(), style, symbolCache);
            partialStyleLineLayer(polygonStrokeLayer, polygon.getStrokeStyle(), style, symbolCache);
        }
        CircleMarker circleMarker = overlayTypes.getCircleMarker();
        if (circleMarker != null) {
            partialStyleCircleLayer(circleLayer, circleMarker, context);
        }
        IconMarker iconMarker = overlayTypes.getIconMarker();
        if (iconMarker != null) {
            partialStyleSymbolLayer(iconLayer, iconMarker, context);
        }
        // The text layer is styled from whichever Marker the type set returns for text.
        Marker text = overlayTypes.getText();
        if (text != null) {
            partialStyleTextLayer(textLayer, text.getTextStyle());
            // Overlap and collision flags are layer-wide properties, so the values from this
            // single marker apply to every text feature in the layer.
            textLayer.setProperties(textAllowOverlap(text.isOverlapAllowed()),
                    textIgnorePlacement(text.isCollisionAllowed()));
        }
    }

}
