/*
 * Combines several polylines into one map feature, built through MultiPolylineFeatureBuilder,
 * whose build requires at least one polyline. Bounds and centre come from merging the box of each
 * polyline, and the points are joined in list order. Intersection tests always report false.
 */
package com.weather.pangea.model.feature;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MultiPolylineFeature extends Feature {
    private final List<Polyline> polylines;

    MultiPolylineFeature(MultiPolylineFeatureBuilder builder) {
        super(builder);
        this.polylines = builder.getPolylines();
    }

    @Override
    public LatLngBounds getBounds() {
        // Seeding with the first polyline relies on the builder's non-empty rule, since an empty
        // list would throw here. The loop unions the first box again, which leaves the result
        // unchanged.
        LatLngBounds bounds = polylines.get(0).getBounds();

        for (Polyline polyline : polylines) {
            bounds = bounds.getUnion(polyline.getBounds());
        }

        return bounds;
    }

    @Override
    public LatLng getGeoCenter() {
        // Recomputes the merged bounds on every call and takes that box's centre, so the centre
        // can lie away from every line.
        return getBounds().getCenter();
    }

    @Override
    protected List<LatLng> getGeoPoints() {
        // Builds a fresh list on each call with the points of all polylines in order, keeping
        // duplicates where lines share ends.
        List<LatLng> points = new ArrayList<>();

        for (Polyline polyline : polylines) {
            points.addAll(polyline.getPoints());
        }

        return points;
    }

    /**
     * @return an unmodifiable list with all the {@link Polyline}s defined for this {@link Feature}
     */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    @Override
    public boolean intersects(LatLngBounds otherBounds) {
        // intersection is not computed for polylines
        return false;
    }

    @Override
    public String toString() {
        return "MultiPolylineFeature{" +
                "polylines=" + polylines +
                ", " + getStringRepresentation() +
                '}';
    }
}
