package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Specifies the valid time and {@link ProductDownloadUnit}s needed to be combined to produce a renderable tile for
 * a <code>TileDataT</code> tile.
 */
public class TileDownloadUnit {

    private final RequestTime tileRequestTime;
    private final List<ProductDownloadUnit> products;

    /**
     * @param tileRequestTime The valid time of the tile.
     * @param products Non-null, non-empty list of products used to calculate this tile.
     */
    public TileDownloadUnit(RequestTime tileRequestTime, List<ProductDownloadUnit> products) {
        // The product list is copied and must not be empty, because every tile needs at least one
        // product to download.
        this.tileRequestTime = Preconditions.checkNotNull(tileRequestTime, "tileRequestTime cannot be null");
        this.products = Collections.unmodifiableList(
                new ArrayList<>(
                        Preconditions.checkNotNull(products, "products cannot be null")));
        Preconditions.checkArgument(!this.products.isEmpty(), "products cannot be empty");
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TileDownloadUnit that = (TileDownloadUnit) obj;
        if (!tileRequestTime.equals(that.tileRequestTime)) {
            return false;
        }
        // Product order matters for equality.
        return products.equals(that.products);
    }

    /**
     * @return Non-null, non-empty list of {@link ProductDownloadUnit}
     */
    public List<ProductDownloadUnit> getProducts() {
        return products;
    }

    /**
     * @return The valid time of the tile.
     */
    public RequestTime getTileRequestTime() {
        return tileRequestTime;
    }

    @Override
    public int hashCode() {
        int result = tileRequestTime.hashCode();
        result = 31 * result + products.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TileDownloadUnit{" +
                "tileRequestTime=" + tileRequestTime +
                ", products=" + products +
                '}';
    }
}
