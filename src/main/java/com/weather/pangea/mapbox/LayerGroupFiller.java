package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.style.layers.Layer;

import java.util.List;

/**
 * A source of Mapbox layers used to fill in a group.
 */
public interface LayerGroupFiller
{
    /**
     * Creates the Mapbox layers for the given id and range.
     */
    List<Layer> createLayers(String url, int startX, int endX);
}
