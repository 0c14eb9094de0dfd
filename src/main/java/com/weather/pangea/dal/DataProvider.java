package com.weather.pangea.dal;

import com.weather.pangea.dal.offline.OfflineProcessor;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.util.Function;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.CheckReturnValue;

/**
 * Facility that can asynchronously request the downloading of tile data.
 *
 * @param <TileDataT> the type of data to be downloaded for a tile.
 */
public class DataProvider<TileDataT> implements TileRetriever<TileDataT> {

    private final DownloadManager downloadManager;
    private final ProductInfoRetriever productInfoRetriever;
    private final TileDownloadJobFactory<TileDataT> tileDownloadFactory;
    private final OfflineProcessor offlineProcessor;
    private final UrlBuilder urlBuilder;
    private final TileRetriever<TileDataT> tileRetriever;

    /**
     * Use the {@link DataProviderBuilder} to instantiate a new data provider.
     */
    DataProvider(final DataProviderBuilder<TileDataT> builder) {
        this.downloadManager = builder.getDownloadManager();
        this.productInfoRetriever = builder.getProductInfoRetriever();
        this.tileDownloadFactory = builder.getTileDownloadJobFactory();
        this.offlineProcessor = builder.getOfflineProcessor();
        this.urlBuilder = builder.getUrlBuilder();
        this.tileRetriever = builder.getTileRetriever();
    }

    /**
     * defer builds the jobs only on subscription, and again on each resubscribe. Results are
     * merged as jobs complete, not in job order. A job whose result list is empty emits nothing.
     */
    private Observable<List<TileResult<TileDataT>>> createTileObservable(final Function<? super String, ? extends Iterable<TileDownloadJob<TileDataT>>> jobFunction) {
        return Observable
                .defer(() -> Observable.fromIterable(jobFunction.apply(""))
                        .flatMapMaybe(job -> downloadManager.download(job)
                                .filter(it -> !it.isEmpty())) // avoids empty responses
                );
    }

    /**
     * Download the requested data for tiles.
     *
     * @param downloadParametersCollection The tiles to load and process
     * @param downloadType The type of load to execute on these tiles
     */
    @CheckReturnValue
    public Observable<List<TileResult<TileDataT>>> downloadTiles(
            final Collection<TileDownloadParameters> downloadParametersCollection,
            final TileDownloadType downloadType) {

        return createTileObservable(s -> tileDownloadFactory.buildJobs(downloadParametersCollection, downloadType));
    }

    /**
     * Fetch the requested data for the tiles.
     * <p>
     * Performs the fetch on the same thread.
     * @param downloadParametersList The tiles to be loaded.
     * @return the loaded results for every tile requested
     */
    @Override
    public Collection<TileResult<TileDataT>> fetch(final List<TileDownloadParameters> downloadParametersList) throws IOException, ValidationException {
        // Runs entirely through the builder's tile retriever; the download manager is not used.
        return tileRetriever.fetch(downloadParametersList);
    }

    /**
     * @return the download manager for this provider
     */
    protected DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * @return the offline processor for this provider
     */
    public OfflineProcessor getOfflineProcessor() {
      return offlineProcessor;
    }

    /**
     * @return the UrlBuilder that can create URLs for product downloads.
     */
    @CheckForNull
    public UrlBuilder getUrlBuilder() {
        return urlBuilder;
    }

    /**
     * Prefetch the given tile data.
     * <p>
     * Performs the prefetch on the same thread.
     *
     * @param downloadParametersList The tiles to be prefetched.
     */
    @Override
    public void prefetch(final List<TileDownloadParameters> downloadParametersList) {
        // Runs through the builder's tile retriever on the caller's thread; nothing is reported
        // back.
        tileRetriever.prefetch(downloadParametersList);
    }

    /**
     * Refresh the product info.
     *
     * @param productIdentifiers the products to fetch
     * @return a single of the product info, keyed by product
     */
    @CheckReturnValue
    public Single<Map<ProductIdentifier, ProductInfo>> refreshProductInfo(
            final Collection<ProductIdentifier> productIdentifiers) {
        // Deferred, so a new job is created for each subscription and nothing downloads until
        // subscribed.
        return Single.defer(() -> {
            RetrieverDownloadJob<Collection<? extends ProductIdentifier>, Map<ProductIdentifier, ProductInfo>> productInfoJob
                  = new RetrieverDownloadJob<>(productInfoRetriever, productIdentifiers, 0);
            return downloadManager.download(productInfoJob);
        });
    }
}
