/*
 * Fluent builder for SimpleProductMetaData, seeded with defaults: a one-minute refresh, levels of
 * detail 0 to 25, 256-pixel tiles, zero backward validity, infinite forward validity and world
 * coverage bounds. build() checks that a data URL is set and that the level range is ordered, then
 * fills in or checks the pyramid and passes itself to SimpleProductMetaData, which copies every
 * getter. The builder can be reused, and setters called between build() calls only affect later
 * builds.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * @see ProductMetaData
 */
public class ProductMetaDataBuilder {

    /**
     * TimeUnit gives 60000 ms.
     */
    private static final long DEFAULT_REFRESH_RATE_MS = TimeUnit.MINUTES.toMillis(1);

    private static final int DEFAULT_MAXIMUM_LOD = 25;

    private static final int DEFAULT_TILE_SIZE = 256;

    @Nullable
    private String coverageUrl;

    private String dataUrl;

    @Nullable
    private String detailsUrl;

    private int minimumLevelOfDetail;

    private int maximumLevelOfDetail = DEFAULT_MAXIMUM_LOD;

    private long refreshTimeMs = DEFAULT_REFRESH_RATE_MS;

    private long validBackward;

    /**
     * Forward validity defaults to the INFINITE_VALIDITY marker, while backward validity stays 0.
     */
    private long validForward = ProductMetaData.INFINITE_VALIDITY;

    private int tileWidth = DEFAULT_TILE_SIZE;

    private int tileHeight = DEFAULT_TILE_SIZE;

    private List<Integer> pyramid = Collections.emptyList();

    /**
     * True when the stored pyramid was made by build() rather than given to setPyramid. This lets
     * build() replace its own list after the levels change while keeping a list the caller
     * supplied.
     */
    private boolean pyramidGenerated;

    private LatLngBounds coverageBounds = LatLngBounds.WORLD;

    public SimpleProductMetaData build() {
        Preconditions.checkState(dataUrl != null, "cannot build product metadata without a dataUrl");
        // Equal minimum and maximum levels are allowed and give a single-level pyramid.
        Preconditions.checkState(maximumLevelOfDetail >= minimumLevelOfDetail, "maximumLevelOfDetail is less than minimumLevelOfDetail");
        // Example: minimum 2 and maximum 5 give [2, 3, 4, 5]. The generated list is stored in the
        // builder, and a later build() generates it again from the current levels.
        if (pyramid.isEmpty() || pyramidGenerated) {
            final List<Integer> pyramid = new ArrayList<>(maximumLevelOfDetail - minimumLevelOfDetail);
            for (int i = minimumLevelOfDetail; i <= maximumLevelOfDetail; i++) {
                pyramid.add(i);
            }
            this.pyramid = Collections.unmodifiableList(pyramid);
            pyramidGenerated = true;
        } else {
            // setPyramid sorts the pyramid, so checking its first and last entries bounds every
            // entry. Example: levels 3 to 10 with pyramid [2, 5] fail here because 2 is below 3.
            Preconditions.checkState(pyramid.get(0) >= minimumLevelOfDetail, "pyramid contains values less than the minimumLevelOfDetails");
            Preconditions.checkState(pyramid.get(pyramid.size() - 1) <= maximumLevelOfDetail, "pyramid contains values less than the minimumLevelOfDetails");
        }
        return new SimpleProductMetaData(this);
    }

    public LatLngBounds getCoverageBounds() {
        return coverageBounds;
    }

    @CheckForNull
    public String getCoverageUrl() {
        return coverageUrl;
    }

    @CheckForNull
    public String getDataUrl() {
        return dataUrl;
    }

    @CheckForNull
    public String getDetailsUrl() {
        return detailsUrl;
    }

    public int getMaximumLevelOfDetail() {
        return maximumLevelOfDetail;
    }

    public int getMinimumLevelOfDetail() {
        return minimumLevelOfDetail;
    }

    public List<Integer> getPyramid() {
        return pyramid;
    }

    public long getRefreshTimeMs() {
        return refreshTimeMs;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public long getValidBackward() {
        return validBackward;
    }

    public long getValidForward() {
        return validForward;
    }

    /**
     * Null is rejected, so the world default can only be replaced by other bounds.
     */
    public ProductMetaDataBuilder setCoverageBounds(LatLngBounds coverageBounds) {
        this.coverageBounds = Preconditions.checkNotNull(coverageBounds, "coverageBounds cannot be null");
        return this;
    }

    public ProductMetaDataBuilder setCoverageUrl(@Nullable String coverageUrl) {
        this.coverageUrl = coverageUrl;
        return this;
    }

    public ProductMetaDataBuilder setDataUrl(String dataUrl) {
        this.dataUrl = Preconditions.checkNotNull(dataUrl, "dataUrl cannot be null");
        return this;
    }

    public ProductMetaDataBuilder setDetailsUrl(@Nullable String detailsUrl) {
        this.detailsUrl = detailsUrl;
        return this;
    }

    /**
     * There is no check against the minimum here; build() enforces the order, so the two levels
     * may be set in either order.
     */
    public ProductMetaDataBuilder setMaximumLevelOfDetail(int maximumLevelOfDetail) {
        this.maximumLevelOfDetail = maximumLevelOfDetail;
        return this;
    }

    public ProductMetaDataBuilder setMinimumLevelOfDetail(int minimumLevelOfDetail) {
        this.minimumLevelOfDetail = minimumLevelOfDetail;
        return this;
    }

    /**
     * Sorts a copy in ascending order and keeps any duplicates. An empty list makes build()
     * generate the pyramid from the levels, and clearing the flag keeps a non-empty list from
     * being replaced.
     */
    public ProductMetaDataBuilder setPyramid(List<Integer> pyramid) {
        final List<Integer> sortedPyramid = new ArrayList<>(pyramid);
        Collections.sort(sortedPyramid);
        this.pyramid = Collections.unmodifiableList(sortedPyramid);
        pyramidGenerated = false;
        return this;
    }

    public ProductMetaDataBuilder setRefreshTimeMs(long refreshTimeMs) {
        this.refreshTimeMs = refreshTimeMs;
        return this;
    }

    public ProductMetaDataBuilder setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
        return this;
    }

    /**
     * Tile width also steers ProductInfo.getDownloadLevelOfDetail, which lowers the level by one
     * at widths of 512 or more.
     */
    public ProductMetaDataBuilder setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
        return this;
    }

    public ProductMetaDataBuilder setValidBackward(long validBackward) {
        this.validBackward = validBackward;
        return this;
    }

    public ProductMetaDataBuilder setValidForward(long validForward) {
        this.validForward = validForward;
        return this;
    }
}
