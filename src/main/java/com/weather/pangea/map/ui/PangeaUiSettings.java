package com.weather.pangea.map.ui;

import javax.annotation.CheckForNull;

/**
 * Settings that control UI features applied to the map canvas
 */
public interface PangeaUiSettings {
    /**
     * Returns the {@link Control} that contains the layout information
     * for the attribution section of the map
     *
     * @return A possibly null {@link Control}
     */
    @CheckForNull
    Control getAttribution();

    /**
     * Returns the {@link Control} that contains the layout information
     * for the compass section of the map
     *
     * @return A possibly null {@link Control}
     */
    @CheckForNull
    Control getCompass();

    /**
     * Returns the {@link Control} that contains the layout information
     * for the logo section of the map
     *
     * @return A possibly null {@link Control}
     */
    @CheckForNull
    Control getLogo();

    /**
     * Indicates whether or not rotation gestures are enabled
     *
     * @return True if rotation gestures are enabled
     */
    boolean isRotateGesturesEnabled();

    /**
     * Indicates whether or not scroll gestures are enabled
     *
     * @return True if scroll gestures are enabled
     */
    boolean isScrollGesturesEnabled();

    /**
     * Indicates whether or not varying the camera's tilt by gestures is enabled.
     *
     * @return True if tilt gestures are enabled
     */
    boolean isTiltGesturesEnabled();

    /**
     * Indicates whether or not zoom gestures are enabled
     *
     * @return True if zoom gestures are enabled
     */
    boolean isZoomGesturesEnabled();

    /**
     * Implementations should register with the EventBus here
     */
    void register();

    /**
     * Sets whether you can use rotation gestures.
     *
     * @param isRotateGesturesEnabled Whether rotation gestures should be enabled
     */
    void setRotateGesturesEnabled(boolean isRotateGesturesEnabled);

    /**
     * Sets whether you can use scroll gestures.
     *
     * @param isScrollGesturesEnabled Whether scroll gestures should be enabled
     */
    void setScrollGesturesEnabled(boolean isScrollGesturesEnabled);

    /**
     * Sets whether you can use tilt gestures.
     *
     * @param isTiltGesturesEnabled Whether tilt gestures should be enabled
     */
    void setTiltGesturesEnabled(boolean isTiltGesturesEnabled);

    /**
     * Sets whether you can use zoom gestures.
     *
     * @param isZoomGesturesEnabled Whether zoom gestures should be enabled
     */
    void setZoomGesturesEnabled(boolean isZoomGesturesEnabled);

    /**
     * Implementations should unregister from the EventBus here
     */
    void unregister();
}
