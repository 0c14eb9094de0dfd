/*
 * Static helpers that size tile requests from a product's metadata: one clamps a level of detail
 * into its allowed range, and the other counts the pixels needed to cover a viewing area.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileGrid;

public final class ProductUtils {

    private ProductUtils() {
    }

    public static int clampLevelOfDetail( final int levelOfDetail,  final ProductInfo product) {
        final ProductMetaData productMetaData = product.getMetaData();
        // Example: with levels 3 to 10, a request for 12 clamps to 10 and a request for 1 clamps
        // to 3.
        return Math.min(
                Math.max(levelOfDetail, productMetaData.getMinimumLevelOfDetail()),
                productMetaData.getMaximumLevelOfDetail());
    }

    public static int getPixelCountToCoverBounds(final int levelOfDetail, final ProductInfo product, final LatLngBounds viewableArea) {
        final ProductMetaData productMetaData = product.getMetaData();
        final TileGrid tilesInView = Tile.tilesInBounds(viewableArea, levelOfDetail);
        // Example: 256x256 tiles over a 3 by 2 grid give 393216 pixels.
        final int pixelsInView = productMetaData.getTileWidth() * tilesInView.getWidth() * productMetaData.getTileHeight()
                * tilesInView.getHeight();
        return pixelsInView;
    }
}
