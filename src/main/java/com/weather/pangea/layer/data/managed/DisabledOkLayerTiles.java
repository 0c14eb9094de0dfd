/*
 * Implements OkLayerTiles without holding any tiles: every query returns an empty list and every
 * mutator returns without doing anything. Callers can use it wherever no tiles should be tracked,
 * without checking for null.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;

import java.util.Collection;
import java.util.Collections;

public class DisabledOkLayerTiles<DataT> implements OkLayerTiles<DataT> {

    @Override
    public void cleanupTiles() {
        //do nothing
    }

    @Override
    public void clearAdded() {
        //do nothing
    }

    @Override
    public void clearErrors() {
        //do nothing
    }

    @Override
    public Collection<LayerTile<DataT>> createTiles(Collection<TileDownloadUnit> downloadUnits) {
        // Collections.emptyList is immutable, so callers must not add to any collection returned
        // from this class.
        return Collections.emptyList();
    }

    @Override
    public Collection<LayerTile<DataT>> getAllTiles() {
        return Collections.emptyList();
    }

    @Override
    public Collection<LayerTile<DataT>> getMissingTiles(Collection<TileDownloadUnit> downloadUnits) {
        return Collections.emptyList();
    }

    @Override
    public Collection<LayerTile<DataT>> getTiles(Collection<TileDownloadUnit> downloadUnits) {
        return Collections.emptyList();
    }

    @Override
    public Collection<LayerTile<DataT>> getTilesThatCanBeShown(Collection<TileDownloadUnit> downloadUnits) {
        return Collections.emptyList();
    }

    /**
     * With no stored units there is nothing to retain or remove.
     */
    @Override
    public void retainDownloadUnits(Collection<TileDownloadUnit> downloadUnits) {
        //do nothing
    }

    @Override
    public void retainTimes(Collection<RequestTime> requestTimes) {
        //do nothing
    }
}
