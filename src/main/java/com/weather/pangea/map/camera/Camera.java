package com.weather.pangea.map.camera;

import com.weather.pangea.geom.LatLngBounds;

import javax.annotation.CheckForNull;

/**
 * A camera is a way to place a map, in terms of zoom and location. It also allows access to
 * information about the map's perspective
 */
public interface Camera {
    /**
     * Returns the current camera position.
     *
     * @return A possibly null {@link CameraPosition}
     */
    @CheckForNull
    CameraPosition getCurrentPosition();

    /**
     * Returns the {@link com.weather.pangea.map.camera.CameraPosition} that presents the given
     * {@link com.weather.pangea.geom.LatLngBounds} in the viewport, with padding defined by the remaining arguments.
     *
     * @param bounds The bounds to get the CameraPosition for
     * @param top    The top padding in pixels
     * @param left   The left padding in pixels
     * @param bottom The bottom padding in pixels
     * @param right  The right padding in pixels
     *
     * @return A possibly null {@link CameraPosition}
     */
    @CheckForNull
    CameraPosition getPositionFor(LatLngBounds bounds, int top, int left, int bottom, int right);

    /**
     * Returns the {@link com.weather.pangea.map.camera.CameraPosition} that is "Zoom In" by 1 zoom level from the
     * current camera position.
     *
     * @return A possibly null {@link CameraPosition}
     */
    @CheckForNull
    CameraPosition getPositionForZoomIn();

    /**
     * Returns the {@link com.weather.pangea.map.camera.CameraPosition} that is "Zoom Out" by 1 zoom level from the
     * current camera setting.
     *
     * @return A possibly null {@link CameraPosition}
     */
    @CheckForNull
    CameraPosition getPositionForZoomOut();

    /**
     * Returns the {@link com.weather.pangea.map.camera.CameraPosition} that pans the camera a full
     * viewport in the specified direction.
     *
     * @param horizontalDirection The horizontal direction of travel
     * @param verticalDirection   The vertical direction of travel
     *
     * @return A possibly null {@link CameraPosition}
     */
    @CheckForNull
    CameraPosition getPositionPaged(HorizontalDirection horizontalDirection,
                                    VerticalDirection verticalDirection);

    /**
     * Move the map with the given camera parameters and the default animation parameters
     *
     * @param cameraPosition The camera parameters that should move the map
     */
    void move(CameraPosition cameraPosition);

    /**
     * Move the map with the given camera parameters and animation parameters.
     *
     * @param cameraPosition The camera parameters that should move the map
     * @param animationOptions The animation parameters to use when moving the map
     */
    void move(CameraPosition cameraPosition, CameraAnimationOptions animationOptions);

    /**
     * Move the map with the given camera parameters and animation parameters. The cancelable
     * callback is invoked when the move is finished or cancelled.
     *
     * @param cameraPosition The camera parameters that should move the map
     * @param animationOptions The animation parameters to use when moving the map
     * @param callback    The callback to execute on completed or cancelled
     */
    void move(CameraPosition cameraPosition,
              CameraAnimationOptions animationOptions,
              CancelableCallback callback);

    /**
     * Implementations should register with the EventBus for any events it handles.
     */
    void register();

    /**
     * Implementations should unregister from the EventBus for any events it handled.
     */
    void unregister();
}
