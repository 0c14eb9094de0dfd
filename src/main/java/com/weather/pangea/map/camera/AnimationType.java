package com.weather.pangea.map.camera;

/**
 * The type of animation to use when moving the camera
 */
public enum AnimationType {
    /**
     * Like pinching the earth. Emulates picking up your device, pointing it at the new location and
     * then looking back down at your device.
     */
    FLY,
    /**
     * Change zoom and location at the same time
     */
    STRAIGHT,
    /**
     * Like pulling your finger off the earth and putting it back down in another location
     */
    JUMP,
}
