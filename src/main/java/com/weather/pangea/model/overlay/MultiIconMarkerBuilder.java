/*
 * Builder for MultiIconMarker. build requires the inherited icon field to be set, then hands this
 * builder to the marker constructor.
 */
package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import java.util.List;

public class MultiIconMarkerBuilder extends AbstractIconMarkerBuilder<MultiIconMarkerBuilder> {

	public MultiIconMarker build() {
		// Checked here so that a marker without an icon is never constructed.
		Preconditions.checkState(icon != null, "icon must be set");
		return new MultiIconMarker(this);
	}

	@Override
	public MultiIconMarkerBuilder setGeoPoints(List<LatLng> points) {
		return super.setGeoPoints(points);
	}

	@Override
	public List<LatLng> getGeoPoints() {
		return super.getGeoPoints();
	}

	@Override
	protected MultiIconMarkerBuilder getBuilder() {
		return this;
	}
}
