package com.weather.pangea.map.camera;

/**
 * Vertical constraints for movement
 */
public enum VerticalDirection {
    /**
     * Movement constrained from the origin upward
     */
    UP,
    /**
     * Movement constrained from the origin downward
     */
    DOWN,
    /**
     * Vertical axis is fixed
     */
    NONE,
}
