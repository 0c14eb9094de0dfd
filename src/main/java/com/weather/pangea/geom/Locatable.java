/*
 * Contract for objects that can report a geographic bounding box.
 */
package com.weather.pangea.geom;

public interface Locatable {
    LatLngBounds getBounds();
}
