/*
 * Defines a renderer's lifecycle: initialize with the config, update with the visible map bounds
 * and zoom level, and destroy. The defaults make it fully opaque and always visible, and they
 * ignore opacity, visibility and zoom notifications.
 */
package com.weather.pangea.render;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;

public interface Renderer extends RenderConfigurable {

    void initialize(PangeaConfig config);

    void update(LatLngBounds mapBounds, int zoomLevel);
    
    void destroy();

    @Override
    default float getOpacity() {
        return 1;
    }

    @Override
    default boolean isVisible() {
        return true;
    }

    @Override
    default void setOpacity(float opacity) {}

    @Override
    default void show() {}

    @Override
    default void hide() {}
    
    default void onZoomBegin() {}
    
    default void onZoomEnd() {}
}
