/*
 * Keeps a radar advection renderer fed from two tile data managers, one for radar data and scale
 * (product types 1 and 2) and one for motion (types 3 and 4). Tile callbacks are routed by product
 * type to the matching manager, and then two AdvectionTimeUpdaters recompute their AdvectionTime:
 * the current one sets the renderer times and the times pinned in both managers, and the loading
 * one sets the layer loading state. Both results also decide which before and next times the
 * caches keep as survivors. One reentrant lock guards this state, and most entry points return
 * early once destroy() has run. setLoadingStateHolder must be called before any call that reads or
 * updates the loading state.
 */
package com.weather.pangea.layer.tile.radar;

import android.util.SparseArray;

import com.weather.pangea.dal.TileDownloadCalculator;
import com.weather.pangea.event.AnimationStartedEvent;
import com.weather.pangea.event.AnimationStoppedEvent;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.internal.LayerLoadingStateHolder;
import com.weather.pangea.layer.tile.OnMapTileCacheEntryRemoved;
import com.weather.pangea.layer.tile.TileDataManager;
import com.weather.pangea.layer.tile.TileManager;
import com.weather.pangea.layer.tile.TileTimeFinder;
import com.weather.pangea.layer.tile.cache.TileEvictingLruCache;
import com.weather.pangea.layer.tile.cache.TileLruCacheManager;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.render.tile.DataTile;
import com.weather.pangea.render.tile.radar.RadarAdvectionRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
@ThreadSafe
public class RadarAdvectionTileManager implements TileManager {

    private static final String TAG = "RadarAdvectionTileManager";

    private final RadarAdvectionRenderer renderer;
    private final TileDataManager motionTileDataManager;
    private final TileDataManager radarTileDataManager;

    /**
     * Shared by both updaters; the public constructor builds it over the radar and motion caches,
     * so times are found across both.
     */
    private final TileTimeFinder timeFinder;
    // map productType -> dataManager
    private final SparseArray<TileDataManager> productTypeToTileDataManagerMap;
    /**
     * Follows the time actually on screen; its results drive the renderer and the pinned display
     * times.
     */
    private final AdvectionTimeUpdater currentTimeUpdater;
    /**
     * Follows the time being prepared; its results only drive the loading state and survivor
     * times.
     */
    private final AdvectionTimeUpdater loadingTimeUpdater;
    private final TileLruCacheManager<DataTile> radarTileCacheManager;
    private final TileLruCacheManager<DataTile> radarMotionTileCacheManager;
    /**
     * Must be reentrant because locked methods call updateLoadingState and
     * updateStateAfterDataChange, which lock it again on the same thread, and because callers may
     * hold it through lock().
     */
    private final Lock stateLock = new ReentrantLock();

    private final OnMapTileCacheEntryRemoved radarTileCacheRemoveListener;
    private final OnMapTileCacheEntryRemoved radarMotionTileCacheRemoveListener;

    // Volatile not needed since stateLock is always acquired before reading/writing.
    @GuardedBy("stateLock")
    private LayerLoadingStateHolder loadingStateHolder;

    // Volatile not needed since stateLock is always acquired before reading/writing.
    @GuardedBy("stateLock")
    private boolean destroyed;

    // time that is displaying on the map as a final result
    private AdvectionTime currentAdvectionTime;
    // time that is loading, we will display it as soon as it gets ready
    private AdvectionTime loadingAdvectionTime;

