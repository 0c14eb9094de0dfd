/*
 * Answers touch and hit queries for a tiled geo-image data layer by asking its renderer. It uses
 * the clickable flag and opacity threshold copied from the builder at construction. Both queries
 * return nothing (null or an empty list) while the renderer is not visible, and the single-image
 * query also returns null when the layer is not clickable.
 */
package com.weather.pangea.layer.image;

import android.graphics.RectF;

import com.weather.pangea.layer.data.managed.PangeaDataLayer;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.image.GeoImageRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * DataLayer for a GeoImage layer. Supports tiled dynamic image layers.
 */
public class DataGeoImageLayer extends PangeaDataLayer<GeoImageRenderer, Collection<GeoImage>>
        implements GeoImageLayer {

    private final boolean clickable;
    private final float opacityThreshold;

    DataGeoImageLayer(final DefaultDataGeoImageLayerBuilder builder) {
        super(builder);
        this.clickable = builder.isClickable();
        this.opacityThreshold = builder.getOpacityThreshold();
    }

    @CheckForNull
    @Override
    public GeoImage findGeoImageTouchedAt(final RectF region) {
        return clickable && renderer.isVisible() ? renderer.getGeoImageTouchedAt(region, opacityThreshold) : null;
    }

    @Override
    public List<GeoImage> findGeoImagesAt(final RectF region) {
        return renderer.isVisible() ? renderer.getGeoImagesAt(region, opacityThreshold) : Collections.emptyList();
    }

}
