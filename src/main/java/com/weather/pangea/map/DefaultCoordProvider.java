/*
 * Converts projected map points to geographic coordinates on a spherical mercator world whose
 * width is fixed at 256 * 2^20 points, and reports how much ground one map point covers.
 */
package com.weather.pangea.map;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.SphericalMercatorProjection;
import com.weather.pangea.internal.Preconditions;

/**
 * The default coordinate provider implementation. Uses spherical mercator projection and assumes that the Earth is a perfect sphere.
 */
public class DefaultCoordProvider implements PangeaCoordProvider {

    private static final double WORLD_WIDTH_PIXELS = Math.pow(2, 20) * 256; // 256 * 2 ^ 20
    private static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(WORLD_WIDTH_PIXELS);
    private static final int TILE_SIZE_PIXELS = 256;
    private static final double EARTH_RADIUS_IN_METERS = 6378137;

    @Override
    public LatLng getLatLngForProjectedPoint(PointF point) {
        Preconditions.checkNotNull(point, "point cannot be null");
        return PROJECTION.toLatLng(point);
    }

    @Override
    public double getMetersPerMapPointAtLatitude(double latitude) {
        // The equator's length 2πR, about 40,075,017 m, divided by 268,435,456 points gives about
        // 0.149 m per point at latitude 0. The cosine shrinks this toward the poles, so at 60
        // degrees it is about 0.075 m.
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS_IN_METERS / WORLD_WIDTH_PIXELS;
    }
}
