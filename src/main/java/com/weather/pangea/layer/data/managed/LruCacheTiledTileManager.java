package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * TileManager that caches a limited number of tiles with an LRU algorithm.
 * @param <DataT> the data type of the tile cache
 */
public class LruCacheTiledTileManager<DataT> extends TiledTileManager<DataT> {

    private final LayerTileLruCache<DataT> cache;
    /**
     * Starts as LOADED so the first subscriber gets a state at once; repeated values are dropped
     * when the stream is read.
     */
    private final Subject<LayerLoadingState> loadingStateSubject = BehaviorSubject.createDefault(LayerLoadingState.LOADED);
    private final boolean placeholdersEnabled;
    /**
     * Empty sets before the first update, so clearErrors works and returns false without a null
     * check.
     */
    private MissingTiles<DataT> lastMissingTiles = new MissingTiles<>(Collections.<LayerTile<DataT>>emptyList(), Collections.<LayerTile<DataT>>emptyList(), Collections.<LayerTile<DataT>>emptyList(), Collections.<LayerTile<DataT>>emptyList(), Collections.<LayerTile<DataT>>emptyList());

    /**
     * Instantiates a new lru cache tile manager that caches tiles with a LRU algorithm.
     *
     * @param minLod                 the lowest lod available from the product
     * @param maxLod                 the highest lod available from the product
     * @param timeRange              the range of available times from the product
     * @param layerTileSupport       the layer tile support to calculate the tiles
     * @param productIdentifier      the product identifier to get the data for
     * @param cache                  the cache that stores the {@link LayerTile}s
     * @param placeholdersEnabled    if place holders are enabled. If true, the world tiles at zoom 0 are used
     *                               as placeholder tiles.
     * @param overScanEnabled        if the tiles surrounding the frame are also fetched
     */
    public LruCacheTiledTileManager(int minLod, int maxLod, Range<Integer> timeRange, LayerTileSupport layerTileSupport, ProductIdentifier productIdentifier, LayerTileLruCache<DataT> cache, boolean placeholdersEnabled, boolean overScanEnabled) {
        super(minLod, maxLod, timeRange, layerTileSupport, productIdentifier, overScanEnabled);
        this.cache = Preconditions.checkNotNull(cache, "cache cannot be null");
        this.placeholdersEnabled = placeholdersEnabled;
    }

    @Override
    protected void updateCurrentTiles(DownloadFrame downloadFrame) {
        // Tiles go through the cache so their state is shared with earlier frames. Each call also
        // inserts any new tiles.
        Collection<LayerTile<DataT>> allTiles = getTiles(downloadFrame);
        Collection<LayerTile<DataT>> tiles = layerTileSupport.getTilesThatCanBeShown(allTiles);

        // Placeholders are the zoom 0 world tiles. When they are disabled the list is empty and no
        // placeholders are shown.
        Collection<LayerTile<DataT>> allOkTiles = getOkTiles(downloadFrame);
        Collection<LayerTile<DataT>> okTiles = layerTileSupport.getTilesThatCanBeShown(allOkTiles);

        targetTileSubject.onNext(new OnScreenLayerTiles<>(allTiles, tiles, okTiles));
    }

    @Override
    protected void updateMissingTiles(DownloadFrame currentFrame, DownloadFrame nextFrame) {
        // Every call inserts into the LRU cache in this order: current frame, then next frame,
        // then the surrounding tiles. A cache smaller than all of these together evicts the tiles
        // fetched first.
        List<LayerTile<DataT>> currentTargetTiles = layerTileSupport.getMissingTiles(getTiles(currentFrame));
        List<LayerTile<DataT>> currentTPTOkTiles = layerTileSupport.getMissingTiles(getOkTiles(currentFrame));

        List<LayerTile<DataT>> nextTargetTiles = layerTileSupport.getMissingTiles(getTiles(nextFrame));
        List<LayerTile<DataT>> nextTPTOkTiles = layerTileSupport.getMissingTiles(getOkTiles(nextFrame));

        // Over-scan adds only the border of the current frame, not of the next frame.
        List<LayerTile<DataT>> offscreenTiles = isOverScan() ? layerTileSupport.getMissingTiles(getTiles(layerTileSupport.getSurroundingTiles(currentFrame))) : Collections.<LayerTile<DataT>>emptyList();

        lastMissingTiles = new MissingTiles<>(currentTPTOkTiles, currentTargetTiles, nextTPTOkTiles, nextTargetTiles, offscreenTiles);
        // Only missing current target tiles decide LOADING; placeholder, next and offscreen tiles
        // do not.
        loadingStateSubject.onNext(lastMissingTiles.isLoaded() ? LayerLoadingState.LOADED : LayerLoadingState.LOADING);
        missingTilesSubject.onNext(lastMissingTiles);
    }

    @Override
    protected void onLoadingFinished() {
        loadingStateSubject.onNext(LayerLoadingState.LOADED);
    }

    @Override
    protected boolean clearErrors() {
        // Clears both because the last missing sets can hold tiles the cache has since evicted.
        // The result reflects only the last missing sets.
        final boolean existingErrors = lastMissingTiles.clearErrors();
        cache.clearErrors();
        return existingErrors;
    }

    @Override
    protected void clearAdded() {
        cache.clearAdded();
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> times) {
        super.setLayerTimes(times);
        cache.retainTimes(times);
    }

    @Override
    protected void retainLod(int lod) {
        // Zoom 0 is always kept alongside the current lod because the placeholder world tiles live
        // at zoom 0.
        cache.retainZooms(0, lod);
    }

    @Override
    protected void retainBounds(LatLngBounds displayBounds) {
        cache.retainBounds(displayBounds);
    }

    @Override
    protected void retainDownloadUnits(Collection<TileDownloadUnit> downloadUnits) {
        cache.retainDownloadUnits(downloadUnits);
    }

    @Override
    public Observable<LayerLoadingState> getLoadingStateStream() {
        return loadingStateSubject.distinctUntilChanged();
    }

    private Collection<LayerTile<DataT>> getTiles(DownloadFrame downloadFrame) {
        return getTiles(createTilesForFrame(downloadFrame));
    }

    /**
     * Overridable so subclasses can change which tiles a frame needs.
     */
    protected Collection<LayerTile<DataT>> createTilesForFrame(DownloadFrame downloadFrame) {
        return layerTileSupport.getTilesForFrame(downloadFrame);
    }

    private Collection<LayerTile<DataT>> getTiles(Collection<LayerTile<DataT>> keys) {
        return cache.getOrAddAllTiles(keys);
    }

    private Collection<LayerTile<DataT>> getOkTiles(DownloadFrame downloadFrame) {
        return cache.getOrAddAllTiles(createPlaceholderTilesForFrame(downloadFrame));
    }

    protected Collection<LayerTile<DataT>> createPlaceholderTilesForFrame(DownloadFrame downloadFrame) {
        return placeholdersEnabled ? layerTileSupport.getWorldTiles(0, downloadFrame.getDownloadUnits()) : Collections.<LayerTile<DataT>>emptyList();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The cache is emptied only after the superclass has torn down.
        cache.clear();
    }
}
