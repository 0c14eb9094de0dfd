/*
 * Creates FDS URLs: a product info URL covering several products at once, and templated data and
 * details URL builders for a single product. All of them share the api key and zoom offset given
 * at construction, and the info URL also carries the optional max-times limit. No coverage URLs
 * are offered, so buildTemplatedCoverageUrl always returns null.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;

/**
 * {@link UrlBuilder} implementation for Feature Data Service (FDS).
 */
public class FdsUrlBuilder implements UrlBuilder {

    private static final String API_KEY_QUERY_PARAM = "apiKey";
    private static final String INFO_PATH_SEGMENT = "info";
    private static final String MAX_TIMES_QUERY_PARAM = "max-times";
    private static final String META_QUERY_PARAM = "meta";
    private static final String PRODUCTS_PATH_SEGMENT = "products";

    private final String apiKey;
    private final HttpUrl hostUrl;
    private final int lodOffset;
    /**
     * When null, no max-times parameter is sent.
     */
    @Nullable private final Integer maxTimes;

    /**
     * Constructor that uses default values.
     *
     * @param apiKey the apiKey sent with all requests (must not be null)
     */
    public FdsUrlBuilder(String apiKey) {
        // Uses the default host with a zoom offset of 1 and no max-times limit.
        this("https://api.weather.com/v2/vector-api", 1, null, apiKey);
    }

    /**
     * Constructor that allows host to be changed.
     *
     * @param host the base url to use for requests (must not be null)
     * @param lodOffset the offset to add to the zoom level
     * @param maxTimes the maximum number of request times per product
     * @param apiKey the apiKey sent with all requests (must not be null)
     */
    public FdsUrlBuilder(String host, int lodOffset, @Nullable Integer maxTimes, String apiKey) {
        Preconditions.checkNotNull(host, "host cannot be null");
        // HttpUrl.parse gives null for text that is not an http or https URL, and the next check
        // rejects that case.
        this.hostUrl = HttpUrl.parse(host);
        Preconditions.checkArgument(hostUrl != null, "'%s' is not a valid URL", host);
        this.lodOffset = lodOffset;
        this.maxTimes = maxTimes;
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
    }

    @Override
    public String buildProductInfoUrl(Iterable<? extends ProductIdentifier> productKeys,
                                      boolean includeMetaData) {
        Preconditions.checkNotNull(productKeys, "products cannot be null");
        Iterator<? extends ProductIdentifier> keylessProductIterator = productKeys.iterator();
        // The emptiness check runs before any key is read, so the do-while below can take the
        // first key unconditionally and the joined string holds at least one key.
        Preconditions.checkArgument(keylessProductIterator.hasNext(),
                "must have at least one product");

        // The HashSet drops duplicate keys: keys A, B, A yield two entries, but their order in the
        // URL is unspecified.
        Collection<String> productKeyStrings = new HashSet<>();
        HttpUrl.Builder urlBuilder = hostUrl.newBuilder().addPathSegment(PRODUCTS_PATH_SEGMENT);

        do {
            productKeyStrings.add(keylessProductIterator.next().getProductKey().toString());
        } while (keylessProductIterator.hasNext());

        StringBuilder productKeysStringBuilder = new StringBuilder();
        for (String productKey : productKeyStrings) {
            productKeysStringBuilder.append(productKey).append(',');
        }
        // Removes the trailing comma. With keys A and B the segment becomes A,B (or B,A), giving
        // products/A,B/info after the host path.
        productKeysStringBuilder.delete(productKeysStringBuilder.length() - 1,
                productKeysStringBuilder.length());
        urlBuilder.addPathSegment(productKeysStringBuilder.toString()).addPathSegment(
                INFO_PATH_SEGMENT);

        if (includeMetaData) {
            urlBuilder.addQueryParameter(META_QUERY_PARAM, "true");
        }

        // Parameters are added in the order meta, max-times, apiKey. The first two appear only
        // when applicable, and apiKey is always present.
        if (maxTimes != null) {
            urlBuilder.addQueryParameter(MAX_TIMES_QUERY_PARAM, Integer.toString(maxTimes));
        }
        urlBuilder.addQueryParameter(API_KEY_QUERY_PARAM, apiKey);

        return urlBuilder.build().toString();
    }

    @Override
    @Nullable
    public TemplatedUrlBuilder buildTemplatedCoverageUrl(ProductInfo productInfo) {
        return null;
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedDataUrl(ProductInfo productInfo) {
        // Rejects products whose metadata is not FdsProductMetaData, the type that carries the
        // subdomain list.
        Preconditions.checkArgument(productInfo.getMetaData() instanceof FdsProductMetaData,
                "productInfo.getMetaData() is not instance of FdsProductMetaData");
        return new FdsTemplatedUrlBuilder(productInfo.getMetaData().getDataUrl(), apiKey, lodOffset,
                productInfo);
    }

    @Override
    @Nullable
    public TemplatedUrlBuilder buildTemplatedDetailsUrl(ProductInfo productInfo) {
        String detailsUrl = productInfo.getMetaData().getDetailsUrl();
        // Products without a details URL get no details builder, so callers must handle null.
        if (detailsUrl == null) {
            return null;
        } else {
            return new FdsTemplatedUrlBuilder(detailsUrl, apiKey, lodOffset, productInfo);
        }
    }
}
