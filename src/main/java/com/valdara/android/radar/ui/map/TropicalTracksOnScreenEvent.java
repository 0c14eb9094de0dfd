package com.valdara.android.radar.ui.map;

import com.valdara.android.radar.ui.layers.sublayers.TropicalTrackItem;

import java.util.List;

/**
 * This event describes tropical tracks items
 * which should be drawn on map view at single time
 */
public class TropicalTracksOnScreenEvent {

    /**
     * The list is stored and returned as given, not copied. Later changes by the sender are seen
     * by every subscriber.
     */
    private final List<TropicalTrackItem> tropicalTrackItems;

    public TropicalTracksOnScreenEvent(List<TropicalTrackItem> tropicalTrackItems) {
        this.tropicalTrackItems = tropicalTrackItems;
    }

    public List<TropicalTrackItem> getTropicalTrackItems() {
        return tropicalTrackItems;
    }
}
