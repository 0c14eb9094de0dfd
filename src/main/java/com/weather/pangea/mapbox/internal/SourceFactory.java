package com.weather.pangea.mapbox.internal;

import com.mapbox.mapboxsdk.geometry.LatLngQuad;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.sources.ImageSource;
import com.mapbox.mapboxsdk.style.sources.TileSet;
import com.mapbox.mapboxsdk.style.sources.VectorSource;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.model.image.GeoImage;

/**
 * Factory used to create Mapbox sources.
 */
public class SourceFactory {

    /**
     * Vector tile set latitudes are clamped into this range, so a coverage reaching 90 or -90 ends
     * just inside the poles.
     */
    private static final float MIN_LATITUDE = -89.99999f;
    private static final float MAX_LATITUDE = 89.9999f;
    private static final String VECTOR_TILE_SET_TYPE = "tileset";

    /**
     * Clamps into [MIN_LATITUDE, MAX_LATITUDE]. For example, 90 becomes 89.9999, -95 becomes
     * -89.99999, and 45 passes through unchanged.
     */
    private float clipLatitude(final float latitude) {
        return Math.min(MAX_LATITUDE, Math.max(MIN_LATITUDE, latitude));
    }

    /**
     * Converts Pangea {@link LatLngBounds} to Mapbox {@link LatLngQuad}.
     *
     * @param bounds pangea bounds.
     * @return mapbox quad.
     */
    private LatLngQuad convertToQuad(final LatLngBounds bounds) {
        // Only the north-east and south-west corners are read. The other two corners are formed by
        // mixing their latitude and longitude.
        final LatLng ne = bounds.getNorthEast();
        final LatLng sw = bounds.getSouthWest();

        // Corners in order: topLeft, topRight, bottomRight, bottomLeft
        return new LatLngQuad(new com.mapbox.mapboxsdk.geometry.LatLng(ne.getLatitude(), sw.getLongitude()),
            new com.mapbox.mapboxsdk.geometry.LatLng(ne.getLatitude(), ne.getLongitude()),
            new com.mapbox.mapboxsdk.geometry.LatLng(sw.getLatitude(), ne.getLongitude()),
            new com.mapbox.mapboxsdk.geometry.LatLng(sw.getLatitude(), sw.getLongitude()));
    }

    /**
     * Creates a new Mapbox {@link GeoJsonSource} with the given {@code id}.
     *
     * @param id mapbox identifier.
     * @return geoJsonSource.
     */
    public GeoJsonSource createGeoJsonSource(final String id) {
        return new GeoJsonSource(id);
    }

    /**
     * Creates a new Mapbox {@link ImageSource} with the given {@code id} and {@code image}.
     * <p>
     * Converts pangea {@link LatLngBounds} to mapbox {@link LatLngQuad}
     *
     * @param id    mapbox identifier.
     * @param image geoImage to display at location.
     * @return imageSource.
     */
    public ImageSource createImageSource(final String id, final GeoImage image) {
        // Image bounds are passed on without the latitude clipping applied to vector coverage.
        final LatLngQuad quad = convertToQuad(image.getBounds());
        return new ImageSource(id, quad, image.getImage());
    }

    /**
     * Creates a {@link VectorSource} with the given {@code id}, {@code minLod}, {@code maxLod}, {@code coverage}, and
     * {@code urlTemplates}.
     *
     * @param id           mapbox identifier.
     * @param minLod       mapbox minimum zoom level.
     * @param maxLod       mapbox maximum zoom level.
     * @param coverage     geographic coverage for tile set.
     * @param urlTemplates set of mapbox url templates.
     * @return vectorSource tile set.
     */
    public VectorSource createVectorSource(final String id,
                                           final int minLod,
                                           final int maxLod,
                                           final LatLngBounds coverage,
                                           final String... urlTemplates) {
        // Every template is kept as given, and minLod and maxLod become the tile set zoom range
        // unchanged.
        final TileSet tileSet = new TileSet(VECTOR_TILE_SET_TYPE, urlTemplates);
        tileSet.setMinZoom(minLod);
        tileSet.setMaxZoom(maxLod);

        // Latitudes are clipped to just inside +/- 90
        final float westLongitude = (float) coverage.getSouthWest().getLongitude();
        final float southLatitude = clipLatitude((float) coverage.getSouthWest().getLatitude());
        final float eastLongitude = (float) coverage.getNorthEast().getLongitude();
        final float northLatitude = clipLatitude((float) coverage.getNorthEast().getLatitude());

        // The argument order is west, south, east, north, unlike the south-west and north-east
        // pair held by LatLngBounds.
        tileSet.setBounds(westLongitude, southLatitude, eastLongitude, northLatitude);
        return new VectorSource(id, tileSet);
    }
}
