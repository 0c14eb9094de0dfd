package com.weather.pangea.model.overlay;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.geom.Locatable;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Common contract for map overlays. Each overlay has an id, an optional user data slot, a zoom
 * range, its points and center, and a dirty flag that is cleared after redrawing. It also reports
 * whether it crosses the IDL, which affects polygon fill and line drawing.
 */
public interface Overlay extends Locatable {
	/**
	 * Get the unique id for this object
	 * 
	 * @return id
	 */
	String getId();

	/**
	 * Attach/detach arbitrary user data
	 * 
	 * @param object object to attach/detach
	 */
	void setData(final @Nullable Object object);

	/**
	 * Get the arbitrary user data
	 * 
	 * @return object attached
	 */
	@CheckForNull
	Object getData();

	/**
	 * Get the min zoom
	 * 
	 * @return the min zoom
	 */
	int getMinimumZoom();

	/**
	 * Get the max zoom
	 * 
	 * @return the max zoom
	 */
	int getMaximumZoom();

	/**
	 * Get the center point in the geographic coordinate system
	 * 
	 * @return the center
	 */
	LatLng getGeoCenter();

	/**
	 * Get the points that made this Geometry
	 * 
	 * @return the points
	 */
	List<LatLng> getGeoPoints();

	/**
	 * True if this OverLay needs to be redrawn
	 * 
	 * @return whether this overlay is dirty
	 */
	boolean isDirty();

	/**
	 * This should be set when the overlay is redrawn
	 */
	void clearDirty();

	/**
	 * True if this is clickable (can receive input)
	 * 
	 * @return whether this overlay is clickable
	 */
	boolean isClickable();

	/**
	 * True if this is crossing the IDL.  This needs to be accounted for as certain rendering
	 * operations (Polygon fill) only "work" with polygons which do not cross the IDL while others
	 * (lines) may be drawn incorrectly without this information.
	 * 
	 * @return whether this overlay crosses the IDL
	 */
	boolean isCrossingIdl();
}
