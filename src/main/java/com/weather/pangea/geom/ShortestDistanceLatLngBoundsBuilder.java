/*
 * Grows a latitude/longitude box one point at a time, extending the longitude toward whichever
 * side, west or east, is nearer. This lets the box wrap across the antimeridian instead of
 * spanning the long way round. Latitude simply tracks the minimum and maximum. NaN longitudes mean
 * nothing has been included yet, and build throws until include has run at least once.
 */
package com.weather.pangea.geom;

public class ShortestDistanceLatLngBoundsBuilder implements LatLngBoundsBuilder {

    private double south;

    private double north;

    private double west;

    private double east;

    public ShortestDistanceLatLngBoundsBuilder() {
        // south starts at 90 and north at -90, so the first include sets both to that point's
        // latitude.
        south = 90;
        north = -90;
        west = Double.NaN;
        east = Double.NaN;
    }

    private static double difference(double a, double b) {
        return (a - b + 360) % 360;
    }

    private boolean isLongitudeInside(double longitude) {
        // east < west means the range wraps the antimeridian, so inside then means "not strictly
        // between east and west". For example, with west 170 and east -170, 175 is inside and 0 is
        // outside.
        if (east - west < 0) {
            return !(longitude > east && longitude < west);
        }
        return longitude <= east && longitude >= west;
    }

    private static double reverseDifference(double a, double b) {
        return (b - a + 360) % 360;
    }

    @Override
    public LatLngBounds build() {
        if (Double.isNaN(west)) {
            throw new IllegalStateException("Invalid area defined");
        }
        return new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
    }

    @Override
    public ShortestDistanceLatLngBoundsBuilder include(LatLng latLng) {
        south = Math.min(south, latLng.getLatitude());
        north = Math.max(north, latLng.getLatitude());

        double lng = latLng.getLongitude();
        // 180 is folded to -180 so the same meridian is never stored two ways.
        if (lng == 180.0) {
            lng = -180.0;
        }

        if (Double.isNaN(west)) {
            east = lng;
            west = lng;
        } else if (!isLongitudeInside(lng)) {
            // diffToLeft is the number of degrees the west edge must move westward to reach lng;
            // diffToRight is how far the east edge must move eastward. For example, with west 10,
            // east 20 and lng -10, these are 20 and 330, so west becomes -10. A tie extends east.
            final double diffToLeft = difference(west, lng);
            final double diffToRight = reverseDifference(east, lng);
            if (diffToLeft < diffToRight) {
                west = lng;
            } else {
                east = lng;
            }
        }

        return this;
    }
}
