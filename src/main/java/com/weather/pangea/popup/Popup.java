package com.weather.pangea.popup;

import android.graphics.PointF;
import android.view.View;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;

/**
 * Represents a customized info window that can show more than just a string of text. 
 * A popup can contain whatever is added to the View.
 */
public class Popup {

    /**
     * New popups close on a tap outside them unless this is turned off.
     */
    private boolean closeOnTouch = true;
    private final View view;
    private LatLng geoPoint;
    private PointF offset;

    /**
     * Initializes a Popup with a given View, LatLng and offset.
     * @param view View representing the contents of the popup
     * @param geoPoint Geographical location of the popup
     * @param offset x,y offset of the popup relative to the given geoPoint
     */
    public Popup(View view, LatLng geoPoint, PointF offset) {
        this.view = Preconditions.checkNotNull(view, "view cannot be null.");
        this.geoPoint = Preconditions.checkNotNull(geoPoint, "geoPoint cannot be null.");
        Preconditions.checkNotNull(offset, "offset cannot be null.");
        // The offset is copied so later changes to the caller's PointF cannot move the popup. The
        // getter and setter copy for the same reason.
        this.offset = new PointF(offset.x, offset.y);
    }

    /**
     * Compares 2 popups for equality including all attributes.
     * @param o Object to compare this popup against.
     * @return true if all attributes are equal; false if not equal by view, geoPoint, offset and
     *         closeOnTouch. Also returns false if the object given if null or the class type does
     *         not match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match, not instanceof, means a subclass instance never equals a plain
        // Popup, which keeps equals symmetric.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }

        Popup popup = (Popup) o;

        // View does not override equals, so two popups can be equal only when they wrap the same
        // view instance.
        return closeOnTouch == popup.closeOnTouch
               && view.equals(popup.view)
               && geoPoint.equals(popup.geoPoint)
               && offset.equals(popup.offset);
    }

    /**
     * @return The geographic coordinate of this popup.
     */
    public LatLng getGeoPoint() {
        return geoPoint;
    }

    /**
     * @return The x,y offset of this popup.
     */
    public PointF getOffset() {
        return new PointF(offset.x, offset.y);
    }

    /**
     * @return View associated with this popup.
     */
    public View getView() {
        return view;
    }

    /**
     * Generates the hashCode for the popup. Using view, geoPoint, offset and closeOnTouch in generating
     * the hashcode.
     * @return A hashcode computed from all attributes that affect the equality of this object
     */
    @Override
    public int hashCode() {
        // This hashes the same four fields that equals compares, so equal popups hash alike.
        // Setting geoPoint, offset or closeOnTouch changes the hash.
        int result = view.hashCode();
        result = 31 * result + geoPoint.hashCode();
        result = 31 * result + offset.hashCode();
        result = 31 * result + (closeOnTouch ? 1 : 0);
        return result;
    }

    /**
     * Checks closeOnTouch boolean
     * @return True if closeOnTouch is enabled, otherwise false
     */
    public boolean isCloseOnTouch() {
        return closeOnTouch;
    }

    public void setCloseOnTouch(boolean closeOnTouch) {
        this.closeOnTouch = closeOnTouch;
    }

    /**
     * Changing the point does not move an open popup's view until
     * PopupCoordinator.updateScreenPosition runs.
     */
    public void setGeoPoint(LatLng geoPoint) {
        this.geoPoint = Preconditions.checkNotNull(geoPoint, "geoPoint cannot be null.");
    }

    public void setOffset(PointF offset) {
        Preconditions.checkNotNull(offset, "offset cannot be null.");
        this.offset = new PointF(offset.x, offset.y);
    }
    
    @Override
    public String toString() {
        return "Popup{"
                + "closeOnTouch=" + closeOnTouch
                + ", view=" + view
                + ", geoPoint=" + geoPoint
                + ", offset=" + offset
                + "}";
    }
}
