package com.weather.pangea.model.product;

import com.weather.pangea.dal.RequestTime;

import java.util.List;

/**
 * <p>A data holder interface with information about the product. Specifically, metadata, encapsulated in
 * {@link ProductMetaData} along with a set of defined times for which this product is valid. This information is
 * needed for creating valid requests for the server.</p>
 *
 * @see ProductMetaData
 */
public interface ProductInfo {

    /** Tile width at or above which the download level of detail is lowered by one. */
    int LARGE_TILE_SIZE = 512;

    /**
     * Example: requestedLod 5, offset -2 gives 3; tile width 512 lowers it to 2; with minimum 0
     * and pyramid [0, 2, 4, 6] the result is 2.
     */
    default int getDownloadLevelOfDetail(final int requestedLod, final int offset) {
        final int lodWithOffset = Math.max(0, requestedLod + offset);
        final ProductMetaData metaData = getMetaData();
        final int minimumLodForPyramid;
        // Wide tiles cover more area each, so one level less is fetched.
        final int desiredLod = metaData.getTileWidth() >= LARGE_TILE_SIZE? lodWithOffset - 1: lodWithOffset;
        if (metaData.getMinimumLevelOfDetail() > desiredLod) {
            return -1;
        }
        // The pyramid is sorted ascending, so scanning from the end finds the largest level not
        // above the desired one.
        for (int i = metaData.getPyramid().size() - 1; i >= 0; i--) {
            if (metaData.getPyramid().get(i) <= desiredLod) {
                minimumLodForPyramid = metaData.getPyramid().get(i);
                return minimumLodForPyramid;
            }
        }
        // Every pyramid level is above the desired one; fall back to the smallest, e.g. pyramid
        // [3, 5] with desired 2 gives 3.
        minimumLodForPyramid = metaData.getPyramid().get(0);
        return minimumLodForPyramid;
    }

    /**
     * @return The metadata about the product
     */
    ProductMetaData getMetaData();

    /**
     * @param productIdentifier product identifier
     * @return A set of times for which it is valid to request this product
     */
    List<RequestTime> getRequestTimes(ProductIdentifier productIdentifier);
}
