/*
 * Fetches feature details over HTTP GET by filling in the hooks of the shared HTTP retriever base
 * class. getUrl turns a request's product and feature into a templated details URL, or null when
 * none can be built. logRequest records the feature and target. parseResponse hands the whole body
 * text to the injected parser, which produces a string-keyed map. createEmptyResponse supplies an
 * empty map for the base class's empty case.
 */
package com.weather.pangea.dal;

import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.product.ProductInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import javax.annotation.CheckForNull;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Service that retrieves {@link com.weather.pangea.model.feature.FeatureDetails} from a server via HTTP GET.
 */
public class HttpFeatureDetailsRetriever
        extends AbstractHttpRetriever<FeatureDetailsRetriever.RequestInfo, Map<String, Object>>
        implements FeatureDetailsRetriever {
    private static final String TAG = "HttpFeatDetsRetri";
    private final UrlBuilder urlBuilder;
    private final FeatureDetailsParser parser;

    /**
     * Create a feature details service.
     * @param httpClient client for server requests
     * @param urlBuilder builder to build URLs corresponding to requests
     * @param parser parser to parse response JSON text
     */
    public HttpFeatureDetailsRetriever(OkHttpClient httpClient, UrlBuilder urlBuilder, FeatureDetailsParser parser) {
        super(httpClient, "FeatureDetails");
        this.urlBuilder = Preconditions.checkNotNull(urlBuilder, "urlBuilder cannot be null");
        this.parser = Preconditions.checkNotNull(parser, "parser cannot be null");
    }

    @CheckForNull
    @Override
    protected String getUrl(final RequestInfo requestInfo) {
        final ProductInfo productInfo = requestInfo.getProductInfo();
        // A product whose metadata has no details URL yields null before any template builder is
        // requested.
        if (productInfo.getMetaData().getDetailsUrl() == null) {
            return null;
        }

        // The URL builder may also decline this product, which again yields null.
        final TemplatedUrlBuilder builder = urlBuilder.buildTemplatedDetailsUrl(productInfo);
        if (builder == null) {
            return null;
        }

        final Feature feature = requestInfo.getFeature();
        final String id = feature.getId();
        // The id and the valid time are each optional; a missing one is simply not applied to the
        // template.
        if (id != null) {
            builder.setId(id);
        }

        final Long validTime = feature.getValidTime();
        if (validTime != null) {
            // The feature's valid time becomes the request time, with null for the second argument
            // of forTime.
            builder.setRequestTime(RequestTime.forTime(validTime, null));
        }
        return builder.build();
    }

    @Override
    protected void logRequest(final RequestInfo requestInfo, final String details) {
        Feature feature = requestInfo.getFeature();
        LogUtil.v(TAG, "Downloading feature details for %s at %s from %s", feature.getId(), feature.getValidTime(),
                details);
    }

    @Override
    protected Map<String, Object> parseResponse(RequestInfo requestInfo, Response response) throws IOException, ValidationException {
        // The whole body is read into memory as one string before parsing, so parsing only starts
        // once the download is complete.
        String responseBody = response.body().string();
        return parser.parse(responseBody);
    }

    @Override
    protected Map<String, Object> createEmptyResponse() {
        // Collections.emptyMap returns an immutable shared instance, so callers must not add to
        // it.
        return Collections.emptyMap();
    }
}
