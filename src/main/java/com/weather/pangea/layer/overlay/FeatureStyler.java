package com.weather.pangea.layer.overlay;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.overlay.Overlay;

/**
 * Styles a Feature
 */
public interface FeatureStyler {
    /**
     * Style a single {@link Feature}, resulting in an {@link Overlay}.
     *
     * @param feature to style
     * @param screenBounds information about the current screen (i.e. projected bounds, dimension)
     * @return Overlay created from feature
     */
    Overlay style(Feature feature, ScreenBounds screenBounds);
}
