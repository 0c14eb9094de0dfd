package com.weather.pangea.layer.data.managed.offline;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.DownloadFrame;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.layer.data.managed.LayerTileLruCache;
import com.weather.pangea.layer.data.managed.LayerTileSupport;
import com.weather.pangea.layer.data.managed.LruCacheTiledTileManager;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.Range;

import java.util.Collection;
import java.util.Map;

/**
 * A subclass of {@link LruCacheTiledTileManager} which adds support for loading placeholder tiles
 * when the requested tile is unavailable offline.
 *
 * @param <DataT> the data type used by the layer associated with this tile manager
 */
public class LruOfflineTileManager<DataT> extends LruCacheTiledTileManager<DataT> {

    private final OfflineTileHelper offlineHelper;
    /**
     * Kept here because the superclass keeps its own copy private.
     */
    private final ProductIdentifier product;

    /**
     * @param nonAnimatingLodOffset the LoD offset to use when there is no animation
     * @param animatingLodOffset    the LoD offset to use when there is an animation
     * @param zoomRange             the valid zoom range for the layer associated with this manager
     * @param layerTileSupport      used by the manager to retrieve download units and tiles
     * @param product               the product associated with this manager
     * @param cache                 the lru cache where the tiles will be added to / accessed from
     * @param offlineHelper         a helper to fetch placeholder tiles
     */
    public LruOfflineTileManager(
            int nonAnimatingLodOffset,
            int animatingLodOffset,
            Range<Integer> zoomRange,
            LayerTileSupport layerTileSupport,
            ProductIdentifier product,
            LayerTileLruCache<DataT> cache,
            OfflineTileHelper offlineHelper) {
        super(
                nonAnimatingLodOffset,
                animatingLodOffset,
                zoomRange,
                layerTileSupport,
                product,
                cache,
                true,
                false);
        this.offlineHelper = Preconditions.checkNotNull(offlineHelper, "offlineHelper cannot be null");
        this.product = product;
    }

    @Override
    protected Collection<LayerTile<DataT>> createPlaceholderTilesForFrame(DownloadFrame frame) {
        // Placeholders are derived from the frame's regular tiles; each one keeps the download
        // unit of the tile it stands in for.
        Collection<LayerTile<DataT>> regularTiles = createTilesForFrame(frame);
        return offlineHelper.getPlaceholderTiles(regularTiles);
    }

    @Override
    public void setProductInfoMap(Map<ProductIdentifier, ProductInfo> productInfoMap) {
        // Checked here as well, because the helper must get the info before the superclass stores
        // it.
        ProductInfo productInfo = productInfoMap.get(product);
        Preconditions.checkArgument(productInfo != null,
                "productInfoMap did not contain expected product `%s`", product);

        // The helper goes first. If it rejects non-offline info, the call throws before the
        // superclass records anything.
        offlineHelper.setProductInfo(productInfo);
        super.setProductInfoMap(productInfoMap);
    }

}
