package com.weather.pangea.event;

/**
 * An event posted while a pinch gesture zooms the map: when it begins, as it goes on, and when it
 * ends, with the camera zoom at that moment.
 */
public class ZoomEvent {

    /**
     * The phase of the zoom gesture.
     */
    public enum State {
        BEGIN,
        IN_PROGRESS,
        END
    }

    private final State state;
    private final double zoom;

    /**
     * Create a ZoomEvent
     *
     * @param state the phase of the gesture
     * @param zoom  the camera zoom
     */
    public ZoomEvent(final State state, final double zoom) {
        this.state = state;
        this.zoom = zoom;
    }

    /**
     * @return the phase of the gesture
     */
    public State getState() {
        return state;
    }

    /**
     * @return the camera zoom
     */
    public double getZoom() {
        return zoom;
    }
}
