package com.weather.pangea.dal;

import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Interface for the class that will handle retrieving the ProductInfo from the encapsulated data
 * provider.
 */
public interface ProductInfoRetriever extends Retriever<Collection<? extends ProductIdentifier>, Map<ProductIdentifier, ProductInfo>> {

    /**
     * @see Retriever#fetch(Object)
     */
    Map<ProductIdentifier, ProductInfo> fetch(Collection<? extends ProductIdentifier> products) throws IOException, ValidationException;
}
