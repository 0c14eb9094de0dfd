package com.weather.pangea.geom;

import org.roaringbitmap.ImmutableBitmapDataProvider;
import org.roaringbitmap.RoaringBitmap;

/**
 * Numbers every tile consecutively: all tiles of lower zooms first, then row-major within the
 * zoom. Every tile up to zoom 15 fits in 32 bits, zoom 16 only partly, higher zooms not at all.
 */
public final class RoaringBitmapUtil {

    /**
     * Max value of coverage index key range.
     * RoaringBitmap allows storing of 32bit values.
     * Returning unsigned int in Java has some drawbacks.
     * Using long to store theoretical range of uints
     */
    private static final long MAX_INDEX_IN_ROARING_BITMAP = (1L << 32) - 1;

    private RoaringBitmapUtil() {
    }

    public static void add(int x, int y, int zoom, RoaringBitmap roaringBitmap) {
        final long position = getBitPositionForTile(x, y, zoom);
        add(position, roaringBitmap);
    }

    public static void add(long index, RoaringBitmap roaringBitmap) {
        // Indexes outside the unsigned 32-bit range are dropped silently. Values above
        // Integer.MAX_VALUE are cast to negative ints, which RoaringBitmap treats as unsigned.
        if (isIndexValid(index)) {
            roaringBitmap.add((int) index);
        }
    }

    public static void add(Tile tile, RoaringBitmap coverageSet) {
        add(tile.getX(), tile.getY(), tile.getZoom(), coverageSet);
    }

    /**
     * Example: zoom 2, x 1, y 2 gives offset 5 (tiles at zooms 0 and 1), plus 4 * 2 + 1 = 14.
     */
    private static long getBitPositionForTile(int x, int y, int zoom) {
        final long offset = getOffset(zoom);
        final int tilesPerDimension = 1 << zoom;
        return offset + tilesPerDimension * (long) y + x;
    }

    private static long getOffset(int zoom) {
        //we can have 4^0 + 4^1 + 4^2 ... 4^zoom tiles on coverage structure.
        //to handle our tile position as consecutive enumeration we need to add offset
        //to positions at zoom lower than current one.
        return ((1L << (zoom * 2)) -1) / 3;
    }

    private static boolean isIndexValid(long index) {
        return index >=0 && index <= MAX_INDEX_IN_ROARING_BITMAP;
    }

    public static boolean isSet(Tile tile, boolean defaultValue, ImmutableBitmapDataProvider roaringBitmap) {
        final long indexInRoaringBitmap = getBitPositionForTile(tile.getX(), tile.getY(), tile.getZoom());
        // Tiles whose index does not fit answer defaultValue instead of querying the bitmap.
        return isIndexValid(indexInRoaringBitmap) ? roaringBitmap.contains((int) indexInRoaringBitmap) : defaultValue;
    }

    public static void remove(Tile tile, RoaringBitmap roaringBitmap) {
        final long indexInRoaringBitmap = getBitPositionForTile(tile.getX(), tile.getY(), tile.getZoom());
        if (isIndexValid(indexInRoaringBitmap)) {
            // Removing a tile whose index does not fit does nothing.
            roaringBitmap.remove((int) indexInRoaringBitmap);
        }
    }
}
