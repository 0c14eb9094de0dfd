package com.weather.pangea.render;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.geom.LatLngBounds;

/**
 * A NoOp implementation of {@link Renderer}.
 */
public class NoOpRenderer implements Renderer {

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(PangeaConfig config) {

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void update(LatLngBounds screenBounds, int zoomLevel) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void destroy() {
    }
}
