package com.weather.pangea.dal;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.tile.ProductInfo;
import com.weather.pangea.model.tile.ProductUtils;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Target level of detail is the current zoom level plus {@link #offset}, raised to at least
 * {@link #minimumZoom} and clamped to the levels of detail of the product. If the final level of detail
 * is lower than the {@link #minimumZoom}, {@link #getTargetLevelOfDetail(ProductInfo, ScreenBounds)}
 * will return -1.
 */
@ThreadSafe
public class CurrentZoomTileDownloadCalculator extends AbstractTileDownloadCalculator {

    private final int minimumZoom;

    private final int offset;

    /**
     * Both values are used as given; neither sign nor range is checked.
     */
    public CurrentZoomTileDownloadCalculator(int minimumZoom, int offset) {
        this.minimumZoom = minimumZoom;
        this.offset = offset;
    }

    @Override
    public int getTargetLevelOfDetail(@Nonnull ProductInfo product, @Nonnull ScreenBounds bounds) {
        int levelOfDetail = bounds.getZoom() + offset;
        int maxLod = Math.max(levelOfDetail, minimumZoom);
        int result = ProductUtils.clampLevelOfDetail(maxLod, product);
        // Raising to minimumZoom happens before clamping, so only the clamp can push the result
        // back below it.
        boolean noTargetLevelOfDetail = result < minimumZoom;
        return noTargetLevelOfDetail ? -1 : result;
    }

}
