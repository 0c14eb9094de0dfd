/*
 * Builds the Tessera capabilities URL and hands out template builders for tile data. The
 * constructor fixes root/memberKey/mapKey/capability.json?meta=1 once. buildProductInfoUrl copies
 * that URL and adds the requested layers. buildTemplatedDataUrl wraps the product's data URL,
 * which TesseraProductInfoParser derived from the capabilities response, in a
 * TesseraTemplatedUrlBuilder.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.dal.TemplatedUrlBuilder;
import com.weather.pangea.dal.UrlBuilder;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;
import com.weather.pangea.model.product.ProductInfo;

import okhttp3.HttpUrl;

public class TesseraUrlBuilder implements UrlBuilder {
    private static final String META_QUERY_PARAM = "meta";
    private static final String CAPABILITY_PATH = "capability.json";
    private static final String LAYERS_QUERY_PARAM = "layers";
    private static final String META_ON_VALUE = "1";

    private final HttpUrl urlRoot;
    
    public TesseraUrlBuilder(String memberKey, String mapKey) {
        // Uses the same default root as TesseraRasterDataProviderBuilder.
        this("https://maptiles.example/201205/en-US", memberKey, mapKey);
    }

    public TesseraUrlBuilder(String urlRoot, String memberKey, String mapKey) {
        Preconditions.checkNotNull(urlRoot, "urlRoot cannot be null");
        Preconditions.checkNotNull(mapKey, "mapKey cannot be null");
        Preconditions.checkNotNull(memberKey, "memberKey cannot be null");
        
        // HttpUrl.parse returns null for text it cannot read as an http or https URL, which the
        // next check rejects.
        HttpUrl parsedUrlRoot = HttpUrl.parse(urlRoot);
        Preconditions.checkArgument(parsedUrlRoot != null, "'%s' is not a valid URL", urlRoot);

        // addPathSegment encodes each key as a single path segment, so a slash inside a key does
        // not add an extra level.
        this.urlRoot = parsedUrlRoot.newBuilder()
                .addPathSegment(memberKey)
                .addPathSegment(mapKey)
                .addPathSegment(CAPABILITY_PATH)
                .setQueryParameter(META_QUERY_PARAM, META_ON_VALUE)                
                .build();
    }

    @Override
    public String buildProductInfoUrl(Iterable<? extends ProductIdentifier> ids, boolean deleteCachedProductInfo) {
        HttpUrl.Builder requestBuilder = this.urlRoot.newBuilder();
        //Tessera product key is CSV string of layers
        StringBuilder productKeyBuilder = new StringBuilder();
        for (ProductIdentifier productIdentifier : ids) {
            // Keys are comma-joined, so keys a and b give a layers value of "a,b"; with no ids the
            // layers parameter is left out entirely.
            if (productKeyBuilder.length() > 0) {
                productKeyBuilder.append(',');
            }
            productKeyBuilder.append(productIdentifier.getProductKey());
        }
        if (productKeyBuilder.length() > 0) {
            requestBuilder.setQueryParameter(LAYERS_QUERY_PARAM, productKeyBuilder.toString());
        }

        // the boolean flag is not used
        return requestBuilder.build().toString();
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedCoverageUrl(ProductInfo productInfo) {
        // Tessera has no coverage or details templates, so this method and
        // buildTemplatedDetailsUrl return null.
        return null;
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedDataUrl(ProductInfo productInfo) {
        // The cast requires product info produced by TesseraProductInfoParser, whose metadata data
        // URL already has the layer name filled in.
        return new TesseraTemplatedUrlBuilder((TesseraProductInfo) productInfo, productInfo.getMetaData().getDataUrl());
    }

    @Override
    public TemplatedUrlBuilder buildTemplatedDetailsUrl(ProductInfo productInfo) {
        return null;
    }
}
