package com.weather.pangea.map.camera;

import com.weather.pangea.geom.LatLng;

/**
 * The camera parameters that control the current position of the map view.
 */
public class CameraPosition {
    private final double zoom;
    private final LatLng target;

    /**
     * The builder guarantees a non-null target and a zoom that is not negative or NaN.
     */
    CameraPosition(CameraPositionBuilder builder) {
        zoom = builder.getZoom();
        target = builder.getTarget();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        CameraPosition that = (CameraPosition) other;
        // Double.compare treats 0.0 and -0.0 as different. The builder accepts -0.0, so those two
        // positions are unequal. This matches the bit-based hashCode.
        if (Double.compare(that.zoom, zoom) != 0) {
            return false;
        }
        return target.equals(that.target);
    }

    /**
     * The LatLng of the global point to which the center of the screen should point.
     *
     * @return A guaranteed non-null LatLng
     */
    public LatLng getTarget() {
        return target;
    }

    /**
     * The zoom level to set the map camera. The value is never negative.
     *
     * @return A double representing the zoom to set on the map view
     */
    public double getZoom() {
        return zoom;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64 bits of the double into 32 by XOR of the high and low halves.
        temp = Double.doubleToLongBits(zoom);
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + target.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CameraPosition{" +
                "zoom=" + zoom +
                ", target=" + target +
                '}';
    }
}
