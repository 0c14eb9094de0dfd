/*
 * Pairs an optional tile grid with an ordered list of download units. Equality and hashing use
 * both, so frames can serve as map keys or be compared to see whether the required downloads
 * changed.
 */
package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.TileGrid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public class DownloadFrame {

    private final Collection<TileDownloadUnit> downloadUnits;
    @Nullable
    private final TileGrid grid;

    public DownloadFrame(@Nullable TileGrid grid, List<TileDownloadUnit> downloadUnits) {
        this.grid = grid;
        // Copied and then wrapped, so later changes to the caller's list don't reach the frame and
        // the getter's result can't be modified.
        this.downloadUnits = Collections.unmodifiableList(new ArrayList<>(downloadUnits));
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || !getClass().equals(o.getClass())) return false;

        DownloadFrame that = (DownloadFrame) o;

        // A null grid matches only a null grid, and a null grid never equals a non-null one.
        if (grid != null ? !grid.equals(that.grid) : that.grid != null) return false;

        // This is list equality, so the same units in a different order make unequal frames.
        return downloadUnits.equals(that.downloadUnits);
    }

    public Collection<TileDownloadUnit> getDownloadUnits() {
        return downloadUnits;
    }

    @CheckForNull
    public TileGrid getGrid() {
        return grid;
    }

    @Override
    public int hashCode() {
        int result = grid != null ? grid.hashCode() : 0;
        result = 31 * result + downloadUnits.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DownloadFrame{" +
            "grid=" + grid +
            ", timeInfo=" + downloadUnits +
            '}';
    }

}
