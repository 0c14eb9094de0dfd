/*
 * Collects the fields for FdsProductMetaData with defaults of empty lists, -1 validity and WORLD
 * bounds, and requires both URLs before build succeeds. The setters and getters copy lists in each
 * direction, so neither the caller's lists nor the built metadata share storage with the builder.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder class for creating instances of FdsProductMetaData.
 */
class FdsProductMetaDataBuilder {

    private String dataUrl;
    private String detailsUrl;
    /**
     * Defaults used when the setters are not called, so a built instance never holds null lists or
     * bounds.
     */
    private List<String> subdomains = Collections.emptyList();
    private List<Integer> pyramid = Collections.emptyList();
    /**
     * Same -1 fallback that FdsProductInfoParser uses for a missing defaultValidity.
     */
    private long defaultValidity = -1;
    private LatLngBounds coverageBounds = LatLngBounds.WORLD;

    FdsProductMetaDataBuilder() {
    }

    FdsProductMetaData build() {
        // The URLs have no default, so build throws unless both setDataUrl and setDetailsUrl were
        // called.
        Preconditions.checkState(dataUrl != null, "cannot build fds product metadata without a dataUrl");
        Preconditions.checkState(detailsUrl != null, "cannot build fds product metadata without a detailsUrl");
        // Passes the builder itself; the constructor pulls the values through the getters below.
        return new FdsProductMetaData(FdsProductMetaDataBuilder.this);
    }

    LatLngBounds getCoverageBounds() {
        return coverageBounds;
    }

    String getDataUrl() {
        return dataUrl;
    }

    long getDefaultValidity() {
        return defaultValidity;
    }

    String getDetailsUrl() {
        return detailsUrl;
    }

    /**
     * Returns a copy, so sorting it in FdsProductMetaData leaves this builder's list unchanged.
     */
    List<Integer> getPyramid() {
        return new ArrayList<Integer>(pyramid);
    }

    List<String> getSubdomains() {
        return new ArrayList<String>(subdomains);
    }

    FdsProductMetaDataBuilder setCoverageBounds(final LatLngBounds coverageBounds) {
        this.coverageBounds = Preconditions.checkNotNull(coverageBounds, "coverageBounds cannot be null");
        return this;
    }

    FdsProductMetaDataBuilder setDataUrl(final String dataUrl) {
        this.dataUrl = Preconditions.checkNotNull(dataUrl, "dataUrl cannot be null");
        return this;
    }

    FdsProductMetaDataBuilder setDefaultValidity(final long defaultValidity) {
        this.defaultValidity = defaultValidity;
        return this;
    }

    FdsProductMetaDataBuilder setDetailsUrl(final String detailsUrl) {
        this.detailsUrl = Preconditions.checkNotNull(detailsUrl, "detailsUrl cannot be null");
        return this;
    }

    FdsProductMetaDataBuilder setPyramid(final List<Integer> pyramid) {
        // Copies the input, so later changes to the caller's list do not affect what gets built.
        this.pyramid = new ArrayList<Integer>(pyramid);
        return this;
    }

    FdsProductMetaDataBuilder setSubdomains(final List<String> subdomains) {
        this.subdomains = new ArrayList<String>(subdomains);
        return this;
    }
}
