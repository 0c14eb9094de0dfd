/*
 * Immutable metadata for one Tessera layer: the per-layer data URL, validity spans,
 * level-of-detail range, cache modifiers and file extension. Tile size, refresh rate and world
 * coverage are the same for every instance. The constructor copies the modifier list and
 * precomputes the pyramid of levels. equals and hashCode compare the same seven fields, so equal
 * instances can serve interchangeably as map keys.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductMetaData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

class TesseraProductMetaData implements ProductMetaData {

    // values shared by all tessera products
    private static final int TILE_SIZE = 256;
    /**
     * 60,000 ms, returned by getRefreshTimeMs for every Tessera product.
     */
    private static final long REFRESH_RATE = TimeUnit.MINUTES.toMillis(1);

    // most of the meta data for tessera products
    private final String dataUrl;
    private final long validForward;
    private final long validBackward;
    private final int minimumLevelOfDetail;
    private final int maximumLevelOfDetail;
    /**
     * Copied in the constructor and wrapped unmodifiable, so later changes to the caller's list do
     * not show here.
     */
    private final List<String> cacheModifiers;
    private final String extension;

    /**
     * Derived entirely from the two level bounds, so equals and hashCode leave it out.
     */
    private final List<Integer> pyramid; // built with minimumLevelOfDetail and maximumLevelOfDetail

    TesseraProductMetaData(String dataUrl, long validForward, long validBackward, int minimumLevelOfDetail, int maximumLevelOfDetail, List<String> cacheModifiers, String extension) {
        // Checked first because the copy below would otherwise fail on a null list with a plain
        // NullPointerException.
        Preconditions.checkNotNull(cacheModifiers, "cacheModifiers cannot be null");

        this.dataUrl = Preconditions.checkNotNull(dataUrl, "dataUrl cannot be null");
        this.validForward = validForward;
        this.validBackward = validBackward;
        this.minimumLevelOfDetail = minimumLevelOfDetail;
        this.maximumLevelOfDetail = maximumLevelOfDetail;
        this.cacheModifiers = Collections.unmodifiableList(new ArrayList<>(cacheModifiers));
        this.extension = Preconditions.checkNotNull(extension, "extension cannot be null");

        // Enforces min <= max, which also keeps the initial capacity passed to the list below
        // non-negative.
        Preconditions.checkArgument(minimumLevelOfDetail <= maximumLevelOfDetail, "maximumLevelOfDetail cannot be less than minimumLevelOfDetail");
        List<Integer> pyramid = new ArrayList<>(maximumLevelOfDetail - minimumLevelOfDetail);

        // Inclusive range: min 3 and max 5 give [3, 4, 5], and equal bounds give a single level.
        for (int lod = minimumLevelOfDetail; lod <= maximumLevelOfDetail; lod++) {
            pyramid.add(lod);
        }

        this.pyramid = Collections.unmodifiableList(pyramid);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals one of this class.
        if (other == null || !getClass().equals(other.getClass())) {
            return false;
        }

        TesseraProductMetaData that = (TesseraProductMetaData) other;

        if (this.validForward != that.validForward) return false;
        if (this.validBackward != that.validBackward) return false;
        if (this.minimumLevelOfDetail != that.minimumLevelOfDetail) return false;
        if (this.maximumLevelOfDetail != that.maximumLevelOfDetail) return false;
        if (!this.dataUrl.equals(that.dataUrl)) return false;
        if (!this.cacheModifiers.equals(that.cacheModifiers)) return false;
        return this.extension.equals(that.extension);
    }

    /**
     * Package-private accessors read by TesseraTemplatedUrlBuilder to pick the {s} cache modifier
     * and fill the {e} token.
     */
    List<String> getCacheModifiers() {
        return cacheModifiers;
    }

    @Override
    public LatLngBounds getCoverageBounds() {
        // Tessera layers are treated as covering the whole world, and no coverage or details URL
        // is offered.
        return LatLngBounds.WORLD;
    }

    @CheckForNull
    @Override
    public String getCoverageUrl() {
        return null;
    }

    @Override
    public String getDataUrl() {
        return dataUrl;
    }

    @CheckForNull
    @Override
    public String getDetailsUrl() {
        return null;
    }

    String getExtension() {
        return extension;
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
        return REFRESH_RATE;
    }

    @Override
    public int getTileHeight() {
        return TILE_SIZE;
    }

    @Override
    public int getTileWidth() {
        return TILE_SIZE;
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
        // Uses the same fields as equals and folds each long's high and low 32 bits together, so
        // equal instances hash equally.
        int result = dataUrl.hashCode();
        result = 31 * result + (int) (validForward ^ (validForward >>> 32));
        result = 31 * result + (int) (validBackward ^ (validBackward >>> 32));
        result = 31 * result + minimumLevelOfDetail;
        result = 31 * result + maximumLevelOfDetail;
        result = 31 * result + cacheModifiers.hashCode();
        result = 31 * result + extension.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TesseraProductMetaData{" +
                "dataUrl='" + dataUrl + '\'' +
                ", validForward=" + validForward +
                ", validBackward=" + validBackward +
                ", minimumLevelOfDetail=" + minimumLevelOfDetail +
                ", maximumLevelOfDetail=" + maximumLevelOfDetail +
                ", cacheModifiers=" + cacheModifiers +
                ", extension='" + extension + '\'' +
                '}';
    }
}
