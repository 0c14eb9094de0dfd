package com.weather.pangea.dal;

import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import javax.annotation.CheckForNull;

/**
 * Responsible for building URL templates for product data and product information retrieval.
 */
public interface UrlBuilder {

    /**
     * Build a URL for retrieving a collection of ProductInfo metadata. If the readWriteSeparated flag is false, then
     * this API should not perform filtering
     * 
     * @param productIds
     *            product ids to include
     * @param readWriteSeparated
     *            true if the url should be generated assuming that read-optimized and write-optimized servers use
     *            different urls. If this is false, then there is no filtering necessary nor possible.
     * @return A URL including the given products following any configuration file policy requirements.
     */
    String buildProductInfoUrl(Iterable<? extends ProductIdentifier> productIds, boolean readWriteSeparated);

    /**
     * Builds a templated URL for all product data retrieval.
     * 
     * @param info
     *            An initialized {@link ProductInfo} instance for the product who's URL should be generated. This cannot
     *            be null.
     * @return A TemplatedUrlBuilder, with at minimum bindings for {@code ({time ...})}, {@code ({x ...})},
     *         {@code ({y ...})} and {@code ({z ...})}, that will generate a URL to the related product data.
     */
    TemplatedUrlBuilder buildTemplatedDataUrl(ProductInfo info);

    /**
     * Builds a templated URL for retrieving coverage data for the requested product.
     * 
     * @param info
     *            An initialized {@link ProductInfo} instance for the product who's URL should be generated for. This
     *            cannot be null.
     * @return A TemplatedUrlBuilder, with at minimum bindings for {@code ({x ...})}, {@code ({y ...})} and
     *         {@code ({z ...})}, that will generate a URL to the related product's coverage data or Null if it is
     *         filtered out by the configuration.
     */
    @CheckForNull
    TemplatedUrlBuilder buildTemplatedCoverageUrl(ProductInfo info);

    /**
     * Builds the URL for retrieving details for a specific product.
     *
     * @param info
     *            An initialized {@link ProductInfo} instance for the product who's URL should be generated for. This
     *            cannot be null.
     * @return A TemplatedUrlBuilder that will generate the product legend for the requested product or Null if is
     *         filtered out by the configuration.
     */
    @CheckForNull
    TemplatedUrlBuilder buildTemplatedDetailsUrl(ProductInfo info);
}
