/*
 * Builds tile download requests for a layer from a primary product group and optional support
 * groups. Subclasses choose which animation times to cover. requestNewData only works after
 * updateScreenBounds and updateCurrentTime have been called. It turns the subclass's download
 * times into tile display times, drops duplicates, and builds one download unit per primary
 * product unit. It then sends the request to the data provider with a filter that skips tiles
 * already loaded in the tile manager. markStale and requestNewDataIfStale let callers put off a
 * refresh until it is wanted.
 */
package com.weather.pangea.layer.tile;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.ProductDownloadUnit;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadCalculator;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.dal.TileReceiver;
import com.weather.pangea.dal.TileRequest;
import com.weather.pangea.dal.TileRequestBuilder;
import com.weather.pangea.dal.TileRequestFilterer;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A base tile requester class.
 */
@NotThreadSafe
public abstract class AbstractTileRequester implements RequestSupportTileRequester {
    private final DataProvider<NativeBuffer> dataProvider;
    private final TileReceiver<NativeBuffer, String> receiver;
    private final TileRequestFilterer<String> filterer;

    private final String layerId;
    private final LatLngBounds layerBounds;
    private final TileDownloadCalculator downloadCalculator;

    /**
     * Set by markStale and cleared only when requestNewData gets as far as building a request, so
     * a call that returns early leaves the flag set.
     */
    private boolean requestIsStale;
    private ScreenBounds currentScreenBounds;
    /**
     * -1 means no time has been given yet, and hasInvalidState blocks requests while it holds.
     * Subclasses read this field and nextTime directly.
     */
    protected long currentTime = -1;
    @Nullable
    protected Long nextTime;

    protected final ProductTypeGroup primaryProductGroup;

    /**
     * Other products to download.
     */
    private final Collection<ProductTypeGroup> supportProductGroups;

    protected AbstractTileRequester(final String layerId,
            final TileManager tileManager,
            final DataProvider<NativeBuffer> dataProvider,
            final TileDownloadCalculator downloadCalculator,
            final ProductTypeGroup primaryProductGroup,
            final Collection<ProductTypeGroup> supportProductGroups,
            final TileReceiver<NativeBuffer, String> receiver,
            final LatLngBounds layerBounds) {
        Preconditions.checkNotNull(supportProductGroups, "supportProductGroups cannot be null");
        Preconditions.checkNotNull(tileManager, "tileManager cannot be null");
        this.receiver = Preconditions.checkNotNull(receiver, "receiver cannot be null");
        this.layerId = Preconditions.checkNotNull(layerId, "layerId cannot be null");
        this.dataProvider = Preconditions.checkNotNull(dataProvider, "dataProvider cannot be null");
        this.filterer = new TileLoadedRequestFilter(tileManager);
        this.primaryProductGroup = Preconditions.checkNotNull(primaryProductGroup,
                "primaryProductGroup cannot be null");
        this.downloadCalculator = Preconditions.checkNotNull(downloadCalculator, "downloadCalculator cannot be null");
        // A private unmodifiable copy, so later changes to the caller's collection do not change
        // what gets downloaded.
        this.supportProductGroups = Collections.unmodifiableCollection(new ArrayList<>(supportProductGroups));
        this.layerBounds = Preconditions.checkNotNull(layerBounds, "layerBounds cannot be null");
    }

    /**
     * Gets the download units that this requester cares about.
     */
    private List<TileDownloadUnit> getDownloadUnits() {
        final List<TileDownloadUnit> result = new ArrayList<>();
        final List<Long> downloadTimes = getDownloadTimes();
        // Tracks the display times already handled, so several download times that map to one tile
        // display time are requested once.
        final Collection<Long> addedItems = new HashSet<>(downloadTimes.size());
        for (final Long time : downloadTimes) {
            // Download times with no tile display time in the primary group are skipped. If times
            // 100 and 105 both map to display time 100, units are built only for 100.
            final Long tileDisplayTime = primaryProductGroup.getTileDisplayTime(time);
            if (tileDisplayTime != null) {
                if (addedItems.add(tileDisplayTime)) {
                    result.addAll(getDownloadUnitsForTime(tileDisplayTime));
                }
            }
        }
        return result;
    }

    private Collection<TileDownloadUnit> getDownloadUnitsForTime(final long time) {
        final List<ProductDownloadUnit> primaryProductDownloadUnits = primaryProductGroup.createDownloadRequest(time);
        final Collection<TileDownloadUnit> result = new ArrayList<>(primaryProductDownloadUnits.size());
        // Each unit gets its position in the primary group's list for this time. The index starts
        // again at 0 for every time.
        int index = 0;
        for (final ProductDownloadUnit primaryProductDownloadUnit : primaryProductDownloadUnits) {
            final List<ProductDownloadUnit> downloadUnits = new ArrayList<>(supportProductGroups.size() + 1);
            downloadUnits.add(primaryProductDownloadUnit);
            final long primaryProductDownloadUnitRequestTime = primaryProductDownloadUnit.getRequestTime().getTime();
            for (final ProductTypeGroup productTypeGroup : supportProductGroups) {
                // Support products are requested at the primary unit's request time, so all
                // products in one unit line up in time.
                downloadUnits.addAll(productTypeGroup.createDownloadRequest(primaryProductDownloadUnitRequestTime));
            }
            final Long runTime = primaryProductDownloadUnit.getRequestTime().getRunTime();
            // The unit's request time is rebuilt from the primary unit's time and run time.
            result.add(new TileDownloadUnit(new RequestTime(primaryProductDownloadUnitRequestTime, runTime),
                                            downloadUnits,
                                            index));
            index++;
        }
        return result;
    }

