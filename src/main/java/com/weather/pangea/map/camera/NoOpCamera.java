/*
 * Gives a Camera that never moves. Each of the five position queries returns one position, built
 * once in the constructor, with zoom 0 and target latitude 0, longitude 0. Each move overload and
 * the register/unregister pair does nothing.
 */
package com.weather.pangea.map.camera;

import com.weather.pangea.geom.LatLngBounds;

public class NoOpCamera implements Camera {
    /**
     * The five query methods share this instance, so they never return null, though the Camera
     * interface allows it.
     */
    private final CameraPosition defaultCameraPosition;

    public NoOpCamera() {
        defaultCameraPosition = new CameraPositionBuilder().build();
    }

    @Override
    public CameraPosition getCurrentPosition() {
        return defaultCameraPosition;
    }

    @Override
    public CameraPosition getPositionFor(LatLngBounds bounds, int top, int left, int bottom,
                                         int right) {
        return defaultCameraPosition;
    }

    @Override
    public CameraPosition getPositionForZoomIn() {
        return defaultCameraPosition;
    }

    @Override
    public CameraPosition getPositionForZoomOut() {
        return defaultCameraPosition;
    }

    @Override
    public CameraPosition getPositionPaged(HorizontalDirection horizontalDirection,
                                           VerticalDirection verticalDirection) {
        return defaultCameraPosition;
    }

    @Override
    public void move(CameraPosition cameraPosition) {}

    @Override
    public void move(CameraPosition cameraPosition, CameraAnimationOptions animationOptions) {}

    /**
     * The callback is dropped, so neither onFinish nor onCancel ever runs; a caller waiting on it
     * gets no signal.
     */
    @Override
    public void move(CameraPosition cameraPosition,
                     CameraAnimationOptions animationOptions,
                     CancelableCallback callback) {}

    @Override
    public void register() {}

    @Override
    public void unregister() {}
}
