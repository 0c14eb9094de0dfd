package com.weather.pangea.geom;

import android.graphics.Point;

import com.weather.pangea.internal.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents a two-dimensional list of tiles that all share the same zoom level.
 * <p/>
 * It can be thought of as a series of rows and columns of tiles.
 * <p/>
 * For example, it would be populated like:
 * | 0,0 | 1,0 | 2,0 |
 * | 0,1 | 1,1 | 2,1 |
 * | 0,2 | 1,2 | 2,2 |
 */
public class TileGrid implements Iterable<Tile>, Locatable {

    private final int tilesPerRowAtZoomLevel;
    private final boolean crossesDateLine;
    private final int width;
    private final int height;
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;
    private final int zoom;
    private final int tileCount;

    /**
     * Constructor
     *
     * @param topLeft The top left tile in the grid.
     * @param bottomRight The bottom right tile in the grid.
     */
    public TileGrid(Tile topLeft, Tile bottomRight) {
        Preconditions.checkNotNull(topLeft, "topLeft cannot be null");
        Preconditions.checkNotNull(bottomRight, "bottomRight cannot be null");
        // Only the rows must be ordered. A right column left of the left column means the grid
        // wraps across the date line.
        Preconditions.checkArgument(bottomRight.getY() >= topLeft.getY(), "bottomRight must be below or at topLeft");
        Preconditions.checkArgument(topLeft.getZoom() == bottomRight.getZoom(), "topLeft and bottomRight must have the same zoom level");

        // Column arithmetic below wraps modulo this value.
        tilesPerRowAtZoomLevel = Tile.tilesPerDimension(topLeft.getZoom());
        crossesDateLine = bottomRight.getX() < topLeft.getX();
        // The wrapping case counts the columns from left to the end of the row, plus 0..right.
        // With 4 tiles per row, left 3 and right 1 give 4 - 3 + 1 + 1 = 3 columns: 3, 0, 1.
        width = (crossesDateLine ? tilesPerRowAtZoomLevel - topLeft.getX() + bottomRight.getX() : bottomRight.getX() - topLeft.getX()) + 1;
        height = bottomRight.getY() - topLeft.getY() + 1;
        top = topLeft.getY();
        bottom = bottomRight.getY();
        left = topLeft.getX();
        right = bottomRight.getX();
        zoom = topLeft.getZoom();
        // Right and bottom can be derived from left, top, width and height. So equals and hashCode
        // compare only those.
        tileCount = width * height;
    }

    /**
     * Returns a larger TileGrid that contains all the tiles in this
     * grid, plus a border of "pad" tiles around the existing grid.
     *
     * @param pad number of layers of tiles to pad around the original grid
     * @return a larger TileGrid, or this grid if pad is 0
     */
    @Nonnull
    public TileGrid expand(final int pad) {
        Preconditions.checkArgument(pad >= 0, "cannot expand TileGrid by a negative number");

        if (pad == 0) {
            // Same TileGrid!
            return this;
        }

        // Rows are clamped to the map and never wrap, so a grid at the edge grows less than pad
        // vertically.
        final int newTop = Math.max(top - pad, 0);
        final int newBottom = Math.min(bottom + pad, tilesPerRowAtZoomLevel - 1);

        // Columns wrap instead. With 8 tiles per row, left 1 and pad 2 give -1 + 8 = 7.
        int newLeft = left - pad;
        if (newLeft < 0) {
            newLeft += tilesPerRowAtZoomLevel;
        }

        int newRight = right;
        // With 8 tiles per row, right 7 and pad 2 give 7 + 2 - 8 = 1. The result is a grid that
        // crosses the date line.
        if (newRight + pad < tilesPerRowAtZoomLevel) {
            newRight += pad;
        } else {
            newRight = newRight + pad - tilesPerRowAtZoomLevel;
        }

        // If the expanded width reaches the number of tiles in a row,
        // the expanded TileGrid spans the whole world.
        if (width + 2 * pad >= tilesPerRowAtZoomLevel) {
            newLeft = 0;
            newRight = tilesPerRowAtZoomLevel - 1;
        }

        return new TileGrid(
                Tile.fromCoordinates(newLeft, newTop, zoom),
                Tile.fromCoordinates(newRight, newBottom, zoom)
        );
    }

    /**
     * Returns the bottom left tile.
     *
     * @return the bottom left tile in the grid
     */
    @Nonnull
    public Tile getBottomLeft() {
        return Tile.fromCoordinates(left, bottom, zoom);
    }

    /**
     * Returns the bottom right tile.
     *
     * @return the bottom right tile in the grid
     */
    @Nonnull
    public Tile getBottomRight() {
        return Tile.fromCoordinates(right, bottom, zoom);
    }

