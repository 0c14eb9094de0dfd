package com.weather.pangea.layer.overlay;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.tile.TimeRange;

import java.util.Collection;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Keeps track of features on the map.
 */
@NotThreadSafe
public interface FeatureLoadingBucket {
    /**
     * Get the time of the current active request
     *
     * @return The time associated with the current request
     */
    long getCurrentTime();

    /**
     * Returns whether the time range is loaded
     *
     * @return true if already loaded, false otherwise
     */
    boolean isLoaded();

    /**
     * Each result callback pairs the RequestTime with the tile it was for: onComplete for loaded
     * features, onNoData for an empty tile, onError for a failed load.
     */
    boolean onNoData(RequestTime requestTime, Tile tileRequested);

    boolean onComplete(
            Iterable<Feature> tileResult, RequestTime requestTime, Tile tileRequestCompleted);

    boolean onError(RequestTime requestTime, Tile tileRequestCompleted);

    Collection<Feature> getAllFeatures();

    Collection<Feature> getCurrentFeatures();

    /**
     * The time is the active request time that getCurrentTime later reports.
     */
    void setCurrentRequest(long time, Collection<RequestTime> requests);

    boolean isLoadNeeded(RequestTime requestTime, Tile tile);

    boolean setScreenBounds(ScreenBounds screenBounds, int layerZoom);

    void trimCache();

    void retryCachedTiles();

    void trimCacheWithPolicy(CleanupPolicy policy);

    void updateCacheTimesAndRanges(Collection<Long> timesInDest, Collection<TimeRange> timeRangesInDest);
}
