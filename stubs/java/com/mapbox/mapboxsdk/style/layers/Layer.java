// Stand-in for Mapbox GL's Android SDK: a style layer. It keeps its source, source layer, filter,
// zoom range and every property set on it; the stand-in draws nothing, but the map's
// queryRenderedFeatures reads this state.
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;

import java.util.HashMap;
import java.util.Map;

public abstract class Layer {

    /** The zoom at which a layer stops showing unless setMaxZoom says otherwise. */
    private static final float DEFAULT_MAX_ZOOM = 24f;

    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new HashMap<>();
    private Expression filter;
    private String sourceLayer;
    private float minZoom;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private Style style;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value);
        }
    }

    /**
     * @return the property set under this name, or one holding null if it was never set
     */
    @SuppressWarnings("unchecked")
    protected <T> PropertyValue<T> getProperty(String name) {
        PropertyValue<?> value = properties.get(name);
        return value == null ? new PropertyValue<>(name, null) : (PropertyValue<T>) value;
    }

    public PropertyValue<String> getVisibility() {
        return getProperty("visibility");
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }

    public Expression getFilter() {
        return filter;
    }

    public void setSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    public String getSourceLayer() {
        return sourceLayer;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * A layer shows from its minimum zoom up to, but not at, its maximum zoom, unless it is hidden.
     */
    public boolean isShownAt(double zoom) {
        return !Property.NONE.equals(getVisibility().getValue()) && zoom >= minZoom && zoom < maxZoom;
    }

    /**
     * The style this layer is on, set by the style when the layer is added and cleared on removal.
     */
    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }
}
