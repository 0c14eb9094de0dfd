package com.weather.pangea.map.camera;

import com.weather.pangea.internal.Preconditions;

/**
 * A command class to support moving cameras on platform maps
 * @param <MapType> The type of the platform map that is moved
 */
public abstract class CameraMoveCommand<MapType> {
    /**
     * All three fields are checked non-null at construction, so execute implementations can use
     * the getters without null checks.
     */
    private final CameraPosition position;
    private final CameraAnimationOptions animationOptions;
    private final CancelableCallback callback;

    /**
     * Callers with nothing to notify pass a NoOpCancelableCallback, because null is rejected.
     */
    protected CameraMoveCommand(CameraPosition position,
                                CameraAnimationOptions animationOptions,
                                CancelableCallback callback) {
        this.position = Preconditions.checkNotNull(position, "position cannot be null");
        this.animationOptions = Preconditions.checkNotNull(animationOptions, "animationOptions cannot be null");
        this.callback = Preconditions.checkNotNull(callback, "callback cannot be null");
    }

    /**
     * Executes the command
     *
     * @param map The map to move
     */
    public abstract void execute(MapType map);

    /**
     * Returns the {@link com.weather.pangea.map.camera.CameraAnimationOptions} to use when moving the camera
     * @return A guaranteed non-null {@link com.weather.pangea.map.camera.CameraAnimationOptions}
     */
    public CameraAnimationOptions getAnimationOptions() {
        return animationOptions;
    }

    /**
     * Returns the guaranteed non-null {@link CancelableCallback} to execute when the move is
     * done or cancelled
     *
     * @return A guaranteed non-null {@link CancelableCallback}
     */
    public CancelableCallback getCallback() {
        return callback;
    }

    /**
     * Gets the position to move the camera for this command
     * @return a guaranteed non-null {@link CameraPosition}
     */
    public CameraPosition getPosition() {
        return position;
    }
}
