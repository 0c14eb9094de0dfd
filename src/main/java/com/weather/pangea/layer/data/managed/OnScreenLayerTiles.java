package com.weather.pangea.layer.data.managed;

import com.weather.pangea.dal.TileDownloadUnit;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A class that holds the onscreen required tiles, the currently target tiles
 * for these required tiles and the placeholder tiles mapped to the required
 * @param <DataT> the type of the tiles
 */
public class OnScreenLayerTiles<DataT> {

    /**
     * All three lists are fixed at construction and never change afterwards.
     */
    private final Collection<LayerTile<DataT>> requiredTiles;
    private final Collection<LayerTile<DataT>> placeholderTiles;
    private final Collection<LayerTile<DataT>> targetTiles;

    public OnScreenLayerTiles(Collection<LayerTile<DataT>> required,
                              Collection<LayerTile<DataT>> target,
                              Collection<LayerTile<DataT>> placeholders) {
        // Each input is copied before wrapping, so later changes to the caller's collections don't
        // leak in. The copies keep input order, which equals and hashCode depend on.
        requiredTiles = Collections.unmodifiableList(new ArrayList<>(required));
        placeholderTiles = Collections.unmodifiableList(new ArrayList<>(placeholders));
        targetTiles = Collections.unmodifiableList(new ArrayList<>(target));
    }

    /**
     * Finds the placeholder tile with the given coordinate and download unit.
     *
     * @param tile the coordinate of the placeholder
     * @param downloadUnit the download unit of the placeholder
     * @return the placeholder if it exists or null
     */
    @CheckForNull
    private LayerTile<DataT> findPlaceholder(Tile tile, TileDownloadUnit downloadUnit) {
        for (LayerTile<DataT> placeholder : placeholderTiles) {
            // Both the coordinate and the download unit must match, so a placeholder from another
            // download unit is never used.
            if (placeholder.getCoordinate().equals(tile) && placeholder.getDownloadUnit().equals(downloadUnit)) {
                return placeholder;
            }
        }
        return null;
    }

    // Walks down the zoom levels below the tile and returns the first placeholder covering its center
    @CheckForNull
    private LayerTile<DataT> findPlaceholder(LayerTile<DataT> targetTile) {
        // Searches around the target tile's center, not its corners. A lower-zoom tile found this
        // way covers that point but may not cover the whole target.
        LatLngBounds bounds = targetTile.getCoordinate().getBounds();
        LatLng centerOfScreen = bounds.getCenter();
        // Starts one zoom below the target and goes down to 0, so the closest coarser placeholder
        // wins. Example: a zoom 5 target checks 4, 3, 2, 1, 0. A zoom 0 target checks nothing and
        // gets null.
        for (int zoom = targetTile.getCoordinate().getZoom() - 1; zoom >= 0; zoom--) {
            Tile tile = Tile.fromLatLon(centerOfScreen, zoom);
            LayerTile<DataT> placeholder = findPlaceholder(tile, targetTile.getDownloadUnit());
            if (placeholder != null) {
                return placeholder;
            }
        }
        return null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }
        OnScreenLayerTiles<?> other = (OnScreenLayerTiles<?>) obj;
        // List equality, so the same tiles in a different order are not equal.
        if (!requiredTiles.equals(other.requiredTiles)) {
            return false;
        }
        if (!targetTiles.equals(other.targetTiles)) {
            return false;
        }
        return placeholderTiles.equals(other.placeholderTiles);
    }

    public Collection<LayerTile<DataT>> getPlaceholderTiles() {
        return placeholderTiles;
    }

    public Collection<LayerTile<DataT>> getRequiredTiles() {
        return requiredTiles;
    }

    public Collection<LayerTile<DataT>> getTargetTiles() {
        return targetTiles;
    }

    public Collection<LayerTileWithPlaceholder<DataT>> getTilesWithPlaceholders() {
        Collection<LayerTileWithPlaceholder<DataT>> tiles = new ArrayList<>(requiredTiles.size());
        for (LayerTile<DataT> requiredTile : requiredTiles) {
            // A required tile that is already a target stands for itself. Otherwise it gets a
            // coarser placeholder, or null if none exists.
            LayerTile<DataT> targetTile = targetTiles.contains(requiredTile) ?
                    requiredTile :
                    findPlaceholder(requiredTile);
            tiles.add(new LayerTileWithPlaceholder<>(requiredTile, targetTile));
        }
        return tiles;
    }

    @Override
    public int hashCode() {
        int result = requiredTiles.hashCode();
        // Uses the same three lists as equals, keeping the two consistent.
        result = 31 * result + targetTiles.hashCode();
        result = 31 * result + placeholderTiles.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "OnScreenLayerTiles{" +
                "requiredTiles=" + requiredTiles +
                ", targetTiles=" + targetTiles +
                ", placeholderTiles=" + placeholderTiles +
                '}';
    }
}
