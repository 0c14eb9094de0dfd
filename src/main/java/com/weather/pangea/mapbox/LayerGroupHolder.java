package com.weather.pangea.mapbox;

/**
 * Marks a renderer that holds a {@link LayerGroup} to be added to the map.
 */
public interface LayerGroupHolder {
    /**
     * @return The internal {@link LayerGroup} of this holder.
     */
    LayerGroup getLayerGroup();
}
