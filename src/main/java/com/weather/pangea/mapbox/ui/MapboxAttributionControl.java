/*
 * Connects a generic control to the Mapbox attribution. It seeds the control's position from the
 * map's current attribution margins and gravity, then forwards later enable and position changes
 * to the map's UI settings.
 */
package com.weather.pangea.mapbox.ui;

import com.mapbox.mapboxsdk.maps.UiSettings;
import com.weather.pangea.map.ui.ControlPosition;
import com.weather.pangea.map.ui.ControlPositionBuilder;

import javax.annotation.CheckForNull;

class MapboxAttributionControl extends MapboxControl {

    @Override
    protected @CheckForNull ControlPosition getInitialControlPosition(UiSettings uiSettings) {
        // The base class calls this only when no position was cached before the map became ready,
        // so the map's own layout becomes the starting value.
        return new ControlPositionBuilder()
                .setLeftMargin(uiSettings.getAttributionMarginLeft())
                .setRightMargin(uiSettings.getAttributionMarginRight())
                .setTopMargin(uiSettings.getAttributionMarginTop())
                .setBottomMargin(uiSettings.getAttributionMarginBottom())
                .setGravity(uiSettings.getAttributionGravity())
                .build();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Before setMap runs, uiSettings is null and the base class only caches the value until
        // the map arrives.
        if (uiSettings != null) {
            uiSettings.setAttributionEnabled(enabled);
        }
    }

    @Override
    public void setPosition(ControlPosition position) {
        super.setPosition(position);

        if (uiSettings != null) {
            uiSettings.setAttributionGravity(position.getGravity());
            // Mapbox takes the margins in left, top, right, bottom order.
            uiSettings.setAttributionMargins(
                    position.getLeftMargin(),
                    position.getTopMargin(),
                    position.getRightMargin(),
                    position.getBottomMargin());
        }
    }
}
