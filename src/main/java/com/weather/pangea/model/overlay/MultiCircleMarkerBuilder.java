/*
 * Builder for MultiCircleMarker. The geo-point accessors just call the inherited ones, and build
 * passes this builder to the marker, which reads the points from it.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;

import java.util.List;

public class MultiCircleMarkerBuilder extends AbstractCircleMarkerBuilder<MultiCircleMarkerBuilder> {

	@Override
	public List<LatLng> getGeoPoints() {
		return super.getGeoPoints();
	}

	@Override
	public MultiCircleMarkerBuilder setGeoPoints(List<LatLng> points) {
		return super.setGeoPoints(points);
	}

	public MultiCircleMarker build() {
		return new MultiCircleMarker(this);
	}

	@Override
	protected MultiCircleMarkerBuilder getBuilder() {
		return this;
	}
}
