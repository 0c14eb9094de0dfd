/*
 * Builds DefaultSimpleOverlayLayer instances through the shared overlay builder base, giving each
 * layer an id made of "overlay-" and a random UUID.
 */
package com.weather.pangea.layer.overlay;

import com.weather.pangea.PangeaConfig;

import java.util.UUID;

public class DefaultSimpleOverlayLayerBuilder
        extends AbstractOverlayLayerBuilder<DefaultSimpleOverlayLayer, DefaultSimpleOverlayLayerBuilder>
        implements SimpleOverlayLayerBuilder {

    public DefaultSimpleOverlayLayerBuilder(PangeaConfig config) {
        super(config);
    }

    @Override
    protected String createId() {
        return "overlay-" + UUID.randomUUID();
    }

    @Override
    protected DefaultSimpleOverlayLayer createLayer() {
        // Passes the builder itself so the layer's constructor can pull its configuration from it.
        return new DefaultSimpleOverlayLayer(this);
    }

    @Override
    protected DefaultSimpleOverlayLayerBuilder getThis() {
        return this;
    }

}
