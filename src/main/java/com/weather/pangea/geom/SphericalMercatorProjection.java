package com.weather.pangea.geom;

import android.graphics.PointF;

/**
 * Transforms between latitude, longitude, and cartesian coordinates in the
 * range [0, worldWidth] x [0, worldHeight], using the Mercator projection.
 */
public class SphericalMercatorProjection {
    final double mWorldWidth;

    /**
     * Creates a projection for the specified world width.
     */
    public SphericalMercatorProjection(double worldWidth) {
        mWorldWidth = worldWidth;
    }

    public double getWorldWidth() {
        return mWorldWidth;
    }

    /**
     * Converts from a point coordinate to a latitude/longitude.
     */
    public LatLng toLatLng(PointF point) {

        final double worldWidth = mWorldWidth;

        // x from 0 to worldWidth maps to -180 to 180. y is also scaled by worldWidth, so the world
        // is square.
        double longitude = (point.x / worldWidth - 0.5) * 360;

        final double latitude = 90 - Math.toDegrees(
                Math.atan(Math.exp(-(0.5 - point.y / worldWidth) * 2 * Math.PI)) * 2);

        return LatLng.makeValid(latitude, longitude);
    }

    /**
     * Converts from a latitude/longitude to a point coordinate
     */
    public PointF toPoint(LatLng latLng) {
        final PointF point = new PointF();
        toPoint(latLng.getLatitude(), latLng.getLongitude(), point);
        return point;
    }

    /**
     * Converts the given latitude/longitude to a point coordinate, writing the
     * result into the given PointF.
     */
    public void toPoint(double latitude, double longitude, PointF result) {
        // x as a fraction of the world width, with -180 at 0.
        double x = (LatLng.normalizeLongitude(longitude) / 360 + 0.5);

        Tile.fromCoordinates(0, 0, 0).getBounds();

        // latitude is clamped to the limits of the Mercator world tile
        final double maxLatitudeInRadians = Math.toRadians(Math.min(85.05112877980659, Math.max(-85.05112877980659, latitude)));
        final double sinOfLatitude = Math.sin(maxLatitudeInRadians);
        // Latitude 0 gives mercatorY 0 and y 0.5. North lies toward y = 0.
        final double mercatorY = .5 * Math.log((1 + sinOfLatitude) / (1 - sinOfLatitude));
        double y =  .5 + mercatorY / (-2 * Math.PI);

        x = Math.max(0, Math.min(mWorldWidth, x));
        y = Math.max(0, Math.min(mWorldWidth, y));

        result.x = (float) (x * mWorldWidth);
        result.y = (float) (y * mWorldWidth);

        // Longitudes beyond ±180 are moved one world width past the edge, so spans across the date
        // line stay continuous in x.
        if (longitude < -180) {
            result.x -= mWorldWidth;
        } else if (longitude > 180) {
            result.x += mWorldWidth;
        }
    }
}
