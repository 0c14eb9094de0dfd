package com.weather.pangea.mapbox.renderer.image;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.model.image.GeoImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Utility class for finding GeoImages near a screen location.
 *
 */
final class MapboxGeoImageFinder {
// ---------- Constructors ----------

    private MapboxGeoImageFinder() {
    }

// ---------- Public methods ----------

    /**
     * Get the GeoImage which is rendered on top at a Rect on the screen.
     *
     * @param mapboxMap  the MapboxMap
     * @param images     the images
     * @param viewRect   the view Rect
     * @param minOpacity minimum image opacity (exclusive) of returned image
     * @return the top displayed GeoImage, or {@code null} if none
     */
    @CheckForNull
    static GeoImage getGeoImageTouchedAt(MapboxMap mapboxMap, Collection<GeoImage> images, RectF viewRect,
                                         float minOpacity) {
        // Work on a reversed copy so the caller's collection is left unchanged; the last image in
        // iteration order counts as drawn on top and is checked first.
        List<GeoImage> geoImageList = new ArrayList<>(images);
        Collections.reverse(geoImageList);

        for (GeoImage geoImage : geoImageList) {
            if (isGeoImageVisibleInRectF(mapboxMap, geoImage, minOpacity, viewRect)) {
                return geoImage;
            }
        }

        // Reached when images is empty or no image passes both the opacity and the overlap test.
        return null;
    }

    /**
     * Get all GeoImage objects that are rendered at a Rect on the screen.
     *
     * @param mapboxMap   the MapboxMap
     * @param images      the images
     * @param touchedRectF view Rect
     * @param minOpacity  minimum image opacity (exclusive) of returned list
     * @return the list of images
     */
    static List<GeoImage> getGeoImagesAtRectF(MapboxMap mapboxMap, Iterable<GeoImage> images, RectF touchedRectF,
                                              float minOpacity) {
        // Input order is kept; an empty input gives an empty list.
        List<GeoImage> result = new ArrayList<>();
        for (GeoImage geoImage : images) {
            if (isGeoImageVisibleInRectF(mapboxMap, geoImage, minOpacity, touchedRectF)) {
                result.add(geoImage);
            }
        }
        return result;
    }

// ---------- Non-public methods ----------
    /**
     * Check if a geo-image intersects with a rectangle in screen coordinates.
     */
    private static boolean isGeoImageVisibleInRectF(MapboxMap mapboxMap, GeoImage geoImage, float minImageOpacity,
                                                    RectF touchedRectF) {
        boolean result = false;

        // Opacity must be strictly greater than the threshold, so an image at exactly
        // minImageOpacity is skipped.
        if (geoImage.getOpacity() > minImageOpacity) {
            // Intersect the image bounds with the Rect in screen coordinates
            LatLngBounds imageBounds = geoImage.getBounds();

            PointF neCorner = mapboxMap.getProjection().toScreenLocation(new LatLng(imageBounds.getNorthEast().getLatitude(), imageBounds.getNorthEast().getLongitude()));
            PointF swCorner = mapboxMap.getProjection().toScreenLocation(new LatLng(imageBounds.getSouthWest().getLatitude(), imageBounds.getSouthWest().getLongitude()));

            // Screen y grows downward, so north-east gives the top edge and south-west the bottom:
            // left = sw.x, top = ne.y, right = ne.x, bottom = sw.y.
            RectF imageRect = new RectF(swCorner.x, neCorner.y, neCorner.x, swCorner.y);
            // A hit needs an overlap with positive area; rectangles that only share an edge do not
            // count.
            if (RectF.intersects(touchedRectF, imageRect)) {
                result = true;
            }
        }

        return result;
    }
}
