// Stand-in for Mapbox GL's Android SDK: a symbol (icon and text) layer over a source.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public PropertyValue<String> getTextField() {
        return getProperty("text-field");
    }

    public PropertyValue<Float> getTextOpacity() {
        return getProperty("text-opacity");
    }
}
