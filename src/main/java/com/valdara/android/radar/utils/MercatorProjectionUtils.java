package com.valdara.android.radar.utils;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.map.PangeaMapView;

/**
 * Methods for geographical point and distance calculations on a spherical earth model
 */
public class MercatorProjectionUtils {

    /**
     * An international mile is exactly 1609.344 meters. The miles methods multiply and divide by
     * it, so a round trip through them gives back the same value.
     */
    private static final double METERS_IN_MILE = 1609.344;
    /**
     * The equatorial radius in meters, used as the radius of a perfect sphere. The destination and
     * distance methods share it, so a point found at a given range measures back at about that
     * range.
     */
    private static final double EARTH_RADIUS_METERS = 6378137;


    /**
     * Calculate the location of the new geographical point from a starting location, an angle and a distance in miles.
     * <p>
     * <p>The angle has direction to the east and 0 is north.
     * Values outside of 0..360 are reduced with the remainder of the division by 360.</p>
     *
     * @param startLatLng   the starting latitude and longitude in {@link LatLng}
     * @param angleDegrees  the angle in degrees (direction to the east and 0 is north)
     * @param rangeMiles    the distance to a new geographical point
     * @return new calculated point in {@link LatLng}
     */
    public static LatLng calculateLatLngWithAngledMilesRange(LatLng startLatLng, float angleDegrees, double rangeMiles) {
        // 10 miles becomes 16093.44 meters before the spherical calculation.
        return calculateLatLngWithAngledMetersRange(startLatLng, angleDegrees, rangeMiles * METERS_IN_MILE);
    }

    /**
     * Calculate the location of the new geographical point from a starting location, an angle and a distance in meters.
     * <p>
     * <p>The angle has direction to the east and 0 is north.
     * Values outside of 0..360 are reduced with the remainder of the division by 360.</p>
     *
     * @param startLatLng   the starting latitude and longitude in {@link LatLng}
     * @param angleDegrees  the angle in degrees (direction to the east and 0 is north)
     * @param rangeMeters    the distance to a new geographical point
     * @return new calculated point in {@link LatLng}
     */
    public static LatLng calculateLatLngWithAngledMetersRange(LatLng startLatLng, float angleDegrees, double rangeMeters) {
        // calculate the angle in radians
        double radians = Math.toRadians(angleDegrees % 360);

        // parse the starting long and lat to rad
        double latPointRad = Math.toRadians(startLatLng.getLatitude());
        // The angle was reduced with %, so -90 stays -90. That is harmless, because sin and cos of
        // -90° and 270° are equal.
        double lngPointRad = Math.toRadians(startLatLng.getLongitude());

        // angular distance in radians on a great circle
        double distanceRad = rangeMeters / EARTH_RADIUS_METERS;

        // then we find a final long and lat which is laying on a line with "a given angle"
        // and at a "given distance" from starting point.
        double newLatRad = Math.asin(Math.sin(latPointRad) * Math.cos(distanceRad) +
                Math.cos(latPointRad) * Math.sin(distanceRad) * Math.cos(radians));
        // distanceRad is range over radius, so 100000 m gives about 0.0157 rad (0.90°). The atan2
        // term adds up to ±π to the start longitude.
        double newLngRad = lngPointRad + Math.atan2(Math.sin(radians) * Math.sin(distanceRad) * Math.cos(latPointRad),
                Math.cos(distanceRad) - Math.sin(latPointRad) * Math.sin(newLatRad));

        // The raw longitude can fall outside -180..180 after crossing the antimeridian. It goes
        // through LatLng.makeValid rather than being returned as is.
        return LatLng.makeValid(Math.toDegrees(newLatRad), Math.toDegrees(newLngRad));
    }

    /**
     * Calculate the location of the new geographical point from a starting location, MapView, an angle and a distance
     * in screen pixels.
     * <p>
     * <p>The angle is measured in screen coordinates: 0 points along the x axis and the angle grows towards the y axis.</p>
     *
     * @param startPoint    the starting latitude and longitude in {@link LatLng}
     * @param mapView       the map view
     * @param angleDegrees  the angle in degrees
     * @param rangePixels   the distance to a new point on a screen (in pixels)
     * @return new calculated point in {@link LatLng} for the screen point found from the given point in the angle direction
     */
    public static LatLng calculateLatLngWithAngledScreenPixelsRange(LatLng startPoint, PangeaMapView mapView, float angleDegrees, int rangePixels) {

        // calculate the angle in radians
        double radians = Math.toRadians(angleDegrees);

        // The result depends on the map's current zoom and position. The same pixel range covers a
        // shorter ground distance when zoomed in.
        PointF startScreenPoint = mapView.convertToScreenLocation(startPoint);
        // Angle 0 moves along +x. From (100, 200) with 50 px, the new point is (150, 200).
        float newX = (float) (startScreenPoint.x + rangePixels * Math.cos(radians));
        // Screen y grows downward, so 90 degrees moves down the screen: (100, 200) becomes (100,
        // 250). Positive angles therefore turn clockwise as seen on screen.
        float newY = (float) (startScreenPoint.y + rangePixels * Math.sin(radians));
        PointF newPointInScreen = new PointF(newX, newY);
        return mapView.convertFromScreenLocation(newPointInScreen);
    }

    /**
     * Calculates the distance in miles from one point to another point
     *
     * @param x a point from which we will find a distance
     * @param y a point to which we will find a distance
     * @return distance in miles
     */
    public static double getDistanceMiles(LatLng x, LatLng y) {
        // distance in meters
        double distanceMeters = getDistanceMeters(x, y);

        // 1609.344 meters gives exactly 1.0 mile.
        return distanceMeters / METERS_IN_MILE;
    }

    /**
     * Calculates the distance in meters from one point to another point (haversine formula)
     *
     * @param x current point
     * @param y a final point
     * @return double number of meters till the final point
     */
    public static double getDistanceMeters(LatLng x, LatLng y) {
        double distance;

        //  Delta variables
        double deltaLatRad = Math.toRadians(y.getLatitude() - x.getLatitude());
        // The longitude difference is not normalized. 179 and -179 give -358°, but sin² of -179°
        // equals sin² of 1°, so the result still matches a 2° gap.
        double deltaLngRad = Math.toRadians(y.getLongitude() - x.getLongitude());

        // find small distance of our earth
        double a = Math.pow(Math.sin(deltaLatRad / 2), 2) +
                Math.cos(Math.toRadians(x.getLatitude())) * Math.cos(Math.toRadians(y.getLatitude())) *
                        Math.pow(Math.sin(deltaLngRad / 2), 2);

        // c is the central angle in radians, from 0 to π. Identical points give a = 0 and a
        // distance of 0.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        // we find a distance between point x and point y in meters
        distance = EARTH_RADIUS_METERS * c;

        return distance;
    }

    // hiding private constructor
    private MercatorProjectionUtils() {
    }
}
