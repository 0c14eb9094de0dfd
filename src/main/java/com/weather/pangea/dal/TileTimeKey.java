package com.weather.pangea.dal;

import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * A POJO for a time/tile combination. This is equivalent to {@link TileDownloadParameters} without any of the other
 * information.
 * 
 */
public class TileTimeKey {
    private final Tile tile;
    private final RequestTime time;

    /**
     * Constructor for a TileTimeKey.
     * @param tile The tile. Cannot be null.
     * @param time The time. Cannot be null.
     */
    public TileTimeKey(Tile tile, RequestTime time) {
        // Both fields are required because equals and hashCode use them without null checks.
        this.tile = Preconditions.checkNotNull(tile, "tile cannot be null");
        this.time = Preconditions.checkNotNull(time, "time cannot be null");
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Matching exact classes keeps equality symmetric, even if a subclass exists.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        TileTimeKey other = (TileTimeKey) obj;
        if (!tile.equals(other.tile)) {
            return false;
        }
        if (!time.equals(other.time)) {
            return false;
        }
        return true;
    }

    /**
     * Gets the Tile. Will never return null.
     * @return the Tile
     */
    public Tile getTile() {
        return tile;
    }

    /**
     * Gets the RequestTime. Will never return null.
     * @return the RequestTime.
     */
    public RequestTime getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        // This uses the same two fields as equals, so equal keys hash alike when used in maps or
        // sets.
        final int prime = 31;
        int result = tile.hashCode();
        result = prime * result + time.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TileTimeKey{tile=" + tile + ", time=" + time + '}';
    }
}
