// Stand-in for Mapbox GL's Android SDK: a loaded map style holding its layers (bottom to top),
// sources and images. The stand-in does not fetch the style URL, so a style starts empty and holds
// what the app adds to it.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;

import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.sources.Source;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    private final String uri;
    private final MapboxMap map;
    private final List<Layer> layers = new ArrayList<>();
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();

    Style(Builder builder, MapboxMap map) {
        this.uri = builder.uri;
        this.map = map;
    }

    public void addLayer(Layer layer) {
        addLayerAt(layer, layers.size());
    }

    /**
     * Adds the layer right below the layer with the given id, or on top when no layer has that id.
     */
    public void addLayerBelow(Layer layer, String below) {
        Layer belowLayer = getLayer(below);
        addLayerAt(layer, belowLayer == null ? layers.size() : layers.indexOf(belowLayer));
    }

    private void addLayerAt(Layer layer, int index) {
        if (getLayer(layer.getId()) != null) {
            throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        }
        layers.add(index, layer);
        layer.setStyle(this);
    }

    public boolean removeLayer(Layer layer) {
        boolean removed = layers.remove(layer);
        if (removed) {
            layer.setStyle(null);
        }
        return removed;
    }

    public Layer getLayer(String id) {
        for (Layer layer : layers) {
            if (layer.getId().equals(id)) {
                return layer;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Layer> T getLayerAs(String id) {
        return (T) getLayer(id);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers);
    }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) {
            throw new IllegalStateException("Source " + source.getId() + " already exists");
        }
        sources.put(source.getId(), source);
    }

    public Source getSource(String id) {
        return sources.get(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    public boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    /**
     * Asks the map this style belongs to for a new frame, as a custom layer does when it changes.
     */
    public void requestFrame() {
        map.renderFrame();
    }

    public static class Builder {
        private String uri;

        public Builder fromUrl(String url) {
            this.uri = url;
            return this;
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
