/*
 * Connects a data layer to a map renderer by forwarding its lifecycle and data updates to that
 * renderer. Loading state comes straight from the renderer's stream. Layer times and animation
 * times go to the base class first and then to the renderer, while product info goes only to the
 * renderer. On resume, each renderer failure becomes a tile-retrieval failure event on the
 * config's event bus.
 */
package com.weather.pangea.layer.data.map;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.event.LayerFailureEvent;
import com.weather.pangea.layer.CleanupPolicy;
import com.weather.pangea.layer.FailureType;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.data.AbstractDataLayer;
import com.weather.pangea.layer.data.AbstractDataLayerBuilder;
import com.weather.pangea.layer.data.AnimationTimes;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.map.MapLayerRenderer;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Map;

/**
 * A DataLayer with a {@link MapLayerRenderer} attached.
 *
 * @param <DataT> the type of data this layer displays
 */
public class MapDataLayer<RendererT extends MapLayerRenderer, DataT> extends AbstractDataLayer<RendererT, DataT> {

    public MapDataLayer(final AbstractDataLayerBuilder<RendererT, DataT, ?, ?, ?> builder) {
        super(builder);
    }

    @Override
    protected Observable<LayerLoadingState> getLoadingStateStream() {
        return renderer.getLoadingStateStream();
    }
    @Override
    protected void onLayerTimesChange(final Collection<RequestTime> layerTimes) {
        super.onLayerTimesChange(layerTimes);
        renderer.setLayerTimes(layerTimes);
    }

    @Override
    public void resume() {
        super.resume();

        // The subscription is added to lifecycleDisposables so it can be disposed along with the
        // rest of that collection. Each emitted failure posts exactly one LayerFailureEvent, and
        // the emitted value itself is ignored.
        lifecycleDisposables.add(renderer.getFailureStream().subscribe(__ ->
                config.getEventBus().post(new LayerFailureEvent(this, FailureType.TILE_RETRIEVAL))
        ));
    }

    @Override
    public void retryFailed() {
        // no-op for map layers
    }

    @Override
    public void trimCacheWithPolicy(final CleanupPolicy cleanupPolicy) {
        // no-op for map layers
    }

    @Override
    protected void updateAnimationTimes(final AnimationTimes animationTimes) {
        // The base class is updated before the renderer receives the same times.
        super.updateAnimationTimes(animationTimes);

        renderer.updateTimes(animationTimes);
    }

    @Override
    protected void updateProductInfo(final Map<ProductIdentifier, ProductInfo> productInfoMap) {
        renderer.setProductInfoMap(productInfoMap);
    }
}
