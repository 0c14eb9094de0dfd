package com.weather.pangea.model.feature;

import com.weather.pangea.geom.InternationalDateLineAdjuster;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Responsible for parsing GeoJSON geometry {@link JSONObject}s into feature builders.
 *
 */
class GeometryParser {

    private static final String TYPE_KEY = "type";
    private static final String COORDINATES_KEY = "coordinates";

    private static final String POINT_TYPE = "Point";
    private static final String MULTI_POINT_TYPE = "MultiPoint";
    private static final String LINE_STRING_TYPE = "LineString";
    private static final String MULTI_LINE_STRING_TYPE = "MultiLineString";
    private static final String POLYGON_TYPE = "Polygon";
    private static final String MULTI_POLYGON_TYPE = "MultiPolygon";

    @Nullable
    private final InternationalDateLineAdjuster idlAdjuster;

    GeometryParser(@Nullable final InternationalDateLineAdjuster idlAdjuster) {
        this.idlAdjuster = idlAdjuster;
    }

    private LatLng parseCoordinate(final JSONArray coordinates) throws JSONException {
        // GeoJSON positions are [longitude, latitude], the reverse of LatLng's argument order.
        // Only the first two elements are read, so altitude is ignored. Fewer than two elements
        // makes getDouble throw JSONException.
        final double longitude = LatLng.normalizeLongitude(coordinates.getDouble(0));
        final double latitude = coordinates.getDouble(1);
        // Longitude is normalized before this check, so the check sees the normalized value, not
        // the raw one.
        if (!LatLng.isValid(latitude, longitude)) {
            throw new JSONException("Feature contained invalid geometry; " + coordinates);
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Parses a geolocated line (e.g. {@link Polyline}, or {@link Polygon} ring), and returns a
     * parsed Polyline object.
     *
     * @param coordinates encoded geographic shape
     *
     * @throws JSONException if the line has fewer than two points or the geometry is malformed
     */
    private Polyline parseLineShape(final JSONArray coordinates) throws JSONException {
        final int numPoints = coordinates.length();
        // Zero or one position cannot form a line. This also applies to every polygon ring.
        if (numPoints < 2) {
            throw new JSONException("LineString did not contain enough points; " + coordinates);
        }
        List<LatLng> points = new ArrayList<>(numPoints);

        for (int i = 0; i < numPoints; i++) {
            points.add(parseCoordinate(coordinates.getJSONArray(i)));
        }

        // Adjustment runs only after every point has been parsed and validated, and its result
        // replaces the list.
        if (this.idlAdjuster != null) {
            // If the idlAdjuster is null, the points are used unadjusted.
            points = this.idlAdjuster.adjust(points);
        }

        return new Polyline(points);
    }

    private PolylineFeatureBuilder parseLineString(final JSONObject geoJson)
            throws JSONException {
        final Polyline polyline = parseLineShape(geoJson.getJSONArray(COORDINATES_KEY));
        return new PolylineFeatureBuilder().setPolyline(polyline);
    }

    private FeatureBuilder<?> parseMultiLineString(final JSONObject geoJson)
            throws JSONException {
        final JSONArray multiLineStringCoords = geoJson.getJSONArray(COORDINATES_KEY);
        final List<Polyline> polylines = new LinkedList<>();

        // An empty array is not rejected here; it yields a builder with no polylines.
        for (int i = 0; i < multiLineStringCoords.length(); i++) {
            polylines.add(parseLineShape(multiLineStringCoords.getJSONArray(i)));
        }

        return new MultiPolylineFeatureBuilder().setPolylines(polylines);
    }

    private MultiPointFeatureBuilder parseMultiPoint(final JSONObject multiPointJson)
            throws JSONException {
        final JSONArray geoPoints = multiPointJson.getJSONArray(COORDINATES_KEY);
        // Unlike lines and rings, points are not passed through the date line adjuster.
        List<LatLng> points = new LinkedList<>();

        for (int i = 0; i < geoPoints.length(); i++) {
            points.add(parseCoordinate(geoPoints.getJSONArray(i)));
        }
        // An empty coordinates array makes setPoints throw IllegalArgumentException, not
        // JSONException.
        return new MultiPointFeatureBuilder().setPoints(points);
    }

    private MultiPolygonFeatureBuilder parseMultiPolygon(final JSONObject multiPolygonJson)
            throws JSONException {
        final JSONArray coordinates = multiPolygonJson.getJSONArray(COORDINATES_KEY);
        List<Polygon> polygons = new ArrayList<>(coordinates.length());

        // An empty array is not rejected here; it yields a builder with no polygons.
        for (int i = 0; i < coordinates.length(); i++) {
            polygons.add(parsePolygonShape(coordinates.getJSONArray(i)));
        }

        return new MultiPolygonFeatureBuilder().setPolygons(polygons);
    }

    private PointFeatureBuilder parsePoint(final JSONObject pointJson) throws JSONException {
        final LatLng point = parseCoordinate(pointJson
                .getJSONArray(COORDINATES_KEY));
        return new PointFeatureBuilder().setGeoPoint(point);
    }

    private PolygonFeatureBuilder parsePolygon(final JSONObject geoJson)
            throws JSONException {
        final Polygon polygon = parsePolygonShape(geoJson.getJSONArray(COORDINATES_KEY));
        return new PolygonFeatureBuilder().setPolygon(polygon);
    }

    /**
     * Parses a geolocated polygon, and returns a parsed Polygon object.
     *
     * @param polygonCoordinates encoded geographic shape
     *
     * @throws JSONException if there are no rings, a ring is not closed or the geometry malformed
     */
    private Polygon parsePolygonShape(final JSONArray polygonCoordinates) throws JSONException {
        final int numRings = polygonCoordinates.length();
        // At least one ring is required. Ring order from the input is kept.
        if (numRings < 1) {
            throw new JSONException("Polygon did not contain enough rings; " + polygonCoordinates);
        }

        List<Polyline> rings = new ArrayList<>(numRings);
        for (int i = 0; i < numRings; i++) {
            JSONArray ringCoordinates = polygonCoordinates.getJSONArray(i);
            // Rings pass through the date line adjuster before isClosed is tested, so closure is
            // judged on the adjusted points.
            Polyline ring = parseLineShape(ringCoordinates);
            if (!ring.isClosed()) {
                // Each ring has to be a closed loop.
                throw new JSONException("Polygon contained ring that was not closed; "
                        + ringCoordinates);
            }
            rings.add(ring);
        }

        return new Polygon(rings);
    }

    /**
     * Parses a JSONObject that represents a GeoJSON geometry.
     *
     * @param geoJson geometry to be parsed
     * @return collection of parsed feature builders, empty for unsupported types, never null
     *
     * @throws JSONException if the geometry type is null or the geometry is malformed
     */
    Collection<FeatureBuilder<?>> parseGeometry(final JSONObject geoJson)
            throws JSONException {
        FeatureBuilder<?> geoFeatureBuilder = null;

        // isNull is true both when "type" is absent and when it is JSON null.
        if (geoJson.isNull(TYPE_KEY)) {
            throw new JSONException("Feature geometry has a null type");
        }

        final String type = geoJson.getString(TYPE_KEY);
        // Matching is exact and case-sensitive. Any other type, including GeometryCollection,
        // falls through to default.
        switch (type) {
            case POINT_TYPE:
                geoFeatureBuilder = parsePoint(geoJson);
                break;
            case MULTI_POINT_TYPE:
                geoFeatureBuilder = parseMultiPoint(geoJson);
                break;
            case LINE_STRING_TYPE:
                geoFeatureBuilder = parseLineString(geoJson);
                break;
            case MULTI_LINE_STRING_TYPE:
                geoFeatureBuilder = parseMultiLineString(geoJson);
                break;
            case POLYGON_TYPE:
                geoFeatureBuilder = parsePolygon(geoJson);
                break;
            case MULTI_POLYGON_TYPE:
                geoFeatureBuilder = parseMultiPolygon(geoJson);
                break;
            default:
                // Unsupported types yield an empty collection
                break;
        }

        // Never null, and holds at most one builder.
        return geoFeatureBuilder == null ? Collections.emptyList() : Collections.singletonList(geoFeatureBuilder);
    }
}
