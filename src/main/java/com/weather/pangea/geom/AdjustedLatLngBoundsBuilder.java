package com.weather.pangea.geom;

/**
 * Grows the bounds over the points' adjusted longitudes, so points made continuous across the date
 * line (e.g. 170 and 190) give bounds from 170 to 190 rather than around the world.
 */
public class AdjustedLatLngBoundsBuilder implements LatLngBoundsBuilder {
    private double south = Double.POSITIVE_INFINITY;
    private double north = Double.NEGATIVE_INFINITY;
    private double west = Double.POSITIVE_INFINITY;
    private double east = Double.NEGATIVE_INFINITY;

    @Override
    public LatLngBounds build() {
        if (south > north) {
            throw new IllegalStateException("Invalid area defined");
        }
        return new LatLngBounds(new LatLng(north, LatLng.normalizeLongitude(east), east),
                new LatLng(south, LatLng.normalizeLongitude(west), west));
    }

    @Override
    public AdjustedLatLngBoundsBuilder include(LatLng point) {
        south = Math.min(south, point.getLatitude());
        north = Math.max(north, point.getLatitude());
        west = Math.min(west, point.getAdjustedLongitude());
        east = Math.max(east, point.getAdjustedLongitude());
        return this;
    }
}
