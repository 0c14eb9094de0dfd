/*
 * Builder for MultiTextMarker. The inherited constructor starts it with the single point (0, 0),
 * so that is the marker's only point unless setGeoPoints is called.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;

import java.util.List;

public class MultiTextMarkerBuilder extends MarkerBuilder<MultiTextMarkerBuilder> {

	public MultiTextMarker build() {
		return new MultiTextMarker(this);
	}

	@Override
	public MultiTextMarkerBuilder setGeoPoints(List<LatLng> points) {
		return super.setGeoPoints(points);
	}

	@Override
	public List<LatLng> getGeoPoints() {
		return super.getGeoPoints();
	}

	@Override
	protected MultiTextMarkerBuilder getBuilder() {
		return this;
	}
}
