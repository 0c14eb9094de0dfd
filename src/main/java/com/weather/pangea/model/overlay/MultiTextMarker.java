/*
 * A text marker drawn at several geo points. The constructor copies the builder's points,
 * setGeoPoints replaces them afterwards, and the bounds are recomputed from the points currently
 * held.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.LatLngBounds;
import com.weather.pangea.geom.LatLngBoundsBuilder;
import com.weather.pangea.geom.ShortestDistanceLatLngBoundsBuilder;

import java.util.Collection;

public class MultiTextMarker extends TextMarker implements MultiMarker {
	MultiTextMarker(MultiTextMarkerBuilder builder) {
		super(builder);
		replacePoints(builder.getGeoPoints());
	}

	@Override
	public void setGeoPoints(final Collection<LatLng> newPoints) {
		replacePoints(newPoints);
	}

	@Override
	protected LatLngBounds calculateBounds() {
		// Every stored point is included in a shortest-distance bounds builder, so the bounds
		// cover each point.
		LatLngBoundsBuilder builder = new ShortestDistanceLatLngBoundsBuilder();
		for (LatLng geoPoint : getGeoPoints()) {
			builder.include(geoPoint);
		}
		return builder.build();
	}
}
