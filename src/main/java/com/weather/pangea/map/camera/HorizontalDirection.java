package com.weather.pangea.map.camera;

/**
 * Horizontal constraints for movement
 */
public enum HorizontalDirection {
    /**
     * Movement constrained from the origin to the left of the current position
     */
    LEFT,
    /**
     * Movement constrained from the origin to the right of the current position
     */
    RIGHT,
    /**
     * Horizontal axis is fixed
     */
    NONE,
}
