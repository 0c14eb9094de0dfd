package com.weather.pangea.layer.image;

import android.graphics.RectF;

import com.weather.pangea.model.image.GeoImage;

import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Provides access to the GeoImage objects under a given point.
 */
public interface GeoImageFinder {
    /**
     * Given a touch region, finds the geoimage currently rendered at that region, if any.
     *
     * @param region the region to look under
     * @return the geoimage with the highest image zorder that is rendered where the region intersects the bounds
     */
    @CheckForNull
    GeoImage findGeoImageTouchedAt(RectF region);

    /**
     * Given a touch region, finds the geoimages currently rendered at that region, if any.
     *
     * @param region the region to look under
     * @return the geoimages that are rendered where the region intersects the bounds
     */
    List<GeoImage> findGeoImagesAt(RectF region);
}
