/*
 * Queries the map for features rendered inside a screen rectangle on given layers and converts
 * each Mapbox GeoJSON feature into the library's own Feature model. Conversion picks a builder by
 * geometry type and carries over an id, a numeric validTime property and all properties. Features
 * without geometry, or with a geometry type outside the six handled ones, are dropped from the
 * result rather than failing the search.
 */
package com.weather.pangea.mapbox.renderer.vector;

import android.graphics.RectF;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.CoordinateContainer;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.MultiPointFeatureBuilder;
import com.weather.pangea.model.feature.MultiPolygonFeatureBuilder;
import com.weather.pangea.model.feature.MultiPolylineFeatureBuilder;
import com.weather.pangea.model.feature.PointFeatureBuilder;
import com.weather.pangea.model.feature.PolygonFeatureBuilder;
import com.weather.pangea.model.feature.PolylineFeatureBuilder;
import com.weather.pangea.util.json.GsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

class VectorLayerSearcher {
    /**
     * Used only as the toArray argument; a zero-length array makes toArray allocate one of the
     * right size.
     */
    private static final String[] EMPTY_LAYER_IDS = {};

    @CheckForNull
    private Feature convertFeature(com.mapbox.geojson.Feature feature) {
        Geometry geometry = feature.geometry();
        if (geometry == null) {
            return null;
        }
        Feature converted = convertGeometry(geometry, getFeatureId(feature), getValidTime(feature));
        if (converted != null) {
            JsonObject properties = feature.properties();
            if (properties != null) {
                converted.addProperties(GsonUtil.convertToMap(properties));
            }
        }
        return converted;
    }

    @CheckForNull
    private Feature convertGeometry(Geometry geometry, @Nullable String id, @Nullable Long validTime) {
        // The GeoJSON type string decides which cast is made, so each cast matches the coordinate
        // nesting of that type.
        switch (geometry.type()) {
            case "Point":
                return convertPointGeometry((Point) geometry, id, validTime);
            case "MultiPoint":
                return convertMultiPointGeometry((CoordinateContainer<List<Point>>) geometry, id, validTime);
            case "Polygon":
                return convertPolygonGeometry((CoordinateContainer<List<List<Point>>>) geometry, id, validTime);
            case "MultiPolygon":
                return convertMultiPolygonGeometry((CoordinateContainer<List<List<List<Point>>>>) geometry, id,
                        validTime);
            case "LineString":
                return convertLineStringGeometry((CoordinateContainer<List<Point>>) geometry, id, validTime);
            case "MultiLineString":
                return convertMultiLineStringGeometry((CoordinateContainer<List<List<Point>>>) geometry, id, validTime);

            // Other geometry types, such as geometry collections, are not supported
        }
        return null;
    }

    /**
     * Shared by line strings, each line of a multi line and each ring of a polygon.
     */
    private Polyline convertLine(Collection<Point> points) {
        return new Polyline(convertPositions(points));
    }

    private Feature convertLineStringGeometry(CoordinateContainer<List<Point>> lineString, @Nullable String id,
                                              @Nullable Long validTime) {
        return new PolylineFeatureBuilder().setPolyline(convertLine(lineString.coordinates())).setId(id)
                .setValidTime(validTime).build();
    }

    /**
     * Converts each line in order into a Polyline, keeping the input order.
     */
    private List<Polyline> convertMultiLine(Collection<List<Point>> lines) {
        List<Polyline> convertedLines = new ArrayList<>(lines.size());
        for (Collection<Point> line : lines) {
            convertedLines.add(convertLine(line));
        }
        return convertedLines;
    }

    private Feature convertMultiLineStringGeometry(CoordinateContainer<List<List<Point>>> multiLine,
                                                   @Nullable String id, @Nullable Long validTime) {
        return new MultiPolylineFeatureBuilder().setPolylines(convertMultiLine(multiLine.coordinates())).setId(id)
                .setValidTime(validTime).build();
    }

    private Feature convertMultiPointGeometry(CoordinateContainer<List<Point>> multiPoint, @Nullable String id,
                                              @Nullable Long validTime) {
        return new MultiPointFeatureBuilder().setPoints(convertPositions(multiPoint.coordinates())).setId(id)
                .setValidTime(validTime).build();
    }

