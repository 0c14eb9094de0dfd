/*
 * Holds the immutable FDS-specific metadata for one product: data and details URLs, subdomains, a
 * sorted list of levels of detail, a default validity and coverage bounds. It is created only from
 * a FdsProductMetaDataBuilder. Tile size is fixed at 512 by 512, the refresh interval at one
 * minute and the coverage URL at null. equals and hashCode cover the same six fields.
 */
package com.weather.pangea.dal.ssds.fds;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * FDS specific impl of ProductMetaData.
 */
class FdsProductMetaData implements ProductMetaData {
    private static final int TILE_HEIGHT = 512;
    private static final int TILE_WIDTH = 512;
    /**
     * One minute, which is 60000 ms.
     */
    private static final long REFRESH_TIME_MILLISECONDS = TimeUnit.MINUTES.toMillis(1);

    private final String dataUrl;
    private final String detailsUrl;
    private final List<Integer> pyramid;
    private final List<String> subdomains;
    private final long defaultValidity;
    private final LatLngBounds coverageBounds;

    /**
     * The builder returns copies of its lists, so sorting here never changes the builder. Sorting
     * lets the minimum and maximum level come from the ends of the list: [5, 2, 8] becomes [2, 5,
     * 8], with minimum 2 and maximum 8.
     */
    FdsProductMetaData(final FdsProductMetaDataBuilder builder) {
        final List<Integer> productPyramid = builder.getPyramid();
        Collections.sort(productPyramid);
        // Wrapped as unmodifiable, so getPyramid callers cannot change it.
        this.pyramid = Collections.unmodifiableList(productPyramid);
        this.subdomains = Collections.unmodifiableList(builder.getSubdomains());
        this.defaultValidity = builder.getDefaultValidity();
        this.coverageBounds = builder.getCoverageBounds();
        this.dataUrl = builder.getDataUrl();
        this.detailsUrl = builder.getDetailsUrl();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so a subclass instance never equals this one.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        final FdsProductMetaData that = (FdsProductMetaData) obj;
        if (defaultValidity != that.defaultValidity) {
            return false;
        }
        if (!subdomains.equals(that.subdomains)) {
            return false;
        }
        if (!pyramid.equals(that.pyramid)) {
            return false;
        }
        if (!detailsUrl.equals(that.detailsUrl)) {
            return false;
        }
        if (!coverageBounds.equals(that.coverageBounds)) {
            return false;
        }
        return dataUrl.equals(that.dataUrl);
    }

    @Override
    public LatLngBounds getCoverageBounds() {
        return coverageBounds;
    }

    @CheckForNull
    @Override
    public String getCoverageUrl() {
        // FDS metadata provides no coverage URL.
        return null;
    }

    @Override
    public String getDataUrl() {
        return dataUrl;
    }

    @Nonnull
    @Override
    public String getDetailsUrl() {
        return detailsUrl;
    }

    @Override
    public int getMaximumLevelOfDetail() {
        // An empty pyramid reports 0 for both the maximum and the minimum.
        return pyramid.isEmpty() ? 0 : pyramid.get(pyramid.size() - 1);
    }

    @Override
    public int getMinimumLevelOfDetail() {
        return pyramid.isEmpty() ? 0 : pyramid.get(0);
    }

    @Override
    public List<Integer> getPyramid() {
        return pyramid;
    }

    @Override
    public long getRefreshTimeMs() {
        return REFRESH_TIME_MILLISECONDS;
    }

    List<String> getSubdomains() {
        return subdomains;
    }

    @Override
    public int getTileHeight() {
        return TILE_HEIGHT;
    }

    @Override
    public int getTileWidth() {
        return TILE_WIDTH;
    }

    @Override
    public long getValidBackward() {
        // Validity extends only forward from a time.
        return 0;
    }

    @Override
    public long getValidForward() {
        // May be -1 when the response had no defaultValidity.
        return defaultValidity;
    }

    @Override
    public int hashCode() {
        int result = subdomains.hashCode();
        result = 31 * result + pyramid.hashCode();
        result = 31 * result + detailsUrl.hashCode();
        result = 31 * result + dataUrl.hashCode();
        result = 31 * result + coverageBounds.hashCode();
        // Folds the 64-bit validity into 32 bits by XORing its upper and lower halves.
        result = 31 * result + (int) (defaultValidity ^ (defaultValidity >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "FdsProductMetaData{" +
                "subdomains=" + subdomains +
                ", pyramid=" + pyramid +
                ", detailsUrl='" + detailsUrl + '\'' +
                ", dataUrl='" + dataUrl + '\'' +
                ", defaultValidity=" + defaultValidity +
                ", coverageBounds=" + coverageBounds +
                '}';
    }
}
