package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder for a filled path made of several polygons.
 */
public class MultiPolygonPathBuilder extends PathBuilder<MultiPolygonPathBuilder> {

    /**
     * Starts empty. build refuses until setPolygons has been called.
     */
    private List<Polygon> polygons = Collections.emptyList();

    public List<Polygon> getPolygons() {
        return polygons;
    }

    /**
     * Add a list of filled shapes to this path to this path.  Each polygon is filled following the
     * winding order of its points.
     *
     * @param polygons The list of polygons to set.
     * @return this object
     */
    public MultiPolygonPathBuilder setPolygons(final List<Polygon> polygons) {
        Preconditions.checkNotNull(polygons, "polygons cannot be null");
        // Copies the list so later changes to the caller's list have no effect. It is checked for
        // emptiness after copying.
        List<Polygon> polygonCopy = Collections.unmodifiableList(new ArrayList<>(polygons));
        Preconditions.checkArgument(!polygonCopy.isEmpty(), "must contain at least one polygon");
        this.polygons = polygonCopy;
        // Geo points are all polygon points joined in order. For example, polygons with 3 and 4
        // points give 7 geo points.
        List<LatLng> allPoints = new ArrayList<>();
        for (Polygon polygon : polygonCopy) {
            allPoints.addAll(polygon.getPoints());
        }
        setGeoPoints(allPoints);
        return this;
    }

    public MultiPolygonPath build() {
        // setPolygons never leaves the list empty, so this fails only when setPolygons was never
        // called.
        Preconditions.checkState(!polygons.isEmpty(), "cannot build MultiPolygonPath without a polygon");
        return new MultiPolygonPath(this);
    }

    @Override
    protected MultiPolygonPathBuilder getBuilder() {
        return this;
    }
}
