// Stand-in for Mapbox GL's Android SDK: an inline tile set (URL templates, zoom range, bounds).
package com.mapbox.mapboxsdk.style.sources;

public class TileSet {

    private final String tilejson;
    private final String[] tiles;
    private float minZoom;
    private float maxZoom;
    private float[] bounds;

    public TileSet(String tilejson, String... tiles) {
        this.tilejson = tilejson;
        this.tiles = tiles;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * @param bounds west, south, east and north edges in degrees
     */
    public void setBounds(float... bounds) {
        this.bounds = bounds;
    }
}
