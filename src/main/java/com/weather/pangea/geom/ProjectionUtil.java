/*
 * Sizes lat/lng bounds in spherical Mercator pixel space. getProjectedSize projects two corners of
 * the bounds region at a given zoom and returns width and height. getZoomForBounds projects the
 * bounds at a fixed zoom of 20, then takes log base 2 of the ratio of the scaled map size to the
 * projected size on each axis, and returns the smaller result so that both axes fit.
 */
package com.weather.pangea.geom;

import android.graphics.PointF;
import android.graphics.RectF;

public final class ProjectionUtil {

    private static final double MAX_ZOOM = 20;

    private ProjectionUtil() {
    }

    public static PointF getProjectedSize(LatLngBounds bounds, double zoom, double tileSize) {
        // The world width doubles with each zoom level: a tileSize of 256 at zoom 2 gives 1024.
        final double worldWidth = tileSize * Math.pow(2, zoom);
        final SphericalMercatorProjection projection = new SphericalMercatorProjection(worldWidth);

        final RectF boundsRegion = bounds.getBoundsRegion();
        final PointF northWest = new PointF();
        projection.toPoint(boundsRegion.top, boundsRegion.right, northWest);

        final PointF southEast = new PointF();
        projection.toPoint(boundsRegion.bottom, boundsRegion.left, southEast);

        // Width is the (top, right) point's x minus the (bottom, left) point's x. Height is bottom
        // y minus top y, because projected y grows southward.
        return new PointF(northWest.x - southEast.x, southEast.y - northWest.y);
    }

    /**
     * Returns the maximum zoom level at which the bounds fit into a map of the given size.
     */
    public static double getZoomForBounds(LatLngBounds bounds, int mapWidth, int mapHeight, double tileSize) {
        final double worldWidth = mapWidth * Math.pow(2, MAX_ZOOM);
        final double worldHeight = mapHeight * Math.pow(2, MAX_ZOOM);

        double mapSize = tileSize * Math.pow(2, MAX_ZOOM);
        SphericalMercatorProjection mercatorProjection = new SphericalMercatorProjection(mapSize);

        PointF neBounds = mercatorProjection.toPoint(bounds.getNorthEast());
        PointF swBounds = mercatorProjection.toPoint(bounds.getSouthWest());

        // When the bounds cross the antimeridian, the north-east x lies left of the south-west x,
        // so the width wraps. For example, mapSize 1000, sw.x 900 and ne.x 100 give a width of
        // 200.
        double lngDiff = neBounds.x >= swBounds.x ? neBounds.x - swBounds.x : (mapSize - swBounds.x) + neBounds.x;
        double latDiff = swBounds.y - neBounds.y;

        // Both sizes share the 2^20 factor, so it cancels. A bounds spanning the whole world on a
        // 512-pixel map with tileSize 256 gives log2(2) = 1. Results below 0 are clamped to 0.
        double lngZoom = Math.max(0, Math.log(worldWidth / lngDiff) / Math.log(2));
        double latZoom = Math.max(0, Math.log(worldHeight / latDiff) / Math.log(2));

        return Math.min(lngZoom, latZoom);
    }
}
