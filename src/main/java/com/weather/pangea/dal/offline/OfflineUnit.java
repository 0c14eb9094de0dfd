package com.weather.pangea.dal.offline;

import android.net.Uri;

import com.weather.pangea.dal.RequestTime;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.product.ProductIdentifier;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Value object for a product, time and tile together with a download uri. If the uri is non-null,
 * the given tile is available for offline use at the given uri.
 */
public class OfflineUnit {
    private final ProductIdentifier identifier;
    private final Tile tile;
    private final RequestTime time;
    /**
     * A null value means the unit is not available offline. It is never validated.
     */
    private final Uri downloadSource;

    /**
     * Creates the OfflineUnit;
     * 
     * @param identifier a product identifier. Cannot be null.
     * @param time a request time. Cannot be null.
     * @param tile a tile component.  Cannot be null.
     * @param downloadSource a fully-specified Uri including x, y and z values, or null if it is unavailable offline.
     */
    public OfflineUnit(ProductIdentifier identifier, RequestTime time, Tile tile, @Nullable Uri downloadSource) {
        this.identifier = Preconditions.checkNotNull(identifier, "identifier cannot be null");
        this.time = Preconditions.checkNotNull(time, "time cannot be null");
        this.tile = Preconditions.checkNotNull(tile, "tile cannot be null");
        // The source may be null, whereas the other three fields are required.
        this.downloadSource = downloadSource;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes keeps equality symmetric, and subclasses never equal this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        OfflineUnit other = (OfflineUnit) obj;
        if (!identifier.equals(other.identifier)) {
            return false;
        }
        if (!time.equals(other.time)) {
            return false;
        }
        if (!tile.equals(other.tile)) {
            return false;
        }
        // The same product, time and tile with and without a source are not equal. Two null
        // sources are equal.
        if (downloadSource != null ? !downloadSource.equals(other.downloadSource) : other.downloadSource != null) {
            return false;
        }

        return true;
    }

    /**
     * Returns null when the tile has no offline download location.
     */
    @CheckForNull
    public Uri getDownloadSource() {
        return downloadSource;
    }

    /**
     * Gets the product identifier. Never returns null.
     */
    public ProductIdentifier getIdentifier() {
        return identifier;
    }

    /** Gets the tile. Never returns null. */
    public Tile getTile() {
        return tile;
    }

    /** Gets the requested time. Never returns null. */
    public RequestTime getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // This hashes the same four fields as equals, with null sources contributing 0.
        int result = identifier.hashCode();
        result = prime * result + time.hashCode();
        result = prime * result + tile.hashCode();
        result = prime * result + ((downloadSource == null) ? 0 : downloadSource.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OfflineUnit{identifier=" + identifier + ", time=" + time + ", tile=" + tile
                + ", downloadSource=" + downloadSource + '}';
    }
}
