/*
 * Checks Tile.tilesInBounds and the date-line adjustment of a polyline using plain geometry, with
 * no Android runtime. tiles gathers the iterable into a set, so the order and any repeats of the
 * tiles don't matter.
 */
package com.weather.pangea.geom;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * Which tiles the camera's bounds need at its zoom, in the Google/OSM scheme (y grows southward).
 */
public class CameraTilesTest {

    private static Set<Tile> tiles(LatLngBounds bounds, int zoom) {
        Set<Tile> tiles = new HashSet<>();
        for (Tile tile : Tile.tilesInBounds(bounds, zoom)) {
            tiles.add(tile);
        }
        return tiles;
    }

    @Test
    public void boundsNeedTheTilesTheyTouchAtTheZoom() {
        LatLngBounds midwest = new LatLngBounds(new LatLng(45, -80), new LatLng(40, -90));

        // At zoom 5 there are 32 columns: longitude -90 gives 90/360*32 = 8 and -80 gives 8.9,
        // both column 8; in Mercator, latitude 45 maps to row 11.5 and 40 to 12.1, so rows 11 and
        // 12.
        assertEquals(new HashSet<>(asList(Tile.fromCoordinates(8, 11, 5), Tile.fromCoordinates(8, 12, 5))),
                tiles(midwest, 5));
        // Zoom 0 is a single tile covering the world.
        assertEquals(new HashSet<>(asList(Tile.fromCoordinates(0, 0, 0))), tiles(midwest, 0));
    }

    @Test
    public void boundsAcrossTheDateLineNeedTheColumnsOnBothSides() {
        // The east edge, -170, lies west of the west edge, 170, so the bounds cross the date line;
        // at zoom 3 (8 columns) 170 falls in column 7 and -170 in column 0, and latitudes 10 and
        // -10 give rows 3 and 4.
        LatLngBounds pacific = new LatLngBounds(new LatLng(10, -170), new LatLng(-10, 170));

        assertEquals(new HashSet<>(asList(Tile.fromCoordinates(7, 3, 3), Tile.fromCoordinates(7, 4, 3),
                Tile.fromCoordinates(0, 3, 3), Tile.fromCoordinates(0, 4, 3))), tiles(pacific, 3));
    }

    @Test
    public void aLineAcrossTheDateLineKeepsItsShortBounds() {
        // After adjusting, the second point's longitude reads 190, keeping the 20-degree span
        // across the line, while getLongitude still reports -170.
        Polyline line = new Polyline(new InternationalDateLineAdjuster().adjust(
                asList(new LatLng(0, 170), new LatLng(5, -170))));

        assertEquals(170, line.getBounds().getSouthWest().getAdjustedLongitude(), 0);
        assertEquals(190, line.getBounds().getNorthEast().getAdjustedLongitude(), 0);
        assertEquals(-170, line.getBounds().getNorthEast().getLongitude(), 0);
    }
}
