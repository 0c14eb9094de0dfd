package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.TileDownloadType;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileGrid;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.CleanupPolicy;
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

/**
 * A {@link TileManager} implementation that supports a LoD offset to display low resolution tiles
 * on screen while higher resolution tiles are downloading.
 *
 * @param <DataT> the data type used by the layer associated with this tile manager
 */
public abstract class TiledTileManager<DataT> implements TileManager<DataT> {

    /**
     * BehaviorSubject replays the latest value to each new subscriber, so a late subscriber still
     * gets the most recent missing-tile set.
     */
    protected final Subject<MissingTiles<DataT>> missingTilesSubject = BehaviorSubject.create();
    protected final Subject<OnScreenLayerTiles<DataT>> targetTileSubject = BehaviorSubject.create();
    /**
     * Seeded in the constructor, so subscribers always receive an offset, even before any
     * animation times arrive.
     */
    private final Subject<Integer> displayOffsetSubject = BehaviorSubject.create();

    private final int nonAnimatingLodOffset;
    private final int animatingLodOffset;

    protected final LayerTileSupport layerTileSupport;
    private final Range<Integer> zoomRange;
    private final ProductIdentifier product;
    @Nullable
    private ProductInfo productInfo;

    @Nullable
    private ScreenBounds screenBounds;
    @Nullable
    private AnimationTimes animationTimes;

    private final boolean overScan;

    private LatLngBounds layerBounds = LatLngBounds.WORLD;

    /**
     * Starting frames have no grid and no units, so equals comparisons never see null and the
     * first real frame with tiles triggers an update.
     */
    private DownloadFrame latestCurrentFrame = new DownloadFrame(null, Collections.emptyList());
    private DownloadFrame latestLoadingFrame = new DownloadFrame(null, Collections.emptyList());
    private DownloadFrame latestPrefetchFrame = new DownloadFrame(null, Collections.emptyList());

    /**
     * The display offset changes only when no frame change is underway, so the shown level stays
     * steady while frames advance; loadingOffset follows animation state at once.
     */
    private int displayOffset;
    private int loadingOffset;

    /**
     * @param nonAnimatingLodOffset the LoD offset to use when there is no animation
     * @param animatingLodOffset    the LoD offset to use when there is an animation
     * @param zoomRange             the valid zoom range for the layer associated with this manager
     * @param layerTileSupport      used by the manager to retrieve download units and tiles
     * @param product               the product associated with this manager
     */
    protected TiledTileManager(
            int nonAnimatingLodOffset,
            int animatingLodOffset,
            Range<Integer> zoomRange,
            LayerTileSupport layerTileSupport,
            ProductIdentifier product,
            boolean overScan) {

        this.nonAnimatingLodOffset = nonAnimatingLodOffset;
        this.animatingLodOffset = animatingLodOffset;
        this.layerTileSupport = Preconditions.checkNotNull(layerTileSupport, "layerTileSupport cannot be null");
        this.zoomRange = Preconditions.checkNotNull(zoomRange, "zoomRange cannot be null");
        this.product = Preconditions.checkNotNull(product, "product cannot be null");
        this.overScan = overScan;
        this.displayOffset = nonAnimatingLodOffset;
        this.loadingOffset = nonAnimatingLodOffset;
        displayOffsetSubject.onNext(displayOffset);
    }

    /**
     * The grid stays null when the level is negative (zoom outside zoomRange) or the bounds miss
     * layerBounds, and such a frame has no tiles; a null timeInfo gives no download units.
     */
    private DownloadFrame createFrame(
            LatLngBounds bounds,
            int targetLod,
            @Nullable LayerTimeInfo timeInfo) {
        TileGrid tileGrid = null;
        if (targetLod >= 0) {
            LatLngBounds intersection = layerBounds.getIntersection(bounds);
            if (intersection != null) {
                tileGrid = Tile.tilesInBounds(intersection, targetLod);
            }
        }
        return new DownloadFrame(
                tileGrid,
                (timeInfo == null) ? Collections.emptyList() : timeInfo.getDownloadUnits());
    }

    /**
     * -1 marks a zoom outside zoomRange; createFrame turns it into a frame with no grid.
     */
    private int getTargetLod(ScreenBounds screenBounds, ProductInfo productInfo, int lodOffset) {
        return zoomRange.contains(screenBounds.getZoom())
                ? productInfo.getDownloadLevelOfDetail(screenBounds.getZoom(), lodOffset) : -1;
    }

    private void trimByCurrentBounds() {
        if (screenBounds != null) {
            retainBounds(screenBounds.getBounds());
        }
    }

