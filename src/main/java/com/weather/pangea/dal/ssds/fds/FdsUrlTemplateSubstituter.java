/*
 * Fills the placeholders of an FDS URL template one at a time. Each method replaces every
 * occurrence of its placeholder in the held string and returns this for chaining. The string
 * changes in place, so call order matters: later calls see earlier substitutions, and any
 * placeholder left unfilled stays in the URL. Subdomains come from FdsProductMetaData, and any
 * other metadata counts as having none.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductMetaData;
import com.weather.pangea.model.product.TimeRange;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Handles performing the replacements in the FdsTemplatedUrlBuilders.
 */
class FdsUrlTemplateSubstituter {

    private String url;

    /**
     * Construct the url substituter.
     *
     * @param urlTemplate the url template, must not be null
     */
    FdsUrlTemplateSubstituter(String urlTemplate) {
        Preconditions.checkNotNull(urlTemplate, "urlTemplate cannot be null");
        this.url = urlTemplate.startsWith("http") ? urlTemplate : "https:" + urlTemplate;
    }

    private List<String> getSubdomains(ProductMetaData metaData) {
        return metaData instanceof FdsProductMetaData
                ? ((FdsProductMetaData) metaData).getSubdomains()
                : Collections.<String>emptyList();
    }

    String getUrl() {
        return url;
    }

    FdsUrlTemplateSubstituter replaceApiKey(CharSequence apiKey) {
        url = url.replace("{apiKey}", apiKey);
        return this;
    }

    FdsUrlTemplateSubstituter replaceFeatureId(CharSequence featureId) {
        url = url.replace("{featureKey}", featureId);
        return this;
    }

    FdsUrlTemplateSubstituter replaceFeatureValidTime(long validTime) {
        String validTimeStr = String.valueOf(validTime);
        url = url.replace("{validTime}", validTimeStr);
        return this;
    }

    FdsUrlTemplateSubstituter replaceSubdomain(ProductMetaData metaData, String id,
                                               RequestTime requestTime, @Nullable Tile tile) {
        List<String> subdomains = getSubdomains(metaData);
        String subdomain = "";
        if (!subdomains.isEmpty()) {
            // Combining the id, tile and time hashes makes the same inputs always pick the same
            // subdomain. For example, id "0" (hash 48), no tile, a time hash of 7 and three
            // subdomains give (48*31+0)*31+7 = 46135, and 46135 % 3 = 1.
            int subdomainIndex = (id.hashCode()
                    * 31
                    + (tile == null ? 0 : tile.hashCode()))
                    * 31
                    + requestTime.hashCode();
            // The sum may overflow to a negative value, and Java's % then gives a negative
            // remainder. abs applied after the remainder keeps the index between 0 and size-1.
            subdomainIndex = Math.abs(subdomainIndex % subdomains.size());
            subdomain = subdomains.get(subdomainIndex);
        }
        url = url.replace("{subdomain}", subdomain);
        return this;
    }

    FdsUrlTemplateSubstituter replaceSubdomainWithIndex(ProductMetaData metaData, int index) {
        List<String> subdomains = getSubdomains(metaData);
        // The index must lie within the subdomain list. With no subdomains, get fails for any
        // index.
        String subdomain = subdomains.get(index);
        url = url.replace("{subdomain}", subdomain);
        return this;
    }

    FdsUrlTemplateSubstituter replaceTile(Tile tile, int lodOffset) {
        replaceX(String.valueOf(tile.getX()));
        replaceY(String.valueOf(tile.getY()));
        // The offset shifts the zoom, so tile zoom 4 with offset 1 fills {lod} with 5. x and y are
        // used unchanged.
        replaceZoom(String.valueOf(tile.getZoom() + lodOffset));
        return this;
    }

    FdsUrlTemplateSubstituter replaceTime(RequestTime requestTime) {
        TimeRange timeRange = requestTime.getTimeRange();
        Long iteration = requestTime.getIteration();
        // For example, range 100 to 200 with iteration 5 gives "100-200:5", or "100-200" when
        // there is no iteration. Without a range, time 100 gives "100:5", or "100".
        String time = timeRange != null
                ? timeRange.getStart() + "-" + timeRange.getEnd() + (iteration == null ? "" : ":" + iteration)
                : requestTime.getTime() + (iteration == null ? "" : ":" + iteration);
        url = url.replace("{time}", time);
        return this;
    }

    FdsUrlTemplateSubstituter replaceX(CharSequence x) {
        url = url.replace("{x}", x);
        return this;
    }

    FdsUrlTemplateSubstituter replaceY(CharSequence y) {
        url = url.replace("{y}", y);
        return this;
    }

    FdsUrlTemplateSubstituter replaceZoom(CharSequence zoom) {
        url = url.replace("{lod}", zoom);
        return this;
    }
}
