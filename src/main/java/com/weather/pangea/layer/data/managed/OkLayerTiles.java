package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;

import java.util.Collection;

/**
 * An abstraction for managing the lifecycle of tiles
 * @param <DataT> the data type
 */
public interface OkLayerTiles<DataT> {
    /**
     * Undocumented in this interface; implementations decide what cleanup releases.
     */
    void cleanupTiles();

    void clearAdded();

    void clearErrors();

    /**
     * Create all non existent tiles requested
     * @param downloadUnits the download units
     */
    Collection<LayerTile<DataT>> createTiles(Collection<TileDownloadUnit> downloadUnits);

    /**
     * Gets all ok tiles held
     * @return all ok tiles
     */
    Collection<LayerTile<DataT>> getAllTiles();

    /**
     * Get all tiles that do not have data
     * @param requiredDownloadUnits all needed tiles
     * @return all tiles without data
     */
    Collection<LayerTile<DataT>> getMissingTiles(Collection<TileDownloadUnit> requiredDownloadUnits);

    /**
     * Get tiles from this tile store. Create missing tile objects if necessary.
     * @param downloadUnits must not be {@code null}
     * @return matching LayerTile objects, must not be {@code null}
     */
    Collection<LayerTile<DataT>> getTiles(Collection<TileDownloadUnit> downloadUnits);

    /**
     * Get all tiles that are renderable
     * @param downloadUnits the tile coordinates wanted
     * @return the tiles
     */
    Collection<LayerTile<DataT>> getTilesThatCanBeShown(Collection<TileDownloadUnit> downloadUnits);

    /**
     * Counterpart to retainTimes that filters by download unit instead of by time.
     */
    void retainDownloadUnits(Collection<TileDownloadUnit> downloadUnits);

    /**
     * Takes animation times rather than the full layer time list passed elsewhere.
     */
    void retainTimes(Collection<RequestTime> animationTimes);
}
