package com.weather.pangea.layer;

/**
 * The time mode for layers that do not show animated data. It controls which data will be shown
 * on a non-animated {@link Layer} in contrast to the foreground layer.
 */
public enum LayerTimeMode {
    /**
     * Show the data that is closest to the time frame of foreground layer.
     */
    ABSOLUTE,
    /**
     * Show the data that is closest to the time frame of foreground layer relative to current time.
     */
    RELATIVE,
    /**
     * Default time mode, and the implementation-specific mode.
     */
    DEFAULT
}
