/*
 * Shows a fixed set of geo-images handed in through setImages and answers touch queries against
 * them, with all image state held by the renderer. The clickable flag and opacity threshold are
 * copied from the builder at construction. Hit queries return null or an empty list while the
 * renderer is hidden, and the single-image query also returns null when the layer is not
 * clickable.
 */
package com.weather.pangea.layer.image;

import android.graphics.RectF;

import com.weather.pangea.layer.AbstractLayer;
import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.image.GeoImageRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * A static GeoImageLayer that handles single images.
 */
public class DefaultSimpleGeoImageLayer extends AbstractLayer<GeoImageRenderer> implements SimpleGeoImageLayer {

    private final boolean clickable;
    private final float opacityThreshold;

    DefaultSimpleGeoImageLayer(final DefaultSimpleGeoImageLayerBuilder builder) {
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

    @Override
    public void setImages(final Collection<GeoImage> geoImages) {
        renderer.setImages(geoImages);
    }
}
