package com.weather.pangea.dal;

import com.weather.pangea.geom.TileCoverage;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Implementation of an {@link AbstractFilteredTileDownloader} to filter tiles based on products' coverage.
 *
 * @param <TileDataT> the type of data returned by the delegate downloader
 * @see AbstractFilteredTileDownloader
 */
class CoverageFilteredTileDownloader<TileDataT> extends AbstractFilteredTileDownloader<TileDataT> {

    private final TileCoverageRetriever coverageRetriever;

    /**
     * @param coverageRetriever The retriever used to fetch the coverage used for all downloads.
     * @param delegate The downloader that will continue to process the jobs that are not filtered out.
     */
    CoverageFilteredTileDownloader(final TileCoverageRetriever coverageRetriever,
                                   final TileDownloader<TileDataT> delegate) {
        super(delegate, TileResult.Status.NO_DATA);
        this.coverageRetriever = Preconditions.checkNotNull(coverageRetriever,
                "coverageRetriever cannot be null");
    }

    /**
     * An empty batch needs no coverage fetch. Returning null skips filtering, and the delegate
     * receives the empty list.
     */
    @Override
    @CheckForNull
    protected Object getFilterArg(final List<TileDownloadParameters> downloadParametersList) throws IOException, ValidationException {
        if (downloadParametersList.isEmpty()) {
            return null;
        } else {
            // Coverage can only be fetched by product and product download unit
            // all requests for the same product/download unit may re-use for coverage request
            final TileDownloadParameters firstParams = downloadParametersList.iterator().next();
            final ProductInfo productInfo = firstParams.getProductInfo();
            final CoverageRequest coverageRequest = new CoverageRequest(productInfo, firstParams.getProductDownloadUnit());
            return coverageRetriever.fetch(coverageRequest);
        }
    }

    /**
     * The coverage argument is the object getFilterArg fetched. Covered tiles go to the delegate;
     * uncovered ones are reported as NO_DATA.
     */
    @Override
    protected boolean shouldFilter(final TileDownloadParameters downloadParameters,
                                   final Object coverage) {
        return ((TileCoverage) coverage).isCovered(downloadParameters.getTile());
    }
}
