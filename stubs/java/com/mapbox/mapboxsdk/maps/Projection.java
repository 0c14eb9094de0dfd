// Stand-in for Mapbox GL's Android SDK: converts between coordinates and view pixels with the
// Web-Mercator projection, for the map's current camera and view size. At zoom z the world is
// 512 * 2^z density-independent pixels wide and the camera target sits at the view's center.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

public class Projection {

    private static final double TILE_SIZE_DP = 512;
    private static final double MAX_LATITUDE = 85.051128779806604;

    private final MapboxMap map;

    Projection(MapboxMap map) {
        this.map = map;
    }

    /**
     * @return the world's width in view pixels at the zoom
     */
    double worldSize(double zoom) {
        return TILE_SIZE_DP * map.getDensity() * Math.pow(2, zoom);
    }

    /**
     * @return the longitude as a fraction of the world's width from 180 degrees west
     */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * @return the latitude as a fraction of the world's height from the north edge
     */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromMercator(double x, double y) {
        double latitude = 360 / Math.PI * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - 90;
        return new LatLng(latitude, x * 360 - 180);
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double x = (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * worldSize;
        double y = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * worldSize;
        return new PointF((float) (x + map.getWidth() / 2.0), (float) (y + map.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double x = mercatorX(camera.target.getLongitude()) + (point.x - map.getWidth() / 2.0) / worldSize;
        double y = mercatorY(camera.target.getLatitude()) + (point.y - map.getHeight() / 2.0) / worldSize;
        return fromMercator(x, y);
    }

    /**
     * @throws com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException when the view has neither
     *         width nor height, so its corners meet in one point
     */
    public VisibleRegion getVisibleRegion() {
        float width = map.getWidth();
        float height = map.getHeight();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(width, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        LatLngBounds bounds = new LatLngBounds.Builder().include(farLeft).include(farRight)
                .include(nearLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }
}
