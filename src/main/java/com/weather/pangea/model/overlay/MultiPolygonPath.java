/*
 * A filled path made of one or more polygons. The constructor takes the builder's polygon list.
 * setPolygons swaps in a new list and flattens the points of all its polygons into the path's own
 * geo points. The bounds are the union of the polygons' bounds.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.Polygon;
import com.weather.pangea.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MultiPolygonPath extends Path {
	private List<Polygon> polygons;

	MultiPolygonPath(MultiPolygonPathBuilder builder) {
		super(builder);
		polygons = builder.getPolygons();
	}

	@Override
	public List<Polygon> getPolygons() {
		return polygons;
	}

	public void setPolygons(List<Polygon> polygons) {
		Preconditions.checkNotNull(polygons, "polygons cannot be null");
		// The parameter is rebound to an unmodifiable copy, so later edits to the caller's list do
		// not reach this path. The non-empty check then runs on that copy.
		polygons = Collections.unmodifiableList(new ArrayList<>(polygons));
		Preconditions.checkArgument(!polygons.isEmpty(), "must contain at least one polygon");
		this.polygons = polygons;
        // Points are joined in polygon order. For example, polygons with 4 and 3 points give 7 geo
        // points.
        Collection<LatLng> allPoints = new ArrayList<>();
        for (Polygon polygon : polygons) {
            allPoints.addAll(polygon.getPoints());
        }
        replacePoints(allPoints);
	}

    @Override
    protected LatLngBounds calculateBounds() {
        // Starts from the first polygon's bounds, which relies on the list being non-empty, then
        // unions in each polygon's bounds.
        LatLngBounds latLngBounds = polygons.get(0).getBounds();
        for (Polygon polygon: polygons) {
            latLngBounds = latLngBounds.getUnion(polygon.getBounds());
        }
        return latLngBounds;
    }

	@Override
	public boolean isFilled() {
		return true;
	}
}
