/*
 * Immutable pairing of a download type with the layer tiles it produced, with value equality over
 * both fields.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.TileDownloadType;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.Nullable;

public class DownloadResults<DataT> {
    private final TileDownloadType type;

    private final Collection<LayerTile<DataT>> tiles;

    public DownloadResults(TileDownloadType type, Collection<LayerTile<DataT>> tiles) {
        // Both arguments must be non-null, which lets hashCode call type.hashCode without a check.
        Preconditions.checkNotNull(tiles, "tiles cannot be null");
        this.type = Preconditions.checkNotNull(type, "type cannot be null");
        // The copy keeps later changes to the caller's collection out of the result and makes
        // getTiles read-only.
        this.tiles = Collections.unmodifiableList(new ArrayList<>(tiles));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || !getClass().equals(o.getClass())) return false;

        DownloadResults that = (DownloadResults) o;

        // Types are compared by reference before the tile lists are compared.
        if (type != that.type) return false;
        return tiles.equals(that.tiles);

    }

    public Collection<LayerTile<DataT>> getTiles() {
        return tiles;
    }

    public TileDownloadType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + tiles.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DownloadResult{" +
            "type=" + type +
            ", tiles=" + tiles +
            '}';
    }
}
