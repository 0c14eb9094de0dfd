package com.weather.pangea.map.camera;

/**
 * Easing functions are what control the timing of a camera move. They seek to communicate some
 * physicality of movement
 */
public enum EasingFunction {
    /**
     * No physicality is simulated
     */
    LINEAR,
    /**
     * Provides some physicality to the move
     */
    INTERPOLATED,
}
