/*
 * Accumulates tile download settings for a product and produces a SimpleProductMetaData. Defaults
 * are set up front: a one-minute refresh, infinite forward validity, maximum level 25, 256-pixel
 * tiles, world coverage and an empty pyramid, while the minimum level and backward validity start
 * at 0. build requires a data URL and a level range whose maximum is not below its minimum. It
 * then either generates a pyramid covering every level in that range or checks an explicitly set
 * pyramid against it, and finally hands this builder to SimpleProductMetaData.
 */
package com.weather.pangea.model.tile;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A mutable builder for {@link ProductMetaData} objects.
 *
 * This is <b>not</b> thread safe. Any external synchronization must be provided.
 *
 */
@NotThreadSafe
public class ProductMetaDataBuilder {

    /**
     * With the default minimum of 0, this yields a generated pyramid of 26 levels, 0 through 25.
     */
    private static final int DEFAULT_MAXIMUM_LOD = 25;
    private static final int DEFAULT_TILE_SIZE = 256;
    // default to 1 minute refresh rates
    private static final long DEFAULT_REFRESH_RATE_MS =
            TimeUnit.MINUTES.toMillis(1);

    private String dataUrl;
    @Nullable private String coverageUrl;
    @Nullable private String detailsUrl;
    private long refreshTimeMs;
    private long validBackward;
    private long validForward;
    private int minimumLevelOfDetail;
    private int maximumLevelOfDetail;
    private List<Integer> pyramid;
    /**
     * True while the pyramid came from build rather than setPyramid, so a later build regenerates
     * it instead of validating it as user input.
     */
    private boolean pyramidGenerated;
    private int tileWidth;
    private int tileHeight;
    private LatLngBounds coverageBounds;

    public ProductMetaDataBuilder() {
        this.refreshTimeMs = DEFAULT_REFRESH_RATE_MS;
        // Set to the -1 sentinel from ProductMetaData instead of the Java default of 0.
        this.validForward = ProductMetaData.INFINITE_VALIDITY;
        this.maximumLevelOfDetail = DEFAULT_MAXIMUM_LOD;
        this.tileWidth = DEFAULT_TILE_SIZE;
        this.tileHeight = DEFAULT_TILE_SIZE;
        this.coverageBounds = LatLngBounds.WORLD;
        // An empty pyramid tells build to generate one from the level range.
        this.pyramid = Collections.emptyList();
    }

    @CheckForNull
    public String getDataUrl() {
        return dataUrl;
    }

    public ProductMetaDataBuilder setDataUrl(String dataUrl) {
        // Null is rejected here, while a URL that was never set is caught in build.
        this.dataUrl = Preconditions.checkNotNull(dataUrl, "dataUrl cannot be null");
        return this;
    }

    @CheckForNull
    public String getCoverageUrl() {
        return coverageUrl;
    }

    public ProductMetaDataBuilder setCoverageUrl(@Nullable String coverageUrl) {
        this.coverageUrl = coverageUrl;
        return this;
    }

    @CheckForNull
    public String getDetailsUrl() {
        return detailsUrl;
    }

    public ProductMetaDataBuilder setDetailsUrl(@Nullable String detailsUrl) {
        this.detailsUrl = detailsUrl;
        return this;
    }

    public long getRefreshTimeMs() {
        return refreshTimeMs;
    }

    /**
     * No range check is done here or in build, so any value, including zero or a negative one,
     * passes through.
     */
    public ProductMetaDataBuilder setRefreshTimeMs(long refreshTime) {
        this.refreshTimeMs = refreshTime;
        return this;
    }

    public long getValidBackward() {
        return validBackward;
    }

    public ProductMetaDataBuilder setValidBackward(long validBackward) {
        this.validBackward = validBackward;
        return this;
    }

    public long getValidForward() {
        return validForward;
    }

    public ProductMetaDataBuilder setValidForward(long validForward) {
        this.validForward = validForward;
        return this;
    }

    public int getMinimumLevelOfDetail() {
        return minimumLevelOfDetail;
    }

    public ProductMetaDataBuilder setMinimumLevelOfDetail(int minimumLevelOfDetail) {
        this.minimumLevelOfDetail = minimumLevelOfDetail;
        return this;
    }

    public int getMaximumLevelOfDetail() {
        return maximumLevelOfDetail;
    }

    public ProductMetaDataBuilder setMaximumLevelOfDetail(int maximumLevelOfDetail) {
        this.maximumLevelOfDetail = maximumLevelOfDetail;
        return this;
    }

    /**
     * Returns an unmodifiable list; after a build without an explicit pyramid, this is the
     * generated one.
     */
    public List<Integer> getPyramid() {
        return pyramid;
    }

    public ProductMetaDataBuilder setPyramid(List<Integer> pyramid) {
        // sort the pyramid
        ArrayList<Integer> sorted = new ArrayList<>(pyramid); // defensive copy
        // Sorting lets build check the range using only the first and last elements, e.g. [5, 2,
        // 9] becomes [2, 5, 9], so it tests 2 against the minimum and 9 against the maximum.
        Collections.sort(sorted);
        this.pyramid = Collections.unmodifiableList(sorted);
        // Marks the pyramid as explicit, so build validates it instead of overwriting it.
        pyramidGenerated = false;
        return this;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public ProductMetaDataBuilder setTileWidth(int tileWidth) {
        this.tileWidth = tileWidth;
        return this;
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public ProductMetaDataBuilder setTileHeight(int tileHeight) {
        this.tileHeight = tileHeight;
        return this;
    }

    public LatLngBounds getCoverageBounds() {
        return coverageBounds;
    }

    public ProductMetaDataBuilder setCoverageBounds(LatLngBounds coverageBounds) {
        this.coverageBounds = Preconditions.checkNotNull(coverageBounds, "coverageBounds cannot be null");
        return this;
    }

    public SimpleProductMetaData build() {
        Preconditions.checkState(dataUrl != null, "cannot build product metadata without a dataUrl");
        // This must run before generation, because a maximum below the minimum would pass a
        // negative capacity to the ArrayList constructor, which throws.
        Preconditions.checkState(maximumLevelOfDetail >= minimumLevelOfDetail,
                "maximumLevelOfDetail is less than minimumLevelOfDetail");

        // An explicit empty list is treated the same as no pyramid and is replaced.
        if (pyramid.isEmpty() || pyramidGenerated) {
            List<Integer> defaultPyramid =
                    new ArrayList<>(maximumLevelOfDetail - minimumLevelOfDetail);
            // Both ends are inclusive, e.g. a minimum of 3 and a maximum of 5 give [3, 4, 5].
            for (int level = minimumLevelOfDetail; level <= maximumLevelOfDetail; level++) {
                defaultPyramid.add(level);
            }
            // This writes into the builder, and a later build generates it again from the current
            // level range.
            pyramid = Collections.unmodifiableList(defaultPyramid);
            pyramidGenerated = true;
        } else {
            // The first element is the smallest only because setPyramid sorted the list.
            Preconditions.checkState(pyramid.get(0) >= minimumLevelOfDetail,
                    "pyramid contains values less than the minimumLevelOfDetails");
            Preconditions.checkState(pyramid.get(pyramid.size() - 1) <= maximumLevelOfDetail,
                    "pyramid contains values greater than the maximumLevelOfDetail");
        }

        // The builder itself is passed, so field values are whatever they are at this moment,
        // including any generated pyramid.
        return new SimpleProductMetaData(this);
    }
}
