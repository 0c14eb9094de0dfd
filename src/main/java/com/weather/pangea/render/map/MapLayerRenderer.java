package com.weather.pangea.render.map;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.layer.LayerLoadingState;
import com.weather.pangea.layer.data.AnimationTimes;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.render.Renderer;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckReturnValue;

/**
 * A {@link MapLayerRenderer} will create displays for times it knows about, and then sort through them
 * when the map needs to show them.  Because of this, the MapLayerRenderer does not care about rendering
 * but rather displaying maps.
 *
 * When given {@link AnimationTimes} through {@link #updateTimes(AnimationTimes)}, the renderer will
 * make sure that the display item for the prefetch time can now display the animation times and notify
 * the display items.
 */
public interface MapLayerRenderer extends Renderer {

    /**
     * Return a stream of failures
     *
     * @return stream of failures
     */
    @CheckReturnValue
    Observable<?> getFailureStream();

    /**
     * Get a stream of the loading state of the map layer
     *
     * @return a stream of layer loading states
     */
    @CheckReturnValue
    Observable<LayerLoadingState> getLoadingStateStream();

    /**
     * Sets the times that can be used by the {@link MapLayerRenderer}.
     */
    void setLayerTimes(Collection<RequestTime> newLayerTimes);

    /**
     * Set the product info map used to render map tiles
     *
     * @param productInfoMap Product info map used to render map tiles
     */
    void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap);

    /**
     * Sets the animation times. This should cause any new loading time to be loaded and then cause information
     * to be called into each {@link TimeDisplay} to get called so that information can be loaded.
     *
     * @param animationTimes The animation times
     */
    void updateTimes(AnimationTimes animationTimes);

}
