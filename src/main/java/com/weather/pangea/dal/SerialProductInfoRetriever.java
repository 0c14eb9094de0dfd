/*
 * Wraps another product metadata retriever and calls it once per requested id, each time with a
 * single-element collection. Every returned map is merged into one result. An IOException or
 * ValidationException from any call ends the loop, and the entries gathered so far are not
 * returned.
 */
package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests product metadata serially: one request per product id.
 */
public class SerialProductInfoRetriever implements ProductInfoRetriever {

    private final ProductInfoRetriever delegate;

    public SerialProductInfoRetriever(ProductInfoRetriever delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "delegate cannot be null");
    }

    @Override
    public Map<ProductIdentifier, ProductInfo> fetch(Collection<? extends ProductIdentifier> productIds) throws IOException, ValidationException {
        Map<ProductIdentifier, ProductInfo> ret = new HashMap<>(productIds.size());

        for (ProductIdentifier productId : productIds) {
            Map<ProductIdentifier, ProductInfo> productInfo = delegate.fetch(Collections.singleton(productId));
            // If two calls return the same key, putAll keeps the later value.
            ret.putAll(productInfo);
        }

        return ret;
    }
}
