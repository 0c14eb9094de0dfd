/*
 * Turns overlay models into Mapbox GeoJSON features for a renderer source. generateFeatureSource
 * first builds a feature through fromOverlay, which picks a geometry by testing the overlay's
 * class in getGeometry and stores the id and zoom range. addProperties then adds style identity
 * keys for paths, and text and icon keys for markers. Coordinates pass through fromPoint,
 * fromPoints, fromPolylines and fromPolygons, each adding one level of list nesting.
 * toFeatureCollection wraps the finished features, and the class holds no state because every
 * member is static and the constructor is private.
 */
package com.weather.pangea.mapbox.renderer.overlay;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.geom.Polyline;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.model.overlay.IconMarker;
import com.weather.pangea.model.overlay.Marker;
import com.weather.pangea.model.overlay.MultiMarker;
import com.weather.pangea.model.overlay.MultiPolygonPath;
import com.weather.pangea.model.overlay.MultiPolylinePath;
import com.weather.pangea.model.overlay.Overlay;
import com.weather.pangea.model.overlay.Path;
import com.weather.pangea.model.overlay.PolygonPath;
import com.weather.pangea.model.overlay.PolylinePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to generate {@link Feature}s and a {@link FeatureCollection} from overlays.
 *
 */
final class GeoJsonGenerator {
    private static final String TAG = "GeoJsonGenerator";

    /**
     * Property keys written onto features; ICON_ID, MIN_ZOOM and MAX_ZOOM are public, so code
     * outside this class can refer to the same keys.
     */
    public static final String ICON_ID_PROP_KEY = "iconId";
    private static final String FILL_ID_PROP_KEY = "fillId";
    private static final String STROKE_ID_PROP_KEY = "strokeId";
    private static final String OVERLAY_ID_PROP_KEY = "overlayId";
    private static final String TEXT_ID_PROP_KEY = "textId";
    private static final String TEXT_PROP_KEY = "text";
    public static final String MIN_ZOOM_PROP_KEY = "minZoom";
    public static final String MAX_ZOOM_PROP_KEY = "maxZoom";

    private GeoJsonGenerator() {
    }

    /**
     * Adds keys by overlay kind: a Path gets fill and stroke ids, and a Marker gets a text style
     * id and its text, plus an icon id for an IconMarker; other overlays get none. Each id is the
     * style object's identity hash as a string, so overlays sharing one style instance share the
     * id, while equal but separate instances usually differ.
     */
    private static void addProperties(Overlay overlay, Feature feature) {
        if (overlay instanceof Path) {
            Path pathOverlay = (Path) overlay;
            feature.addStringProperty(
                    FILL_ID_PROP_KEY, String.valueOf(System.identityHashCode(pathOverlay.getFillStyle()))
            );
            feature.addStringProperty(
                    STROKE_ID_PROP_KEY, String.valueOf(System.identityHashCode(pathOverlay.getStrokeStyle()))
            );
        } else if (overlay instanceof Marker) {
            Marker marker = (Marker) overlay;
            feature.addStringProperty(
                    TEXT_ID_PROP_KEY,
                    String.valueOf(System.identityHashCode(((Marker) overlay).getTextStyle()))
            );
            feature.addStringProperty(TEXT_PROP_KEY, marker.getText());
            updateIconProperty(marker, feature);
        }
    }

    /**
     * Converts an {@link Overlay} to a {@link Feature} that
     * starts with an empty {@link JsonObject} of properties.
     *
     * @param overlay the overlay to be converted
     * @return the {@link Feature} holding the overlay's geometry, id and zoom properties
     */
    static Feature fromOverlay(Overlay overlay) {
        // The feature id and the overlayId property both carry overlay.getId(); the fresh
        // JsonObject is what the add*Property calls below write into.
        Feature feature = Feature.fromGeometry(getGeometry(overlay), new JsonObject(), overlay.getId());

        // add necessary custom properties
        feature.addStringProperty(OVERLAY_ID_PROP_KEY, overlay.getId());

        // add zoom properties
        feature.addNumberProperty(MIN_ZOOM_PROP_KEY, overlay.getMinimumZoom());
        feature.addNumberProperty(MAX_ZOOM_PROP_KEY, overlay.getMaximumZoom());

        return feature;
    }

    private static Point fromPoint(LatLng point) {
        // GeoJSON points take longitude first, so the adjusted longitude goes before the latitude.
        return Point.fromLngLat(point.getAdjustedLongitude(), point.getLatitude());
    }

