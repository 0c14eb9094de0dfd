package com.weather.pangea.layer.image;

import com.weather.pangea.layer.LayerBuilder;
import com.weather.pangea.render.image.GeoImageRenderer;

import javax.annotation.CheckForNull;

/**
 * Builds instances of {@link GeoImageLayer}. Shared interface elements for GeoImage layer builders are
 * encapsulated here.
 */
public interface GeoImageLayerBuilder <LayerT extends GeoImageLayer, BuilderT extends GeoImageLayerBuilder<LayerT, BuilderT>> extends LayerBuilder<LayerT, BuilderT> {

    /**
     * Gets the opacity threshold (default 0%) above which getGeoImagesAt will consider images to be touched. As long
     * as the pixel under the point on screen is above the threshold, the image counts.
     *
     * @return the threshold above which images are considered touched
     */
    float getOpacityThreshold();

    /**
     * Gets the renderer responsible for the given geoImage layer.
     *
     * @return the GeoImageRenderer, or {@code null} if unset
     */
    @CheckForNull
    GeoImageRenderer getRenderer();

    /**
     * Returns true if this geoImageLayer can be clicked, false otherwise.
     * @return Returns true if this geoImageLayer can be clicked, false otherwise
     */
    boolean isClickable();

    /**
     * If this method is never called, this interface assumes that the layer is clickable.
     *
     * @param clickable Set to true if this geoImageLayer can be clicked, false otherwise
     * @return this
     */
    BuilderT setClickable(boolean clickable);

    /**
     * Sets the opacity threshold (default 0%) above which getGeoImagesAt will consider images to be touched. As long
     * as the pixel under the point on screen is above the threshold, the image counts.
     *
     * @param threshold the threshold above which images are considered touched
     * @return this
     */
    BuilderT setOpacityThreshold(float threshold);

    /**
     * Sets the GeoImageRenderer for this layer.
     *
     * @param renderer the GeoImageRenderer for this layer.
     * @return this
     */
    BuilderT setRenderer(GeoImageRenderer renderer);

}
