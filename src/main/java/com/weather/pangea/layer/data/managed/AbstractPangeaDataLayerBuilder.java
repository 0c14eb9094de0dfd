/*
 * Sets up the tile pipeline for a managed data layer: a tile manager, a tile requester, a tile
 * processor and an LRU tile cache, each of which a setter can replace before building. In
 * preBuild, any requester or manager not already set is created. The requester is built from the
 * data provider, the config's event bus and the mapping function, and the manager comes from the
 * tiled and offline flags. The manager and processor then receive the layer bounds, and postBuild
 * gives the finished layer to the requester.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.dal.TileResult;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.AbstractDataLayerBuilder;
import com.weather.pangea.layer.data.managed.offline.LruOfflineTileManager;
import com.weather.pangea.layer.data.managed.offline.OfflineTileHelper;
import com.weather.pangea.render.Renderer;
import com.weather.pangea.util.Function;
import com.weather.pangea.util.IdentityFunction;
import com.weather.pangea.util.Range;

import java.util.Collection;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public abstract class AbstractPangeaDataLayerBuilder
    <
        RendererT extends Renderer,
        DataT,
        DataProviderT extends DataProvider<DataT>,   
        LayerT extends PangeaDataLayer<RendererT, DataT>, 
        BuilderT extends AbstractPangeaDataLayerBuilder<RendererT, DataT, DataProviderT, LayerT, BuilderT>
    >
    extends AbstractDataLayerBuilder<RendererT, DataT, DataProviderT, LayerT, BuilderT>
{

    /**
     * The requester applies this to each batch of tile results. When it is left null, preBuild
     * puts an identity function in its place, so results pass through unchanged.
     */
    @Nullable
    private Function<Collection<TileResult<DataT>>, Collection<TileResult<DataT>>> mappingFunction;

    protected AbstractPangeaDataLayerBuilder(PangeaConfig pangeaConfig) {
        super(pangeaConfig);
        // Sized from the config's tile cache size. createTileManager reads this field during
        // preBuild, so setCache must be called before building for the new cache to take effect.
        this.cache = new LayerTileLruCache<>(pangeaConfig.getTileCacheSize());
    }

    private TileManager<DataT> tileManager;
    private TiledLayerProcessor<DataT> tileProcessor;
    private TileRequester<DataT> tileRequester;
    protected LayerTileLruCache<DataT> cache;

    /**
     * Chooses the manager from the flags: tiled and offline gives the offline LRU manager, tiled
     * alone gives the LRU-cached tiled manager with placeholder and overscan options, and untiled
     * gives a manager with its own new pool instead of the cache. Tiled managers take only the
     * first product, so an empty product collection makes next() throw NoSuchElementException.
     */
    protected TileManager<DataT> createTileManager() {
        // Built from the builder's minimum and maximum zoom, for example 2 and 10.
        Range<Integer> zoomRange = new Range<>(
            getMinimumZoom(),
            getMaximumZoom()
        );
        LayerTileSupport layerTileSupport = new LayerTileSupport();
        if (isTiled()) {
            if (isOffline()) {
                return new LruOfflineTileManager<>(
                    getDataLevelOfDetailOffset(),
                    getAnimatingDataLevelOfDetailOffset(),
                    zoomRange,
                    layerTileSupport,
                    getProducts().iterator().next(),
                    cache,
                    new OfflineTileHelper()
                );
            }
            return new LruCacheTiledTileManager<>(
                getDataLevelOfDetailOffset(),
                getAnimatingDataLevelOfDetailOffset(),
                zoomRange,
                layerTileSupport,
                getProducts().iterator().next(),
                cache,
                isPlaceholdersEnabled(),
                isOverScan()
            );
        } else {
            return new NonTiledTileManager<>(
                zoomRange,
                new DefaultOkLayerTiles<>(
                    new LayerTilePool<>(),
                    layerTileSupport
                )
            );
        }
    }

    public LayerTileLruCache<DataT> getCache() {
        return cache;
    }

    @CheckForNull
    public Function<Collection<TileResult<DataT>>, Collection<TileResult<DataT>>> getMappingFunction() {
        return mappingFunction;
    }

    @CheckForNull
    public TileManager<DataT> getTileManager() {
        return tileManager;
    }

    @CheckForNull
    public TiledLayerProcessor<DataT> getTileProcessor() {
        return tileProcessor;
    }

    @CheckForNull
    public TileRequester<DataT> getTileRequester() {
        return tileRequester;
    }

    @Override
    protected void postBuild(LayerT layer) {
        super.postBuild(layer);
        // Relies on preBuild having created the requester when none was set.
        tileRequester.setLayer(layer);
    }

    @Override
    protected void preBuild() {
        super.preBuild();
        // A default is built only when none was supplied, so a supplied requester ignores
        // mappingFunction.
        if (tileRequester == null) {
            tileRequester = new TileRequester<>(
                    getDataProvider(),
                    getPangeaConfig().getEventBus(),
                    mappingFunction == null ? new IdentityFunction<>() : mappingFunction
            );
        }

        // A supplied manager skips createTileManager, so the cache, offline, zoom and offset
        // settings do not reach it.
        if (tileManager == null) {
            tileManager = createTileManager();
        }

        tileManager.setLayerBounds(getLayerBounds());
        // The tile processor has no default, so setTileProcessor must be called before building or
        // this dereference throws.
        tileProcessor.setLayerBounds(getLayerBounds());
        // The processor gets the plain level-of-detail offset, not the animating one.
        tileProcessor.setZoomOffset(getDataLevelOfDetailOffset());
    }

    public BuilderT setCache(LayerTileLruCache<DataT> cache) {
        this.cache = cache;
        return getThis();
    }

    public BuilderT setMappingFunction(@Nullable Function<Collection<TileResult<DataT>>, Collection<TileResult<DataT>>> mappingFunction) {
        this.mappingFunction = mappingFunction;
        return getThis();
    }

    public BuilderT setTileManager(TileManager<DataT> tileManager) {
        this.tileManager = Preconditions.checkNotNull(tileManager, "tileManager cannot be null");
        return getThis();
    }

    public BuilderT setTileProcessor(TiledLayerProcessor<DataT> tileProcessor) {
        this.tileProcessor = Preconditions.checkNotNull(tileProcessor, "tileProcessor cannot be null");
        return getThis();
    }

    /**
     * Unlike the other tile setters this accepts null, and preBuild then builds a default
     * requester.
     */
    public BuilderT setTileRequester(TileRequester<DataT> tileRequester) {
        this.tileRequester = tileRequester;
        return getThis();
    }
}
