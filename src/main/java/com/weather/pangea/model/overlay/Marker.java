/*
 * Holds the state of a single-point map overlay: its location, label text, text style, offset, and
 * flags for overlap and collision. The constructor null-checks these values from a MarkerBuilder
 * and stores the location as a one-element point list through replacePoints. Each setter calls
 * markDirty only when the stored value changes, except setTextStyle, which marks the marker dirty
 * on every call. getGeoPoint reads the first element of that list.
 */
package com.weather.pangea.model.overlay;

import android.graphics.PointF;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import java.util.Collections;

/**
 * Marker represents an overlay at a single location on the map, with text, text style and offset.
 */
public abstract class Marker extends AbstractOverlay {
    private boolean allowOverlap;
    private boolean allowCollision;
    private String text;
    private TextStyle textStyle;
    private PointF offset;

    /**
     * Constructs an instance of this using the specified builder.
     *
     * @param builder the builder containing the text, style and position for this marker.
     */
    Marker(MarkerBuilder<?> builder) {
        super(builder);
        text = Preconditions.checkNotNull(builder.getText(), "text cannot be null");
        textStyle = Preconditions.checkNotNull(builder.getTextStyle(), "textStyle cannot be null");
        offset = Preconditions.checkNotNull(builder.getOffset(), "offset cannot be null");
        allowOverlap = builder.isOverlapAllowed();
        allowCollision = builder.isCollisionsAllowed();
        // The inherited point list is replaced with exactly one element, which getGeoPoint relies
        // on when it reads index 0.
        replacePoints(Collections.singletonList(builder.getGeoPoint()));
    }

    public LatLng getGeoPoint() {
        return getGeoPoints().get(0);
    }

    public void setGeoPoint(LatLng newGeoPoint) {
        Preconditions.checkNotNull(newGeoPoint, "geoPoint cannot be null");
        // An equal point is ignored, so an unchanged location neither rebuilds the list nor marks
        // the marker dirty.
        if (!getGeoPoint().equals(newGeoPoint)) {
            replacePoints(Collections.singletonList(newGeoPoint));
            markDirty();
        }
    }

    public void setText(String text) {
        Preconditions.checkNotNull(text, "text cannot be null");
        // this.text cannot be null here, since both the constructor and this setter reject null,
        // so calling equals on it cannot throw.
        if (!this.text.equals(text)) {
            this.text = text;
            markDirty();
        }
    }

    public String getText() {
        return text;
    }

    public void setTextStyle(TextStyle textStyle) {
        Preconditions.checkNotNull(textStyle, "textStyle, cannot be null");
        // Unlike the other setters there is no equality check, so assigning the same style still
        // marks the marker dirty.
        this.textStyle = textStyle;
        markDirty();
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public void setOffset(PointF offset) {
        Preconditions.checkNotNull(offset, "offset cannot be null");
        if (!this.offset.equals(offset)) {
            this.offset = offset;
            markDirty();
        }
    }

    public PointF getOffset() {
        return offset;
    }

    public void setOverlapAllowed(boolean allowOverlap) {
        if (this.allowOverlap != allowOverlap) {
            this.allowOverlap = allowOverlap;
            markDirty();
        }
    }

    public boolean isOverlapAllowed() {
        return allowOverlap;
    }

    public void setCollisionAllowed(boolean allowCollision) {
        if (this.allowCollision != allowCollision) {
            this.allowCollision = allowCollision;
            markDirty();
        }
    }

    public boolean isCollisionAllowed() {
        return allowCollision;
    }

    @Override
    protected String membersToString() {
        // This class's fields come first, followed by the superclass description after a comma.
        return "text=" + text +
                ", textStyle=" + textStyle +
                ", offset=" + offset +
                ", allowOverlap=" + allowOverlap +
                ", allowCollision=" + allowCollision + ", " +
                super.membersToString();
    }
}
