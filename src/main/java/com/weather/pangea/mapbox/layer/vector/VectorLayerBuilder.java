package com.weather.pangea.mapbox.layer.vector;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.layer.LayerBuilder;
import com.weather.pangea.mapbox.LayerGroupFiller;
import com.weather.pangea.mapbox.MapboxResourceHandler;

import javax.annotation.CheckForNull;

/**
 * Base interface for all mapbox vector builders.
 *
 * @param <LayerT>   the layer implementation being built.
 * @param <BuilderT> the builder implementation that directly implements this {@link VectorLayerBuilder}.
 */
public interface VectorLayerBuilder<LayerT extends VectorLayer, BuilderT extends VectorLayerBuilder<LayerT, BuilderT>>
    extends LayerBuilder<LayerT, BuilderT>
{

    /**
     * SimpleVectorLayerBuilder defaults this to LatLngBounds.WORLD.
     */
    LatLngBounds getLayerBounds();

    /**
     * Null until set. Builders that create their own renderer require it before build.
     */
    @CheckForNull
    LayerGroupFiller getLayerGroupFiller();

    MapboxResourceHandler getMapboxResourceHandler();

    /**
     * When false, the built layer's finder reports no touched vector.
     */
    boolean isClickable();

    BuilderT setClickable(boolean isClickable);

    BuilderT setLayerBounds(LatLngBounds layerBounds);

    BuilderT setLayerGroupFiller(LayerGroupFiller layerGroupFiller);

    BuilderT setMapboxResourceHandler(MapboxResourceHandler mapboxResourceHandler);

    /**
     * Sets the maximum zoom level for this layer.
     *
     * @param zoom The maximum zoom value for this layer.
     * @return this.
     */
    BuilderT setMaximumZoom(int zoom);

    /**
     * Sets the minimum zoom level for this layer.
     *
     * @param zoom The minimum zoom value for this layer.
     * @return this.
     */
    BuilderT setMinimumZoom(int zoom);
}
