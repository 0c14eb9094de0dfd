package com.weather.pangea.geom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Makes a line of points continuous across the international date line: each point after the
 * first gets the adjusted longitude, its longitude plus a whole number of turns, that lies nearest
 * to the adjusted longitude of the point before it. Example: 170, -170 becomes 170, 190.
 */
public class InternationalDateLineAdjuster {
    private static final double DEGREES_IN_CIRCLE = 360D;

    public List<LatLng> adjust(Collection<LatLng> points) {
        final List<LatLng> adjusted = new ArrayList<>(points.size());
        double previous = Double.NaN;
        for (LatLng point : points) {
            double longitude = point.getAdjustedLongitude();
            if (!Double.isNaN(previous)) {
                longitude = point.getLongitude()
                        + DEGREES_IN_CIRCLE * Math.round((previous - point.getLongitude()) / DEGREES_IN_CIRCLE);
            }
            adjusted.add(new LatLng(point.getLatitude(), point.getLongitude(), longitude));
            previous = longitude;
        }
        return adjusted;
    }
}