    /**
     * Returns the latitudes/longitudes that bound this tileGrid.
     * @return the LatLngBounds of this grid.
     */
    @Override
    @Nonnull
    public LatLngBounds getBounds() {
        final LatLngBounds topLeftBounds = getTopLeft().getBounds();
        final LatLngBounds bottomRightBounds = getBottomRight().getBounds();

        // When the grid spans every column, left and right are adjacent tiles. Their edges would
        // then give an east equal to the west, so the full longitude range is used instead.
        final boolean spansWorld = width == tilesPerRowAtZoomLevel;
        final double east = spansWorld ? 180.0 : bottomRightBounds.getNorthEast().getLongitude();
        final double west = spansWorld ? -180.0 : topLeftBounds.getSouthWest().getLongitude();

        return new LatLngBounds(
            new LatLng(topLeftBounds.getNorthEast().getLatitude(), east),
            new LatLng(bottomRightBounds.getSouthWest().getLatitude(), west));
    }

    /**
     * The height of the grid (in tiles).
     *
     * @return the height (in tiles) of the grid
     */
    public int getHeight() {
        return height;
    }

    /**
     * Returns the position of the tile, where
     * 0,0 represents the top left tile, and
     * x increases as you move right, and
     * y increases as you move down.
     * <p/>
     * Values will wrap as you cross the dateline moving right
     * after the right-most tile, the tile x value will be 0,
     * after the left most tile, move left will wrap to
     * tilesPerDimension(zoom) - 1
     *
     * @param tile tile to get position for
     * @return x, y position in this tile grid
     */
    @Nonnull
    public Point getPosition(Tile tile) {
        // The tile must already lie inside the grid. Outside tiles throw instead of returning a
        // negative position.
        Preconditions.checkArgument(contains(tile), "tile '%s', is outside of the gird '%s'", tile, this);
        // A tile x below left is only possible past the date line, and it is counted back from the
        // right column. With 4 per row, left 3, right 1 and width 3, tile x 0 maps to 3 - (1 - 0)
        // - 1 = 1.
        final int x = tile.getX() >= left ? tile.getX() - left : width - (right - tile.getX()) - 1;
        final int y = tile.getY();
        return new Point(x, y - top);
    }

    /**
     * Returns the top left tile.
     *
     * @return the top left tile in the grid
     */
    @Nonnull
    public Tile getTopLeft() {
        return Tile.fromCoordinates(left, top, zoom);
    }

    /**
     * Returns the top right tile.
     *
     * @return the top right tile in the grid
     */
    @Nonnull
    public Tile getTopRight() {
        return Tile.fromCoordinates(right, top, zoom);
    }

    /**
     * Returns the width of the grid (in tiles).
     *
     * @return the width (in tiles) of the grid
     */
    public int getWidth() {
        return width;
    }

    /**
     * Whether a tile is contained in this TileGrid or not.
     *
     * @param tile possibly contained tile
     * @return whether it is contained
     */
    public boolean contains(Tile tile) {
        // Check the y and z first since that's easier and when we're actually trying to be
        // fast this should fail quickly.
        if (tile.getZoom() != zoom || tile.getY() < top || tile.getY() >= top + height) {
            return false;
        }

        if (crossesDateLine) {
            // When wrapping, a column is outside only if it falls strictly between right and left.
            return !(tile.getX() < left && tile.getX() > right);
        } else {
            // Here left + width equals right + 1.
            return !(tile.getX() < left || tile.getX() >= left + width);
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        TileGrid tileGrid = (TileGrid) o;

        // The compared fields match those hashed in hashCode, which keeps the two consistent.
        if (width != tileGrid.width) {
            return false;
        }
        if (height != tileGrid.height) {
            return false;
        }
        if (zoom != tileGrid.zoom) {
            return false;
        }
        if (left != tileGrid.left) {
            return false;
        }
        return top == tileGrid.top;

    }

    @Override
    public int hashCode() {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + zoom;
        result = 31 * result + left;
        result = 31 * result + top;
        return result;
    }

    /**
     * Returns an iterator over the tiles in this list.
     *
     * @return an iterator over the tiles in this list
     */
    @Nonnull
    @Override
    public Iterator<Tile> iterator() {
        return new GridIterator();
    }

    /**
     * The number of tiles in this list.
     *
     * @return The number of tiles in this list.
     */
    public int size() {
        return tileCount;
    }

    @Override
    public String toString() {
        return "TileGrid{" +
                "top=" + top +
                ", left=" + left +
                ", zoom=" + zoom +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    private final class GridIterator implements Iterator<Tile> {

        int currentIndex = 0;

        @Override
        public boolean hasNext() {
            // The grid is never empty, because the constructor guarantees width and height of at
            // least 1.
            return currentIndex < tileCount;
        }

        @Override
        public Tile next() {
            if (currentIndex >= tileCount) {
                throw new NoSuchElementException();
            }

            // Figure out the row and column that we're currently looking at
            final int currentColumn = currentIndex % width;
            final int currentRow = currentIndex / width;

            // increment the index so that next time we look at the next cell
            currentIndex++;

            // Tiles come row by row, left to right. The modulo wraps columns past the date line.
            // With left 3 and 4 per row, column 1 yields x 0.
            return Tile.fromCoordinates(
                    (left + currentColumn) % tilesPerRowAtZoomLevel,
                    top + currentRow,
                    zoom
            );
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("TileGrid is immutable and does not support removing elements");
        }
    }
}
