/*
 * Receives batches of tile download results on the download thread, sorts each result by its
 * status and forwards it to the feature layer by posting onto the handler's thread. For completed
 * tiles, each feature is first bound to the layer and given its computed value, so that work stays
 * off the handler's thread. The layer is only called from the posted callbacks.
 */
package com.weather.pangea.layer.overlay;

import android.os.Handler;

import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileReceiver;
import com.weather.pangea.dal.TileRequest;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.model.feature.Feature;

import java.util.Collection;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Calls the feature layer with data it receives. Posts the results from the download thread
 * onto the handler's thread.
 */
@ThreadSafe
class FeatureTileReceiver implements TileReceiver<Collection<Feature>, String> {

    private final DataFeatureLayer layer;
    private final FeatureComputer featureComputer;
    private final Handler handler;

    FeatureTileReceiver(DataFeatureLayer layer, FeatureComputer featureComputer, Handler handler) {
        this.layer = layer;
        this.featureComputer = featureComputer;
        this.handler = handler;
    }

    @Override
    public void onCompletion(
            Collection<TileResult<Collection<Feature>>> results,
            TileRequest tileRequest,
            String group) {

        // Each result is dispatched on its own, so one request can lead to several posts with
        // mixed statuses; a status outside these four cases leads to no callback.
        for (TileResult<Collection<Feature>> result : results) {
            TileDownloadParameters tile = result.getTileDownloaded();
            switch (result.getStatus()) {
                case COMPLETE:
                    onMapTileDataLoaded(result, tile);
                    break;
                case NO_DATA:
                    onMapTileDataEmpty(tile);
                    break;
                case FAILED:
                    onMapTileDataError(tile);
                    break;
                case UNAVAILABLE:
                    onMapTileDataUnavailable(tile);
                    break;
            }
        }
    }

    /**
     * Computes values for the loaded features and hands them to the layer.
     *
     * @param result The tile result holding the features
     * @param mapTile The downloaded tile parameters
     */
    private void onMapTileDataLoaded(TileResult<Collection<Feature>> result, TileDownloadParameters mapTile) {
        final Collection<Feature> tileData = result.getTileData();
        // This loop runs on the download thread before anything is posted, so the layer only ever
        // receives features that are already bound and computed.
        for (Feature feature : tileData) {
            feature.setLayer(layer);
            feature.setComputed(featureComputer.compute(feature));
        }

        // The tile's request time and tile are read inside the posted lambda, on the handler's
        // thread, when it runs.
        this.handler.post(
                () -> layer.onMapTileDataLoaded(tileData, mapTile.getTileRequestTime(), mapTile.getTile()));
    }

    private void onMapTileDataError(TileDownloadParameters mapTile) {

        this.handler.post(() -> layer.onMapTileDataError(mapTile.getTileRequestTime(), mapTile.getTile()));
    }

    private void onMapTileDataEmpty(TileDownloadParameters mapTile) {

        this.handler.post(() -> layer.onMapTileDataEmpty(mapTile.getTileRequestTime(), mapTile.getTile()));
    }

    /**
     * Unavailable tiles get their own callback rather than being folded into the error or empty
     * paths, so the layer can treat them differently.
     */
    private void onMapTileDataUnavailable(TileDownloadParameters mapTile) {

        this.handler.post(
                () -> layer.onMapTileDataUnavailable(mapTile.getTileRequestTime(), mapTile.getTile()));
    }
}
