/*
 * Wraps a tile coverage so offline map data can answer whether a tile is available and, when it is
 * not, which lower-zoom tile can stand in for it. For an uncovered tile, the search takes the
 * tile's center and checks the tile holding that point at each lower zoom, one level at a time,
 * down to 0. The first covered tile found is the placeholder. getPlaceholdersToCover runs this
 * search for every uncovered tile in an area and collects the distinct results.
 */
package com.weather.pangea.model.offline;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Tile;
import com.weather.pangea.geom.TileCoverage;
import com.weather.pangea.internal.Preconditions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import javax.annotation.CheckForNull;

public class OfflineCoverage {
    private final TileCoverage coverage;

    public OfflineCoverage(TileCoverage coverage) {
        this.coverage = Preconditions.checkNotNull(coverage, "coverage cannot be null");
    }

    @CheckForNull
    private Tile getPlaceholder(Tile tileToCover) {
        LatLng latLng = tileToCover.getBounds().getCenter();
        // Starts one level below the tile and counts down, so the closest covered ancestor wins.
        // For example, a zoom 5 tile with zoom 4 uncovered and zoom 3 covered returns the zoom 3
        // tile. A zoom 0 tile skips the loop and gets null.
        for (int placeholderZoom = tileToCover.getZoom() - 1; placeholderZoom >= 0; placeholderZoom --) {
            Tile placeholderTile = Tile.fromLatLon(latLng, placeholderZoom);
            if (coverage.isCovered(placeholderTile)) {
                return placeholderTile;
            }
        }
        return null;
    }

    public Collection<Tile> getPlaceholdersToCover(int zoomLevel, LatLngBounds bounds) {
        // There is no zoom below 0, so no placeholder can exist there.
        if(zoomLevel == 0){
            return Collections.emptyList();
        }
        // A set, so a placeholder shared by several neighbouring uncovered tiles is kept once
        // under Tile's equality.
        Collection<Tile> tilesToCover = new HashSet<>();
        Iterable<Tile> tileCovering = Tile.tilesInBounds(bounds, zoomLevel);
        for (Tile tile : tileCovering) {
            if(!coverage.isCovered(tile)){
                Tile placeholder = getPlaceholder(tile);
                // Uncovered tiles with no covered ancestor contribute nothing.
                if(placeholder != null){
                    tilesToCover.add(placeholder);
                }
            }
        }
        return tilesToCover;
    }

    @CheckForNull
    public Tile getTileCovering(Tile tile) {
        // A covered tile stands for itself; otherwise the nearest lower-zoom placeholder or null
        // is returned.
        if(coverage.isCovered(tile)){
            return tile;
        }
        return getPlaceholder(tile);
    }

    public boolean isCovered(Tile tileToCheck) {
        return coverage.isCovered(tileToCheck);
    }
}
