package com.weather.pangea.layer.tile;

import com.weather.pangea.render.tile.DataTile;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Tracks tiles that are not yet loaded.
 *
 */
@NotThreadSafe
class LoadingBucket {

    private final Collection<DataTile> tilesBeingLoaded = new ArrayList<>(10);

    /**
     * Add a tile to be tracked. Tiles that are already loaded will be ignored and will not be added
     * to the set of tiles being tracked.
     * @param tile the tile
     */
    void addTile(final DataTile tile) {
        // Loaded tiles are never tracked, so a bucket given only loaded tiles reports everything
        // loaded.
        if (!tile.isLoaded()) {
            tilesBeingLoaded.add(tile);
        }
    }

    boolean isEverythingLoaded() {
        return tilesBeingLoaded.isEmpty();
    }

    /**
     * Remove a tile from the list of tiles it is tracking.
     *
     * @param tile the tile that completed
     */
    void onTileComplete(final DataTile tile) {
        // A tile added twice is tracked twice, and each remove drops only one occurrence.
        tilesBeingLoaded.remove(tile);
    }

    void removeTile(final DataTile tile) {
        tilesBeingLoaded.remove(tile);
    }
}
