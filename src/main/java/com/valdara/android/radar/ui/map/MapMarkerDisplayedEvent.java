package com.valdara.android.radar.ui.map;

/**
 * Used to notify that map marker has been displayed on map
 */
public class MapMarkerDisplayedEvent {
    /**
     * This event carries no data; its type alone is the signal.
     */
    public MapMarkerDisplayedEvent() {
    }
}
