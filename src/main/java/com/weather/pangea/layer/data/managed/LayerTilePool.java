package com.weather.pangea.layer.data.managed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Pool of {@link LayerTile}s, so that equal tiles share a single instance. Tiles not passed to
 * {@link #retainAll(Collection)} are removed from the pool.
 *
 */
public class LayerTilePool<DataT> {

    /**
     * Each key maps to itself, so an equal tile resolves to the first instance added and shares
     * its load state.
     */
    private final Map<LayerTile<DataT>, LayerTile<DataT>> pool = new HashMap<>();

    public void clearAdded() {
        for (LayerTile<DataT> tile : getAllTiles()) {
            tile.clearAdded();
        }
    }

    public void clearErrors() {
        for (LayerTile<DataT> tile : getAllTiles()) {
            tile.setFailed(false);
        }
    }

    /**
     * This returns a copy of the map's values taken under the lock, so it does not reflect later
     * changes and is safe to iterate after the lock is released.
     */
    public Collection<LayerTile<DataT>> getAllTiles() {
        synchronized (pool) {
            return new ArrayList<>(pool.values());
        }
    }

    public Collection<LayerTile<DataT>> getOrAddAllTiles(Collection<LayerTile<DataT>> tiles) {
        synchronized (pool) {
            Collection<LayerTile<DataT>> actualTiles = new ArrayList<>(tiles.size());
            for(LayerTile<DataT> tile : tiles) {
                actualTiles.add(getOrAddTile(tile));
            }
            return actualTiles;
        }
    }

    /**
     * On a miss, the given tile becomes the shared instance for every equal tile added later.
     */
    public LayerTile<DataT> getOrAddTile(LayerTile<DataT> tile) {
        synchronized (pool) {
            LayerTile<DataT> actualTile = pool.get(tile);
            if (actualTile == null) {
                pool.put(tile, tile);
                return tile;
            }
            return actualTile;
        }
    }
    public void retainAll(Collection<LayerTile<DataT>> tiles) {
        synchronized (pool) {
            // Removes every pooled tile not equal to one in tiles, so passing an empty collection
            // empties the pool.
            pool.keySet().retainAll(tiles);
        }
    }
}
