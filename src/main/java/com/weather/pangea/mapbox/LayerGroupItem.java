package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.Property;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.weather.pangea.internal.Preconditions;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A LayerGroupItem wraps a raw Mapbox Layer. This class adds a hidden state
 * to the wrapped layer and enables participation in map ordering, ids, and LayerGroups.
 */
public class LayerGroupItem extends LayerGroupNode {
    private final Layer layer;

    /**
     * Create a new item with the provided Layer.
     *
     * @param layer The Mapbox Layer to wrap.
     * @throws NullPointerException if layer is null.
     */
    public LayerGroupItem(final Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null.");
    }

    @Override
    void addToMap(final Style mapboxStyle,
                  @Nullable final String belowId) {
        // Runs first so that an item already on a map throws before its layer is added a second
        // time.
        super.addToMap(mapboxStyle, belowId);

        // Add the layer, if possible, at an index based on the belowId.
        if (belowId == null) {
            mapboxStyle.addLayer(layer);
        } else {
            mapboxStyle.addLayerBelow(layer, belowId);
        }
    }

    @Nonnull
    @Override
    public String getId() {
        return layer.getId();
    }

    @Override
    public List<String> getIds() {
        return Collections.singletonList(layer.getId());
    }

    public Layer getLayer() {
        return this.layer;
    }

    @Override
    LayerGroupItem getLowestItem() {
        // An item is a leaf, so it is its own lowest item.
        return this;
    }

    @Override
    void hide() {
        this.visible = false;
        // Visibility is set on the layer object whether or not it is on a map.
        layer.setProperties(PropertyFactory.visibility(Property.NONE));
    }

    @Override
    boolean removeFromMap() {
        // When the item is not on a map there is nothing to remove, and false tells the caller so.
        if (mapboxStyle == null) {
            return false;
        }
        try {
            mapboxStyle.removeLayer(layer);
            return true;
        } finally {
            // The style is cleared even if removeLayer throws, so the item can still be added
            // again.
            mapboxStyle = null;
        }
    }

    @Override
    void show() {
        this.visible = true;
        layer.setProperties(PropertyFactory.visibility(Property.VISIBLE));
    }
}
