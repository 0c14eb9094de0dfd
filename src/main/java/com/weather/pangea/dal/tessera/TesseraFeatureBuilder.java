/*
 * Holds the pieces of one feature while TesseraFeatureParser reads a featureMember element, then
 * turns them into a Feature. The parser writes the shape fields, id and properties directly, and
 * isFeatureSet tells it when a shape has been found. build picks one shape and hands it, the id
 * and the properties map to the matching feature builder.
 */
package com.weather.pangea.dal.tessera;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.model.feature.Feature;
import com.weather.pangea.model.feature.PointFeatureBuilder;
import com.weather.pangea.model.feature.PolygonFeatureBuilder;
import com.weather.pangea.model.feature.PolylineFeatureBuilder;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/*
 * Collects any of the possible elements of a Feature as it is build by the top level
 * Parser loop.
 */
class TesseraFeatureBuilder {

    /**
     * build copies the id into the properties under this key, so the id is also readable as a
     * property.
     */
    private static final String ID_PROPERTY_KEY = "FeatureID";

    @Nullable
    Polygon polygon;

    @Nullable
    Polyline polyline;

    @Nullable
    LatLng point;

    @Nullable
    String id;

    final Map<String, Object> properties = new HashMap<>();

    boolean isFeatureSet() {
        // True once any shape is set, which makes the parser skip the later children of the
        // feature.
        return polygon != null || polyline != null || point != null;
    }

    @CheckForNull
    Feature build() {
        if (id != null) {
            properties.put(ID_PROPERTY_KEY, id);
        }

        // When several shapes are set the order decides: polygon, then polyline, then point, so a
        // polygon and a point together give a polygon feature.
        if (polygon != null) {
            return new PolygonFeatureBuilder()
                    .setPolygon(polygon)
                    .setProperties(properties)
                    .setId(id)
                    .build();
        }

        if (polyline != null) {
            return new PolylineFeatureBuilder()
                    .setPolyline(polyline)
                    .setProperties(properties)
                    .setId(id)
                    .build();
        }

        if (point != null) {
            return new PointFeatureBuilder()
                    .setGeoPoint(point)
                    .setProperties(properties)
                    .setId(id)
                    .build();
        }
        // With no shape the result is null and the parser drops the feature.
        return null;
    }
}