    private void trimByCurrentLod() {
        if (screenBounds != null && productInfo != null) {
            // Uses the loading offset, so tiles at the level now being fetched survive the trim.
            int targetLod = getTargetLod(screenBounds, productInfo, loadingOffset);
            retainLod(targetLod);
        }
    }

    private void trimByTime() {
        if (animationTimes != null) {
            retainDownloadUnits(animationTimes.getAllDownloadUnits());
        }
    }

    /**
     * Update current frame and notify listeners, if required
     *
     * @return if an update was required/sent
     */
    private boolean updateCurrentFrame(DownloadFrame nextCurrentFrame) {
        // Subclasses are only told when the frame actually differs, which avoids redundant updates
        // of the current tiles.
        if (!nextCurrentFrame.equals(latestCurrentFrame)) {
            updateCurrentTiles(nextCurrentFrame);
            latestCurrentFrame = nextCurrentFrame;
            return true;
        }
        return false;
    }

    private void updateRequiredTiles(
            ScreenBounds screenBounds,
            ProductInfo productInfo,
            AnimationTimes animationTimes) {

        // clear errors regardless of if anything changed
        boolean errorsCleared = clearErrors();

        // Current uses the display offset while loading and prefetch use the loading offset, so
        // the screen can keep a coarser level while the next frames load at a different one.
        int targetLoadingSoFar = getTargetLod(screenBounds, productInfo, loadingOffset);
        int targetLodDisplay = getTargetLod(screenBounds, productInfo, displayOffset);

        LatLngBounds latLngBounds = screenBounds.getBounds();
        boolean currentChanged
                = updateCurrentFrame(
                createFrame(latLngBounds, targetLodDisplay, animationTimes.getDisplayTime()));

        // the upcoming frames should all be loading to the same level of detail
        DownloadFrame latestLoadingFrame = createFrame(
                latLngBounds, targetLoadingSoFar, animationTimes.getLoadingTime());

        DownloadFrame latestPrefetchFrame = createFrame(
                latLngBounds, targetLoadingSoFar, animationTimes.getPrefetchTime());

        // Cleared errors force a missing-tile update even when the frames are unchanged, so failed
        // tiles are requested again.
        if (errorsCleared || !latestLoadingFrame.equals(this.latestLoadingFrame)
                || !latestPrefetchFrame.equals(this.latestPrefetchFrame)) {

            updateMissingTiles(latestLoadingFrame, latestPrefetchFrame);
            this.latestLoadingFrame = latestLoadingFrame;
            this.latestPrefetchFrame = latestPrefetchFrame;
            currentChanged = true;
        }

        // Cleanup runs only after a frame was pushed, so unchanged input never evicts tiles.
        if (currentChanged) {
            cleanupTiles();
        }
    }

    /**
     * Clears errors and returns if any errors were cleared, if true calling code may decide to
     * re-trigger downloads and such. This is intended to provide a mechanism for automatic and
     * manual retries following an error.
     *
     * @return if any errors were cleared.
     */
    protected abstract boolean clearErrors();

    /**
     * Remove tiles that are no longer on-screen or are being replaced by others
     */
    protected void cleanupTiles() {
    }

    @Override
    public Observable<OnScreenLayerTiles<DataT>> getCurrentTileStream() {
        return targetTileSubject;
    }

    @Override
    public Observable<Integer> getLodOffsetStream() {
        return displayOffsetSubject.distinctUntilChanged();
    }

    @Override
    public Observable<MissingTiles<DataT>> getMissingTileStream() {
        return missingTilesSubject;
    }

    @Override
    public void onDownloadComplete(DownloadResults<DataT> results) {
        TileDownloadType downloadType = results.getType();
        if (downloadType == TileDownloadType.CURRENT_OK
                || downloadType == TileDownloadType.CURRENT_TARGET) {
            // Refresh only while the displayed frame is the one being loaded; downloads for other
            // frames must not redraw the screen.
            if (latestCurrentFrame.equals(latestLoadingFrame)) {
                updateCurrentTiles(latestCurrentFrame);
            }
            if (downloadType == TileDownloadType.CURRENT_TARGET) {
                onLoadingFinished();
            }
        }
    }

