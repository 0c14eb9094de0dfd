package com.weather.pangea.map.camera;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;

/**
 * A builder object that allows for the construction of an immutable
 * {@link com.weather.pangea.map.camera.CameraPosition}. By default, a CameraPosition describes a zoom level of 0
 * with a target at latitude 0 and longitude 0.
 */
public class CameraPositionBuilder {
    /**
     * One shared LatLng is reused by every builder whose target is not set.
     */
    private static final LatLng DEFAULT_TARGET = new LatLng(0, 0);

    /**
     * Zero unless set.
     */
    private double zoom;
    private LatLng target = DEFAULT_TARGET;

    /**
     * Builds the CameraPosition
     *
     * @return A guaranteed non-null {@link com.weather.pangea.map.camera.CameraPosition}
     */
    public CameraPosition build() {
        return new CameraPosition(this);
    }

    /**
     * Returns the LatLng location to which the center of the screen should point.
     *
     * @return A guaranteed non-null LatLng
     */
    LatLng getTarget() {
        return target;
    }

    /**
     * Returns the zoom level to set on the map view.
     *
     * @return A double representing the zoom level
     */
    double getZoom() {
        return zoom;
    }

    /**
     * See {@link #getTarget()}.
     *
     * @param target The LatLng to set as the target for this CameraPosition
     *
     * @return This Builder, for chaining
     */
    public CameraPositionBuilder setTarget(LatLng target) {
        this.target = Preconditions.checkNotNull(target, "target cannot be null");
        return this;
    }

    /**
     * See {@link #getZoom()}.
     *
     * @param zoom The double value to use as the zoom factor
     *
     * @return This Builder, for chaining
     */
    public CameraPositionBuilder setZoom(double zoom) {
        // NaN fails zoom >= 0 and is rejected. -0.0 and positive infinity pass.
        Preconditions.checkArgument(zoom >= 0, "zoom, %s, cannot be negative", zoom);
        this.zoom = zoom;
        return this;
    }
}