    /**
     * Takes already built collaborators and links each removal listener to its data manager.
     */
    RadarAdvectionTileManager(TileDataManager radarTileDataManager,
                              TileDataManager motionTileDataManager,
                              TileTimeFinder timeFinder,
                              RadarAdvectionRenderer renderer,
                              ProductTypeGroup productTypeGroup,
                              TileLruCacheManager<DataTile> radarTileCacheManager,
                              TileLruCacheManager<DataTile> radarMotionTileCacheManager,
                              OnMapTileCacheEntryRemoved radarTileCacheRemoveListener,
                              OnMapTileCacheEntryRemoved radarMotionTileCacheRemoveListener) {
        this.radarTileDataManager = radarTileDataManager;
        this.motionTileDataManager = motionTileDataManager;
        this.timeFinder = timeFinder;
        this.renderer = renderer;
        // Must run after both data manager fields are assigned, or the mapping would hold null
        // managers.
        productTypeToTileDataManagerMap = createDataManagerMapping();
        currentTimeUpdater = new AdvectionTimeUpdater(timeFinder, productTypeGroup);
        loadingTimeUpdater = new AdvectionTimeUpdater(timeFinder, productTypeGroup);
        this.radarTileCacheManager = radarTileCacheManager;
        this.radarMotionTileCacheManager = radarMotionTileCacheManager;
        this.radarTileCacheRemoveListener = radarTileCacheRemoveListener;
        this.radarMotionTileCacheRemoveListener = radarMotionTileCacheRemoveListener;
        radarTileCacheRemoveListener.setTileDataManager(radarTileDataManager);
        radarMotionTileCacheRemoveListener.setTileDataManager(motionTileDataManager);
    }

    /**
     * Builds every collaborator from the given sizes and flags; only the radar data manager gets
     * the zero-data retry flag, and the motion manager always gets false.
     */
    public RadarAdvectionTileManager(RadarAdvectionRenderer renderer,
                                     TileDownloadCalculator radarDownloadCalculator,
                                     TileDownloadCalculator motionDownloadCalculator,
                                     ProductTypeGroup productTypeGroup,
                                     int radarTileCacheSize,
                                     int motionTileCacheSize,
                                     boolean zeroDataTilesRetryOnce,
                                     boolean zeroMotionTilesRetryOnce) {
        // Checked first because renderer is dereferenced below to get the radar and motion
        // sub-renderers.
        this.renderer = Preconditions.checkNotNull(renderer, "render cannot be null");
        Preconditions.checkNotNull(productTypeGroup, "productTypeGroup cannot be null");

        radarTileCacheManager = new TileLruCacheManager<>(new TileEvictingLruCache<DataTile>(radarTileCacheSize));
        radarMotionTileCacheManager = new TileLruCacheManager<>(new TileEvictingLruCache<DataTile>(motionTileCacheSize));
        // Both listeners share stateLock, so cache evictions are handled under the same lock as
        // this manager's updates.
        radarTileCacheRemoveListener = new OnMapTileCacheEntryRemoved(stateLock, renderer);
        radarMotionTileCacheRemoveListener = new OnMapTileCacheEntryRemoved(stateLock, renderer);

        radarTileDataManager = new TileDataManager(renderer.getRadarRenderer(),
                radarDownloadCalculator, radarTileCacheManager, zeroDataTilesRetryOnce, false);
        motionTileDataManager = new TileDataManager(renderer.getRadarMotionRenderer(),
                motionDownloadCalculator, radarMotionTileCacheManager, false, false);

        radarTileCacheRemoveListener.setTileDataManager(radarTileDataManager);
        radarMotionTileCacheRemoveListener.setTileDataManager(motionTileDataManager);

        // The finder needs both cache managers, so it is created only after they exist.
        timeFinder = new TileTimeFinder(Collections.unmodifiableList(
                Arrays.asList(radarTileCacheManager, radarMotionTileCacheManager)));

        productTypeToTileDataManagerMap = createDataManagerMapping();
        currentTimeUpdater = new AdvectionTimeUpdater(timeFinder, productTypeGroup);
        loadingTimeUpdater = new AdvectionTimeUpdater(timeFinder, productTypeGroup);

        // Listeners are registered last, after their data managers are set, so no eviction reaches
        // a listener with no manager.
        radarTileCacheManager.addCacheListener(radarTileCacheRemoveListener);
        radarMotionTileCacheManager.addCacheListener(radarMotionTileCacheRemoveListener);
    }

