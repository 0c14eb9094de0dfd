package com.weather.pangea.mapbox;

import android.graphics.RectF;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.weather.pangea.geom.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This helps to encapsulate conversion between Pangea and Mapbox classes.
 */
public final class LatLngConverter {
    /**
     * This is a static utility and cannot be instantiated.
     */
    private LatLngConverter() {}

    /**
     * @param latLngs The pangea lat longs to convert. This can be empty but not null
     * @return A list of mapbox latLngs
     */
    public static List<com.mapbox.mapboxsdk.geometry.LatLng> convertAllToMapbox(final Collection<LatLng> latLngs) {
        // A null collection throws NullPointerException here.
        final List<com.mapbox.mapboxsdk.geometry.LatLng> mapboxLatLngs = new ArrayList<>(latLngs.size());
        for (final LatLng latLng : latLngs) {
            mapboxLatLngs.add(convertToMapbox(latLng));
        }

        return mapboxLatLngs;
    }

    /**
     * @param mapboxLatLngs The mapbox lat longs to convert. This can be empty but not null.
     * @return A list of pangea latLngs
     */
    public static List<LatLng> convertAllToPangea(final Collection<com.mapbox.mapboxsdk.geometry.LatLng> mapboxLatLngs) {
        final List<LatLng> latLngs = new ArrayList<>(mapboxLatLngs.size());
        for (final com.mapbox.mapboxsdk.geometry.LatLng latLng : mapboxLatLngs) {
            latLngs.add(convertToPangea(latLng));
        }

        return latLngs;
    }

    /**
     * Converts from a pangea {@link com.weather.pangea.geom.LatLngBounds} to a
     * mapbox {@link com.mapbox.mapboxsdk.geometry.LatLngBounds}
     *
     * @param pangeaLatLngBounds With pangea longitude conventions
     * @return A mapbox LatLngBounds with mapbox longitude conventions
     */
    public static LatLngBounds convertBoundsToMapbox(final com.weather.pangea.geom.LatLngBounds pangeaLatLngBounds) {
        RectF rectF = pangeaLatLngBounds.getBoundsRegion();
        // The rect's top, right, bottom and left are passed as north, east, south and west, the
        // argument order of LatLngBounds.from.
        return LatLngBounds.from(rectF.top, rectF.right, rectF.bottom, rectF.left);
    }

    /**
     * Take a pangea LatLng and get a mapbox one.
     */
    public static com.mapbox.mapboxsdk.geometry.LatLng convertToMapbox(final LatLng latLng) {
        // Mapbox gets the adjusted longitude, not the normalized one.
        return new com.mapbox.mapboxsdk.geometry.LatLng(latLng.getLatitude(), latLng.getAdjustedLongitude());
    }

    /**
     * Take a Mapbox LatLng and get a pangea one.
     */
    public static LatLng convertToPangea(final com.mapbox.mapboxsdk.geometry.LatLng latLng) {
        // The raw Mapbox longitude is kept as the third argument next to the normalized one. This
        // lets convertToMapbox give it back unchanged.
        return new LatLng(latLng.getLatitude(),
                LatLng.normalizeLongitude(latLng.getLongitude()),
                latLng.getLongitude());
    }


}
