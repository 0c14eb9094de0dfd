/*
 * Keeps one shared instance for each distinct layer tile in an Android LruCache where each tile
 * maps to itself, so getOrAdd returns the first stored instance for equal tiles. The retain
 * methods prune by download unit, request time, bounds or zoom. Each one walks a snapshot, so it
 * can remove entries during the loop, and holds the cache's monitor for the whole pass.
 */
package com.weather.pangea.layer.data.managed;

import android.util.LruCache;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Cache for {@link LayerTile}s. Tiles are removed when their {@link LayerTile#getDownloadUnit()} is
 * no longer {@link Collection#contains(Object) contained in} the current requirements for the layer.
 *
 */
public class LayerTileLruCache<DataT> {
    /**
     * The key and value are the same instance. LruCache's default size counts each entry as 1, so
     * maxSize is a tile count.
     */
    private final LruCache<LayerTile<DataT>, LayerTile<DataT>> cache;

    public LayerTileLruCache(int maxSize) {
        this.cache = new LruCache<>(maxSize);
    }

    public LayerTileLruCache(LruCache<LayerTile<DataT>, LayerTile<DataT>> cache) {
        this.cache = cache;
    }

    /**
     * An empty zooms array returns false for every tile.
     */
    private boolean tileInZooms(LayerTile<?> layerTile, int... zooms) {
        int tileZoom = layerTile.getCoordinate().getZoom();
        for (int zoom : zooms) {
            if (tileZoom == zoom) {
                return true;
            }
        }
        return false;
    }

    public void clear() {
        cache.evictAll();
    }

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

    public Collection<LayerTile<DataT>> getAllTiles() {
        // LruCache.snapshot returns a copy, so later additions or evictions don't show up in the
        // returned collection.
        return cache.snapshot().values();
    }

    public Collection<LayerTile<DataT>> getOrAddAllTiles(Collection<LayerTile<DataT>> tiles) {
        // The lock is held across the whole batch, so no other locked pass can change the cache
        // partway through.
        synchronized (cache) {
            Collection<LayerTile<DataT>> actualTiles = new ArrayList<>(tiles.size());
            for(LayerTile<DataT> tile : tiles) {
                actualTiles.add(getOrAddTile(tile));
            }
            return actualTiles;
        }
    }

    public LayerTile<DataT> getOrAddTile(LayerTile<DataT> tile) {
        synchronized (cache) {
            // get also marks the entry as recently used. put may evict the least recently used
            // tile once the cache is full.
            LayerTile<DataT> actualTile = cache.get(tile);
            if (actualTile == null) {
                cache.put(tile, tile);
                return tile;
            }
            return actualTile;
        }
    }

    public void retainBounds(LatLngBounds bounds) {
        synchronized (cache) {
            for(LayerTile<DataT> tile : getAllTiles()) {
                Tile tileCoord = tile.getCoordinate();
                // Only tiles entirely outside the bounds are removed, so a tile that partly
                // overlaps the bounds stays.
                if (!bounds.intersects(tileCoord.getBounds())) {
                    cache.remove(tile);
                }
            }
        }
    }

    /**
     * Removes entries that have {@link LayerTile#getDownloadUnit() a download unit} that is not in the provided {@code downloadUnits}.
     */
    public void retainDownloadUnits(Collection<TileDownloadUnit> downloadUnits) {
        synchronized (cache) {
            for (LayerTile<DataT> layerTile : getAllTiles()) {
                if (!downloadUnits.contains(layerTile.getDownloadUnit())) {
                    cache.remove(layerTile);
                }
            }
        }
    }

    public void retainTimes(Collection<RequestTime> times) {
        synchronized (cache) {
            for(LayerTile<DataT> tile : getAllTiles()) {
                TileDownloadUnit downloadUnit = tile.getDownloadUnit();
                if (!times.contains(downloadUnit.getTileRequestTime())) {
                    cache.remove(tile);
                }
            }
        }
    }

    /**
     * For example, zooms {3, 4} keeps a zoom-4 tile and removes a zoom-5 tile. Calling it with no
     * arguments removes every tile.
     */
    public void retainZooms(int... zooms) {
        synchronized (cache) {
            for (LayerTile<DataT> layerTile : getAllTiles()) {
                if (!tileInZooms(layerTile, zooms)) {
                    cache.remove(layerTile);
                }
            }
        }
    }
}
