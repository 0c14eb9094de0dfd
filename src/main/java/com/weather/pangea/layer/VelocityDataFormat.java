package com.weather.pangea.layer;

/**
 * Describes the format of coordinate values for velocity data.
 */
public enum VelocityDataFormat {
    /**
     * Data is given as a direction it comes from plus a speed.
     */
    FROM_DIRECTION_SPEED,
    /**
     * Data is in the U and V vector coordinates.
     */
    UV
}
