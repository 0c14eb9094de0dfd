package com.weather.pangea.map.camera;

import com.weather.pangea.internal.Preconditions;

/**
 * Builder object for {@link com.weather.pangea.map.camera.CameraAnimationOptions}.
 */
public class CameraAnimationOptionsBuilder {
    /**
     * These defaults are what AbstractCamera.move(position) uses.
     */
    private AnimationType animationType = AnimationType.JUMP;
    private EasingFunction easingFunction = EasingFunction.INTERPOLATED;
    /**
     * Zero unless set, which gives a 0 ms animation.
     */
    private int duration;

    /**
     * Builds the immutable CameraAnimationOptions.
     *
     * @return A guaranteed non-null {@link com.weather.pangea.map.camera.CameraAnimationOptions}
     */
    public CameraAnimationOptions build() {
        // Each call snapshots the current values. The builder can be reused, and two builds
        // without changes give equal but separate objects.
        return new CameraAnimationOptions(this);
    }

    /**
     * Returns the animation type to use when transitioning the camera
     *
     * @return A guaranteed non-null AnimationType
     */
    AnimationType getAnimationType() {
        return animationType;
    }

    /**
     * Returns the duration in milliseconds to use when transitioning the camera.
     *
     * @return An integer value
     */
    int getDuration() {
        return duration;
    }

    /**
     * Returns the {@link com.weather.pangea.map.camera.EasingFunction} to use when transitioning the camera
     *
     * @return A guaranteed non-null {@link com.weather.pangea.map.camera.EasingFunction}
     */
    EasingFunction getEasingFunction() {
        return easingFunction;
    }

    /**
     * See {@link #getAnimationType()}.
     *
     * @param animationType The animation type to use when transitioning the camera
     *
     * @return This builder, for chaining
     */
    public CameraAnimationOptionsBuilder setAnimationType(AnimationType animationType) {
        this.animationType = Preconditions.checkNotNull(animationType, "animationType cannot be null");
        return this;
    }

    /**
     * See {@link #getDuration()}.
     *
     * @param duration The duration in milliseconds
     *
     * @return This builder, for chaining
     */
    public CameraAnimationOptionsBuilder setDuration(int duration) {
        // Zero is allowed; only negatives are rejected. The %s in the message is filled with the
        // rejected value.
        Preconditions.checkArgument(duration >= 0, "duration, %s, cannot be negative", duration);
        this.duration = duration;
        return this;
    }

    /**
     * See {@link #getEasingFunction()}.
     *
     * @param easingFunction The {@link com.weather.pangea.map.camera.EasingFunction} to use
     *
     * @return This builder, for chaining
     */
    public CameraAnimationOptionsBuilder setEasingFunction(EasingFunction easingFunction) {
        this.easingFunction = Preconditions.checkNotNull(easingFunction, "easingFunction cannot be null");
        return this;
    }
}
