package com.weather.pangea.event;

/**
 * An event indicating that the map is ready for other actions, adding layers, etc
 */
public final class MapReadyEvent {
    // Can be a singleton, this does not hold state
    public static final MapReadyEvent INSTANCE = new MapReadyEvent();

    /**
     * Private, so INSTANCE is the only instance and the inherited identity equality is enough.
     */
    private MapReadyEvent() {
        // only the shared instance
    }
}
