package com.weather.pangea.dal;

import com.weather.pangea.geom.LatLngBounds;

/**
 * Implementation of an {@link AbstractFilteredTileDownloader} to filter tiles based on
 * products' layers bounding box and product meta data coverage bounds.
 * <p>
 * In situations where either the product coverage bounds or the layer bounds do not intersect
 * the tile, the {@link TileResult.Status#NO_DATA} will be returned.
 *
 * @param <TileDataT> the type of data returned by the delegate downloader
 * @see AbstractFilteredTileDownloader
 */
class BoundingBoxFilteredTileDownloader<TileDataT> extends AbstractFilteredTileDownloader<TileDataT> {

    /**
     * @param delegate The downloader that will continue to process the jobs that are not filtered out.
     */
    BoundingBoxFilteredTileDownloader(final TileDownloader<TileDataT> delegate) {
        super(delegate, TileResult.Status.NO_DATA);
    }

    /**
     * Passes a tile on only when it intersects both the product coverage bounds and the layer
     * bounds. Missing either yields NO_DATA. The layer bounds are not checked when the coverage
     * bounds already miss. filterArg is unused here.
     */
    @Override
    protected boolean shouldFilter(final TileDownloadParameters downloadParameters,
                                   final Object filterArg) {
        final LatLngBounds tileBounds = downloadParameters.getTile().getBounds();
        return tileBounds.intersects(downloadParameters.getProductInfo().getMetaData().getCoverageBounds()) && tileBounds.intersects(
                downloadParameters.getLayerBounds());
    }

}
