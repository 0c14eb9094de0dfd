/*
 * Collects settings for a geo-image data layer and builds it, passing its clickable flag and
 * opacity threshold to the layer's constructor. Before building, if no tile processor was set, it
 * requires a renderer and creates a GeoImageTiledLayerProcessor that gathers the on-screen tiles'
 * images into that renderer. Layer ids combine a geoimage_ prefix, the product id and a random
 * UUID.
 */
package com.weather.pangea.layer.image;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.dal.DataProvider;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.data.managed.AbstractPangeaDataLayerBuilder;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.image.GeoImageRenderer;

import java.util.Collection;
import java.util.UUID;

/**
 * Implementation of DataGeoImageLayerBuilder
 */
public class DefaultDataGeoImageLayerBuilder
        extends AbstractPangeaDataLayerBuilder<GeoImageRenderer, Collection<GeoImage>, DataProvider<Collection<GeoImage>>, DataGeoImageLayer, DefaultDataGeoImageLayerBuilder>
        implements DataGeoImageLayerBuilder {

    /**
     * Layers built without a call to setClickable are clickable, and the opacity threshold
     * defaults to 0.
     */
    private boolean clickable = true;
    private float opacityThreshold;

    public DefaultDataGeoImageLayerBuilder(final PangeaConfig config) {
        super(config);
    }

    @Override
    protected String createId(final String productId) {
        return "geoimage_" + productId + "_" + UUID.randomUUID();
    }

    @Override
    protected DataGeoImageLayer createLayer() {
        return new DataGeoImageLayer(this);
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
    public boolean isTiled() {
        // Returns false regardless of any other builder state.
        return false;
    }

    @Override
    public DataGeoImageLayerBuilder setClickable(final boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    @Override
    public DataGeoImageLayerBuilder setOpacityThreshold(final float opacityThreshold) {
        this.opacityThreshold = opacityThreshold;
        return this;
    }

    @Override
    protected void validateReadyForBuild() {
        // A renderer is needed only when the default processor must be built here; a processor
        // supplied earlier skips this check.
        if (null == getTileProcessor()) {
            GeoImageRenderer renderer = getRenderer();
            Preconditions.checkState(renderer != null, "cannot build without renderer set");
            setTileProcessor(new GeoImageTiledLayerProcessor(renderer));
        }
        super.validateReadyForBuild();
    }
}
