package com.weather.pangea.dal.ssds.tileserver;

import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import okhttp3.HttpUrl;

/**
 * URL builder for TileServer. Returns the following types of URLs:
 * <dl>
 *  <dt>Product info</dt>
 *  <dd>{@code /series/productSet?apiKey=XXX&productSet=YYY&filter=ZZZ}, where {@code ZZZ} is a
 *  comma separated list of products</dd>
 *
 *  <dt>data, coverage and details.</dt>
 *  <dd>use the data, coverage and details URL templates specified in the product meta data returned
 *  by {@link TileServerProductInfoParser}.</dd>
 * </dl>
 */
public class TileServerUrlBuilder implements UrlBuilder {
    private static final String SERIES_PATH_SEG = "series";
    private static final String PRODUCT_SET_PATH_SEG = "productSet";
    private static final String PRODUCT_SET_KEY_PARAM = "productSet";
    private static final String PRODUCT_PARAM = "filter";
    private static final String API_KEY_PARAM = "apiKey";

    private final String apiKey;
    private final HttpUrl productsUrl;
    private final int shardCount;

    /**
     * Create a new {@link TileServerUrlBuilder}.
     *
     * @param apiKey the API to use for authentication
     * @param productSet the product set to use
     */
    public TileServerUrlBuilder(String apiKey, String productSet) {
        // Uses the public TileServer endpoint with four domain shards.
        this("https://api.weather.com/v3/TileServer", apiKey, productSet, 4);
    }

    /**
     * Create a new {@link TileServerUrlBuilder}.
     *
     * @param apiUrl
     *         the API URL
     * @param apiKey
     *         the API to use for authentication
     * @param productSet
     *         the product set to use
     * @param shardCount
     *         the number of domain shards that TileServer supports
     */
    public TileServerUrlBuilder(String apiUrl, String apiKey, String productSet, int shardCount) {
        Preconditions.checkNotNull(apiUrl, "apiUrl cannot be null");
        Preconditions.checkNotNull(productSet, "productSet cannot be null");
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
        this.shardCount = shardCount;
        HttpUrl url = HttpUrl.parse(apiUrl);
        // HttpUrl.parse returns null for a malformed URL instead of throwing, so this check must
        // come before newBuilder().
        Preconditions.checkArgument(url != null, "'%s' is not a valid URL", apiUrl);
        // Built once with the product set and API key. Each request copies it through
        // newBuilder(), so this base URL never changes.
        this.productsUrl = url.newBuilder()
                .addPathSegment(SERIES_PATH_SEG)
                .addPathSegment(PRODUCT_SET_PATH_SEG)
                .addQueryParameter(PRODUCT_SET_KEY_PARAM, productSet)
                .addQueryParameter(API_KEY_PARAM, apiKey)
                .build();
    }

    /**
     * Every templated builder gets the same API key and shard count.
     */
    private TemplatedUrlBuilder buildTemplatedUrl(String template) {
        Preconditions.checkNotNull(template, "template cannot be null");
        return new TileServerTemplatedUrlBuilder(template, apiKey, shardCount);
    }

    @Override
    public String buildProductInfoUrl(Iterable<? extends ProductIdentifier> products, boolean useCodes) {
        // Joins product keys with commas, e.g. keys "a" and "b" give filter=a,b. An empty iterable
        // gives an empty filter value.
        StringBuilder sb = new StringBuilder();
        for (ProductIdentifier product : products) {
            sb.append(product.getProductKey()).append(',');
        }
        // Drops the trailing comma left by the loop.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return productsUrl.newBuilder()
                .addQueryParameter(PRODUCT_PARAM, sb.toString())
                .build().toString();
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedCoverageUrl(ProductInfo product) {
        String url = product.getMetaData().getCoverageUrl();
        // Coverage and details templates are optional, so this returns null when the metadata has
        // none.
        return url == null ? null : buildTemplatedUrl(url);
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedDataUrl(ProductInfo product) {
        // The data template is required. A null template fails the null check in
        // buildTemplatedUrl.
        return buildTemplatedUrl(product.getMetaData().getDataUrl());
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedDetailsUrl(ProductInfo product) {
        String url = product.getMetaData().getDetailsUrl();
        return url == null ? null : buildTemplatedUrl(url);
    }
}
