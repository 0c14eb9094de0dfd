/*
 * Contract for markers whose location is a replaceable collection of geo points.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;

import java.util.Collection;

public interface MultiMarker {
	void setGeoPoints(final Collection<LatLng> newPoints);

	Collection<LatLng> getGeoPoints();
}
