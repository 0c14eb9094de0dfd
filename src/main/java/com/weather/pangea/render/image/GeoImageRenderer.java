package com.weather.pangea.render.image;

import android.graphics.RectF;

import com.weather.pangea.model.image.GeoImage;
import com.weather.pangea.render.Renderer;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Specifies how to deal with rendering an image. A GeoImage must contain information about the
 * same form of data, otherwise rendering should throw an exception
 *
 */
public interface GeoImageRenderer extends Renderer {

    /**
     *
     * @param bounds The bounds to search for the GeoImage
     * @param minOpacity minimum image opacity (exclusive) of returned image
     * @return The GeoImage, null if none
     */
    @CheckForNull
    GeoImage getGeoImageTouchedAt(RectF bounds, float minOpacity);

    /**
     * @param bounds The map coordinate rectangle that is queried for all images touching it
     * @param minOpacity minimum image opacity (exclusive) of returned list
     * @return The GeoImages that touch the map coordinates
     */
    List<GeoImage> getGeoImagesAt(RectF bounds, float minOpacity);

    /**
     * Return the opacity associated with the image renderer
     *
     * The value is between 0 and 1. 0 indicates the layer is completely
     * transparent, 1 that it is completely opaque. A layer with 0 opacity
     * will not be drawn.
     *
     * @return Opacity value for layer
     */
    @Override
    float getOpacity();

    /**
     * Sets the image that the GeoImageRenderer carries
     * @param images The images
     */
    void setImages(Collection<? extends GeoImage> images);

    /**
     * Sets the maximum zoom the {@link GeoImage} renderer will shown over. If the zoom range is set and the
     * range's maximum is greater than 0, then map zooms exceeding it will not render any images.
     *
     * @param newMaxZoom The maximum zoom to show images over
     */
    default void setMaximumZoom(int newMaxZoom) {
        // no op
    }

    /**
     * Sets the minimum zoom the {@link GeoImage} renderer will shown over. If the zoom range is set and the
     * range's minimum is greater than 0, then map zooms that less than it will not render any images.
     *
     * @param newMinZoom The minimum zoom to show images over
     */
    default void setMinimumZoom(int newMinZoom) {
        // no op
    }

    /**
     * Set the opacity for the renderer.
     *
     * Specifies the opacity for the renderer. Method calls are no-ops if the
     * layer has been destroyed.
     *
     * @param newOpacity Value between 0 and 1, inclusive. 0 indicates
     * completely transparent. 1 indicates opaque.
     */
    @Override
    void setOpacity(float newOpacity);

}
