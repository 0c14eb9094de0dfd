package com.weather.pangea.layer.tile;

import androidx.annotation.RestrictTo;

import com.weather.pangea.dal.TileDownloadCalculator;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.internal.LayerLoadingStateHolder;
import com.weather.pangea.layer.tile.cache.TileEvictingLruCache;
import com.weather.pangea.layer.tile.cache.TileLruCacheManager;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.render.tile.DataTile;
import com.weather.pangea.render.tile.TileRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.greenrobot.eventbus.EventBus;

/**
 * Thread-safe manager for the state of tile data.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@ThreadSafe
public class DefaultTileManager implements TileManager {

    private final TileDataManager tileDataManager;
    /**
     * Reentrant because the data callbacks already hold this lock when they call
     * updateLoadingState, which locks it again, and because callers may hold it through lock()
     * while calling other methods.
     */
    private final Lock stateLock = new ReentrantLock();
    /**
     * Once set it is never cleared; every mutating method checks it under the lock and returns
     * without effect.
     */
    @GuardedBy("stateLock") private boolean destroyed;
    /**
     * Must be set through setLoadingStateHolder before any method that reads it runs, since those
     * methods use it directly.
     */
    @GuardedBy("stateLock") private LayerLoadingStateHolder loadingStateHolder;
    private final TileLruCacheManager<DataTile> cacheManager;
    private final OnMapTileCacheEntryRemoved entryRemovedListener;
    private final TileRenderer renderer;

    /**
     * Creates a manager without a cache manager or cache entry listener.
     *
     * @param dataManager     manager for tile data
     * @param renderer        the renderer for this manager's tiles
     */
    DefaultTileManager(final TileDataManager dataManager, final TileRenderer renderer) {
        this(dataManager, renderer, null, null);
    }

    /**
     * Creates a manager wrapping the given parts.
     *
     * @param tileDataManager the TileDataManager that this class wraps
     * @param renderer                 the renderer for this manager's tiles
     * @param cacheManager      the manager for the cache that this manager needs to know about
     * @param entryRemovedListener the listener for removed cache entries, if any
     */
    DefaultTileManager(final TileDataManager tileDataManager, final TileRenderer renderer,
                              @Nullable final TileLruCacheManager<DataTile> cacheManager,
                              @Nullable final OnMapTileCacheEntryRemoved entryRemovedListener) {
        this.tileDataManager = tileDataManager;
        this.renderer = renderer;
        this.cacheManager = cacheManager;
        this.entryRemovedListener = entryRemovedListener;
        // The listener and data manager refer to each other, so the back link is made only after
        // both exist, and only when a listener was supplied.
        if (this.entryRemovedListener != null) {
            this.entryRemovedListener.setTileDataManager(tileDataManager);
        }
    }

    /**
     * Creates a manager with its own tile cache and {@link TileDataManager}.
     *
     * @param renderer                 the renderer for this manager's tiles
     * @param downloadCalculator       calculator to determine what tiles should be downloaded and displayed
     * @param cacheSize                the size of the cache for the underlying {@link TileDataManager}
     * @param shouldCacheMissingData whether or not the {@link TileDataManager} should cache tiles
     *                               that are missing underlying data
     * @param livePerformanceEnabled passed on to the {@link TileDataManager}
     */
    public DefaultTileManager(final TileRenderer renderer,
                              final TileDownloadCalculator downloadCalculator, final int cacheSize,
                              final boolean shouldCacheMissingData,
                              final boolean livePerformanceEnabled) {
        this.renderer = Preconditions.checkNotNull(renderer);
        final TileEvictingLruCache<DataTile> lruCache = new TileEvictingLruCache<>(cacheSize);
        cacheManager = new TileLruCacheManager<>(lruCache);
        // The listener shares stateLock, so cache removals update the data manager under the same
        // lock as this manager's own changes.
        entryRemovedListener = new OnMapTileCacheEntryRemoved(stateLock, renderer);
        cacheManager.addCacheListener(entryRemovedListener);
        // The data manager needs the cache manager, which already carries the listener, so the
        // listener is built first and given the data manager afterwards.
        this.tileDataManager = new TileDataManager(renderer, downloadCalculator, cacheManager,
                shouldCacheMissingData, livePerformanceEnabled);
        entryRemovedListener.setTileDataManager(tileDataManager);
    }

    /**
     * LOADED exactly when the data manager reports the time loaded, otherwise LOADING.
     */
    private LayerLoadingState getLoadingState(final long time) {
        return tileDataManager.isTimeLoaded(time) ? LayerLoadingState.LOADED : LayerLoadingState.LOADING;
    }

    /**
     * Callers already hold stateLock, which is reentrant. Results for any time other than the
     * pending load time are dropped, so a late callback for an earlier request cannot change the
     * reported state.
     */
    private void updateLoadingState(final long time) {
        stateLock.lock();
        try {
            // Only update the loading state if it is for the intended loading. Otherwise ignore
            if (loadingStateHolder.getLoadTime() == time) {
                loadingStateHolder.updateStatusForTime(time, getLoadingState(time));
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void destroy() {
        // The flag is set under the lock so callbacks waiting on it return early; the data is
        // cleared after the lock is released.
        stateLock.lock();
        try {
            destroyed = true;
        } finally {
            stateLock.unlock();
        }
        tileDataManager.clear();
    }

    @Override
    public LayerLoadingState getCurrentLoadingState() {
        stateLock.lock();
        try {
            return loadingStateHolder.getCurrentState();
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public boolean isTileLoaded(final Tile tile, final int productType, final long time) {
        return tileDataManager.isTileLoaded(tile, time);
    }

    /**
     * Exposes stateLock itself; each call must be paired with unlock() on the same thread, as
     * ReentrantLock requires.
     */
    @Override
    public void lock() {
        stateLock.lock();
    }

    @Override
    public void onMapTileDataEmpty(final Tile tile, final int productType, final long time, @Nullable final Long runTime) {
        stateLock.lock();
        try {
            // Results that arrive after destroy are discarded.
            if (destroyed) {
                return;
            }
            tileDataManager.onMapTileDataEmpty(tile, productType, time, runTime);

            updateLoadingState(time);
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void onMapTileDataError(final Tile tile, final int productType, final long time, @Nullable final Long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            tileDataManager.onMapTileDataError(tile, time, runTime);
            updateLoadingState(time);
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void onMapTileDataLoaded(final Tile tile, final int productType, final NativeBuffer data, final long time, @Nullable final Long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            tileDataManager.onMapTileDataLoaded(tile, productType, data, time, runTime);
            updateLoadingState(time);
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void register(final EventBus eventBus) {
        // TileDataManager is currently not registered for any events
    }

    @Override
    public void removeTilesNotInTimes(final List<Long> times) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            // Each time whose bucket was dropped is also removed from the renderer, keeping the
            // two in step.
            final Collection<Long> timesRemovedFromBuckets = tileDataManager.removeTilesNotInTimes(times);
            for (final Long timeRemoved : timesRemovedFromBuckets) {
                renderer.removeTime(timeRemoved);
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setCurrentTime(final long time, final long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            // Only the single current time is marked as displayed.
            tileDataManager.setTimesBeingDisplayed(Collections.singletonList(time));

            // if there is AN EXISTING set time transaction, make it a valid cache time as well
            if (loadingStateHolder.getLoadTime() != time) {
                final List<Long> timesToKeepInCache = Collections.unmodifiableList(Arrays.asList(time,
                        loadingStateHolder.getLoadTime()));
                tileDataManager.updateCacheSurvivorTimes(timesToKeepInCache);
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setLoadingStateHolder(final LayerLoadingStateHolder loadingStateHolder) {
        stateLock.lock();
        try {
            this.loadingStateHolder = Preconditions.checkNotNull(loadingStateHolder, "loadingStateHolder cannot be null");
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setLoadingTime(final long time, final long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            // -1 means there is no pending load, so it is reported as LOADED without asking the
            // data manager.
            final LayerLoadingState loadState = time == -1L ? LayerLoadingState.LOADED : getLoadingState(time);
            loadingStateHolder.setLoadTime(time, loadState);
            // Make sure the next time requested stays in the cache
            final List<Long> timesToKeepInCache = new ArrayList<>(tileDataManager.getTimesBeingDisplayed());
            timesToKeepInCache.add(time);
            tileDataManager.updateCacheSurvivorTimes(Collections.unmodifiableList(timesToKeepInCache));
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setProductInfo(final ProductInfo productInfo, final int productType) {
        // Checked before locking, so a null argument throws without touching any state.
        Preconditions.checkNotNull(productInfo, "productInfo cannot be null");
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            tileDataManager.setProductInfo(productInfo);
            // The product change can change the generated update time and the loading status.
            // (e.g., new product bin info)
            if (loadingStateHolder.getLoadTime() != -1L) {
                updateLoadingState(loadingStateHolder.getLoadTime());
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setRunTime(@Nullable final Long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            tileDataManager.setRunTime(runTime);
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void trimCacheWithPolicy(final CleanupPolicy policy) {
        tileDataManager.trimCacheWithPolicy(policy);
    }

    @Override
    public void unlock() {
        stateLock.unlock();
    }

    @Override
    public void unregister(final EventBus eventBus) {
        // TileDataManager is currently not registered for any events
    }

    @Override
    public void updateFailedTiles() {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            tileDataManager.updateTilesInBuckets();

            // Update the loading state if there is a loading time
            if (loadingStateHolder.getLoadTime() != -1L) {
                updateLoadingState(loadingStateHolder.getLoadTime());
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void updateScreenBounds(final ScreenBounds bounds) {
        Preconditions.checkNotNull(bounds, "screen bounds cannot be null");
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            tileDataManager.updateScreenBounds(bounds);

            // Camera movement can change the generated update time and the loading status.
            if (loadingStateHolder.getLoadTime() != -1L) {
                updateLoadingState(loadingStateHolder.getLoadTime());
            }
        } finally {
            stateLock.unlock();
        }
    }
}
