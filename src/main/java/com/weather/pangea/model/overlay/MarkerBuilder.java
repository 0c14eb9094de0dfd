package com.weather.pangea.model.overlay;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import java.util.Collections;

import javax.annotation.CheckForNull;

/**
 * Base builder for markers that sit at one location. The type parameter is the concrete builder,
 * so every setter returns that type and calls can be chained.
 */
public abstract class MarkerBuilder<BuilderT extends MarkerBuilder<BuilderT>> extends AbstractOverlayBuilder<BuilderT> {

	private String text = "";
	private TextStyle textStyle = new TextStyleBuilder().build();
	/**
	 * Defaults to (0, 0), meaning no shift from the anchor. setOffset stores the caller's PointF
	 * itself, so later changes to that object show up here.
	 */
	private PointF offset = new PointF();
	private boolean allowOverlap = true;
	private boolean allowCollision = true;

	/**
	 * Seeds one point at (0, 0) so getGeoPoint has a first element before any location is set.
	 */
	MarkerBuilder() {
		setGeoPoint(new LatLng(0, 0));
	}

	/**
	 * Set the text of the marker
	 * Default: value = ""
	 * @param text String value
	 * @return this object
	 */
	public BuilderT setText(String text) {
		this.text = Preconditions.checkNotNull(text, "text cannot be null");
		return getBuilder();
	}

	public String getText() {
		return text;
	}

	/**
	 * Set the text style of the marker
	 * Default: value = a built instance of default {@link TextStyleBuilder}
	 * @param textStyle TextStyle object.
	 * @return this object
	 */
	public BuilderT setTextStyle(TextStyle textStyle) {
		this.textStyle = Preconditions.checkNotNull(textStyle, "textStyle cannot be null");
		return getBuilder();
	}

	public TextStyle getTextStyle() {
		return textStyle;
	}

	/**
	 * Set the offset of the marker, relative to the anchor point
	 * Default: value = new {@link PointF}()
	 * @param offset PointF object.
	 * @return this object
	 */
	public BuilderT setOffset(PointF offset) {
		this.offset = Preconditions.checkNotNull(offset, "offset cannot be null");
		return getBuilder();
	}

	public PointF getOffset() {
		return offset;
	}

	/**
	 * Set whether this marker should allow other overlaps in its layer.
	 * Default: value = true
	 * @param allowed boolean value
	 * @return this object
	 */
	public BuilderT setOverlapAllowed(boolean allowed) {
		this.allowOverlap = allowed;
		return getBuilder();
	}

	public boolean isOverlapAllowed() {
		return this.allowOverlap;
	}

	/**
	 * Set whether this marker should allow collisions in its layer.
	 * Default: value = true
	 * @param allowed boolean value
	 * @return this object
	 */
	public BuilderT setCollisionsAllowed(boolean allowed) {
		this.allowCollision = allowed;
		return getBuilder();
	}

	public boolean isCollisionsAllowed() {
		return this.allowCollision;
	}

	/**
	 * Set the location of the marker.
	 * 
	 * <p>Default: value = new {@link LatLng}(0, 0)</p>
	 * 
	 * @param geoPoint the location of the marker.
	 * @return this object
	 * @see #setGeoPoints(java.util.List)
	 */
	public final BuilderT setGeoPoint(LatLng geoPoint) {
		// Null must be rejected here, because Collections.singletonList accepts null and would
		// wrap it.
		Preconditions.checkNotNull(geoPoint, "geoPoint cannot be null");
		// The single point goes into the geo point list, so the location has one place of storage
		// and setters cannot disagree.
		setGeoPoints(Collections.singletonList(geoPoint));
		return getBuilder();
	}

	/**
	 * Reads only the first geo point. If a builder holds several points, the others are ignored
	 * here.
	 */
	@CheckForNull
	public LatLng getGeoPoint() {
		return getGeoPoints().get(0);
	}
}
