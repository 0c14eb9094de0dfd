// Stand-in for Mapbox GL's Android SDK: a line layer over a source.
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public PropertyValue<Float> getLineOpacity() {
        return getProperty("line-opacity");
    }
}
