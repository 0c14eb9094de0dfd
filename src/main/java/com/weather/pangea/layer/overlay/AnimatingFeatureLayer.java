/*
 * Data feature layer that follows the animation clock: a time listener registered on the event bus
 * calls requestNewDataIfStale on each change. Each call sets the current request, adds features
 * and announces the new time. It then sets the loading request and downloads units for the loading
 * time and any prefetch time, dropping prefetch units whose time is already being loaded.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.event.LayerTimeChangeEvent;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * A data feature layer that follows the animation time, requesting data for the current
 * and loading times and prefetching the next time.
 */
public class AnimatingFeatureLayer extends DataFeatureLayer {

    /**
     * Marker time passed to the loading bucket when no request times exist for the current time.
     */
    private static final long NO_DATA_TIME = -1;

    private final AnimatingFeatureLoadingBucket loadingBucket;
    private final AnimationTimeListener timeListener;

    AnimatingFeatureLayer(final AnimatingFeatureLayerBuilder builder) {
        super(builder);
        // The cast assumes the builder supplies an animating loading bucket; any other type throws
        // ClassCastException here.
        this.loadingBucket = (AnimatingFeatureLoadingBucket) builder.getLoadingBucket();
        this.timeListener = new AnimationTimeListener(this::requestNewDataIfStale);
    }

    @Override
    @CheckForNull
    public Long getCurrentTime() {
        return timeListener.getCurrentTime();
    }

    @Override
    public void updateProductInfo(final Map<ProductIdentifier, ProductInfo> productInfo) {
        // Moves the listener to the latest ticked time before the superclass applies the new
        // product info.
        timeListener.updateTimeToLatestTicked();
        super.updateProductInfo(productInfo);
    }

    @Override
    protected void requestNewDataIfStale() {
        final long currentTime = dataFeatureTimesCalculator.getCurrentTimeFromAnimatingTime(timeListener.getCurrentTime());
        final Collection<RequestTime> currentRequestTime = dataFeatureTimesCalculator.generateRequestTimesFromTime(currentTime);

        //always set the current request, even if it is for the same time
        loadingBucket.setCurrentRequest(currentRequestTime.isEmpty() ? NO_DATA_TIME : currentTime, currentRequestTime);
        addFeatures();
        eventBus.post(new LayerTimeChangeEvent(this, currentTime));

        final long loadingTime = timeListener.getLoadingTime();
        final Collection<RequestTime> loadingRequestTimes = dataFeatureTimesCalculator.generateRequestTimesFromTime(loadingTime);
        final List<TileDownloadUnit> requestUnits = dataFeatureTimesCalculator.getDownloadUnitsForTime(loadingTime, 0);

        loadingBucket.setLoadingRequest(loadingRequestTimes);

        final Long prefetchTime = timeListener.getPrefetchTime();
        if (prefetchTime != null) {
            final List<TileDownloadUnit> prefetchUnits = dataFeatureTimesCalculator.getDownloadUnitsForTime(prefetchTime, 1);
            // For example, with loading request times {T1} and prefetch units at T1 and T2, only
            // the T2 unit is kept, so no time is requested twice.
            filterPrefetch(prefetchUnits, loadingRequestTimes);

            requestUnits.addAll(prefetchUnits);
        }

        // Loading units and filtered prefetch units go out together in a single request.
        requestData(requestUnits);
    }

    private void filterPrefetch(final Iterable<TileDownloadUnit> requestUnits, final Collection<RequestTime> loadingRequestTimes) {
        for (Iterator<TileDownloadUnit> iterator = requestUnits.iterator(); iterator.hasNext();) {
            TileDownloadUnit unit = iterator.next();
            if (loadingRequestTimes.contains(unit.getTileRequestTime())) {
                // Removal goes through the iterator, so the iterable passed in must support
                // remove.
                iterator.remove();
            }
        }
    }

    @Override
    public void register() {
        super.register();
        eventBus.register(timeListener);
    }

    @Override
    public void unregister() {
        // Mirrors register: the listener is added after the superclass setup and removed before
        // its teardown.
        eventBus.unregister(timeListener);
        super.unregister();
    }

    @Override
    public boolean isAnimating() {
        return true;
    }

}