    /**
     * Each polygon is a list of rings; every ring becomes a Polyline inside one Polygon, in the
     * input order.
     */
    private List<Polygon> convertMultiPolygon(Collection<? extends Collection<? extends Collection<Point>>> multiPolygon) {
        List<Polygon> convertedPolygons = new ArrayList<>(multiPolygon.size());
        for (Collection<? extends Collection<Point>> polygon : multiPolygon) {
            convertedPolygons.add(convertPolygon(polygon));
        }
        return convertedPolygons;
    }

    private Feature convertMultiPolygonGeometry(
            CoordinateContainer<List<List<List<Point>>>> multiPolygon, @Nullable String id, @Nullable Long validTime) {
        return new MultiPolygonFeatureBuilder().setPolygons(convertMultiPolygon(multiPolygon.coordinates())).setId(id)
                .setValidTime(validTime).build();
    }

    private Feature convertPointGeometry(Point point, @Nullable String id, @Nullable Long validTime) {
        return new PointFeatureBuilder().setGeoPoint(convertPosition(point)).setId(id).setValidTime(validTime).build();
    }

    /**
     * Rings stay in their GeoJSON order, so the first ring stays first.
     */
    private Polygon convertPolygon(Collection<? extends Collection<Point>> rings) {
        List<Polyline> convertedRings = new ArrayList<>(rings.size());
        for (Collection<Point> ring : rings) {
            convertedRings.add(convertLine(ring));
        }
        return new Polygon(convertedRings);
    }

    private Feature convertPolygonGeometry(CoordinateContainer<List<List<Point>>> polygon, @Nullable String id,
                                           @Nullable Long validTime) {
        return new PolygonFeatureBuilder().setPolygon(convertPolygon(polygon.coordinates())).setId(id)
                .setValidTime(validTime).build();
    }

    private LatLng convertPosition(Point position) {
        // The LatLng is given both the result of LatLng.normalizeLongitude and the raw longitude.
        return new LatLng(position.latitude(), LatLng.normalizeLongitude(position.longitude()), position.longitude());
    }

    /**
     * Builds each LatLng the same way as convertPosition.
     */
    private List<LatLng> convertPositions(Collection<Point> positions) {
        List<LatLng> converted = new ArrayList<>(positions.size());
        for (Point position : positions) {
            converted.add(new LatLng(position.latitude(), LatLng.normalizeLongitude(position.longitude()), position.longitude()));
        }
        return converted;
    }

    @CheckForNull
    private String getFeatureId(com.mapbox.geojson.Feature feature) {
        // fall back to the "id" property when the feature has no id of its own
        String id = feature.id();
        // An empty id counts as missing.
        if (id != null && !id.isEmpty()) {
            return id;
        } else {
            JsonElement value = feature.getProperty("id");
            // Gson's getAsString turns a numeric id such as 42 into "42"; objects and arrays give
            // null.
            return (value != null && value.isJsonPrimitive()) ? value.getAsString() : null;
        }
    }

    @CheckForNull
    private Long getValidTime(com.mapbox.geojson.Feature feature) {
        // Only a JSON primitive is read; a string that does not parse as a number is caught and
        // yields null.
        JsonElement property = feature.getProperty("validTime");
        if (property != null && property.isJsonPrimitive()) {
            try {
                return property.getAsNumber().longValue();
            } catch (NumberFormatException e) {
                // Ignore non-numeric values
            }
        }
        return null;
    }

    List<Feature> findVectors(MapboxMap map, RectF box, List<String> vectorLayers) {
        // Returns early so no rendered-feature query is made with an empty layer id array.
        if (vectorLayers.isEmpty()) {
            return Collections.emptyList();
        }
        // Asks the map for features drawn inside box on the given layers; the converted list
        // follows the order of this result.
        List<com.mapbox.geojson.Feature> rendered = map.queryRenderedFeatures(box, vectorLayers.toArray(EMPTY_LAYER_IDS));
        List<Feature> converted = new ArrayList<>(rendered.size());
        for (com.mapbox.geojson.Feature feature : rendered) {
            Feature convertedFeature = convertFeature(feature);
            if (null != convertedFeature) {
                converted.add(convertedFeature);
            }
        }
        return converted;
    }

}
