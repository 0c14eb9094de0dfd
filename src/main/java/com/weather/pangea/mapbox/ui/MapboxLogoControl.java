/*
 * Connects a generic control to the Mapbox logo. It starts from the logo's current margins and
 * gravity on the map and passes later enable and position changes through to the map's UI
 * settings.
 */
package com.weather.pangea.mapbox.ui;

import com.mapbox.mapboxsdk.maps.UiSettings;
import com.weather.pangea.map.ui.ControlPosition;
import com.weather.pangea.map.ui.ControlPositionBuilder;

import javax.annotation.CheckForNull;

class MapboxLogoControl extends MapboxControl {

    @Override
    protected @CheckForNull ControlPosition getInitialControlPosition(UiSettings uiSettings) {
        // Reached only when no position was cached before the map became ready, so the logo keeps
        // its existing placement.
        return new ControlPositionBuilder()
                .setLeftMargin(uiSettings.getLogoMarginLeft())
                .setRightMargin(uiSettings.getLogoMarginRight())
                .setTopMargin(uiSettings.getLogoMarginTop())
                .setBottomMargin(uiSettings.getLogoMarginBottom())
                .setGravity(uiSettings.getLogoGravity())
                .build();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Without a map the flag is only cached by the base class; setMap applies it later.
        if (uiSettings != null) {
            uiSettings.setLogoEnabled(enabled);
        }
    }

    @Override
    public void setPosition(ControlPosition position) {
        super.setPosition(position);

        if (uiSettings != null) {
            uiSettings.setLogoGravity(position.getGravity());
            // The argument order Mapbox expects is left, top, right, bottom.
            uiSettings.setLogoMargins(
                    position.getLeftMargin(),
                    position.getTopMargin(),
                    position.getRightMargin(),
                    position.getBottomMargin());
        }
    }
}
