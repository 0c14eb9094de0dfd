package com.weather.pangea.layer.data.managed.offline;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.LayerTile;
import com.weather.pangea.model.offline.OfflineCoverage;
import com.weather.pangea.model.offline.OfflineProductInfo;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A helper for the {@link LruOfflineTileManager} to calculate the tiles that should be loaded in
 * place of missing tiles.
 */
public class OfflineTileHelper {

    @Nullable
    private OfflineProductInfo productInfo;

    /**
     * Walks from startZoom down to 0 and returns the first fully covered tile containing latLng;
     * startZoom 5 tries 5, 4, … 0, then gives null.
     */
    @CheckForNull
    private Tile getPlaceholder(
            int startZoom, LatLng latLng, Iterable<OfflineCoverage> coverages) {
        for (int zoom = startZoom; zoom >= 0; zoom--) {
            Tile tile = Tile.fromLatLon(latLng, zoom);
            if (isFullyCovered(tile, coverages)) {
                return tile;
            }
        }

        return null;
    }

    @CheckForNull
    private Tile getPlaceholder(LayerTile<?> layerTile) {
        Tile tile = layerTile.getCoordinate();

        // we don't have a potential zoom-level to look for
        if (tile.getZoom() == 0 || productInfo == null) {
            return null;
        }

        // if even one of the coverages is null we can't do anything so return early
        Collection<OfflineCoverage> coverages
                = CollectionUtils.mapList(
                layerTile.getDownloadUnit().getProducts(),
                td -> productInfo.getCoverage(td.getProduct(), td.getRequestTime()));
        // A null coverage means some unit has no offline data. A tile that is already covered
        // needs no placeholder.
        if (coverages.contains(null) || isFullyCovered(tile, coverages)) {
            return null;
        }

        // The tile's centre picks the coarser tile that contains it; a zoom 6 tile starts the
        // search at zoom 5.
        return getPlaceholder(tile.getZoom() - 1, tile.getBounds().getCenter(), coverages);
    }

    private boolean isFullyCovered(Tile tile, Iterable<OfflineCoverage> coverages) {
        for (OfflineCoverage coverage : coverages) {
            if (!coverage.isCovered(tile)) {
                return false;
            }
        }

        // An empty coverage list counts as covered, so a tile whose unit has no products never
        // gets a placeholder.
        return true;
    }

    /**
     * Finds placeholder tiles for the requested regular tiles that can be fulfilled with tiles that
     * have offline data.
     *
     * @param tiles   the tiles to find placeholders for
     * @param <DataT> the data type for the product this layer is associated with
     * @return a list of placeholder tiles, may be empty
     */
    <DataT> Collection<LayerTile<DataT>> getPlaceholderTiles(Iterable<LayerTile<DataT>> tiles) {
        if (productInfo == null) {
            return Collections.emptyList();
        }

        // A set keeps equal placeholders once, such as several regular tiles resolving to the same
        // coarser tile and unit.
        Collection<LayerTile<DataT>> placeholders = new HashSet<>();
        for (LayerTile<DataT> regularTile : tiles) {
            Tile placeholderTile = getPlaceholder(regularTile);
            if (placeholderTile != null) {
                LayerTile<DataT> placeholder
                        = new LayerTile<>(placeholderTile, regularTile.getDownloadUnit());
                placeholders.add(placeholder);
            }
        }

        return placeholders;
    }

    void setProductInfo(ProductInfo productInfo) {
        // Null also fails this check, since instanceof is false for null.
        Preconditions.checkArgument(productInfo instanceof OfflineProductInfo,
                "Offline layers can only be used with offline data providers");

        this.productInfo = (OfflineProductInfo) productInfo;
    }
}
