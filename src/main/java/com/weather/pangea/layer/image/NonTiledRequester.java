/*
 * Turns a display time into one whole-world image download and reports the outcome to a listener
 * and the event bus. updateTime resolves the time to a request time through the product group,
 * then either marks the layer loaded when there is nothing to request or builds a request with
 * NonTiledRequestFactory and hands it to the data provider, passing itself as both filterer and
 * receiver. onCompletion runs on the handler, drops results for any request time other than the
 * current one, and maps the result status to the listener's images and a download state. setLayer
 * has to be called before requesting, because the layer goes into each request and event.
 */
package com.weather.pangea.layer.image;

import android.os.Handler;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TileDownloadCalculator;
import com.weather.pangea.dal.TileDownloadParameters;
import com.weather.pangea.dal.TileReceiver;
import com.weather.pangea.dal.TileRequest;
import com.weather.pangea.dal.TileRequestFilterer;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.dal.ZeroTileDownloadCalculator;
import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.event.LayerLoadedEvent;
import com.weather.pangea.event.LayerLoadingEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.tile.internal.ProductTime;
import com.weather.pangea.layer.tile.internal.ProductTypeGroup;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.util.ObjectUtils;

import java.util.Collection;
import java.util.Collections;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.greenrobot.eventbus.EventBus;

/**
 * Generates tile requests for {@link DataGeoImageLayer} and handles the download and failure strategies.
 */
@NotThreadSafe
class NonTiledRequester implements TileRequestFilterer<Object>, TileReceiver<Collection<GeoImage>, Object> {
    /**
     * A no-op listener stands in when none is set, so itemRetrievedListener is called without null
     * checks.
     */
    private static final ItemRetrievedListener DEFAULT_ITEM_RETRIEVED_LISTENER = images -> {
        // do nothing
    };
    
    /** Different states the layer can be in based on the result of the latest tile request */
    private enum DownloadState {
        /** Not downloaded yet for the current request */
        MISSING,
        /** Download failed */
        FAILED,
        /** Downloaded, or nothing to request */
        COMPLETE,
        /** Data is unavailable */
        UNAVAILABLE
    }

    private final ProductTypeGroup primaryProductTypeGroup;
    /**
     * Null when the group had no product time for the last updateTime; volatile so that a write in
     * updateTime is visible to filter calls made on another thread.
     */
    @Nullable
    private volatile RequestTime currentRequest;
    private final EventBus eventBus;
    private final Handler handler;
    private Layer layer;
    private final DataProvider<Collection<GeoImage>> dataProvider;
    private final TileDownloadCalculator downloadCalculator = new ZeroTileDownloadCalculator();
    private ItemRetrievedListener itemRetrievedListener = DEFAULT_ITEM_RETRIEVED_LISTENER;
    
    /**
     * Starts COMPLETE, so getLoadingState reports LOADED before any request is made.
     */
    private volatile DownloadState downloadState = DownloadState.COMPLETE;
    
    NonTiledRequester(ProductTypeGroup primaryProductTypeGroup, EventBus eventBus, Handler handler, 
                      DataProvider<Collection<GeoImage>> dataProvider) {
        this.primaryProductTypeGroup =
                Preconditions.checkNotNull(primaryProductTypeGroup, "primaryProductTypeGroup cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
        this.handler = Preconditions.checkNotNull(handler, "handler cannot be null");
        this.dataProvider = Preconditions.checkNotNull(dataProvider, "dataProvider cannot be null");
    }
    
    void setItemRetrievedListener(@CheckForNull ItemRetrievedListener listener) {
        itemRetrievedListener = listener == null ? DEFAULT_ITEM_RETRIEVED_LISTENER : listener;
    }

    void setLayer(Layer layer) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
    }
    
    @Override
    public boolean isDownloadNeeded(TileDownloadParameters params, Object data) {
        // A unit downloads only while the current request is pending and only if it carries the
        // current request time, so a unit queued for an earlier time is skipped.
        return downloadState == DownloadState.MISSING && params.getTileRequestTime().equals(currentRequest);
    }

