package com.weather.pangea.model.overlay;

/**
 * The circle marker builder encapsulates all the parameters required to create
 * a {@link CircleMarker}
 */
public class CircleMarkerBuilder extends AbstractCircleMarkerBuilder<CircleMarkerBuilder> {

    /**
     * Build the circle marker object and return it.
     *
     * @return circle marker
     */
    public CircleMarker build() {
        return new CircleMarker(this);
    }

    /**
     * Returns this typed as CircleMarkerBuilder, so inherited setters chain without casts.
     */
    @Override
    protected CircleMarkerBuilder getBuilder() {
        return this;
    }
}
