package com.weather.pangea.layer.overlay;

import com.weather.pangea.dal.FeatureDataProvider;
import com.weather.pangea.layer.data.DataLayerBuilder;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductIdentifier;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Builder for instances of {@link DataFeatureLayer}
 */
public interface DataFeatureLayerBuilder extends FeatureLayerBuilder<DataFeatureLayer, DataFeatureLayerBuilder>,
        DataLayerBuilder<Collection<Feature>, FeatureDataProvider, DataFeatureLayer, DataFeatureLayerBuilder> {

    /**
     * Gets the product (if specified).
     *
     * @return Product.
     */
    @CheckForNull
    ProductIdentifier getProduct();

    /**
     * Features in this layer will be related to the specified product. This is not mandatory as the same set of features
     * could be related to multiple products.
     *
     * @param product Product to be set.
     */
    DataFeatureLayerBuilder setProduct(ProductIdentifier product);

}
