/*
 * Connects a generic control to the Mapbox compass. Its starting position is read from the map's
 * compass margins and gravity, and later enable and position changes are written to the map's UI
 * settings.
 */
package com.weather.pangea.mapbox.ui;

import com.mapbox.mapboxsdk.maps.UiSettings;
import com.weather.pangea.map.ui.ControlPosition;
import com.weather.pangea.map.ui.ControlPositionBuilder;

import javax.annotation.CheckForNull;

class MapboxCompassControl extends MapboxControl {

    @Override
    protected @CheckForNull ControlPosition getInitialControlPosition(UiSettings uiSettings) {
        // Used only when nothing was cached before the map became ready, so the compass keeps its
        // current layout.
        return new ControlPositionBuilder()
                .setLeftMargin(uiSettings.getCompassMarginLeft())
                .setRightMargin(uiSettings.getCompassMarginRight())
                .setTopMargin(uiSettings.getCompassMarginTop())
                .setBottomMargin(uiSettings.getCompassMarginBottom())
                .setGravity(uiSettings.getCompassGravity())
                .build();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Null until the map is set; until then the flag lives only in the base class, and setMap
        // reapplies it.
        if (uiSettings != null) {
            uiSettings.setCompassEnabled(enabled);
        }
    }

    @Override
    public void setPosition(ControlPosition position) {
        super.setPosition(position);

        if (uiSettings != null) {
            uiSettings.setCompassGravity(position.getGravity());
            // Margins go to Mapbox as left, top, right, bottom.
            uiSettings.setCompassMargins(
                    position.getLeftMargin(),
                    position.getTopMargin(),
                    position.getRightMargin(),
                    position.getBottomMargin());
        }
    }
}
