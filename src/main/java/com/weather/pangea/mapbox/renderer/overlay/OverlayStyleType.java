package com.weather.pangea.mapbox.renderer.overlay;

/**
 * The possible overlay styles (or styles) supported.
 *
 * @see MapboxRuntimeStyleOverlayRenderer#getOverlayStyleOrder()
 */
public enum OverlayStyleType {
    /**
     * Listed in the same bottom-to-top order as OverlayStyleOrder's default. That list is built
     * explicitly, so reordering this enum does not change it.
     */
    POLYGON, POLYLINE, CIRCLE, ICON, TEXT,
}
