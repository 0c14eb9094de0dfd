// Stand-in for Mapbox GL's Android SDK: thrown when a set of coordinates spans no area.
package com.mapbox.mapboxsdk.exceptions;

public class InvalidLatLngBoundsException extends RuntimeException {

    public InvalidLatLngBoundsException(int latLngsCount) {
        super("Cannot create a LatLngBounds from " + latLngsCount + " distinct coordinates");
    }
}
