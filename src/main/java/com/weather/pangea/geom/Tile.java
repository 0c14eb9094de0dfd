/*
 * Immutable slippy-map tile address whose x and y must lie in [0, 2^zoom) for a zoom of 0 or more.
 * Static helpers convert a lat/lng to its containing tile and build TileGrids that cover a bounds.
 * The grid covers every column when the bounds cross the date line. They also list the ring of
 * tiles around a bounds. getBounds converts a tile back to lat/lng edges with inverse Mercator,
 * and getChildren returns the 2x2 block one zoom deeper.
 */
package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Class for performing map tile calculations.
 *
 * Uses slippy map coordinates.
 */
public final class Tile {

    private static final String ZOOM_MUST_BE_POSITIVE_TEMPLATE = "zoom (%s) must be positive";

    private final int x;

    private final int y;

    private final int zoom;

    private Tile(int x, int y, int zoom) {
        Preconditions.checkArgument(zoom >= 0, ZOOM_MUST_BE_POSITIVE_TEMPLATE, zoom);
        final int tilesPerDimension = tilesPerDimension(zoom);
        // Valid columns run from 0 to tilesPerDimension-1: zoom 3 allows 0..7, and the same range
        // applies to rows.
        Preconditions.checkArgument(x < tilesPerDimension && x >= 0, "x (%s) was out range(%s) for given zoom(%s)", x, tilesPerDimension -1, zoom);
        Preconditions.checkArgument(y < tilesPerDimension && y >= 0, "y (%s) was out range(%s) for given zoom(%s)", y, tilesPerDimension -1, zoom);

        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    public static TileGrid allTiles(int zoom) {
        // i is the last index at this zoom, so the grid from (0,0) to (i,i) holds every tile.
        final int i = tilesPerDimension(zoom) -1;
        Tile nw = new Tile(0, 0, zoom);
        Tile se = new Tile(i, i, zoom);
        return new TileGrid(nw, se);
    }

    public static Tile fromCoordinates(int x, int y, int zoom) {
        return new Tile(x, y, zoom);
    }

    public static Tile fromLatLon(LatLng latLon, int zoom) {
        final int tilesPerDimension = tilesPerDimension(zoom);
        // Longitude -180..180 maps linearly onto 0..n: at zoom 1, longitude 0 gives floor(0.5*2) =
        // 1. For latitude 0, the log term is log(0+1) = 0, so y = n/2. Clamping makes longitude
        // 180 and latitudes beyond the Mercator limit land on the edge tiles instead of being
        // rejected by the constructor.
        int x = (int) (Math.floor((latLon.getLongitude() + 180) / 360 * tilesPerDimension));
        int y = (int) (Math.floor((1 - (Math.log(Math.tan(Math.toRadians(latLon.getLatitude())) + 1 / Math.cos(Math.toRadians(latLon.getLatitude()))) / Math.PI)) / 2 * tilesPerDimension));
        x = Math.min(tilesPerDimension - 1, Math.max(0, x));
        y = Math.min(tilesPerDimension - 1, Math.max(0, y));
        return new Tile(x, y, zoom);
    }

    private static int horizontalDistanceBetweenTiles(Tile firstTile, Tile secondTile) {
        final int tilesPerDimension = tilesPerDimension(firstTile.getZoom());
        // When the second tile lies west of the first, the span wraps around the world: with 8
        // columns, first x 6 and second x 1, the distance is 8-6+1 = 3.
        final boolean isCrossing = secondTile.getX() < firstTile.getX();
        return isCrossing ? tilesPerDimension - firstTile.getX() + secondTile.getX() : secondTile.getX() - firstTile.getX();
    }

    public static int tileCount(int zoom) {
        final int tilesPerDimension = tilesPerDimension(zoom);
        return tilesPerDimension * tilesPerDimension;
    }

    private static double tileToLatitude(int y, int zoom) {
        // Inverse Mercator for a tile's top edge: y 0 gives n = π and about 85.0511°, and y =
        // 2^zoom gives the matching southern limit.
        double n = Math.PI - (2 * Math.PI * y) / Math.pow(2, zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private static double tileToLongitude(int x, int zoom) {
        return x / Math.pow(2, zoom) * 360 - 180;
    }

    public static List<Tile> tilesAroundBounds(LatLngBounds bounds, int zoom) {
        // At zoom 0 the single tile is the whole world, so no tile can surround it.
        if (zoom == 0) {
            return Collections.emptyList();
        } else {
            TileGrid tiles = tilesInBounds(bounds, zoom);
            TileGrid surroundTiles = tilesInBounds(bounds, zoom).expand(1);
            List<Tile> result = new ArrayList<>();
            // Keeps only the tiles of the expanded grid that are not already in the inner grid.
            for (Tile tile: surroundTiles) {
                if (!tiles.contains(tile)) {
                    result.add(tile);
                }
            }
            return result;
        }
    }

    public static TileGrid tilesInBounds(LatLngBounds bounds, int zoom) {
        Preconditions.checkNotNull(bounds, "bounds cannot be null");
        Preconditions.checkArgument(zoom >= 0, ZOOM_MUST_BE_POSITIVE_TEMPLATE, zoom);

        // The north-east corner's tile supplies the top row and east column, and the south-west
        // corner's tile supplies the bottom row and west column.
        Tile northWest = fromLatLon(bounds.getNorthEast(), zoom);
        Tile southEast = fromLatLon(bounds.getSouthWest(), zoom);
        final int distance = horizontalDistanceBetweenTiles(southEast, northWest);
        final int tilesPerDimension = tilesPerDimension(zoom);

        // When the bounds cross the date line but both corners land in the same column, or in
        // columns adjacent across the wrap, the grid is widened to every column, 0 to n-1. With 8
        // columns and distance 0, it covers columns 0..7.
        if (bounds.isCrossingDateLine() && (distance == 0 || distance == tilesPerDimension - 1)) {
            northWest = fromCoordinates(tilesPerDimension - 1, northWest.y, zoom);
            southEast = fromCoordinates(0, southEast.y, zoom);
        }

        return new TileGrid(fromCoordinates(southEast.getX(), northWest.getY(), zoom), fromCoordinates(northWest.x, southEast.y, zoom));
    }

    public static int tilesPerDimension(int zoom) {
        Preconditions.checkArgument(zoom >= 0, ZOOM_MUST_BE_POSITIVE_TEMPLATE, zoom);
        // 1 << zoom is 2^zoom: zoom 0 gives 1 tile per side and zoom 4 gives 16.
        return 1 << zoom;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        Tile tile = (Tile) o;
        return x == tile.x && y == tile.y && zoom == tile.zoom;
    }

    public LatLngBounds getBounds() {
        // The north-east corner comes from the top edge of row y and the east edge of column x+1.
        // The south-west corner comes from row y+1 and column x. For zoom 1, tile (0,0) spans
        // longitude -180..0 and latitude 0..about 85.05.
        return new LatLngBounds(new LatLng(tileToLatitude(y, zoom), tileToLongitude(x + 1, zoom)), new LatLng(tileToLatitude(y + 1, zoom) , tileToLongitude(x, zoom)));
    }

    public TileGrid getChildren() {
        final int zoom = this.zoom + 1;
        // Each tile splits into a 2x2 block at the next zoom, so its children cover x 2x..2x+1 and
        // y 2y..2y+1.
        final int x = this.x * 2;
        final int y = this.y * 2;
        return new TileGrid(fromCoordinates(x, y, zoom), fromCoordinates(x + 1, y + 1, zoom));
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    @Override
    public int hashCode() {
        int result = x;
        result = 31 * result + y;
        result = 31 * result + zoom;
        return result;
    }

    @Override
    public String toString() {
        return "Tile{" +
                "x=" + x +
                ", y=" + y +
                ", zoom=" + zoom +
                '}';
    }
}