    @Override
    public void setAnimationTimes(AnimationTimes animationTimes) {
        // The first times always set the display offset; after that it changes only while the
        // frame is steady, so the level does not jump mid-transition.
        final boolean isFirstAnimationTime = (this.animationTimes == null);
        this.animationTimes = Preconditions.checkNotNull(animationTimes, "animationTimes cannot be null");
        if (isFirstAnimationTime || !animationTimes.isFrameChanging()) {
            displayOffset
                    = animationTimes.isAnimationInProgress()
                    ? animatingLodOffset : nonAnimatingLodOffset;
            displayOffsetSubject.onNext(displayOffset);
        }
        loadingOffset = animationTimes.isAnimationInProgress()
                ? animatingLodOffset : nonAnimatingLodOffset;
        if (screenBounds != null && productInfo != null) {
            updateRequiredTiles(screenBounds, productInfo, animationTimes);
        }
    }

    @Override
    public void setLayerBounds(LatLngBounds bounds) {
        this.layerBounds = Preconditions.checkNotNull(bounds, "layerBounds cannot be null");
        if (screenBounds != null && productInfo != null && animationTimes != null) {
            updateRequiredTiles(screenBounds, productInfo, animationTimes);
        }
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        ProductInfo productInfo = productInfoMap.get(product);
        // Fails when the map lacks this manager's product. Setting the info triggers no update; it
        // applies on the next bounds, times or layer bounds call.
        Preconditions.checkArgument(productInfo != null,
                "productInfoMap did not contain expected product `%s`", product);

        this.productInfo = productInfo;
    }

    @Override
    public void setScreenBounds(ScreenBounds screenBounds) {
        this.screenBounds = Preconditions.checkNotNull(screenBounds, "screenBounds cannot be null");
        if (productInfo != null && animationTimes != null) {
            updateRequiredTiles(screenBounds, productInfo, animationTimes);
        }
    }

    @Override
    public void trimCacheWithPolicy(CleanupPolicy policy) {
        // REMOVE_ALL applies every trim, by time, then level, then bounds. Unknown policies trim
        // nothing.
        switch (policy) {
            case REMOVE_ALL:
                trimByTime();
                trimByCurrentLod();
                trimByCurrentBounds();
                break;
            case REMOVE_NON_CURRENT_LOD:
                trimByCurrentLod();
                break;
            case REMOVE_OFFSCREEN:
                trimByCurrentBounds();
                break;
            case REMOVE_NON_VISIBLE_TIMES:
                trimByTime();
                break;
            default:
                break;
        }
    }

    /**
     * Called when all requested download units are either done or errored
     */
    protected abstract void onLoadingFinished();

    /**
     * Called to trim any tiles that don't match the given time series.
     */
    protected void retainDownloadUnits(Collection<TileDownloadUnit> downloadUnits) {
    }

    /**
     * Trims any tiles that don't match the given level of detail.
     */
    protected void retainLod(int level) {
    }

    /**
     * Trims any tiles that don't intersect the given geographical bounds.
     */
    protected void retainBounds(LatLngBounds latLngBounds) {
    }

    /**
     * Updates the current tiles for the given frame.
     */
    protected abstract void updateCurrentTiles(DownloadFrame currentFrame);

    /**
     * Updates missing tiles for the loading and prefetch frames.
     */
    protected abstract void updateMissingTiles(
            DownloadFrame loadingFrame, DownloadFrame prefetchFrame);

    @Override
    public Collection<LayerTile<DataT>> getTilesRequiredFor(
            ScreenBounds screenBounds, LayerTimeInfo times) {
        // Nothing can be computed before product info is set.
        if (productInfo == null) {
            return Collections.emptyList();
        }
        // Always uses the non-animating offset, so the result is the goal resolution whatever the
        // animation state.
        int targetLodGoal = getTargetLod(screenBounds, productInfo, nonAnimatingLodOffset);
        DownloadFrame frame = createFrame(screenBounds.getBounds(), targetLodGoal, times);
        return layerTileSupport.getTilesForFrame(frame);
    }

    protected boolean isOverScan() {
        // Overscan is turned off while an animation is in progress.
        boolean isAnimating = animationTimes != null && animationTimes.isAnimationInProgress();
        return overScan && !isAnimating;
    }

    @Override
    public void reAddTiles() {
        // The added state is cleared first, so every tile from the latest frames is pushed again.
        clearAdded();
        updateCurrentTiles(latestCurrentFrame);
        updateMissingTiles(latestLoadingFrame, latestPrefetchFrame);
    }

    @Override
    public void retryFailed() {
        // Missing tiles are re-requested only if some error was actually cleared.
        if (clearErrors()) {
            updateMissingTiles(latestLoadingFrame, latestPrefetchFrame);
        }
    }

    protected abstract void clearAdded();
}
