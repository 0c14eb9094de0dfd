/*
 * Builds one FDS request URL from a product's data or details template, gathering an id, request
 * time, optional tile and extra query parameters through chained setters. build passes the
 * template through FdsUrlTemplateSubstituter. When the result parses as an HTTP URL, build appends
 * tile-size=512 and every extra parameter as query parameters.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.HttpUrl;

class FdsTemplatedUrlBuilder implements TemplatedUrlBuilder {

    /**
     * A repeated name keeps only its last value, and the HashMap gives these parameters no fixed
     * order in the URL.
     */
    private final Map<String, String> extraParams = new HashMap<>();
    private final int lodOffset;
    private final ProductMetaData metaData;
    private final String productUrl;
    private final String apiKey;

    /**
     * Used when setId is never called; it fills {featureKey} and feeds the subdomain hash.
     */
    private String id = "0";
    private RequestTime requestTime;
    @Nullable private Tile tile;

    FdsTemplatedUrlBuilder(String productUrl,
                           String apiKey,
                           int lodOffset,
                           ProductInfo productInfo) {
        this.productUrl = Preconditions.checkNotNull(productUrl, "productUrl cannot be null");
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
        this.lodOffset = lodOffset;
        Preconditions.checkNotNull(productInfo, "productInfo cannot be null");

        metaData = productInfo.getMetaData();
    }

    @Override
    public FdsTemplatedUrlBuilder addTemplatedDataUrl(ProductInfo childProductInfo) {
        throw new UnsupportedOperationException("FDS does not support aggregate calls");
    }

    @Override
    public String build() {
        // setRequestTime must be called first, because the subdomain hash and both time values
        // read requestTime. The subdomain is picked from the id before {featureKey} is filled.
        FdsUrlTemplateSubstituter substituter = new FdsUrlTemplateSubstituter(productUrl)
                .replaceSubdomain(metaData, id, requestTime, tile)
                .replaceFeatureId(id)
                .replaceApiKey(apiKey)
                .replaceTime(requestTime)
                .replaceFeatureValidTime(requestTime.getTime());

        if (tile != null) {
            substituter.replaceTile(tile, lodOffset);
        }

        String urlTemplate = substituter.getUrl();
        HttpUrl httpUrl = HttpUrl.parse(urlTemplate);
        // parse gives null for text it cannot read as an http or https URL. That string is then
        // returned as is, without tile-size or extra parameters.
        if (httpUrl == null) {
            return urlTemplate;
        }

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        urlBuilder.addQueryParameter("tile-size", "512");

        for (Map.Entry<String, String> entry : extraParams.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }

        return urlBuilder.build().toString();
    }

    @Override
    public FdsTemplatedUrlBuilder setId(String id) {
        // An empty id is refused, so {featureKey} is never blanked out.
        Preconditions.checkArgument(!id.isEmpty(), "id cannot be empty");
        this.id = id;
        return this;
    }

    @Override
    public FdsTemplatedUrlBuilder setParameter(String name, String value) {
        extraParams.put(name, value);
        return this;
    }

    @Override
    public FdsTemplatedUrlBuilder setRequestTime(RequestTime requestTime) {
        this.requestTime = requestTime;
        return this;
    }

    @Override
    public FdsTemplatedUrlBuilder setTile(Tile tile) {
        this.tile = tile;
        return this;
    }
}
