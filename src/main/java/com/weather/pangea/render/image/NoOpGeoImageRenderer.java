/*
 * Satisfies GeoImageRenderer while rendering nothing: lookups find no image, images and opacity
 * passed in are discarded, and the zoom setters keep the interface's no-op defaults.
 */
package com.weather.pangea.render.image;

import android.graphics.RectF;

import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.NoOpRenderer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * No-Op implementation of GeoImage Renderer
 *
 */
public class NoOpGeoImageRenderer extends NoOpRenderer implements GeoImageRenderer {

    @Override
    @CheckForNull
    public GeoImage getGeoImageTouchedAt(RectF bounds, float minOpacity) {
        return null;
    }

    @Override
    public List<GeoImage> getGeoImagesAt(RectF bounds, float minOpacity) {
        // Returns an empty list, never null, whatever bounds or minimum opacity are given.
        return Collections.emptyList();
    }

    @Override
    public float getOpacity() {
        // Reports fully opaque no matter what setOpacity received, since that value is never
        // stored.
        return 1;
    }

    @Override
    public void setImages(Collection<? extends GeoImage> images) {
        // no op
    }

    @Override
    public void setOpacity(float newOpacity) {
        // no op
    }
}