    /**
     * Needs to be called with a lock.
     * Stops displaying anything instead of old data. It is needed when we need to stop rendering intentionally.
     * <p/>
     * Also, updates survivor times - maybe there is something newer in the cache.
     */
    private void clearDisplayed() {
        // we just unsubscribe data managers from all times, actual time removal from
        // cache will occur with next call to updateCurrentDisplay
        // must clear data managers first to clear the cache, then can update the renderer
        radarTileDataManager.setTimesBeingDisplayed(Collections.<Long>emptyList());
        motionTileDataManager.setTimesBeingDisplayed(Collections.<Long>emptyList());
        // Passing -1 for the before, exact and next times leaves the renderer with no time to
        // draw.
        renderer.setAdvectionTime(-1, -1, -1);
        // Survivors still come from the fields, so a current time with nothing to show keeps its
        // before and next times cached.
        updateSurvivorTimesInCache(currentAdvectionTime, loadingAdvectionTime);
    }

    private SparseArray<TileDataManager> createDataManagerMapping() {
        final SparseArray<TileDataManager> aMap = new SparseArray<>();
        // product types 1 and 2 are served by the radar manager, 3 and 4 by the motion manager
        aMap.put(1, radarTileDataManager);
        aMap.put(2, radarTileDataManager);
        aMap.put(3, motionTileDataManager);
        aMap.put(4, motionTileDataManager);
        return aMap;
    }

    /**
     * Called to refresh the current display.
     * Clears the display if there is nothing to show.
     *
     * @param currentAdvectionTime            time that should be rendered instead of old one, NULLable
     */
    private void updateCurrentDisplay(@Nullable AdvectionTime currentAdvectionTime) {
        // Stored even when null or empty, so the survivor update that follows sees the new value.
        this.currentAdvectionTime = currentAdvectionTime;
        if (currentAdvectionTime == null || !currentAdvectionTime.hasSomethingToShow()) {
            clearDisplayed();
            return;
        }
        // The renderer gets all three times so it can advect between the before and next frames
        // around the exact time.
        renderer.setAdvectionTime(currentAdvectionTime.getBeforeTime(), currentAdvectionTime.getExactTime(),
                currentAdvectionTime.getNextTime());
        // update the guaranteed times to display so they cannot be released
        final List<Long> timesBeingDisplayed = currentAdvectionTime.getTimesInRendering();
        // Radar and motion are pinned to the same list because advection needs both kinds of tile
        // at each rendered time.
        radarTileDataManager.setTimesBeingDisplayed(timesBeingDisplayed);
        motionTileDataManager.setTimesBeingDisplayed(timesBeingDisplayed);
        // The level of detail comes from the current updater's data LOD, which setProductInfo and
        // updateScreenBounds keep up to date.
        renderer.setLevelOfDetail(currentTimeUpdater.getDataLod());
        updateSurvivorTimesInCache(this.currentAdvectionTime, loadingAdvectionTime);
    }

