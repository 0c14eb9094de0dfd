package com.weather.pangea.model.overlay;

/**
 * The method of scaling images, either to it's width, height or both.
 *
 */
public enum ScaleType {
    /**
     * No scaling.
     */
    NONE,

    /**
     * Image will scale by it's width.
     */
    BY_WIDTH,


    /**
     * Image will scale by it's height.
     */
    BY_HEIGHT,

    /**
     * Image will scale by it's width and height.
     */
    BY_WIDTH_HEIGHT
}
