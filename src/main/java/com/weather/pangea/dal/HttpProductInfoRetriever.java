package com.weather.pangea.dal;

import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Class for retrieving {@link ProductInfo}s from a server via HTTP.
 * This class neither parses nor throws exceptions on the {@link ProductInfo} JSON response. Instead, it
 * asks for the {@link ProductInfo} JSON from the server and forwards it to a {@link ProductInfoParser}
 * for parsing and exception handling.
 */
public class HttpProductInfoRetriever
        extends AbstractHttpRetriever<Collection<? extends ProductIdentifier>, Map<ProductIdentifier, ProductInfo>>
        implements ProductInfoRetriever {
    private static final String TAG = "ProductInfoRetriever";

    private final UrlBuilder urlBuilder;
    private final ProductInfoParser parser;

    /**
     * Caches {@link ProductIdentifier}s and their associated {@link ProductMetaData}. We need this to be thread-safe,
     * because it contains state that must persist across requests AND because it is accessed concurrently in
     * {@link #parseResponse(Collection, Response)}
     */
    private final Map<ProductIdentifier, ProductMetaData> productMetaDataMap = new ConcurrentHashMap<>();

    /**
     * @param okHttpClient client for server requests
     * @param urlBuilder builder to build URLs corresponding to requests
     * @param parser parser to parse response JSON text
     */
    public HttpProductInfoRetriever(OkHttpClient okHttpClient, UrlBuilder urlBuilder, ProductInfoParser parser) {
        super(okHttpClient, "ProductInfo");
        this.urlBuilder = Preconditions.checkNotNull(urlBuilder, "UrlBuilder cannot be null");
        this.parser = Preconditions.checkNotNull(parser, "Parser cannot be null");
    }

    @Nonnull
    @Override
    protected String getUrl(Collection<? extends ProductIdentifier> productIds) {
        // Force is true when any requested id has no cached metadata. With only A cached, [A, B]
        // gives true, [A] gives false, and an empty collection gives false.
        boolean force = !productMetaDataMap.keySet().containsAll(productIds);
        return urlBuilder.buildProductInfoUrl(productIds, force);
    }

    @Override
    protected void logRequest(Collection<? extends ProductIdentifier> productIds, String productInfoUrl) {
        LogUtil.v(TAG, "Getting ProductInfo for %s from %s", productIds, productInfoUrl);
    }

    @Override
    protected Map<ProductIdentifier, ProductInfo> parseResponse(
            Collection<? extends ProductIdentifier> productIds, Response response)
            throws IOException, ValidationException {
        String responseBody = response.body().string();
        // This local shadows the cache field, which is reached through this. It is a HashMap
        // because ids without cached metadata map to null, and ConcurrentHashMap rejects null
        // values.
        Map<ProductIdentifier, ProductMetaData> productMetaDataMap = new HashMap<>(productIds.size());
        for (ProductIdentifier productId : productIds) {
            productMetaDataMap.put(productId, this.productMetaDataMap.get(productId));
        }
        Map<ProductIdentifier, ProductInfo> results = parser.parse(responseBody, productMetaDataMap);
        for (Map.Entry<ProductIdentifier, ProductInfo> entry : results.entrySet()) {
            // getMetaData() must be non-null, because ConcurrentHashMap rejects null values. Ids
            // the parser leaves out keep their earlier metadata.
            this.productMetaDataMap.put(entry.getKey(), entry.getValue().getMetaData());
        }
        return results;
    }

    @Override
    protected Map<ProductIdentifier, ProductInfo> createEmptyResponse() {
        return Collections.emptyMap();
    }
}
