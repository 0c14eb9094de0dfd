package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.data.AnimationTimes;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckReturnValue;

/**
 * Owns the tile state of one data layer. PangeaDataLayer feeds it bounds, times and product info.
 * In resume it subscribes to the current-tile, missing-tile and LOD offset streams. Each
 * missing-tile emission is downloaded by TileRequester, and the results come back through
 * onDownloadComplete. A newer emission cancels the previous download, so results for a superseded
 * set may never arrive. getTilesRequiredFor must never return null, because createRequest wraps
 * its result directly. setLayerTimes and destroy default to no-ops, so implementations only
 * override them when needed.
 */
public interface TileManager<DataT> {
    /**
     * Accept a new set of bounds for this layer, triggers a tile recalculation
     * @param bounds the bounds
     */
    void setLayerBounds(LatLngBounds bounds);

    /**
     * Gets a stream of the set of tiles that are required onscreen
     * @return a stream of the set of tiles that are required onscreen
     */
    @CheckReturnValue
    Observable<OnScreenLayerTiles<DataT>> getCurrentTileStream();

    /**
     * Gets an observable stream of current state of this layers data related loading
     * @return an observable stream of current state of this layers data related loading
     */
    @CheckReturnValue
    Observable<LayerLoadingState> getLoadingStateStream();

    /**
     * Gets an observable stream of current level of detail offset for the given onscreen bounds
     * @return an observable stream of current level of detail offset for the given onscreen bounds
     */
    @CheckReturnValue
    Observable<Integer> getLodOffsetStream();

    /**
     * A stream of the set of tiles that are missing and need to be requested from the disk
     * cache or network
     * @return a stream of the set of tiles that are missing and need to be requested from
     * a disk layer cache or network
     *
     */
    @CheckReturnValue
    Observable<MissingTiles<DataT>> getMissingTileStream();

    /**
     * Get a collection of tiles that are required for the screen bounds and animation time window currently in view.
     *
     * @param screenBounds the current screen bounds
     * @param currentTimeInfo information about the animation time currently in view.
     * @return the required tiles, can be empty but not {@code null}
     */
    Collection<LayerTile<DataT>> getTilesRequiredFor(ScreenBounds screenBounds, LayerTimeInfo currentTimeInfo);

    /**
     * Notification for tiles whose download has completed.
     * @param downloadResults the download results
     */
    void onDownloadComplete(DownloadResults<DataT> downloadResults);

    /**
     * Called if a surface restart occurs that destroy old tiles. This will allow those to be re-added but not
     * downloaded again
     */
    void reAddTiles();

    /**
     * Set the AnimationTimes for this layer, overriding the current ones.
     *
     * @param animationTimes the new AnimationTimes
     */
    void setAnimationTimes(AnimationTimes animationTimes);

    /**
     * Set the LayerTimes for this layer.
     *
     * @param times the new LayerTimes
     */
    default void setLayerTimes(Collection<RequestTime> times) {
        // NO-OP by default
    }

    /**
     * Sets the product info for the layer
     * @param productInfoMap the product info by product
     */
    void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap);

    /**
     * Sets the screen bounds of the current viewport
     * @param screenBounds the bounds
     */
    void setScreenBounds(ScreenBounds screenBounds);

    /**
     * Determine if this layer has any failures and retry
     */
    void retryFailed();

    /**
     * Initiate cache cleanup based on a provided policy
     * @param policy the cleaning policy to apply
     */
    void trimCacheWithPolicy(CleanupPolicy policy);

    /**
     * Free up any resources still in use.
     */
    default void destroy() {
        // NO-OP by default
    }
}