    /**
     * Returns true if the tile requester does not have enough data to create a request.
     */
    private boolean hasInvalidState() {
        // Requests need both a screen area and a time. Either one missing makes requestNewData
        // return without doing anything.
        return currentScreenBounds == null
               || currentTime == -1;
    }

    @Override
    public TileRequest createTileRequest(final ScreenBounds screenBounds,
                                         final long requestTime) {
        final Collection<TileDownloadUnit> tileDownloadUnits = new ArrayList<>();
        // Unlike requestNewData, this uses the given bounds and time and not the stored state,
        // does not remove duplicate times, and only builds the request without downloading it.
        for (final long time : getTimesForRequest(requestTime)) {
            tileDownloadUnits.addAll(getDownloadUnitsForTime(time));
        }

        final int targetLevelOfDetail = primaryProductGroup.getTargetLevelOfDetail(downloadCalculator, screenBounds);

        final TileRequest request;
        // Returns null when there is nothing to download or the primary group gives -1 as the
        // level of detail.
        if (!tileDownloadUnits.isEmpty()
            && targetLevelOfDetail != -1) {
            request = new TileRequestBuilder(layerId, screenBounds)
                    .addAllTilesToDownload(tileDownloadUnits)
                    .setTargetLevelOfDetail(targetLevelOfDetail)
                    .setLayerBounds(layerBounds)
                    .build();
        } else {
            request = null;
        }
        return request;
    }

    @Override
    public DataProvider<NativeBuffer> getDataProvider() {
        return dataProvider;
    }

    /**
     * @return the {@link #downloadCalculator}.
     */
    TileDownloadCalculator getDownloadCalculator() {
        return downloadCalculator;
    }

    /**
     * @return the times to download tiles for.
     */
    protected abstract List<Long> getDownloadTimes();
    
    /**
     * @return the {@link #layerBounds}.
     */
    LatLngBounds getLayerBounds() {
        return layerBounds;
    }

    /**
     * @return the {@link #receiver}.
     */
    TileReceiver<NativeBuffer, String> getReceiver() {
        return receiver;
    }

    /**
     * Gets the times for the tile requester for the request time.
     */
    protected abstract List<Long> getTimesForRequest(final long animationTime);


    /**
     * @return true if <code>currentTime</code> does not equal {@link #currentTime} or 
     *         <code>nextTime</code> is not null and does not equal {@link #nextTime}
     */
    protected boolean isNewTime(final long currentTime, @Nullable final Long nextTime) {
        // A null nextTime never counts as new. With stored times (100, 200), the call (100, null)
        // gives false, while (100, 300) or (101, null) gives true.
        final boolean newNext = nextTime != null && !nextTime.equals(this.nextTime);
        return this.currentTime != currentTime || newNext;
    }

    protected void markStale() {
        requestIsStale = true;
    }

    @Override
    public void onProductInfoUpdated() {
    }

    @Override
    public void register() {
    }

    @Override
    public void requestNewData() {
        if (hasInvalidState()) {
            return;
        }

        final List<TileDownloadUnit> tilesToDownload = getDownloadUnits();
        // Each early return leaves requestIsStale unchanged, so a later requestNewDataIfStale
        // tries again.
        if (tilesToDownload.isEmpty()) {
            return;
        }

        final int targetLevelOfDetail = primaryProductGroup.getTargetLevelOfDetail(downloadCalculator,
                                                                                   currentScreenBounds);

        // A negative level of detail means the primary group cannot choose a level for these
        // bounds, so nothing is requested.
        if (targetLevelOfDetail < 0) {
            return;
        }

        requestIsStale = false;
        final TileRequest request = new TileRequestBuilder(layerId, currentScreenBounds)
                .addAllTilesToDownload(tilesToDownload)
                .setTargetLevelOfDetail(targetLevelOfDetail)
                .setLayerBounds(layerBounds)
                .build();
        dataProvider.downloadTiles(request, receiver, filterer, downloadCalculator, "");
    }

    @Override
    public void requestNewDataIfStale() {
        // Only a requester marked stale downloads here. Otherwise the last request still stands.
        if (!requestIsStale) {
            return;
        }
        requestNewData();
    }

    @Override
    public void unregister() {
    }

    @Override
    public void updateCurrentTime(final long animationTime, @Nullable final Long nextTime) {
        // Both values are replaced, so a null nextTime clears the stored one. This neither marks
        // the request stale nor downloads anything.
        this.currentTime = animationTime;
        this.nextTime = nextTime;
    }

    @Override
    public void updateScreenBounds(final ScreenBounds screenBounds) {
        this.currentScreenBounds = Preconditions.checkNotNull(screenBounds, "bounds cannot be null");
    }

    /**
     * Filters tiles when the tiles currently exist in the tile manager.
     */
    private static class TileLoadedRequestFilter implements TileRequestFilterer<String> {
        private final TileManager tileManager;

        TileLoadedRequestFilter(final TileManager tileManager) {
            this.tileManager = tileManager;
        }

        @Override
        public boolean isDownloadNeeded(final TileDownloadParameters downloadParameters, final String layerId) {
            // A download is needed only when the tile manager has no loaded tile for this tile,
            // product type and request time.
            return !tileManager.isTileLoaded(downloadParameters.getTile(),
                                             downloadParameters.getProductDownloadUnit().getProduct().getType(),
                                             downloadParameters.getTileRequestTime().getTime());
        }
    }
}
