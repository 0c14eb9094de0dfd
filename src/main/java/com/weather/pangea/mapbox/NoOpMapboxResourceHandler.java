/*
 * Handles Mapbox style resources by doing nothing: both create and destroy calls leave the style
 * untouched.
 */
package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;

public class NoOpMapboxResourceHandler implements MapboxResourceHandler {
    @Override
    public void createResources(Style style) {

    }

    @Override
    public void destroyResources(Style style) {

    }
}