    @Override
    public void onCompletion(final Collection<TileResult<Collection<GeoImage>>> result, TileRequest request,
            Object sharedData) {
        // The result is handled on the handler's thread, so the listener, the state and the events
        // are all touched there.
        handler.post(() -> {
            // Only the first result is read, because the factory puts every product unit into a
            // single tile unit.
            TileResult<Collection<GeoImage>> tileResult = result.iterator().next();
            // If updateTime moved from request A to request B before A's result came back, A's
            // result is ignored here.
            if (!tileResult.getTileDownloaded().getTileRequestTime().equals(currentRequest)) {
                // results for this tile are no longer needed
                return;
            }
            
            switch (tileResult.getStatus()) {
                case FAILED:
                    itemRetrievedListener.onCurrentItemsUpdated(Collections.emptyList());
                    eventBus.post(new LayerFailureEvent(layer, FailureType.TILE_RETRIEVAL));
                    // FAILED is the state that retryFailure looks for.
                    setDownloadState(DownloadState.FAILED);
                    break;
                case NO_DATA:
                    itemRetrievedListener.onCurrentItemsUpdated(Collections.emptyList());
                    // A result with no data still counts as finished, with an empty image list.
                    setDownloadState(DownloadState.COMPLETE);
                    break;
                case COMPLETE:
                    itemRetrievedListener.onCurrentItemsUpdated(tileResult.getTileData());
                    setDownloadState(DownloadState.COMPLETE);
                    break;
                case UNAVAILABLE:
                    itemRetrievedListener.onCurrentItemsUpdated(Collections.emptyList());
                    setDownloadState(DownloadState.UNAVAILABLE);
                    break;
                default:
                     break;
            }
        });
    }
    
    private void setDownloadState(DownloadState newDownloadState) {
        // An event is posted only on a change between LOADING and LOADED: MISSING to COMPLETE
        // posts LayerLoadedEvent, while COMPLETE to FAILED posts nothing.
        LayerLoadingState oldState = getLoadingState();
        
        downloadState = newDownloadState;
        LayerLoadingState newState = getLoadingState();
        
        if (newState != oldState) {
            if (newState == LayerLoadingState.LOADING) {
                eventBus.post(new LayerLoadingEvent(layer));
            } else {
                eventBus.post(new LayerLoadedEvent(layer));
            }
        }
    }
    
    /**
     * Updates the current request for the given time and requests images when it changes.
     */
    void updateTime(long time) {
        RequestTime oldRequest = currentRequest;
        ProductTime currentProductTime = primaryProductTypeGroup.getProductTime(time);
        currentRequest = currentProductTime == null ? null : currentProductTime.getRequestTime();
        // Two times that map to the same product time give equal request times, so no new download
        // starts; two nulls also count as equal.
        if (ObjectUtils.equalsWithNull(oldRequest, currentRequest)) {
            // time did not change
            return;
        }
        boolean toNoRequest = currentRequest == null;
        if (toNoRequest) {
            // Only the download state changes here; the listener's items are left unchanged.
            switchToNoRequest();
        } else {
            requestImages();
        }
    }
    
    /**
     * Requests the images again if the last download failed or was unavailable.
     */
    void retryFailure() {
        // The retry re-requests the current request time, which is non-null in these states,
        // because a null time always resets the state to COMPLETE.
        if (downloadState == DownloadState.FAILED || downloadState == DownloadState.UNAVAILABLE) {
            requestImages();
        }
    }
    
    private void switchToNoRequest() {
        setDownloadState(DownloadState.COMPLETE);
    }
    
    private void requestImages() {
        TileRequest tileRequest = NonTiledRequestFactory.createRequest(primaryProductTypeGroup, layer, currentRequest.getTime());
        if (tileRequest != null) {
            // MISSING is set before the download so isDownloadNeeded accepts its units, and the
            // old images are cleared so they do not show for the new time.
            setDownloadState(DownloadState.MISSING);
            itemRetrievedListener.onCurrentItemsUpdated(Collections.emptyList());
            dataProvider.downloadTiles(tileRequest, this, this, downloadCalculator, "");
        } else {
            // A null request means there is nothing to download, so the images are cleared and the
            // layer is reported as loaded.
            itemRetrievedListener.onCurrentItemsUpdated(Collections.emptyList());
            setDownloadState(DownloadState.COMPLETE);
        }
    }

    LayerLoadingState getLoadingState() {
        // FAILED and UNAVAILABLE count as loaded; only a pending download counts as loading.
        return downloadState == DownloadState.MISSING ? LayerLoadingState.LOADING : LayerLoadingState.LOADED;
    }
    
    @CheckForNull
    Long getCurrentTime() {
        // A local copy makes the null check and getTime read the same value of the volatile field.
        RequestTime request = currentRequest;
        return request == null ? null : request.getTime();
    }
}
