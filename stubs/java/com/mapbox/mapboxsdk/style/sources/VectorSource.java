// Stand-in for Mapbox GL's Android SDK: a source of vector tiles. The stand-in renders nothing,
// so it fetches no tiles and holds no features.
package com.mapbox.mapboxsdk.style.sources;

public class VectorSource extends Source {

    private final TileSet tileSet;

    public VectorSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }

    /**
     * @return the TileJSON URL; a source made from an inline TileSet has none, so this is null
     */
    public String getUrl() {
        return null;
    }
}
