/*
 * Tracks which tiles of a non-tiled layer are on screen, still missing or worth prefetching, and
 * publishes each result on its own BehaviorSubject stream. Zoom changes from setScreenBounds, time
 * changes from setAnimationTimes, and download results all feed one shared state: the last
 * AnimationTimes, whether the map is in the zoom range, and the last MissingTiles. Tile lookup is
 * delegated to OkLayerTiles, and each path recomputes only the on-screen or missing tiles whose
 * download units changed. Nothing is published until setScreenBounds has reported an in-range
 * zoom, because mapInZoomRange starts false.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadType;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.data.AnimationTimes;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.Range;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.annotation.Nullable;

import static com.weather.pangea.internal.Preconditions.checkNotNull;
import static java.util.Collections.emptyList;

/**
 * A {@link TileManager} to use with layers that are not tiled.
 *
 * @param <DataT> The data type for {@link LayerTile}s this manager works with
 */
public class NonTiledTileManager<DataT> implements TileManager<DataT> {
    /**
     * BehaviorSubjects replay their latest value, so a late subscriber still receives the current
     * missing tiles, on-screen tiles and loading state.
     */
    private final Subject<MissingTiles<DataT>> missingTilesSubject = BehaviorSubject.create();
    private final Subject<OnScreenLayerTiles<DataT>> targetTileSubject = BehaviorSubject.create();
    private final Subject<LayerLoadingState> loadingStateSubject = BehaviorSubject.createDefault(LayerLoadingState.LOADED);

    private final Range<Integer> zoomRange;
    private final OkLayerTiles<DataT> okLayerTiles;

    /**
     * Starts empty rather than null so that clearErrors can run before any tiles have been
     * computed.
     */
    private MissingTiles<DataT> currentMissingTiles =
            new MissingTiles<>(emptyList(), emptyList(), emptyList(), emptyList(), emptyList());
    private @Nullable AnimationTimes currentTimes;
    private boolean mapInZoomRange;

    /**
     * Constructor
     *
     * @param zoomRange     The range of zooms that this manager is allowed to handle
     * @param okLayerTiles  The {@link OkLayerTiles} to get layer tiles from
     */
    public NonTiledTileManager(Range<Integer> zoomRange, OkLayerTiles<DataT> okLayerTiles) {
        this.zoomRange = checkNotNull(zoomRange, "zoomRange cannot be null");
        this.okLayerTiles = checkNotNull(okLayerTiles, "okLayerTiles cannot be null");
    }

    @Override
    public void setScreenBounds(ScreenBounds screenBounds) {
        // Only the zoom matters here; the bounds themselves are ignored because the layer is not
        // split into tiles.
        boolean inZoomRange = zoomRange.contains(screenBounds.getZoom());
        if (!inZoomRange) {
            /*
            If we haven't done any required tile checks, it saves a bit of work to not perform them
            when we are known to be out-of-range
             */
            if (mapInZoomRange) {
                onViewOutOfRange();
            }
        }
        else {
            if (currentTimes != null) {
                // clearErrors runs first, so errors are reset even when no update follows; a
                // refresh happens if errors were cleared or the map has just re-entered range,
                // e.g. zoom 5 in range 2..10 after a previous zoom of 12.
                if (clearErrors() || !mapInZoomRange) {
                    updateTiles(currentTimes);
                }
            }
        }
        // Assigned after the checks, so the checks above compare against the previous call's
        // state.
        mapInZoomRange = inZoomRange;
    }

    @Override
    public void setAnimationTimes(AnimationTimes currentTimes) {
        // When out of range, the times are only stored; the next in-range setScreenBounds applies
        // them through updateTiles.
        if (mapInZoomRange) {
            boolean clearedErrors = clearErrors();
            // On the first times, or after errors were cleared, everything is recomputed;
            // otherwise only the parts whose download units differ from the stored times are.
            if (this.currentTimes == null || clearedErrors) {
                updateTiles(currentTimes);
            }
            else {
                // A change in display units refreshes only the on-screen tiles.
                if (!currentTimes.getDisplayTime().getDownloadUnits()
                        .equals(this.currentTimes.getDisplayTime().getDownloadUnits())) {
                    updateCurrentTiles(currentTimes.getDisplayTime().getDownloadUnits());
                }
                // A change in loading or prefetch units refreshes the missing tiles; a null
                // prefetch time compares as an empty list.
                if (!currentTimes.getLoadingTime().getDownloadUnits()
                        .equals(this.currentTimes.getLoadingTime().getDownloadUnits())
                        || !getDownloadUnits(currentTimes.getPrefetchTime())
                                .equals(getDownloadUnits(this.currentTimes.getPrefetchTime()))) {

                    updateMissingTiles(
                            currentTimes.getLoadingTime().getDownloadUnits(),
                            getDownloadUnits(currentTimes.getPrefetchTime())
                    );
                }
            }
        }
        // Stored even when out of range, so later comparisons and re-entry use the latest times.
        this.currentTimes = currentTimes;
    }

    @Override
    public Collection<LayerTile<DataT>> getTilesRequiredFor(ScreenBounds screenBounds, LayerTimeInfo timeInfo) {
        boolean inZoomRange = zoomRange.contains(screenBounds.getZoom());
        // Builds new tiles for the given time's units when the zoom is in range, otherwise returns
        // an empty list.
        return inZoomRange ? okLayerTiles.createTiles(timeInfo.getDownloadUnits()) : emptyList();
    }

    private void updateTiles(AnimationTimes times) {
        updateCurrentTiles(times.getDisplayTime().getDownloadUnits());
        updateMissingTiles(times.getLoadingTime().getDownloadUnits(), getDownloadUnits(times.getPrefetchTime()));
    }

