/*
 * Carries the sub-layers, heading and options flag that a "show more sub-layers" list is opened
 * with.
 */
package com.valdara.android.radar.ui.layers.more;

import com.valdara.android.radar.ui.layers.SubLayers;

import java.util.Collections;
import java.util.List;

public class ShowMoreSubLayersListEvent {

    private final List<SubLayers> subLayersList;
    private final String heading;
    private boolean isLayerOptionsEnabled;

    public ShowMoreSubLayersListEvent(List<SubLayers> itLayersList, String heading, boolean isLayerOptionsEnabled) {

        this.subLayersList = itLayersList;
        this.heading = heading;
        this.isLayerOptionsEnabled = isLayerOptionsEnabled;
    }

    public List<SubLayers> getSubLayersList() {
        // Wraps the list in a read-only view without copying it, so later changes to the original
        // list still show through, and a null list throws here.
        return Collections.unmodifiableList(subLayersList);
    }

    public String getHeading() {
        return heading;
    }

    public boolean isLayerOption() {
        return isLayerOptionsEnabled;
    }
}
