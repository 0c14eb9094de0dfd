/*
 * Connects a tile manager, a tile requester and a tiled-layer processor into a data layer driven
 * by camera, time and product-info changes. Each change is pushed to the renderer, the processor
 * and the tile manager. Once resumed, three subscriptions carry data between them: current
 * on-screen tiles go to the processor, missing-tile sets go through the requester and back into
 * the tile manager, and level-of-detail offsets become the processor's zoom offset. The latest
 * product info is kept so that createRequest can pair it with the tiles needed for a given screen
 * and time.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.RequestSupport;
import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.event.LayerCameraChangedEvent;
import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.GraphicsLayer;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.data.AbstractDataLayer;
import com.weather.pangea.layer.data.AnimationTimes;
import com.weather.pangea.layer.data.LayerTimeInfo;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.Renderer;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * A layer backed by data tiles.
 * @param <RendererT> the renderer type
 * @param <DataT> data object
 */
public class PangeaDataLayer<RendererT extends Renderer, DataT> extends AbstractDataLayer<RendererT, DataT> implements GraphicsLayer, RequestSupport {
    protected final TileManager<DataT> tileManager;
    protected final TileRequester<DataT> tileRequester;
    private final TiledLayerProcessor<DataT> dataProcessor;
    private final DataProvider<DataT> dataProvider;
    /**
     * Read-only copy of the last product info received; it starts empty, so a createRequest call
     * made before any product info arrives returns a RequestInfo with an empty map.
     */
    private Map<ProductIdentifier, ProductInfo> currentProductInfoMap = Collections.emptyMap();

    public PangeaDataLayer(AbstractPangeaDataLayerBuilder<RendererT, DataT, ?, ?, ?> builder) {
        super(builder);
        tileManager = builder.getTileManager();
        tileRequester = builder.getTileRequester();
        dataProcessor = builder.getTileProcessor();
        dataProvider = builder.getDataProvider();
    }

    @CheckForNull
    @Override
    public RequestInfo createRequest(ScreenBounds screenBounds, long currentTime) {
        LayerTimeInfo timeInfo = getTimeInfoFor(currentTime);
        // The tiles come from the time info matched to currentTime, not from the current animation
        // display time.
        Collection<LayerTile<DataT>> tiles = tileManager.getTilesRequiredFor(screenBounds, timeInfo);

        return new RequestInfo(currentProductInfoMap, tiles);
    }

    @Override
    public void destroy() {
        // The tile manager releases its resources before the base class tears down the rest of the
        // layer.
        tileManager.destroy();
        super.destroy();
    }

    @Override
    public DataProvider<?> getDataProvider() {
        return dataProvider;
    }

    @Override
    protected Observable<LayerLoadingState> getLoadingStateStream() {
        return tileManager.getLoadingStateStream();
    }

    @Override
    public void onCameraChanged(CameraChangedEvent cameraChanged) {
        ScreenBounds screenBounds = cameraChanged.getScreenBounds();

        // The renderer, processor and tile manager all receive the new bounds before the
        // LayerCameraChangedEvent is posted.
        renderer.update(screenBounds.getBounds(), screenBounds.getZoom());
        dataProcessor.setScreenBounds(screenBounds);
        tileManager.setScreenBounds(screenBounds);

        config.getEventBus().post(new LayerCameraChangedEvent(this, screenBounds));
    }

    @Override
    public void onContextReplaced() {
        // Asks the tile manager to re-add tiles it already holds after the context is replaced,
        // without downloading them again.
        tileManager.reAddTiles();
    }

    @Override
    protected void onLayerTimesChange(Collection<RequestTime> times) {
        super.onLayerTimesChange(times);

        dataProcessor.setLayerTimes(times);
        tileManager.setLayerTimes(times);
    }

    @Override
    public void resume() {
        super.resume();

        lifecycleDisposables.add(tileManager.getCurrentTileStream().subscribe(dataProcessor::setCurrentTiles));
        // switchMap drops the previous download stream whenever a new MissingTiles set arrives, so
        // results from a superseded request no longer reach onDownloadComplete.
        lifecycleDisposables.add(tileManager.getMissingTileStream()
                .switchMap(tileRequester::downloadTiles)
                .subscribe(tileManager::onDownloadComplete));
        lifecycleDisposables.add(tileManager.getLodOffsetStream().subscribe(dataProcessor::setZoomOffset));
    }

    @Override
    public void retryFailed() {
        tileManager.retryFailed();
    }

    @Override
    public void trimCacheWithPolicy(CleanupPolicy policy) {
        tileManager.trimCacheWithPolicy(policy);
    }

    @Override
    protected void updateAnimationTimes(AnimationTimes times) {
        super.updateAnimationTimes(times);
        // Only the display time goes to the processor, while the tile manager receives the full
        // AnimationTimes.
        LayerTimeInfo timeInfo = times.getDisplayTime();
        dataProcessor.setTime(timeInfo);
        tileManager.setAnimationTimes(times);
    }

    @Override
    protected void updateProductInfo(Map<ProductIdentifier, ProductInfo> productInfos) {
        // The stored map is a copy, so later changes to the caller's map do not alter what
        // createRequest returns; the three collaborators receive the caller's map itself.
        currentProductInfoMap = Collections.unmodifiableMap(new HashMap<>(productInfos));

        dataProcessor.setProductInfoMap(productInfos);
        tileRequester.setProductInfoMap(productInfos);
        tileManager.setProductInfoMap(productInfos);
    }
}
