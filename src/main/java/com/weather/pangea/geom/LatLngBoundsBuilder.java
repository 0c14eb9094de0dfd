/*
 * Contract for accumulating points with include, then producing bounds with build.
 */
package com.weather.pangea.geom;

public interface LatLngBoundsBuilder {
    LatLngBounds build();

    LatLngBoundsBuilder include(LatLng point);
}
