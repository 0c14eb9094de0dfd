// Stand-in for Mapbox GL's Android SDK: which gestures the map takes, where its compass, logo and
// attribution sit, and whether it shows zoom buttons. The stand-in draws none of these ornaments;
// it keeps their settings.
package com.mapbox.mapboxsdk.maps;

import android.view.Gravity;

public final class UiSettings {

    private boolean zoomGesturesEnabled = true;
    private boolean doubleTapGesturesEnabled = true;
    private boolean quickZoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean zoomControlsEnabled;
    private final Ornament compass = new Ornament(Gravity.TOP | Gravity.END);
    private final Ornament logo = new Ornament(Gravity.BOTTOM | Gravity.START);
    private final Ornament attribution = new Ornament(Gravity.BOTTOM | Gravity.START);

    /**
     * Only the rotate, tilt and compass settings come from the options here; zoom, scroll,
     * double-tap and quick-zoom gestures, the logo and the attribution always start enabled,
     * whereas the SDK's UiSettings also takes those settings from MapboxMapOptions.
     */
    UiSettings(MapboxMapOptions options) {
        rotateGesturesEnabled = options.getRotateGesturesEnabled();
        tiltGesturesEnabled = options.getTiltGesturesEnabled();
        compass.enabled = options.getCompassEnabled();
    }

    /**
     * The gesture and enabled flags can only be written in this stub; it has no reads such as
     * isZoomGesturesEnabled or isCompassEnabled, which the SDK's UiSettings offers.
     */
    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setDoubleTapGesturesEnabled(boolean enabled) {
        doubleTapGesturesEnabled = enabled;
    }

    public void setQuickZoomGesturesEnabled(boolean enabled) {
        quickZoomGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    /**
     * Whether zoom in and out buttons are shown over the map.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass.enabled = enabled;
    }

    public void setCompassGravity(int gravity) {
        compass.gravity = gravity;
    }

    public void setCompassMargins(int left, int top, int right, int bottom) {
        compass.setMargins(left, top, right, bottom);
    }

    public int getCompassGravity() {
        return compass.gravity;
    }

    public int getCompassMarginLeft() {
        return compass.margins[0];
    }

    public int getCompassMarginTop() {
        return compass.margins[1];
    }

    public int getCompassMarginRight() {
        return compass.margins[2];
    }

    public int getCompassMarginBottom() {
        return compass.margins[3];
    }

    public void setLogoEnabled(boolean enabled) {
        logo.enabled = enabled;
    }

    public void setLogoGravity(int gravity) {
        logo.gravity = gravity;
    }

    public void setLogoMargins(int left, int top, int right, int bottom) {
        logo.setMargins(left, top, right, bottom);
    }

    public int getLogoGravity() {
        return logo.gravity;
    }

    public int getLogoMarginLeft() {
        return logo.margins[0];
    }

    public int getLogoMarginTop() {
        return logo.margins[1];
    }

    public int getLogoMarginRight() {
        return logo.margins[2];
    }

    public int getLogoMarginBottom() {
        return logo.margins[3];
    }

    public void setAttributionEnabled(boolean enabled) {
        attribution.enabled = enabled;
    }

    public void setAttributionGravity(int gravity) {
        attribution.gravity = gravity;
    }

    public void setAttributionMargins(int left, int top, int right, int bottom) {
        attribution.setMargins(left, top, right, bottom);
    }

    public int getAttributionGravity() {
        return attribution.gravity;
    }

    public int getAttributionMarginLeft() {
        return attribution.margins[0];
    }

    public int getAttributionMarginTop() {
        return attribution.margins[1];
    }

    public int getAttributionMarginRight() {
        return attribution.margins[2];
    }

    public int getAttributionMarginBottom() {
        return attribution.margins[3];
    }

    /**
     * A view drawn over the map: shown or not, where it is pinned, and its left, top, right and
     * bottom margins in pixels.
     */
    private static final class Ornament {
        boolean enabled = true;
        int gravity;
        final int[] margins = new int[4];

        Ornament(int gravity) {
            this.gravity = gravity;
        }

        void setMargins(int left, int top, int right, int bottom) {
            margins[0] = left;
            margins[1] = top;
            margins[2] = right;
            margins[3] = bottom;
        }
    }
}
