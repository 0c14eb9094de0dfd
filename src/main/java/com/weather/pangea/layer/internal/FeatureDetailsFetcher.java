package com.weather.pangea.layer.internal;

import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * This is responsible for updating a features properties from it's details.
 */
public class FeatureDetailsFetcher {

    private final ProductIdentifier product;
    private final FeatureDataProvider dataProvider;
    @Nullable
    private ProductInfo productInfo;

    public FeatureDetailsFetcher(ProductIdentifier product, FeatureDataProvider dataProvider) {
        this.product = Preconditions.checkNotNull(product, "product can not be null");
        this.dataProvider = Preconditions.checkNotNull(dataProvider, "dataProvider can not be null");
    }

    /**
     * Pull down the feature details and update it's properties with them.
     *
     * @param feature The feature to fetch details for
     * @return A Single that emits the added properties on the feature.
     */
    public Single<Map<String, Object>> getFeatureDetails(Feature feature) {
        // updateProductInfo must first have supplied a map containing this product; otherwise this
        // state check fails.
        Preconditions.checkState(productInfo != null, "Needed product info not downloaded yet.");

        // The properties are added to the feature on the main thread.
        return dataProvider
                .fetchFeatureDetails(feature, productInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(feature::addProperties);
    }

    public void updateProductInfo(Map<ProductIdentifier, ProductInfo> productInfos) {
        // A map without this product resets the info to null, and later getFeatureDetails calls
        // fail until a map with it arrives.
        this.productInfo = productInfos.get(product);
    }
}
