/*
 * Downloads missing layer tiles from a data provider and writes each result back onto the
 * LayerTile that asked for it. A MissingTiles set is split into five groups, one per download
 * type, and each non-empty group becomes its own provider request. Each request is weighted by its
 * type and built from the current product info. Results are passed through the mapping function on
 * a computation thread, then handled one by one on the Android main thread, where tile data or
 * failure flags are set and retrieval failures are posted as events. Each group ends as a single
 * DownloadResults, and the five are merged into one stream.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.RequestUtil;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileDownloadType;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.dal.TileTimeKey;
import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.Function;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is responsible for requesting missing LayerTile objects from a {@link DataProvider}
 * and returning the results as {@link DownloadResults}.
 */
public class TileRequester<DataT> {

    /**
     * Starts empty and is replaced with a copy by setProductInfoMap; it is read each time download
     * parameters are built.
     */
    private Map<ProductIdentifier, ProductInfo> productInfoMap = Collections.emptyMap();
    private final DataProvider<DataT> dataProvider;
    private final EventBus eventBus;
    /**
     * Set through setLayer and used as the source of each LayerFailureEvent posted for a failed
     * tile.
     */
    private Layer layer;
    /**
     * Applied to the whole collection of results in each provider emission, before that collection
     * is flattened into single results.
     */
    private final Function<Collection<TileResult<DataT>>, Collection<TileResult<DataT>>> mappingFunction;

    public TileRequester(DataProvider<DataT> dataProvider, EventBus eventBus, Function<Collection<TileResult<DataT>>, Collection<TileResult<DataT>>> mappingFunction) {
        this.dataProvider = Preconditions.checkNotNull(dataProvider, "dataProvider cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.mappingFunction = Preconditions.checkNotNull(mappingFunction, "mappingFunction cannot be null");
    }

    /**
     * The two current download types get weight 0 and every other type gets 1; for example,
     * PREFETCH_OK yields 1, and that value is passed into the download parameters.
     */
    private int calculateWeight(TileDownloadType priority) {
        switch (priority) {
            case CURRENT_OK:
            case CURRENT_TARGET:
                return 0;
            default:
                return 1;
        }
    }

    private Single<DownloadResults<DataT>> downloadTiles(TileDownloadType downloadPriority,
                                                  Map<TileTimeKey, LayerTile<DataT>> tileMap,
                                                  Collection<TileDownloadParameters> downloadParameters) {

        // Results are mapped on the computation scheduler, then moved to the main thread before
        // any LayerTile is changed or any event is posted.
        return dataProvider.downloadTiles(downloadParameters, downloadPriority)
                .observeOn(Schedulers.computation())
                .map(mappingFunction::apply)
                .flatMapIterable(list -> list)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tileResult -> {
                    // Only FAILED results post a failure event; UNAVAILABLE results mark the tile
                    // as failed without posting one.
                    if (tileResult.getStatus() == TileResult.Status.FAILED) {
                        eventBus.post(new LayerFailureEvent(layer, FailureType.TILE_RETRIEVAL));
                    }
                }).map(tileResult -> {
                    TileDownloadParameters tile = tileResult.getTileDownloaded();
                    // Results are matched by tile coordinate plus request time, and checkState
                    // rejects a result whose key was never requested.
                    LayerTile<DataT> layerTile = tileMap.get(new TileTimeKey(tile.getTile(), tile.getTileRequestTime()));
                    Preconditions.checkState(layerTile != null, "Got result for tile not requested %s, from %s", tile, tileMap.keySet());
                    switch (tileResult.getStatus()) {
                        case COMPLETE:
                            layerTile.setData(tileResult.getTileData());
                            break;
                        case NO_DATA:
                            // NO_DATA clears the tile's data instead of marking it failed, which
                            // separates "nothing there" from a retrieval error.
                            layerTile.setData(null);
                            break;
                        case FAILED:
                        case UNAVAILABLE:
                            layerTile.setFailed(true);
                            break;
                    }
                    return layerTile;
                }).toList()
                .map(tileList -> new DownloadResults<DataT>(downloadPriority, tileList));
    }

    private Single<DownloadResults<DataT>> downloadTiles(Collection<LayerTile<DataT>> tilesToDownload, TileDownloadType downloadType) {
        // An empty group skips the provider call and still yields one empty DownloadResults for
        // its type.
        if (tilesToDownload.isEmpty()) {
            return Single.<DownloadResults<DataT>>just(new DownloadResults<DataT>(downloadType, Collections.<LayerTile<DataT>>emptyList()));
        }
        return downloadTiles(downloadType,
                RequestUtil.createDownloadParametersMap(tilesToDownload),
                RequestUtil.createDownloadParameters(productInfoMap, tilesToDownload, calculateWeight(downloadType)));
    }

    public Observable<DownloadResults<DataT>> downloadTiles(MissingTiles<DataT> missingTiles) {
        // The five singles are merged, so their results arrive in completion order rather than in
        // the order the types are listed here.
        return downloadTiles(missingTiles.getOkTiles(), TileDownloadType.CURRENT_OK)
                .mergeWith(downloadTiles(missingTiles.getTargetTiles(), TileDownloadType.CURRENT_TARGET))
                .mergeWith(downloadTiles(missingTiles.getPrefetchOkTiles(), TileDownloadType.PREFETCH_OK))
                .mergeWith(downloadTiles(missingTiles.getPrefetchTargetTiles(), TileDownloadType.PREFETCH_TARGET))
                .mergeWith(downloadTiles(missingTiles.getOffscreenTiles(), TileDownloadType.OFFSCREEN_TARGET))
                .toObservable();
    }

    public void setLayer(Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }

    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        // Rejects null and keeps its own copy, so later changes to the caller's map do not affect
        // requests already configured here.
        this.productInfoMap = new HashMap<>(Preconditions.checkNotNull(productInfoMap, "productInfoMap cannot be null"));
    }
}
