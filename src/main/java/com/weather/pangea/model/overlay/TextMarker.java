package com.weather.pangea.model.overlay;

/**
 *
 * A TextMarker is a single point with a description
 */
public class TextMarker extends Marker {

    /**
     * Package-private: built through TextMarkerBuilder. Any MarkerBuilder is accepted.
     */
    TextMarker(MarkerBuilder<?> builder) {
        super(builder);
    }
}