    /**
     * Keeps the input order; an empty iterable gives an empty list.
     */
    private static List<Point> fromPoints(Iterable<LatLng> points) {
        List<Point> pointList = new ArrayList<>();

        for (LatLng point : points) {
            pointList.add(fromPoint(point));
        }

        return pointList;
    }

    /**
     * Three levels, from polygons to each polygon's polylines to points, matching the MultiPolygon
     * coordinate shape.
     */
    private static List<List<List<Point>>> fromPolygons(Iterable<Polygon> polygons) {
        List<List<List<Point>>> polygonList = new ArrayList<>();

        for (Polygon polygon : polygons) {
            polygonList.add(fromPolylines(polygon.getPolylines()));
        }

        return polygonList;
    }

    /**
     * One inner list per polyline, used both for polygon rings and for MultiLineString lines.
     */
    private static List<List<Point>> fromPolylines(Iterable<Polyline> polylines) {
        List<List<Point>> polylineList = new ArrayList<>();

        for (Polyline polyline : polylines) {
            polylineList.add(fromPoints(polyline.getPoints()));
        }

        return polylineList;
    }

    /**
     * fromOverlay must run first because addProperties only adds keys to the feature it returns.
     */
    static Feature generateFeatureSource(Overlay overlay) {

        Feature feature = fromOverlay(overlay);
        addProperties(overlay, feature);

        return feature;
    }

    //region geometry-specific converter

    private static Geometry getGeometry(Overlay overlay) {

        // Order matters: MultiMarker is tested before Marker and PolygonPath before PolylinePath,
        // so an overlay that matches both checks gets the earlier geometry.
        if (overlay instanceof MultiMarker) {
            return getMultiPointGeometry(overlay.getGeoPoints());

        } else if (overlay instanceof Marker) {
            Marker mapUIPointData = (Marker) overlay;
            return getPointGeometry(mapUIPointData.getGeoPoint());

        } else if (overlay instanceof PolygonPath) {
            PolygonPath polygonPath = (PolygonPath) overlay;

            return getPolygonGeometry(polygonPath.getPolygon());

        } else if (overlay instanceof PolylinePath) {
            return getLineStringGeometry(overlay.getGeoPoints());

        } else if (overlay instanceof MultiPolygonPath) {
            MultiPolygonPath multiPolygonPath = (MultiPolygonPath) overlay;
            return getMultiPolygonGeometry(multiPolygonPath.getPolygons());

        } else if (overlay instanceof MultiPolylinePath) {
            MultiPolylinePath multiPolylinePath = (MultiPolylinePath) overlay;
            return getMultiLineStringGeometry(multiPolylinePath.getPolylines());

        } else {
            // Unrecognized types are logged and fall back to a single point at the overlay's
            // center instead of failing.
            LogUtil.w(TAG, "Could not recognize Overlay instance %1$s. Return default.", overlay);
            return getPointGeometry(overlay.getGeoCenter());
        }
    }

    private static Geometry getLineStringGeometry(Iterable<LatLng> geoPoints) {
        return LineString.fromLngLats(fromPoints(geoPoints));
    }

    private static Geometry getMultiLineStringGeometry(Iterable<Polyline> polylines) {
        return MultiLineString.fromLngLats(fromPolylines(polylines));
    }

    private static Geometry getMultiPointGeometry(Iterable<LatLng> geoPoints) {
        return MultiPoint.fromLngLats(fromPoints(geoPoints));
    }

    private static Geometry getMultiPolygonGeometry(Iterable<Polygon> polygons) {
        return MultiPolygon.fromLngLats(fromPolygons(polygons));
    }

    private static Geometry getPointGeometry(LatLng geoPoint) {
        return fromPoint(geoPoint);
    }

    private static Geometry getPolygonGeometry(Polygon polygon) {
        // Fully qualified because the imported pangea Polygon has the same simple name; each
        // polyline becomes one ring.
        return com.mapbox.geojson.Polygon.fromLngLats(fromPolylines(polygon.getPolylines()));
    }
    //endregion

    /**
     * Creates a {@link FeatureCollection} from a list of Features
     *
     * @param features the list of the features from which the collection will be created
     * @return a valid {@link FeatureCollection}
     */
    static FeatureCollection toFeatureCollection(List<Feature> features) {
        return FeatureCollection.fromFeatures(features);
    }

    /**
     * Only IconMarker instances get an icon id; other markers leave the key unset.
     */
    private static void updateIconProperty(Marker marker, Feature feature) {
        if (marker instanceof IconMarker) {
            feature.addStringProperty(
                    ICON_ID_PROP_KEY,
                    String.valueOf(System.identityHashCode(((IconMarker) marker).getIcon()))
            );
        }
    }
}
