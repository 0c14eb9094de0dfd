package com.weather.pangea.animation;

/**
 * Whether times are treated as absolute or relative.
 */
public enum TimeMode { 
    ABSOLUTE,
    RELATIVE
}
