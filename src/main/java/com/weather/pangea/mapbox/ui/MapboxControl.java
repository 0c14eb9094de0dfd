package com.weather.pangea.mapbox.ui;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.map.ui.Control;
import com.weather.pangea.map.ui.ControlPosition;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Base for controls backed by Mapbox UiSettings. Values set before setMap are cached and pushed
 * once the map arrives.
 */
class MapboxControl extends Control {

    @Nullable
    protected UiSettings uiSettings;

    /**
     * A null result leaves the position unset.
     */
    protected @CheckForNull ControlPosition getInitialControlPosition(UiSettings uiSettings) {
        // Return null by default.
        // Derived classes should override if they need non-null initial values.
        return null;
    }

    void setMap(MapboxMap mapboxMap) {
        Preconditions.checkNotNull(mapboxMap, "map cannot be null");

        this.uiSettings = mapboxMap.getUiSettings();

        // Pull any cached values that were provided prior to our map being ready.
        ControlPosition position = getPosition();

        if (position == null) {
            position = getInitialControlPosition(uiSettings);
            if (position != null) {
                // Calls the base setter so the Mapbox values are stored without being written back
                // to Mapbox.
                super.setPosition(position);
            }
        } else {
            // Goes through the subclass override so the cached position reaches Mapbox.
            setPosition(position);
        }

        // Apply any cached values that were provided prior to our map being ready.
        setEnabled(isEnabled());
    }
}
