/*
 * Collects settings for a static geo-image layer and builds it. Just before building, preBuild
 * copies the builder's minimum and maximum zoom onto the renderer. The layer then reads the
 * clickable flag and opacity threshold from this builder in its constructor.
 */
package com.weather.pangea.layer.image;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.layer.data.AbstractLayerBuilder;
import com.weather.pangea.render.image.GeoImageRenderer;

/**
 * Builds instances of {@link DefaultSimpleGeoImageLayer}
 */
public class DefaultSimpleGeoImageLayerBuilder
        extends AbstractLayerBuilder<GeoImageRenderer, DefaultSimpleGeoImageLayer, DefaultSimpleGeoImageLayerBuilder>
        implements SimpleGeoImageLayerBuilder {

    /**
     * Defaults are clickable unless setClickable(false) is called, and an opacity threshold of 0.
     */
    private boolean clickable = true;
    private float opacityThreshold;

    public DefaultSimpleGeoImageLayerBuilder(final PangeaConfig config) {
        super(config);
    }

    @Override
    protected DefaultSimpleGeoImageLayer createLayer() {
        return new DefaultSimpleGeoImageLayer(this);
    }

    @Override
    public float getOpacityThreshold() {
        return this.opacityThreshold;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    @Override
    protected void preBuild() {
        super.preBuild();
        // getRenderer() is used here without a null check, so a renderer must be set before
        // building.
        getRenderer().setMinimumZoom(getMinimumZoom());
        getRenderer().setMaximumZoom(getMaximumZoom());
    }

    @Override
    public SimpleGeoImageLayerBuilder setClickable(final boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    @Override
    public SimpleGeoImageLayerBuilder setOpacityThreshold(final float opacityThreshold) {
        this.opacityThreshold = opacityThreshold;
        return this;
    }
}