    /**
     * Called to refresh the current loading state.
     * It will look for the current loading time and update the loading state instance accordingly
     *
     * @param loadingAdvectionTime    time that is loading right now, NULLable
     */
    private void updateLoadingState(@Nullable AdvectionTime loadingAdvectionTime) {
        final LayerLoadingState tempLoadingState;
        // No loading time counts as LOADED; the state is LOADING only for a non-null time with
        // nothing to show yet.
        if (loadingAdvectionTime == null || loadingAdvectionTime.hasSomethingToShow()) {
            tempLoadingState = LayerLoadingState.LOADED;
        } else {
            tempLoadingState = LayerLoadingState.LOADING;
        }
        this.loadingAdvectionTime = loadingAdvectionTime;
        updateSurvivorTimesInCache(currentAdvectionTime, this.loadingAdvectionTime);
        // Callers already hold stateLock; re-locking is allowed by the reentrant lock and guards
        // the holder access.
        stateLock.lock();
        try {
            // The existing load time is passed back unchanged and only the state is replaced, so a
            // holder must be set beforehand.
            loadingStateHolder.setLoadTime(loadingStateHolder.getLoadTime(), tempLoadingState);
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Recomputes both updaters for one data time after a tile arrives, is empty or fails.
     */
    private void updateStateAfterDataChange(final long dataTime) {
        stateLock.lock();
        try {
            // update the current playing time first
            AdvectionTime currentAdvectionTime = currentTimeUpdater.onDataChange(dataTime);
            // A null result means the displayed time needs no refresh, so the renderer is left as
            // it is.
            if (currentAdvectionTime != null) {
                updateCurrentDisplay(currentAdvectionTime);
            }

            // then update the loading time so the loading state is correct
            AdvectionTime loadingAdvectionTime = loadingTimeUpdater.onDataChange(dataTime);
            // Handled after the current time, so the loading state is written with the survivor
            // times already refreshed for the new display.
            if (loadingAdvectionTime != null) {
                updateLoadingState(loadingAdvectionTime);
            }
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * Called at the end of updateCurrentDisplay() and updateLoadingState()
     * so the cache keeps the before and next times of both the current and the loading time.
     *
     * @param currentAdvectionTime    result of currentTimeUpdater#updateTime(time)
     * @param loadingAdvectionTime    result of loadingTimeUpdater#updateTime(time)
     */
    private void updateSurvivorTimesInCache(@Nullable AdvectionTime currentAdvectionTime,
                                            @Nullable AdvectionTime loadingAdvectionTime) {
        // The exact times are not added here; they stay protected through setTimesBeingDisplayed,
        // while survivors keep the neighbouring frames. For example, current 100/200 and no
        // loading time gives [100, 200]; duplicates are possible when both times share a
        // neighbour.
        Collection<Long> newSurvivorTimes = new ArrayList<>();
        if (currentAdvectionTime != null) {
            newSurvivorTimes.addAll(Arrays.asList(currentAdvectionTime.getBeforeTime(), currentAdvectionTime.getNextTime()));
        }
        if (loadingAdvectionTime != null) {
            newSurvivorTimes.addAll(Arrays.asList(loadingAdvectionTime.getBeforeTime(), loadingAdvectionTime.getNextTime()));
        }
        // Both managers get the same survivors because each frame needs radar and motion tiles.
        radarTileDataManager.updateCacheSurvivorTimes(newSurvivorTimes);
        motionTileDataManager.updateCacheSurvivorTimes(newSurvivorTimes);
    }

    @Override
    public void destroy() {
        stateLock.lock();
        try {
            // Set under the lock so any callback that holds the lock finishes first, and later
            // ones see the flag and return.
            destroyed = true;
        } finally {
            stateLock.unlock();
        }
        // Clearing happens outside the lock, after the flag is set.
        radarTileDataManager.clear();
        motionTileDataManager.clear();
    }

    @Override
    public LayerLoadingState getCurrentLoadingState() {
        stateLock.lock();
        try {
            // Requires setLoadingStateHolder to have been called.
            return loadingStateHolder.getCurrentState();
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public boolean isTileLoaded(final Tile tile, int productType, long time) {
        // Runs without the lock; the mapping is only written in the constructors. Unknown product
        // types log a warning and report false.
        TileDataManager dataManager = productTypeToTileDataManagerMap.get(productType);
        if (dataManager == null) {
            LogUtil.w(TAG, "Requesting isTileLoaded for unknown product type %d", productType);
            return false;
        } else {
            return dataManager.isTileLoaded(tile, time);
        }
    }

    @Override
    public void lock() {
        // Locks stateLock for the caller, who must call unlock() on the same thread; reentrancy
        // lets that thread still call this manager's other methods.
        stateLock.lock();
    }

    @Subscribe
    public void onAnimationStarted(AnimationStartedEvent event) {
        stateLock.lock();
        try {
            // While an animation plays, data changes do not refresh the current time;
            // onAnimationStopped turns refreshing back on.
            currentTimeUpdater.setRefreshAfterDataChanges(false);
        } finally {
            stateLock.unlock();
        }
    }

    @Subscribe
    public void onAnimationStopped(AnimationStoppedEvent event) {
        stateLock.lock();
        try {
            currentTimeUpdater.setRefreshAfterDataChanges(true);
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void onMapTileDataEmpty(Tile tile, int productType,
                                   long dataTime, @Nullable Long runTime) {
        stateLock.lock();
        try {
            // Callbacks that arrive after destroy are ignored.
            if (destroyed) {
                return;
            }
            TileDataManager dataManager = productTypeToTileDataManagerMap.get(productType);
            if (dataManager == null) {
                LogUtil.w(TAG, "got empty tile for unknown product type %d", productType);
            } else {
                dataManager.onMapTileDataEmpty(tile, productType, dataTime, runTime);
                // Refreshes both updaters only when a known manager took the callback.
                updateStateAfterDataChange(dataTime);
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void onMapTileDataError(Tile tile, int productType,
                                   long dataTime, @Nullable Long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            TileDataManager dataManager = productTypeToTileDataManagerMap.get(productType);
            if (dataManager == null) {
                LogUtil.w(TAG, "got tile error for unknown product type %d", productType);
            } else {
                // Unlike the empty case, the product type is not passed on to the manager here.
                dataManager.onMapTileDataError(tile, dataTime, runTime);
                updateStateAfterDataChange(dataTime);
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void onMapTileDataLoaded(Tile tile, int productType, NativeBuffer tileData,
                                    long dataTime, @Nullable Long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                // The buffer is handed on only to a known manager; both other paths must free it
                // here, since no one else receives it.
                tileData.destroy();
                return;
            }
            TileDataManager dataManager = productTypeToTileDataManagerMap.get(productType);
            if (dataManager == null) {
                LogUtil.w(TAG, "got tile data for unknown product type %d", productType);
                tileData.destroy();
            } else {
                dataManager.onMapTileDataLoaded(tile, productType, tileData, dataTime, runTime);
                updateStateAfterDataChange(dataTime);
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void register(EventBus eventBus) {
        // Subscribes the @Subscribe animation handlers so animation start and stop toggle
        // refreshing.
        eventBus.register(this);
    }

    @Override
    public void removeTilesNotInTimes(List<Long> allowedDataTimes) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            // A set, so a time dropped by both managers is removed from the renderer once; for
            // example, radar {100, 200} and motion {200} remove 100 and 200 once each.
            Collection<Long> removedTimes = new HashSet<>();
            removedTimes.addAll(radarTileDataManager.removeTilesNotInTimes(allowedDataTimes));
            removedTimes.addAll(motionTileDataManager.removeTilesNotInTimes(allowedDataTimes));
            for (Long removedTime : removedTimes) {
                renderer.removeTime(removedTime);
            }
            // Both updaters are invalidated without pushing a new display or loading state here.
            currentTimeUpdater.invalidate();
            loadingTimeUpdater.invalidate();
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setCurrentTime(long exactTime, long beforeTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            // Note the argument order: exact time first, then before time.
            updateCurrentDisplay(currentTimeUpdater.updateTime(exactTime, beforeTime));
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setLoadingStateHolder(LayerLoadingStateHolder holder) {
        stateLock.lock();
        try {
            // Not blocked by the destroyed flag; a null holder is rejected.
            this.loadingStateHolder = Preconditions.checkNotNull(holder,
                    "loadingStateHolder cannot be null");
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setLoadingTime(long exactTime, long beforeTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            // Only the loading state changes; the displayed time is left untouched.
            updateLoadingState(loadingTimeUpdater.updateTime(exactTime, beforeTime));
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setProductInfo(ProductInfo productInfo, int productType) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            TileDataManager dataManager = productTypeToTileDataManagerMap.get(productType);
            if (dataManager == null) {
                LogUtil.w(TAG, "got product info for unknown product type %d", productType);
            } else {
                dataManager.setProductInfo(productInfo);
                // Read after setProductInfo so the target level reflects the new product info.
                int newLevelOfDetail = dataManager.getTargetLevelOfDetail();

                AdvectionTime currentAdvectionTime;
                AdvectionTime loadingAdvectionTime;
                // Only type 3 (motion) and type 1 (radar data) carry a level of detail; types 2
                // and 4 store their info and return early, with the lock still released in
                // finally.
                switch (productType) {
                    case 3:
                        currentAdvectionTime = currentTimeUpdater.setMotionLod(newLevelOfDetail);
                        loadingAdvectionTime = loadingTimeUpdater.setMotionLod(newLevelOfDetail);
                        break;
                    case 1:
                        currentAdvectionTime = currentTimeUpdater.setDataLod(newLevelOfDetail);
                        loadingAdvectionTime = loadingTimeUpdater.setDataLod(newLevelOfDetail);
                        break;
                    default:
                        return; // Ignore other product types
                }
                // The display is refreshed before the loading state so survivor times include the
                // new current time.
                updateCurrentDisplay(currentAdvectionTime);
                updateLoadingState(loadingAdvectionTime);
            }
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void setRunTime(@Nullable Long runTime) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            radarTileDataManager.setRunTime(runTime);
            motionTileDataManager.setRunTime(runTime);
            // The new run time invalidates both updaters, but no display or loading state is
            // pushed here.
            currentTimeUpdater.invalidate();
            loadingTimeUpdater.invalidate();
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void trimCacheWithPolicy(CleanupPolicy tilePolicy) {
        // Runs without the lock and without the destroyed check.
        radarTileDataManager.trimCacheWithPolicy(tilePolicy);
        motionTileDataManager.trimCacheWithPolicy(tilePolicy);
    }

    @Override
    public void unlock() {
        // Must pair with a prior lock() on the same thread; a ReentrantLock throws
        // IllegalMonitorStateException otherwise.
        stateLock.unlock();
    }

    @Override
    public void unregister(EventBus eventBus) {
        // Stops animation events from reaching this manager.
        eventBus.unregister(this);
    }

    @Override
    public void updateFailedTiles() {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            radarTileDataManager.updateTilesInBuckets();
            motionTileDataManager.updateTilesInBuckets();
            // Only the loading updater is invalidated and recomputed; the displayed time stays as
            // it was.
            loadingTimeUpdater.invalidate();
            updateLoadingState(loadingTimeUpdater.updateTime());
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public void updateScreenBounds(ScreenBounds screenBounds) {
        stateLock.lock();
        try {
            if (destroyed) {
                return;
            }
            // Checked after the destroyed test, so a null bounds argument after destroy returns
            // silently.
            Preconditions.checkNotNull(screenBounds, "updateScreenBounds cannot be null");
            radarTileDataManager.updateScreenBounds(screenBounds);
            motionTileDataManager.updateScreenBounds(screenBounds);
            // Read after both managers take the new bounds so the levels match the new view.
            final int newMotionLod = motionTileDataManager.getTargetLevelOfDetail();
            final int newRadarLod = radarTileDataManager.getTargetLevelOfDetail();
            // Both updaters get the same bounds and levels; display is refreshed first, then
            // loading state.
            updateCurrentDisplay(currentTimeUpdater.updateScreenBounds(screenBounds, newRadarLod, newMotionLod));
            updateLoadingState(loadingTimeUpdater.updateScreenBounds(screenBounds, newRadarLod, newMotionLod));
        } finally {
            stateLock.unlock();
        }
    }
}
