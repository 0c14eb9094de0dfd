package com.weather.pangea.mapbox;

import com.mapbox.mapboxsdk.maps.Style;

/**
 * Interface that can be implemented by any resources needed to be used with a
 * {@link com.mapbox.mapboxsdk.maps.Style}.
 */
public interface MapboxResourceHandler {

    /**
     * Called when the underlying style is ready.
     *
     * @param style the style
     */
    void createResources(Style style);

    /**
     * Called when the resources should be removed from the underlying style.
     *
     * @param style the style
     */
    void destroyResources(Style style);

    /**
     * Called when the underlying resources have been invalidated.
     */
    default void invalidateResources() {
    }

}
