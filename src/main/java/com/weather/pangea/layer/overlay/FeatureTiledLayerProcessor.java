package com.weather.pangea.layer.overlay;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.layer.data.managed.OnScreenLayerTiles;
import com.weather.pangea.layer.data.managed.TiledLayerProcessor;
import com.weather.pangea.model.feature.Feature;

import io.reactivex.Observable;

import java.util.Collection;

import javax.annotation.Nullable;

/**
 * Processes tiles of features into an on-screen collection of features. Handles re-filtering
 * features based on the current time, but does not manage requesting data or manipulating features
 * beyond de-duplicating and setting them (FeatureHandler deals with styling).
 */
class FeatureTiledLayerProcessor implements TiledLayerProcessor<Collection<Feature>> {

    private final FeatureHandler featureHandler;
    private final FeatureValidator featureValidator;
    private final FeatureTimeDedupper featureTimeDedupper;

    private @Nullable OnScreenLayerTiles<Collection<Feature>> currentTiles;
    private @Nullable LayerTimeInfo layerTimeInfo;
    private Layer layer;

    FeatureTiledLayerProcessor(FeatureHandler featureHandler, FeatureValidator featureValidator,
            FeatureTimeDedupper featureTimeDedupper) {
        this.featureHandler = Preconditions.checkNotNull(featureHandler, "featureHandler can not be null");
        this.featureValidator = Preconditions.checkNotNull(featureValidator, "featureValidator can not be null");
        this.featureTimeDedupper = Preconditions.checkNotNull(featureTimeDedupper, "featureTimeDedupper can not be null");
    }

    /**
     * Collects features from all on-screen tiles, finest zoom first. It then validates and
     * de-dupes them and hands them to the featureHandler.
     */
    private void updateFeatures(OnScreenLayerTiles<Collection<Feature>> currentTiles, LayerTimeInfo layerTimeInfo) {
        Observable<Feature> features = Observable.fromIterable(currentTiles.getTilesWithPlaceholders())
                // Occasionally we get tiles with no data
                .filter(tileWithPlaceholder -> tileWithPlaceholder.getAvailableTile() != null
                        && tileWithPlaceholder.getAvailableTile().getData() != null)
                .sorted((tile1, tile2) -> {
                    // Sort by descending zoom level
                    final int zoom1 = tile1.getAvailableTile().getCoordinate().getZoom();
                    final int zoom2 = tile2.getAvailableTile().getCoordinate().getZoom();
                    // Descending zoom: tiles at zooms 3, 5 and 4 are visited as 5, 4, 3.
                    return zoom2 < zoom1 ? -1 : zoom2 == zoom1 ? 0 : 1;
                })
                .flatMap(tileWithPlaceholder -> {
                    Observable<Feature> tileFeatures = Observable.fromIterable(tileWithPlaceholder.getAvailableTile().getData());
                    // Filter features not belonging to this tile if we have a placeholder tile
                    if (!tileWithPlaceholder.isRealTile()) {
                        // A placeholder stands in with data from another tile, so only features
                        // intersecting the expected tile's bounds are kept.
                        final LatLngBounds tileBounds = tileWithPlaceholder.getExpectedTile().getCoordinate().getBounds();
                        tileFeatures = tileFeatures.filter(feature -> feature.getBounds().intersects(tileBounds));
                    }
                    return tileFeatures;
                });
        updateFeaturesForTime(features, layerTimeInfo);

    }

    private void updateFeaturesForTime(Observable<Feature> features, LayerTimeInfo layerTimeInfo) {
        final long animationTimeMillis = layerTimeInfo.getAnimationTime();

        // Fails before any work if setLayer was never called, since setFeatures needs the layer.
        Preconditions.checkState(layer != null, "Layer must be set before any updates");

        final RequestTime requestTime = layerTimeInfo.getTimeToRequest();
        // Features are checked against their validity window only when the requested time carries
        // a range. Otherwise every feature goes straight to dedup.
        final boolean validateFeatures = requestTime != null && requestTime.getTimeRange() != null;

        if (validateFeatures) {
            features = features.filter(feature -> featureValidator.isValid(feature, animationTimeMillis));

        }

        // blockingGet waits on the calling thread for the whole chain. The sources here are
        // in-memory iterables, so no other thread is involved.
        final Collection<Feature> currentFeatures = features
                .toList() // Will create a bunch of Collections, which is not ideal
                .map(validFeatures -> featureTimeDedupper.dedup(validFeatures, animationTimeMillis))
                .blockingGet();

        featureHandler.setFeatures(currentFeatures, layer);
    }

    @Override
    public void setCurrentTiles(OnScreenLayerTiles<Collection<Feature>> onScreenTiles) {
        // Updates need both tiles and time. Whichever of setCurrentTiles and setTime arrives
        // second triggers the first update, and later calls re-run it.
        this.currentTiles = Preconditions.checkNotNull(onScreenTiles, "tiles cannot be null");
        // We can't update unless we know what features the user wants
        if (layerTimeInfo != null) {
            updateFeatures(this.currentTiles, layerTimeInfo);
        }
    }

    void setLayer(Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> layerTimes) {
        // Right now we don't have to check features outside of the current time, so nothing to do here
    }

    @Override
    public void setScreenBounds(ScreenBounds screenBounds) {
        featureHandler.updateScreenBounds(screenBounds);
    }

    @Override
    public void setTime(LayerTimeInfo layerTimeInfo) {
        this.layerTimeInfo = Preconditions.checkNotNull(layerTimeInfo, "timeInfo cannot be null");
        // If we've already loaded onscreen tiles we can do this immediately, otherwise we'll wait
        if (currentTiles != null) {
            updateFeatures(this.currentTiles, layerTimeInfo);
        }
    }

}
