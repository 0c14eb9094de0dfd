package com.weather.pangea.map;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;

/**
 * Interface for converting projected coordinates into latitude and longitude coordinates
 */
public interface PangeaCoordProvider {
    /**
     * Given a map X-Y coordinate, return the Lat-Lng for that point.
     * @param mapPoint The X-Y coordinate
     * @return The specified Lat lng.
     */
    LatLng getLatLngForProjectedPoint(PointF mapPoint);

    /** @return The number of meters represented by a point on the map at the specified latitude. */
    double getMetersPerMapPointAtLatitude(double lat);
}