    private Collection<TileDownloadUnit> getDownloadUnits(@Nullable LayerTimeInfo prefetchInfo) {
        // Maps a null prefetch time to an empty list so that callers can compare and look up units
        // without null checks.
        return prefetchInfo == null ? emptyList() : prefetchInfo.getDownloadUnits();
    }

    @Override
    public void onDownloadComplete(DownloadResults<DataT> downloadResults) {
        // Results of any other download type are ignored.
        if (downloadResults.getType() == TileDownloadType.CURRENT_TARGET) {
            if (currentTimes != null) {
                // The on-screen tiles are refreshed only when the loading time is the displayed
                // time, since only then can the finished download change what is shown.
                if (currentTimes.getLoadingTime().equals(currentTimes.getDisplayTime())) {
                    updateCurrentTiles(currentTimes.getDisplayTime().getDownloadUnits());
                }
                // Marks the layer LOADED directly, without recomputing the missing tiles.
                onLoadingFinished();
            }
        }
    }

    @Override
    public void retryFailed() {
        // Missing tiles are recomputed only if some missing-tile errors were actually cleared.
        if (clearErrors()) {
            updateMissingTiles(
                    currentTimes.getLoadingTime().getDownloadUnits(),
                    getDownloadUnits(currentTimes.getPrefetchTime())
            );
        }
    }

    @Override
    public void setLayerTimes(Collection<RequestTime> layerTimes) {
        // Drops tiles for times that are no longer part of the layer, then lets OkLayerTiles
        // release them.
        okLayerTiles.retainTimes(layerTimes);
        okLayerTiles.cleanupTiles();
    }

    @Override
    public void setLayerBounds(LatLngBounds latLngBounds) {
        /*
        We support this interface method for non-tiled layers, but we just ignore it
         */
    }

    @Override
    public void trimCacheWithPolicy(CleanupPolicy cleanupPolicy) {
        // Any other policy leaves the cache untouched; with no times set yet, retaining an empty
        // list keeps no download units.
        if (cleanupPolicy == CleanupPolicy.REMOVE_NON_VISIBLE_TIMES ||
                cleanupPolicy == CleanupPolicy.REMOVE_ALL) {
            okLayerTiles.retainDownloadUnits(currentTimes == null ? emptyList() : currentTimes.getAllDownloadUnits());
            okLayerTiles.cleanupTiles();
        }
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        //We don't need to do anything with productInfoMap for non-tiled layers
    }

    @Override
    public Observable<MissingTiles<DataT>> getMissingTileStream() {
        return missingTilesSubject;
    }

    @Override
    public Observable<OnScreenLayerTiles<DataT>> getCurrentTileStream() {
        return targetTileSubject;
    }

    @Override
    public Observable<LayerLoadingState> getLoadingStateStream() {
        // Repeated LOADING or LOADED values are not re-emitted to subscribers.
        return loadingStateSubject.distinctUntilChanged();
    }

    @Override
    public Observable<Integer> getLodOffsetStream() {
        // Emits a single 0, as a non-tiled layer has no level-of-detail offset.
        return Observable.just(0);
    }

    private void updateCurrentTiles(Collection<TileDownloadUnit> downloadUnits) {
        // Required tiles are all tiles for the units; target tiles are the subset that can already
        // be shown; the third list is always empty here.
        Collection<LayerTile<DataT>> requiredTiles = okLayerTiles.getTiles(downloadUnits);
        Collection<LayerTile<DataT>> targetTiles = okLayerTiles.getTilesThatCanBeShown(downloadUnits);
        targetTileSubject.onNext(
                new OnScreenLayerTiles<>(requiredTiles, targetTiles, Collections.emptyList())
        );
    }

    private void updateMissingTiles(Collection<TileDownloadUnit> loadingUnits, Collection<TileDownloadUnit> prefetchUnits) {
        // Only the second and fourth slots are filled, with missing tiles for the loading and the
        // prefetch units respectively.
        setMissingTiles(new MissingTiles<>(emptyList(), okLayerTiles.getMissingTiles(loadingUnits), emptyList(),
                okLayerTiles.getMissingTiles(prefetchUnits), emptyList()));
    }

    private void setMissingTiles(MissingTiles<DataT> missingTiles) {
        currentMissingTiles = missingTiles;
        // The loading state is emitted before the missing tiles, so state subscribers are notified
        // first.
        loadingStateSubject.onNext(currentMissingTiles.isLoaded() ? LayerLoadingState.LOADED : LayerLoadingState.LOADING);
        missingTilesSubject.onNext(currentMissingTiles);
    }

    private void onLoadingFinished() {
        loadingStateSubject.onNext(LayerLoadingState.LOADED);
    }

    private void onViewOutOfRange() {
        // Publishes empty on-screen and missing tiles so that nothing is shown or downloaded while
        // the zoom is out of range.
        targetTileSubject.onNext(new OnScreenLayerTiles<>(emptyList(), emptyList(), emptyList()));
        setMissingTiles(new MissingTiles<>(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()));
    }

    private boolean clearErrors() {
        // Errors in OkLayerTiles are cleared as well, but only the MissingTiles result decides
        // whether callers recompute.
        boolean clearedMissingTileErrors = currentMissingTiles.clearErrors();
        okLayerTiles.clearErrors();
        return clearedMissingTileErrors;
    }

    @Override
    public void reAddTiles() {
        // Clears the added markers, then rebuilds on-screen and missing tiles, but only when times
        // are known and the map is in range.
        okLayerTiles.clearAdded();
        if (currentTimes != null) {
            if (mapInZoomRange) {
                updateTiles(currentTimes);
            }
        }
    }
}
