package com.weather.pangea.layer.tile;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.TileDownloadCalculator;
import com.weather.pangea.dal.TileReceiver;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.graphics.NativeBuffer;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Requests tiles for the current time and the next time.
 */
@NotThreadSafe
public class FrameBasedTileRequester extends AbstractTileRequester {

    /**
     * Create a new request manager.
     *
     * @param layerId the id of the layer that this requester is satisfying
     * @param dataManager the data manager used to prioritize and update what data to request
     * @param provider the provider that supplies data
     * @param downloadCalculator the tile download calculator
     * @param primaryProductGroup  the product type group for the layer's primary product
     * @param supportProductGroups the product type group for the layer's secondary products
     * @param receiver the receiver to give any callbacks to
     * @param layerBounds the bounds for the downloaded tiles
     */
    public FrameBasedTileRequester(
            final String layerId,
            final TileManager dataManager,
            final DataProvider<NativeBuffer> provider,
            final TileDownloadCalculator downloadCalculator,
            final ProductTypeGroup primaryProductGroup,
            final Collection<ProductTypeGroup> supportProductGroups,
            final TileReceiver<NativeBuffer, String> receiver,
            final LatLngBounds layerBounds) {
        super(layerId, dataManager, provider, downloadCalculator, primaryProductGroup,
                supportProductGroups, receiver, layerBounds);
    }

    /**
     * The current time always comes first; the next time is added only once it is known, so at
     * most two times are downloaded.
     */
    @Override
    protected List<Long> getDownloadTimes() {
        return nextTime == null ? Collections.singletonList(currentTime)
                :  Arrays.asList(currentTime, nextTime);
    }

    /**
     * Maps the display time to the primary group's tile time; an empty list means no primary
     * product time matches, so no request time is produced.
     */
    @Override
    protected List<Long> getTimesForRequest(final long displayTime) {
        final Long productTime = primaryProductGroup.getTileDisplayTime(displayTime);
        return productTime != null ? Collections.singletonList(productTime) : Collections.<Long>emptyList();
    }

    @Override
    public void onProductInfoUpdated() {
        // Marks stale and requests the new data right away.
        super.onProductInfoUpdated();
        markStale();
        requestNewDataIfStale();
    }

    @Override
    public void updateCurrentTime(final long time, @Nullable final Long runTime) {
        // Only update the window of tiles to be displayed if the time has changed
        if (!isNewTime(time, runTime)) {
            return;
        }
        // The base class records the new time before the data is marked stale, so the request
        // below uses it.
        super.updateCurrentTime(time, runTime);

        markStale();
        requestNewDataIfStale();
    }

    @Override
    public void updateScreenBounds(final ScreenBounds bounds) {

        // Unlike time updates, every bounds update marks stale and requests, even when the bounds
        // are unchanged.
        super.updateScreenBounds(bounds);
        markStale();
        requestNewDataIfStale();
    }
}
