package com.weather.pangea.dal;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;

import java.util.Collection;
import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Computes, for a given request, the downloads to be used during the retrieval process.
 */
@ThreadSafe
public interface TileDownloadCalculator {
    /**
     * Method to return the target level of detail that a layer associated with a given product
     * would have given the bounds of the screen.
     *
     * @param productInfo The information for a product.
     * @param screenBounds The bounds of the screen displaying the data.
     * @return The target level of detail to use.
     */
    int getTargetLevelOfDetail(ProductInfo productInfo, ScreenBounds screenBounds);

    /**
     * Returns the options needed to download any upscaled (wider-focused) OK (fast) tiles for display
     * information
     * @param tileRequest the tile request with viewport information
     * @param productInfoMap the product
     * @return a list of download parameters for upscaled tiles
     */
    Collection<TileDownloadParameters> getOkVisibleDownloads(final TileRequest tileRequest,
                                                             final Map<ProductIdentifier, ProductInfo> productInfoMap);

    /**
     * Returns the options needed to download any upscaled (wider-focused) OK (fast) tiles NOT
     * visible to display information
     * @param tileRequest the tile request with viewport information
     * @param productInfoMap the product
     * @return a list of download parameters for upscaled tiles
     */
    Collection<TileDownloadParameters> getOkOffscreenDownloads(final TileRequest tileRequest,
                                                               final Map<ProductIdentifier, ProductInfo> productInfoMap);

    /**
     * Returns the tiles needed to download any downscaled (narrowed) target tiles or just the target tiles
     * required to display information
     * @param tileRequest the tile request with viewport information
     * @param productInfoMap the product
     * @return a list of download parameters for downscaled (or targets) tiles
     */
    Collection<TileDownloadParameters> getTargetVisibleDownloads(final TileRequest tileRequest,
                                                                 final Map<ProductIdentifier, ProductInfo> productInfoMap);
    /**
     * Returns the tiles needed to download any downscaled (narrowed) target tiles or just the target tiles
     * NOT required to display information
     * @param tileRequest the tile request with viewport information
     * @param productInfoMap the product
     * @return a list of download parameters for downscaled (or targets) tiles
     */
    Collection<TileDownloadParameters> getTargetOffscreenDownloads(final TileRequest tileRequest,
                                                                   final Map<ProductIdentifier, ProductInfo> productInfoMap);

}
