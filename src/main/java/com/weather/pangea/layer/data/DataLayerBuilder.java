package com.weather.pangea.layer.data;

import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerBuilder;
import com.weather.pangea.layer.RequestTimesFilterer;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Builder for {@code DataLayer}s
 *
 * @param <DataT> the type of data
 * @param <DataProviderT> the data provider
 * @param <LayerT> the exact type of layer produced
 * @param <BuilderT> the exact type of builder
 *
 */
public interface DataLayerBuilder<DataT, DataProviderT extends DataProvider<DataT>,
        LayerT extends Layer, BuilderT extends DataLayerBuilder<DataT, DataProviderT, LayerT, BuilderT>>
        extends LayerBuilder<LayerT, BuilderT> {

    /**
     * Gets the layer bounds.
     *
     * @return the layer bounds.
     */
    LatLngBounds getLayerBounds();

    /**
     * Sets the layers boundaries to a subregion of the scene.
     *
     * @param layerBounds the subregion
     *
     * @return this builder
     */
    BuilderT setLayerBounds(final LatLngBounds layerBounds);

    /**
     * Gets the data provider
     *
     * @return the data provider
     */
    @CheckForNull
    DataProviderT getDataProvider();

    /**
     * Sets the data provider.
     *
     * @param dataProvider the data provider.
     *
     * @return this builder
     */
    BuilderT setDataProvider(final DataProviderT dataProvider);

    /**
     * Returns true if we want the layer to be tiled
     *
     * @return true for tiled layers
     */
    boolean isTiled();

    /**
     * Sets whether the layer should be tiled
     * @param tiled true for enable tiling
     *
     * @return this builder
     */
    BuilderT setTiled(final boolean tiled);

    /**
     * Returns true if we want the layer to allow placeholders that render to be a single
     * coarse tile when the proper composed tile is not ready.
     *
     * @return true if placeholders are enabled.
     */
    boolean isPlaceholdersEnabled();

    /**
     * Sets whether the layer should allow placeholders for tiles
     * @param placeholdersEnabled set to true to enable placeholders
     *
     * @return this builder
     */
    BuilderT setPlaceholdersEnabled(final boolean placeholdersEnabled);

    /**
     * Checks if this is an off-line layer
     *
     * @return true for offline layers
     */
    boolean isOffline();

    /**
     * Sets whether the layer is off-line only
     *
     * @param offline set to true for offline only layers
     *
     * @return this builder
     */
    BuilderT setOffline(final boolean offline);

    /**
     * @return true for over scan layers
     */
    boolean isOverScan();

    /**
     * Sets whether the layer is of the over scan variety
     *
     * @param overScan set to true for over scan layers
     *
     * @return this builder
     */
    BuilderT setOverScan(final boolean overScan);

    /**
     * Returns whether we should pick the closest time possible (instead of the
     * time having the most tiles).
     *
     * @return the boolean
     */
    boolean isPickClosestTime();

    /**
     * Sets whether we should pick the closest time possible (when choosing a time).
     *
     * Instead of choosing the time with the most tiles we'll pick the closest possible time.
     *
     * @param pickClosestTime the pick closest time
     *
     * @return the builder
     */
    BuilderT setPickClosestTime(final boolean pickClosestTime);

    /**
     * Gets the request times filterer
     *
     * @return the request times filterer
     */
    RequestTimesFilterer getRequestTimesFilterer();

    /**
     * Sets the request times filterer
     *
     * @param requestTimesFilterer the request times filterer
     *
     * @return this builder
     */
    BuilderT setRequestTimesFilterer(final RequestTimesFilterer requestTimesFilterer);

    /**
     * Gets the data level of detail offset. Used to change the data LOD used for a particular data layer.
     * This is used to manually offset the ideal LOD that the engine calculates at different zooms.
     *
     * If we get a run of the mill "Universal Level of Detail" of say 10 at a zoom then an offset of -1 would have
     * us request tiles at the zoom of 9 at that time.
     *
     * @return the data level of detail offset.
     */
    int getDataLevelOfDetailOffset();

    /**
     * Sets the data level of detail offset. A negative number offsets down to lower tiles,
     * a positive one offsets up.
     *
     * @param dataLevelOfDetailOffset the data level of detail offset.
     * @return this Builder
     */
    BuilderT setDataLevelOfDetailOffset(int dataLevelOfDetailOffset);

    /**
     * Gets the animation data level of detail offset.  This is essentially the same as the data level of detail offset
     * but specific to animations.
     *
     * @return the animating data level of detail offset.
     */
    int getAnimatingDataLevelOfDetailOffset();

    /**
     * Sets the animating data level of detail offset.
     *
     * @param animatingDataLevelOfDetailOffset the animating data level of detail offset.
     * @return this Builder
     */
    BuilderT setAnimatingDataLevelOfDetailOffset(int animatingDataLevelOfDetailOffset);

    /**
     * Gets the valid time offsets forward which indicate how far forward from "now" you can
     * see a future time.
     *
     * Ex. Given a valid forward of say 5 minutes the user would be able to pick (on the animation timeline) up to
     * 5 minutes into what we call "the future".
     *
     * @return the offset or null if one is not set.
     */
    @CheckForNull
    Long getValidForwards();

    /**
     * Sets the valid forward time offsets.
     *
     * Ex. Given a valid forward of say 5 minutes the user would be able to pick (on the animation timeline) up to
     * 5 minutes into what we call "the future".
     *
     * @param valid the forward offsets.
     * @return this Builder
     */
    BuilderT setValidForwards(@Nullable final Long valid);

    /**
     * Gets the valid time offsets backwards which indicate how far back from "now" you can
     * see a historical time.
     *
     * @return the offset or null if one is not set.
     */
    @CheckForNull
    Long getValidBackwards();

    /**
     * Sets the valid backwards time offsets.
     *
     * @param valid the backwards offsets.
     * @return this Builder
     */
    BuilderT setValidBackwards(@Nullable final Long valid);

    /**
     * Gets the refresh rate (if specified).
     * @return refresh rate (can be null).
     */
    @CheckForNull
    Long getRefreshRate();

    /**
     * Set the refresh rate (can also be null).
     * @param refreshRate rate.
     *
     * @return this builder
     */
    BuilderT setRefreshRate(@Nullable final Long refreshRate);

    /**
     * Builds a {@code DataLayer} using the state of this builder.
     *
     * @return the new {@code DataLayer} instance.
     */
    @Override
    LayerT build();

}
