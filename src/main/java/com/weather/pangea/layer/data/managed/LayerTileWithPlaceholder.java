/*
 * Pairs a required tile with whatever tile can be shown for it, which may be the tile itself,
 * another tile, or null; equality and hashing use both tiles by value, while isRealTile compares
 * instances.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class LayerTileWithPlaceholder<DataT> {
    private final LayerTile<DataT> expectedTile;
    @Nullable private final LayerTile<DataT> availableTile;

    public LayerTileWithPlaceholder(LayerTile<DataT> tile, @Nullable LayerTile<DataT> availableTile) {
        this.expectedTile = Preconditions.checkNotNull(tile, "expectedTile cannot be null");
        this.availableTile = availableTile;
    }

    /**
     * Uses reference identity, not equals: a distinct but equal tile counts as not real, and a
     * null available tile always gives false because the expected tile is never null.
     */
    public boolean isRealTile() {
        return availableTile == expectedTile;
    }

    public LayerTile<DataT> getExpectedTile() {
        return expectedTile;
    }

    @CheckForNull
    public LayerTile<DataT> getAvailableTile() {
        return availableTile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !getClass().equals(o.getClass())) return false;

        LayerTileWithPlaceholder<?> that = (LayerTileWithPlaceholder<?>) o;

        if (!expectedTile.equals(that.expectedTile)) return false;
        // Two nulls match; a null on only one side does not.
        return availableTile != null ? availableTile.equals(that.availableTile) : that.availableTile == null;
    }

    @Override
    public int hashCode() {
        int result = expectedTile.hashCode();
        result = 31 * result + (availableTile != null ? availableTile.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TilePair{" +
                "expectedTile=" + expectedTile +
                ", availableTile=" + availableTile +
                '}';
    }
}
