/*
 * Passes the enabled flag to the base control and, when map UI settings are present, to its zoom
 * buttons; position changes are ignored.
 */
package com.weather.pangea.mapbox.ui;

import com.weather.pangea.map.ui.ControlPosition;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class MapboxZoomControl extends MapboxControl {

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        // Until UI settings exist, only the superclass call above takes effect.
        if (uiSettings != null) {
            uiSettings.setZoomControlsEnabled(enabled);
        }
    }

    @Override
    public void setPosition(final ControlPosition position) {
        // not supported
    }

}
