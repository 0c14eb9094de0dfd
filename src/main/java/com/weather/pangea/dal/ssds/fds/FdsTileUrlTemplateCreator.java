/*
 * Produces vector-tile URL templates for each request time of an FDS product, leaving x, y and
 * zoom as {x}, {y} and {z} placeholders. getUrlTemplates returns one inner list per request time,
 * in the collection's iteration order. Each inner list holds one template per subdomain, or a
 * single template when the product lists none, and every template ends with format=mvt.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.mapbox.layer.vector.TileUrlTemplateCreator;
import com.weather.pangea.model.product.ProductInfo;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * TileUrlTemplateCreator implementation for Feature Data Service (FDS).
 */
public class FdsTileUrlTemplateCreator implements TileUrlTemplateCreator {

    private final String apiKey;

    /**
     * Construct the TileUrlTemplateCreator.
     *
     * @param apiKey the apiKey sent with all requests (must not be null)
     */
    public FdsTileUrlTemplateCreator(String apiKey) {
        this.apiKey = Preconditions.checkNotNull(apiKey, "apiKey cannot be null");
    }

    private String getUrlTemplate(ProductMetaData metaData, RequestTime requestTime,
                                  int subdomainIndex) {
        // The template's zoom placeholder is {lod}, so replaceZoom turns it into {z}. {featureKey}
        // and {validTime} are not filled here.
        FdsUrlTemplateSubstituter substituter = new FdsUrlTemplateSubstituter(metaData.getDataUrl())
                .replaceApiKey(apiKey)
                .replaceTime(requestTime)
                .replaceX("{x}")
                .replaceY("{y}")
                .replaceZoom("{z}");

        // A negative index means no subdomains. replaceSubdomain then sees an empty list and
        // replaces {subdomain} with an empty string, so the id and tile passed do not matter.
        if (subdomainIndex < 0) {
            substituter.replaceSubdomain(metaData, "", requestTime, null);
        } else {
            substituter.replaceSubdomainWithIndex(metaData, subdomainIndex);
        }

        StringBuilder urlBuilder = new StringBuilder(substituter.getUrl());
        // Always add format=mvt
        urlBuilder.append(urlBuilder.indexOf("?") == -1 ? '?' : '&').append("format=mvt");
        return urlBuilder.toString();
    }

    @Override
    public List<List<String>> getUrlTemplates(ProductInfo productInfo,
                                              Collection<RequestTime> requestTimes) {
        ProductMetaData metaData = productInfo.getMetaData();
        List<List<String>> urlTemplates = new ArrayList<>(requestTimes.size());

        // URL does not contain subdomain when no subdomains are present
        List<String> subdomains = metaData instanceof FdsProductMetaData
                ? ((FdsProductMetaData) metaData).getSubdomains()
                : Collections.<String>emptyList();

        for (RequestTime requestTime : requestTimes) {
            if (subdomains.isEmpty()) {
                urlTemplates.add(
                        Collections.singletonList(getUrlTemplate(metaData, requestTime, -1)));
            } else {
                List<String> templates = new ArrayList<>(subdomains.size());
                // Index i is the subdomain's position, so the templates follow the subdomain list
                // order.
                for (int i = 0; i < subdomains.size(); i++) {
                    templates.add(getUrlTemplate(metaData, requestTime, i));
                }
                urlTemplates.add(templates);
            }
        }

        return urlTemplates;
    }
}
