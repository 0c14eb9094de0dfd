/*
 * Reports fixed answers: no attribution, compass or logo control, scroll and zoom gestures on,
 * rotate and tilt gestures off. Each setter ignores its value, so a getter returns the same result
 * after any setter call.
 */
package com.weather.pangea.map.ui;

import javax.annotation.CheckForNull;

/**
 * A {@link com.weather.pangea.map.ui.PangeaUiSettings} implementation with fixed default values
 * that ignores all changes unless overridden by subclasses.
 */
public class DefaultUiSettings implements PangeaUiSettings {
    /**
     * Returning null means the map has no such control here; callers must check for null, as the
     * interface's CheckForNull allows.
     */
    @CheckForNull
    @Override
    public Control getAttribution() {
        return null;
    }

    @CheckForNull
    @Override
    public Control getCompass() {
        return null;
    }

    @CheckForNull
    @Override
    public Control getLogo() {
        return null;
    }

    @Override
    public boolean isRotateGesturesEnabled() {
        return false;
    }

    @Override
    public boolean isScrollGesturesEnabled() {
        return true;
    }

    @Override
    public boolean isTiltGesturesEnabled() {
        return false;
    }

    @Override
    public boolean isZoomGesturesEnabled() {
        return true;
    }

    @Override
    public void register() {}

    /**
     * Ignored, so isRotateGesturesEnabled still returns false after passing true; the other three
     * setters work the same way.
     */
    @Override
    public void setRotateGesturesEnabled(boolean isRotateGesturesEnabled) {}

    @Override
    public void setScrollGesturesEnabled(boolean isScrollGesturesEnabled) {}

    @Override
    public void setTiltGesturesEnabled(boolean isTiltGesturesEnabled) {}

    @Override
    public void setZoomGesturesEnabled(boolean isZoomGesturesEnabled) {}

    @Override
    public void unregister() {}
}
