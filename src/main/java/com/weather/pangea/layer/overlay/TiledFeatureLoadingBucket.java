/*
 * Tracks which features are loaded for each pair of map tile and request time, and which of them
 * belong to the current view. Each pair is keyed to a FeatureTimeBucket held in an LRU cache
 * manager. setScreenBounds sets the visible tile grid and setCurrentRequest sets the request
 * times. Together they rebuild activeTiles, the set of every visible tile paired with every active
 * time. Load callbacks write into the matching bucket and report whether the pair is still active.
 * getCurrentFeatures collects valid features from cached buckets that match the visible grid and
 * the active times.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileTimeKey;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileGrid;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.tile.cache.TileLruCacheManager;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.tile.TimeRange;
import com.weather.pangea.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
class TiledFeatureLoadingBucket implements FeatureLoadingBucket {
  /**
   * Request times from the latest setCurrentRequest, in the order given; activeTiles is derived
   * from them.
   */
  private final Collection<RequestTime> activeTimes = new ArrayList<>();
  /**
   * Every visible tile paired with every active time; a HashSet, so a duplicate request time adds
   * no extra key.
   */
  private final Collection<TileTimeKey> activeTiles = new HashSet<>();
  /**
   * Point times and time ranges from the current request, handed to the cache manager so entries
   * for them survive trimming.
   */
  protected final Collection<Long> survivorTimes = new ArrayList<>();
  protected final Collection<TimeRange> survivorTimeRanges = new ArrayList<>();

  private long currentTime;
  /**
   * Null until a valid level of detail is set, and again whenever setScreenBounds gets lod -1.
   */
  @Nullable private TileGrid tilesInBound;
  private final TileLruCacheManager<FeatureTimeBucket> cacheManager;
  private final FeatureValidator featureValidator;
  private final FeaturePool featurePool;

  TiledFeatureLoadingBucket(final FeatureValidator featureValidator,
                            final FeaturePool featurePool,
                            final TileLruCacheManager<FeatureTimeBucket> cacheManager) {
    this.featureValidator = Preconditions.checkNotNull(featureValidator, "featureValidator cannot be null");
    this.featurePool = Preconditions.checkNotNull(featurePool, "featurePool cannot be null");
    this.cacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager cannot be null");
  }

  /**
   * Looks up the bucket for a key and, if absent, creates and caches an empty one under the
   * cacheManager lock. Because of this, queries such as isLoadNeeded and isLoaded also fill the
   * cache with empty buckets.
   */
  private FeatureTimeBucket getFeatureTimeBucket(final TileTimeKey tileTimeKey) {
    FeatureTimeBucket bucket;

    synchronized (cacheManager) {
      bucket = cacheManager.get(tileTimeKey);

      if (bucket == null) {
        bucket = new FeatureTimeBucket(featurePool);
        cacheManager.put(tileTimeKey, bucket);
      }
    }

    return bucket;
  }

  @Override
  public Collection<Feature> getAllFeatures() {
    return featurePool.getFeatures();
  }

  @Override
  public Collection<Feature> getCurrentFeatures() {
    final Collection<Feature> features;

    // With no tile grid, nothing is current, even if the cache holds features.
    if (tilesInBound == null) {
      features = Collections.emptyList();
    } else {
      // A HashSet, so a feature held by several matching buckets, such as one spanning two tiles,
      // is returned once.
      features = new HashSet<>();

      for (Map.Entry<TileTimeKey, FeatureTimeBucket> entry : cacheManager.getCacheSnapshot().entrySet()) {
        final TileTimeKey tileTimeKey = entry.getKey();
        // A ranged request time matches on its tile alone, while a point time must also be active.
        // For example, a cached key at a visible tile for time 100 is skipped when the active
        // times are only 200 and 300.
        final boolean matchesCurrentRequest = tilesInBound.contains(tileTimeKey.getTile())
            && (tileTimeKey.getTime().getTimeRange() != null || activeTimes.contains(tileTimeKey.getTime()));

        if (matchesCurrentRequest) {
          for (Feature feature : entry.getValue().getFeatures()) {
            // Each feature is also filtered by the validator against the time from the last
            // setCurrentRequest.
            if (featureValidator.isValid(feature, currentTime)) {
              features.add(feature);
            }
          }
        }
      }
    }

    return features;
  }

  @Override
  public long getCurrentTime() {
    return currentTime;
  }

  /**
   * Keeps only the request times that carry a range; for [point 100, range R] it returns [R].
   */
  protected Collection<TimeRange> getTimeRangesFromRequestTimes(final Iterable<RequestTime> requestTimes) {
    final Collection<TimeRange> timeRanges = new ArrayList<>();

    for (RequestTime requestTime : requestTimes) {
      final TimeRange timeRange = requestTime.getTimeRange();

      if (timeRange != null)
        timeRanges.add(timeRange);
    }

    return timeRanges;
  }

  /**
   * The counterpart of the range split; for [point 100, range R] it returns [100].
   */
  protected Collection<Long> getTimesFromRequestTimes(final Iterable<RequestTime> requestTimes) {
    final Collection<Long> times = new ArrayList<>();

    for (RequestTime requestTime : requestTimes) {
      if (requestTime.getTimeRange() == null)
        times.add(requestTime.getTime());
    }

    return times;
  }

  /**
   * Returns false at the first bucket whose load is incomplete, and true for an empty collection.
   * Looking up a missing key creates its bucket.
   */
  protected boolean isAllTilesLoaded(final Iterable<TileTimeKey> tiles) {
    for (TileTimeKey tile : tiles) {
      if (!getFeatureTimeBucket(tile).isLoadComplete()) {
        return false;
      }
    }

    return true;
  }

  @Override
  public boolean isLoadNeeded(final RequestTime time, final Tile tile) {
    return !getFeatureTimeBucket(new TileTimeKey(tile, time)).isLoadComplete();
  }

  @Override
  public boolean isLoaded() {
    // True when no tiles are active, for example before any screen bounds are set.
    return isAllTilesLoaded(activeTiles);
  }

  @Override
  public boolean onComplete(final Iterable<Feature> features, final RequestTime time, final Tile tile) {
    final TileTimeKey tileTimeKey = new TileTimeKey(tile, time);
    getFeatureTimeBucket(tileTimeKey).onComplete(features);

    // The bucket is updated either way; the return value tells the caller whether the result
    // belongs to the current request.
    return activeTiles.contains(tileTimeKey);
  }

  @Override
  public boolean onError(final RequestTime time, final Tile tile) {
    final TileTimeKey tileTimeKey = new TileTimeKey(tile, time);
    getFeatureTimeBucket(tileTimeKey).onError();

    return activeTiles.contains(tileTimeKey);
  }

  @Override
  public boolean onNoData(final RequestTime time, final Tile tile) {
    final TileTimeKey tileTimeKey = new TileTimeKey(tile, time);
    getFeatureTimeBucket(tileTimeKey).onNoData();

    return activeTiles.contains(tileTimeKey);
  }

  /**
   * Rebuilds activeTiles from the new grid using the unchanged active times.
   */
  protected void onTileBoundsChanged() {
    setRequiredTiles(activeTiles, activeTimes);
  }

  @Override
  public void retryCachedTiles() {
    for (FeatureTimeBucket bucket : cacheManager.getCacheSnapshot().values()) {
      bucket.retry();
    }
  }

  @Override
  public void setCurrentRequest(final long currentTime, final Collection<RequestTime> requestTimes) {
    // Active times are replaced and activeTiles rebuilt first. Then survivor times go to the cache
    // manager, and cached buckets get retried.
    this.currentTime = currentTime;

    survivorTimes.clear();
    survivorTimeRanges.clear();

    activeTimes.clear();
    activeTimes.addAll(requestTimes);
    setRequiredTiles(activeTiles, activeTimes);

    survivorTimes.addAll(getTimesFromRequestTimes(requestTimes));
    survivorTimeRanges.addAll(getTimeRangesFromRequestTimes(requestTimes));

    updateCacheTimesAndRanges(survivorTimes, survivorTimeRanges);

    retryCachedTiles();
  }

  /**
   * Clears the target collection, then fills it with the cross product of grid tiles and request
   * times. For example, 4 tiles and 2 times give 8 keys, and no grid gives none.
   */
  protected void setRequiredTiles(final Collection<TileTimeKey> tileTimes,
                                  final Iterable<RequestTime> requestTimes) {
    tileTimes.clear();

    if (tilesInBound != null) {
      for (Tile tile : tilesInBound) {
        for (RequestTime requestTime : requestTimes) {
          tileTimes.add(new TileTimeKey(tile, requestTime));
        }
      }
    }
  }

  @Override
  public boolean setScreenBounds(final ScreenBounds screenBounds, final int lod) {
    // The cache manager receives bounds and lod even when lod is -1.
    cacheManager.setBounds(screenBounds.getBounds());
    cacheManager.setLod(lod);

    // lod -1 means no tile grid; any other value computes the tiles covering the bounds.
    final TileGrid newGrid = lod == -1 ? null : Tile.tilesInBounds(screenBounds.getBounds(), lod);
    // Compares with null handling, so going from a grid to none counts as a change.
    final boolean hasChanged = !ObjectUtils.equalsWithNull(newGrid, tilesInBound);

    tilesInBound = newGrid;

    if (hasChanged) {
      onTileBoundsChanged();
    }

    // Retries run even when the grid is unchanged.
    retryCachedTiles();

    return hasChanged;
  }

  @Override
  public void trimCache() {
    // Drops cached entries whose time is not among the active request times.
    cacheManager.trimTilesNotInRequestTimes(activeTimes);
  }

  @Override
  public void trimCacheWithPolicy(final CleanupPolicy cleanupPolicy) {
    cacheManager.trimCacheWithPolicy(cleanupPolicy);
  }

  @Override
  public void updateCacheTimesAndRanges(final Collection<Long> times, final Collection<TimeRange> timeRanges) {
    cacheManager.setSurvivorTimes(times);
    cacheManager.setSurvivorTimeRanges(timeRanges);
  }
}
