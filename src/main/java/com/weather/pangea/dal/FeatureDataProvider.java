package com.weather.pangea.dal;

import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductInfo;

import io.reactivex.Single;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckReturnValue;

/**
 * Data provider containing features which provides utility methods for downloading feature data
 * including {@link #fetchFeatureDetails(Feature, ProductInfo)}.
 *
 * @see FeatureDataProviderBuilder for more details on creating an instance
 */
public class FeatureDataProvider extends DataProvider<Collection<Feature>> {
    private final FeatureDetailsRetriever featureDetailsRetriever;

    protected FeatureDataProvider(final FeatureDataProviderBuilder builder) {
        super(builder);
        // FeatureDataProviderBuilder.build sets this before the constructor runs.
        this.featureDetailsRetriever = builder.getFeatureDetailsRetriever();
    }

    /**
     * Gets the details for the specified {@link Feature} and {@link ProductInfo}.
     *
     * @param feature the feature to retrieve the details for
     * @param productInfo the product the feature is associated with
     * @return the details for the specified feature
     */
    @CheckReturnValue
    public Single<Map<String, Object>> fetchFeatureDetails(final Feature feature, final ProductInfo productInfo) {
        // defer builds and queues a new job on each subscription, so nothing downloads until
        // subscribed. Weight -10 sorts ahead of any job with a higher weight.
        return Single.defer(() -> getDownloadManager().download(
            new RetrieverDownloadJob<>(featureDetailsRetriever, new FeatureDetailsRetriever.RequestInfo(feature, productInfo), -10)));
    }
}
