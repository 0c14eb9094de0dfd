package com.weather.pangea.map.camera;

/**
 * Immutable options for the camera animations that can be used to move the map camera
 */
public class CameraAnimationOptions {
    private final AnimationType animationType;
    private final EasingFunction easingFunction;
    /**
     * In milliseconds and never negative, because the builder rejects negatives.
     */
    private final int duration;

    /**
     * Constructor that receives a valid builder and extracts the immutable state attributes
     *
     * @param builder The builder to copy the state from
     */
    CameraAnimationOptions(CameraAnimationOptionsBuilder builder) {
        // The values are copied when build() runs, so later builder changes don't affect this
        // instance. The builder setters reject null, so both enum fields are non-null.
        animationType = builder.getAnimationType();
        easingFunction = builder.getEasingFunction();
        duration = builder.getDuration();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        CameraAnimationOptions that = (CameraAnimationOptions) other;
        if (duration != that.duration) {
            return false;
        }
        if (animationType != that.animationType) {
            return false;
        }
        // Enum constants are singletons, so identity comparison matches equals.
        if (easingFunction != that.easingFunction) {
            return false;
        }
        return true;
    }

    /**
     * Returns the animation type to use when transitioning the camera
     *
     * @return A guaranteed non-null AnimationType
     */
    public AnimationType getAnimationType() {
        return animationType;
    }

    /**
     * Returns the duration in milliseconds to use when transitioning the camera.
     *
     * @return An integer value
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Returns the {@link com.weather.pangea.map.camera.EasingFunction} to use when transitioning the camera
     *
     * @return A guaranteed non-null {@link com.weather.pangea.map.camera.EasingFunction}
     */
    public EasingFunction getEasingFunction() {
        return easingFunction;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal options hash equally. The fields are
        // non-null, so this can't throw.
        int result = animationType.hashCode();
        result = 31 * result + easingFunction.hashCode();
        result = 31 * result + duration;
        return result;
    }

    @Override
    public String toString() {
        return "CameraAnimationOptions{" +
                "animationType=" + animationType +
                ", easingFunction=" + easingFunction +
                ", duration=" + duration +
                '}';
    }

}
