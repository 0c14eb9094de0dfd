/*
 * Immutable ProductMetaData value created through ProductMetaDataBuilder.build(), which validates
 * the data URL, the level range and the pyramid before this constructor copies every builder
 * getter. The class is public but its constructor is package-private, so outside code obtains
 * instances from the builder. Equality and hashing cover all twelve fields, with the two nullable
 * URLs handled separately, so an instance can serve as a key for a dataset configuration.
 */
package com.weather.pangea.model.product;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.util.ObjectUtils;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * <p>Immutable metadata for a product.</p>
 *
 */
public class SimpleProductMetaData implements ProductMetaData {

    /**
     * Required; build() rejects a builder without it.
     */
    private final String dataUrl;

    @Nullable
    private final String coverageUrl;

    @Nullable
    private final String detailsUrl;

    private final long refreshTimeMs;
    private final long validBackward;
    private final long validForward;
    private final int minimumLevelOfDetail;
    private final int maximumLevelOfDetail;
    /**
     * The builder's read-only list, already sorted, generated or bounds-checked; it is kept as
     * given rather than copied again.
     */
    private final List<Integer> pyramid;

    private final int tileWidth;
    private final int tileHeight;

    private final LatLngBounds coverageBounds;

    /**
     * Runs inside build() after its checks and pyramid generation, so dataUrl is non-null and the
     * pyramid is filled when they are read here.
     */
    SimpleProductMetaData(ProductMetaDataBuilder builder) {
        this.dataUrl = builder.getDataUrl();
        this.coverageUrl = builder.getCoverageUrl();
        this.detailsUrl = builder.getDetailsUrl();
        this.refreshTimeMs = builder.getRefreshTimeMs();
        this.validBackward = builder.getValidBackward();
        this.validForward = builder.getValidForward();
        this.minimumLevelOfDetail = builder.getMinimumLevelOfDetail();
        this.maximumLevelOfDetail = builder.getMaximumLevelOfDetail();
        this.pyramid = builder.getPyramid();
        this.tileWidth = builder.getTileWidth();
        this.tileHeight = builder.getTileHeight();
        this.coverageBounds = builder.getCoverageBounds();
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !getClass().equals(object.getClass())) {
            return false;
        }
        SimpleProductMetaData that = (SimpleProductMetaData) object;
        // Primitive fields are compared first and the object fields after them. dataUrl and
        // coverageBounds are never null here, so equals is called on them directly.
        if (refreshTimeMs != that.refreshTimeMs) {
            return false;
        }
        if (validBackward != that.validBackward) {
            return false;
        }
        if (validForward != that.validForward) {
            return false;
        }
        if (minimumLevelOfDetail != that.minimumLevelOfDetail) {
            return false;
        }
        if (maximumLevelOfDetail != that.maximumLevelOfDetail) {
            return false;
        }
        if (tileWidth != that.tileWidth) {
            return false;
        }
        if (tileHeight != that.tileHeight) {
            return false;
        }
        if (!dataUrl.equals(that.dataUrl)) {
            return false;
        }
        if (!coverageBounds.equals(that.coverageBounds)) {
            return false;
        }
        // The two nullable URLs go through ObjectUtils.equalsWithNull instead of a direct equals
        // call.
        if (!ObjectUtils.equalsWithNull(coverageUrl, that.coverageUrl)) {
            return false;
        }
        // List equality depends on order. The builder sorts both pyramids in ascending order, so
        // pyramids with the same levels, including the same duplicates, compare equal.
        if (!pyramid.equals(that.pyramid)) {
            return false;
        }
        return ObjectUtils.equalsWithNull(detailsUrl, that.detailsUrl);
    }

    @Override
    public LatLngBounds getCoverageBounds() {
        return coverageBounds;
    }

    @CheckForNull
    @Override
    public String getCoverageUrl() {
        return coverageUrl;
    }

    @Override
    public String getDataUrl() {
        return dataUrl;
    }

    @CheckForNull
    @Override
    public String getDetailsUrl() {
        return detailsUrl;
    }

    @Override
    public int getMaximumLevelOfDetail() {
        return maximumLevelOfDetail;
    }

    @Override
    public int getMinimumLevelOfDetail() {
        return minimumLevelOfDetail;
    }

    @Override
    public List<Integer> getPyramid() {
        return pyramid;
    }

    @Override
    public long getRefreshTimeMs() {
        return refreshTimeMs;
    }

    @Override
    public int getTileHeight() {
        return tileHeight;
    }

    @Override
    public int getTileWidth() {
        return tileWidth;
    }

    @Override
    public long getValidBackward() {
        return validBackward;
    }

    @Override
    public long getValidForward() {
        return validForward;
    }

    @Override
    public int hashCode() {
        int result = dataUrl.hashCode();
        // A null URL contributes 0, so two instances with null URLs hash alike.
        result = 31 * result + (coverageUrl != null ? coverageUrl.hashCode() : 0);
        result = 31 * result + (detailsUrl != null ? detailsUrl.hashCode() : 0);
        // Folds the upper 32 bits into the lower 32 before narrowing to int, the same mix that
        // Long.hashCode uses. Example: INFINITE_VALIDITY is -1, and -1 ^ (-1 >>> 32) has all upper
        // bits set and all lower bits clear, so the cast yields 0.
        result = 31 * result + (int) (refreshTimeMs ^ (refreshTimeMs >>> 32));
        result = 31 * result + (int) (validBackward ^ (validBackward >>> 32));
        result = 31 * result + (int) (validForward ^ (validForward >>> 32));
        result = 31 * result + minimumLevelOfDetail;
        result = 31 * result + maximumLevelOfDetail;
        result = 31 * result + pyramid.hashCode();
        result = 31 * result + tileWidth;
        result = 31 * result + tileHeight;
        result = 31 * result + coverageBounds.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Nullable URLs print as 'null' inside quotes, because string concatenation renders a null
        // reference as null.
        return "SimpleProductMetaData{" +
               "dataUrl='" + dataUrl + '\'' +
               ", coverageUrl='" + coverageUrl + '\'' +
               ", detailsUrl='" + detailsUrl + '\'' +
               ", refreshTimeMs=" + refreshTimeMs +
               ", validBackward=" + validBackward +
               ", validForward=" + validForward +
               ", minimumLevelOfDetail=" + minimumLevelOfDetail +
               ", maximumLevelOfDetail=" + maximumLevelOfDetail +
               ", pyramid=" + pyramid +
               ", tileWidth=" + tileWidth +
               ", tileHeight=" + tileHeight +
               ", coverageBounds=" + coverageBounds +
               '}';
    }
}
