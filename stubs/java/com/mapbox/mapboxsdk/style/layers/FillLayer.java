// Stand-in for Mapbox GL's Android SDK: a fill (polygon) layer over a source.
package com.mapbox.mapboxsdk.style.layers;

public class FillLayer extends Layer {

    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public PropertyValue<Float> getFillOpacity() {
        return getProperty("fill-opacity");
    }
}
