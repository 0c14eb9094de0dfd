package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A model object that represents a Tile on the screen. It knows:
 * 1) Its overall coordinate
 * 2) The download unit it belongs to
 *
 */
public class LayerTile<DataT> {

    /**
     * Identity is the coordinate plus the download unit only. Data and flags are left out of
     * equals and hashCode, so a tile can change state while it is a key in the pool or cache.
     */
    private final Tile coordinate;

    private final TileDownloadUnit downloadUnit;

    @Nullable
    private DataT data;

    private boolean dataEmpty;

    private boolean added;

    private boolean failed;

    public LayerTile(Tile coordinate, TileDownloadUnit downloadUnit) {
        this.coordinate = Preconditions.checkNotNull(coordinate, "coordinate cannot be null");
        this.downloadUnit =  Preconditions.checkNotNull(downloadUnit, "downloadUnit cannot be null");
    }

    /**
     *  Clears the added and dataEmpty state of the tile, so that its data is loaded again.
     */
    public void clearAdded() {
        // Data is kept, so a tile with non-null data still counts as loaded afterwards.
        dataEmpty = false;
        added = false;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || !getClass().equals(o.getClass())) return false;

        LayerTile layerTile = (LayerTile) o;

        if (!coordinate.equals(layerTile.coordinate)) return false;
        return downloadUnit.equals(layerTile.downloadUnit);

    }

    public Tile getCoordinate() {
        return coordinate;
    }

    @CheckForNull
    public DataT getData() {
        return data;
    }

    public TileDownloadUnit getDownloadUnit() {
        return downloadUnit;
    }

    @Override
    public int hashCode() {
        int result = coordinate.hashCode();
        result = 31 * result + downloadUnit.hashCode();
        return result;
    }

    public boolean isAdded() {
        return added;
    }

    /** Whether or not the layer tile has failed download.
     */
    public boolean isFailed() {
        return failed;
    }

    /**
     * A failed tile is not loaded again until its failed flag is cleared, for example by
     * clearErrors.
     */
    public boolean isLoadRequired() {
        return !isLoaded() && !failed && !added;
    }

    /** Whether the layer tile has completed loading or not. This is true when either the data has been
     * loaded, or the data has been determined to be an empty dataset. If the data needed has yet to be
     * determined, or is in the midst of loading, then it is not considered loaded.
     * @return True if the loading is complete, false otherwise.
     */
    public boolean isLoaded() {
        return dataEmpty || data != null;
    }

    public void markAdded() {
        added = true;
    }

    /**
     * A null value marks the tile as loaded with an empty dataset, not as unloaded. Any call to
     * this method clears the failed flag.
     */
    public void setData(@Nullable DataT data) {
        this.data = data;
        this.dataEmpty = data == null;
        this.failed = false;
    }

    /** Set whether the download for the tile failed.
     */
    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    @Override
    public String toString() {
        return "LayerTile{" +
            "coordinate=" + coordinate +
            ", downloadUnit=" + downloadUnit +
            ", hasData=" + (data != null) +
            ", dataEmpty=" + dataEmpty +
            ", added=" + added +
            ", failed=" + failed +
            '}';
    }
}
