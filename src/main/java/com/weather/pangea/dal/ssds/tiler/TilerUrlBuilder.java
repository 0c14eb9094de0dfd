/*
 * Builds Tiler request URLs from a base API URL, an API key and a shard count. buildProductInfoUrl
 * assembles the product info query directly on the base URL. The three templated methods pass a
 * metadata URL, the key and the shard count to TilerTemplatedUrlBuilder, and return null when the
 * coverage or details URL is missing.
 */
package com.weather.pangea.dal.ssds.tiler;

import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.HttpUrl;

/**
 * This class provides methods to build different Tiler urls.
 *
 */
public class TilerUrlBuilder implements UrlBuilder {
    private static final String INFO_PATH_SEGMENT = "info";
    private static final String API_KEY_PARAM = "apiKey";
    private static final String META_QUERY_PARAM = "meta";
    private static final String PRODUCTS_QUERY_PARAM = "products";

    private final HttpUrl apiUrl;
    private final String apiKey;
    private final int shardCount;

    /**
     * Creates a TilerUrlBuilder.
     *
     * @param apiKey a valid SSDS API key
     */
    public TilerUrlBuilder(String apiKey) {
        this("https://api.tileservice.example/v2/tiler", apiKey, 4);
    }

    /**
     * Creates a TilerUrlBuilder.
     *
     * @param apiUrl     a valid SSDS API URL
     * @param apiKey     the API key
     * @param shardCount the number of hostname shards
     */
    public TilerUrlBuilder(String apiUrl, String apiKey, int shardCount) {
        Preconditions.checkNotNull(apiUrl, "apiUrl cannot be null");
        this.apiUrl = HttpUrl.parse(apiUrl);
        // HttpUrl.parse returns null for a malformed string, so an unparsable apiUrl fails here
        // instead of at the first request.
        Preconditions.checkArgument(this.apiUrl != null, "Could not parse apiURL '%s'", apiUrl);
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
        this.shardCount = shardCount;
    }

    private TemplatedUrlBuilder buildTemplatedUrl(String urlTemplate) {
        Preconditions.checkNotNull(urlTemplate, "template cannot be null");
        return new TilerTemplatedUrlBuilder(urlTemplate, apiKey, shardCount);
    }

    @Override
    public String buildProductInfoUrl(Iterable<? extends ProductIdentifier> products, boolean includeGeneric) {
        Preconditions.checkNotNull(products, "products cannot be null");

        Iterator<? extends ProductIdentifier> productIterator = products.iterator();
        // The first product is taken before the loop so an empty input fails fast, and the later
        // trailing-comma removal always has at least one code to keep.
        Preconditions.checkArgument(productIterator.hasNext(), "must have at least one product");
        ProductIdentifier first = productIterator.next();
        HttpUrl.Builder urlBuilder = apiUrl.newBuilder();

        urlBuilder.addPathSegment(INFO_PATH_SEGMENT);
        urlBuilder.addQueryParameter(API_KEY_PARAM, apiKey);
        if (includeGeneric) {
            urlBuilder.addQueryParameter(META_QUERY_PARAM, "true");
        }

        // A HashSet drops repeated product codes, so products A, B, A yield two entries; the
        // joined order follows the set's iteration, not the input order.
        Collection<String> items = new HashSet<>();
        items.add(first.getProductKey().getProductCode());
        while (productIterator.hasNext()) {
            String current = productIterator.next().getProductKey().getProductCode();
            items.add(current);
        }

        StringBuilder productsValueBuilder = new StringBuilder();
        for (String item : items) { productsValueBuilder.append(item).append(','); }

        // Removes the comma appended after the last code, so 'A,B,' becomes 'A,B'.
        productsValueBuilder.delete(productsValueBuilder.length() - 1, productsValueBuilder.length());
        // setQueryParameter replaces any products value the base URL already carried rather than
        // adding a second one.
        urlBuilder.setQueryParameter(PRODUCTS_QUERY_PARAM, productsValueBuilder.toString());

        return urlBuilder.build().toString();
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedCoverageUrl(ProductInfo productInfo) {
        String url = productInfo.getMetaData().getCoverageUrl();
        return (url == null) ? null : buildTemplatedUrl(url);
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedDataUrl(ProductInfo productInfo) {
        // Unlike coverage and details, a null data URL is not mapped to null here;
        // buildTemplatedUrl's null check throws instead.
        return buildTemplatedUrl(productInfo.getMetaData().getDataUrl());
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedDetailsUrl(ProductInfo productInfo) {
        String url = productInfo.getMetaData().getDetailsUrl();
        return (url == null) ? null : buildTemplatedUrl(url);
    }
}
