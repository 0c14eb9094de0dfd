/*
 * Keeps the layer tiles for each download unit. It creates them the first time a unit is asked for
 * and routes them through a pool so that equal tiles share one instance. Queries look up their
 * units' tiles and filter them through LayerTileSupport. The retain methods only drop map entries,
 * and cleanupTiles then shrinks the pool to the tiles some remaining unit still holds.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DefaultOkLayerTiles<DataT> implements OkLayerTiles<DataT> {

    /**
     * Entries are added only by the per-unit getTiles and removed only by the two retain methods.
     */
    private final Map<TileDownloadUnit, Collection<LayerTile<DataT>>> downloadMap = new HashMap<>();
    private final LayerTilePool<DataT> pool;
    private final LayerTileSupport layerTileSupport;

    DefaultOkLayerTiles(LayerTilePool<DataT> pool, LayerTileSupport layerTileSupport) {
        this.pool = Preconditions.checkNotNull(pool, "pool cannot be null");
        this.layerTileSupport = Preconditions.checkNotNull(layerTileSupport, "layerTileSupport cannot be null");
    }

    /**
     * On a miss, builds the unit's tiles from LayerTileSupport, passing 0 and the single unit. It
     * then swaps each tile for its pooled equal, so data and flags already stored on an earlier
     * equal tile are reused.
     */
    private Collection<LayerTile<DataT>> getTiles(TileDownloadUnit downloadUnit) {
        Collection<LayerTile<DataT>> tiles = downloadMap.get(downloadUnit);
        if(tiles == null) {
            List<LayerTile<DataT>> worldTiles = layerTileSupport.getWorldTiles(0, Collections.singleton(downloadUnit));
            tiles = pool.getOrAddAllTiles(worldTiles);
            downloadMap.put(downloadUnit, tiles);
        }
        return tiles;
    }

    @Override
    public void cleanupTiles() {
        // Removing a unit from the map leaves its tiles pooled. This drops every pooled tile that
        // no unit still in the map holds.
        pool.retainAll(getAllTiles());
    }

    @Override
    public void clearAdded() {
        pool.clearAdded();
    }

    @Override
    public void clearErrors() {
        pool.clearErrors();
    }

    @Override
    public Collection<LayerTile<DataT>> createTiles(Collection<TileDownloadUnit> downloadUnits) {
        // Returns new tiles without pooling or recording them, so their state is separate from the
        // tiles getTiles returns.
        return layerTileSupport.getWorldTiles(0, downloadUnits);
    }

    @Override
    public Collection<LayerTile<DataT>> getAllTiles() {
        Collection<LayerTile<DataT>> tiles = new ArrayList<>();
        for (Collection<LayerTile<DataT>> collection : downloadMap.values()) {
            tiles.addAll(collection);
        }
        return tiles;
    }

    @Override
    public Collection<LayerTile<DataT>> getMissingTiles(Collection<TileDownloadUnit> downloadUnits) {
        Collection<LayerTile<DataT>> tiles = getTiles(downloadUnits);
        return layerTileSupport.getMissingTiles(tiles);
    }

    @Override
    public Collection<LayerTile<DataT>> getTiles(Collection<TileDownloadUnit> downloadUnits) {
        // The initial capacity is one per unit, but a unit can yield several tiles, so the list
        // grows as needed.
        Collection<LayerTile<DataT>> tiles = new ArrayList<>(downloadUnits.size());
        for (TileDownloadUnit downloadUnit : downloadUnits) {
              tiles.addAll(getTiles(downloadUnit));
        }
        return tiles;
    }

    @Override
    public Collection<LayerTile<DataT>> getTilesThatCanBeShown(Collection<TileDownloadUnit> downloadUnits) {
        Collection<LayerTile<DataT>> tiles = getTiles(downloadUnits);
        return layerTileSupport.getTilesThatCanBeShown(tiles);
    }

    @Override
    public void retainDownloadUnits(Collection<TileDownloadUnit> downloadUnits) {
        // Only the map shrinks here. Call cleanupTiles afterwards to release the pooled tiles.
        downloadMap.keySet().retainAll(downloadUnits);
    }

    @Override
    public void retainTimes(Collection<RequestTime> requestTimes) {
        Iterator<TileDownloadUnit> downloadUnitIterator = downloadMap.keySet().iterator();
        while(downloadUnitIterator.hasNext()) {
            TileDownloadUnit downloadUnit = downloadUnitIterator.next();
            // For example, times {t1} removes a unit whose request time is t2.
            if (!requestTimes.contains(downloadUnit.getTileRequestTime())) {
                downloadUnitIterator.remove();
            }
        }
    }
}
