package com.weather.pangea.dal;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.tile.ProductIdentifier;
import com.weather.pangea.model.tile.ProductInfo;

import java.util.Collection;
import java.util.Map;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Wraps a {@link TileDownloadCalculator} and provides a check to determine if the {@link ProductInfo}'s desired LOD
 * needs to be downloaded at this time in the current zoom.
 */
@ThreadSafe
public class ZoomCheckedTileDownloadCalculatorWrapper implements TileDownloadCalculator {

    /**
     * Sentinel returned when the zoom is outside the range; the delegate is not consulted at all
     * in that case.
     */
    private static final int NON_VALID_LOD = -1;

    private final TileDownloadCalculator delegate;
    /**
     * Both zoom bounds are inclusive. Nothing checks that minimumZoom <= maximumZoom, so a
     * reversed pair puts every zoom out of range.
     */
    private final int minimumZoom;
    private final int maximumZoom;

    /**
     * Creates a new instance.
     *
     * @param delegate the specific algorithm to use
     * @param minimumZoom the zoom level at which this wrapper will start saying downloads need to occur
     * @param maximumZoom the zoom level at which this wrapper will signal that it does not need to do downloads anymore
     */
    public ZoomCheckedTileDownloadCalculatorWrapper(TileDownloadCalculator delegate, int minimumZoom, int maximumZoom) {
        this.delegate = delegate;
        this.minimumZoom = minimumZoom;
        this.maximumZoom = maximumZoom;
    }

    /**
     * If the {@link ScreenBounds}' zoom falls between the minimum and maximum downloading zoom, calls the delegate's
     * implementation, otherwise -1.
     *
     * @see TileDownloadCalculator#getTargetLevelOfDetail(ProductInfo, ScreenBounds)
     */
    @Override
    public int getTargetLevelOfDetail(ProductInfo productInfo, ScreenBounds screenBounds) {
        final int zoom = screenBounds.getZoom();
        // Example: with a range of 3 to 10, zooms 3 and 10 reach the delegate, while 2 and 11
        // return -1.
        if (minimumZoom <= zoom && zoom <= maximumZoom) {
            return delegate.getTargetLevelOfDetail(productInfo, screenBounds);
        } else {
            return NON_VALID_LOD;
        }
    }

    /**
     * The download lists pass straight through to the delegate; only the target level of detail is
     * gated by zoom.
     */
    @Override
    public Collection<TileDownloadParameters> getOkVisibleDownloads(TileRequest request,
                                                                    Map<ProductIdentifier, ProductInfo> targetProducts) {
        return delegate.getOkVisibleDownloads(request, targetProducts);
    }

    @Override
    public Collection<TileDownloadParameters> getOkOffscreenDownloads(TileRequest request,
                                                                      Map<ProductIdentifier, ProductInfo> targetProducts) {
        return delegate.getOkOffscreenDownloads(request, targetProducts);
    }

    @Override
    public Collection<TileDownloadParameters> getTargetVisibleDownloads(TileRequest request,
                                                                        Map<ProductIdentifier, ProductInfo> targetProducts) {
        return delegate.getTargetVisibleDownloads(request, targetProducts);
    }

    @Override
    public Collection<TileDownloadParameters> getTargetOffscreenDownloads(TileRequest request,
                                                                          Map<ProductIdentifier, ProductInfo> targetProducts) {
        return delegate.getTargetOffscreenDownloads(request, targetProducts);
    }


}
