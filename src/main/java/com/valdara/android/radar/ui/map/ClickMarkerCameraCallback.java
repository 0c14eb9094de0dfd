/*
 * When a map camera animation finishes, posts the fragment's showClickMarkerIfNeed to its
 * uiHandler; a cancelled animation triggers nothing.
 */
package com.valdara.android.radar.ui.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;

class ClickMarkerCameraCallback implements MapboxMap.CancelableCallback {
    final MapScreenFragment fragment;

    ClickMarkerCameraCallback(final MapScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onFinish() {
        fragment.uiHandler.post(fragment::showClickMarkerIfNeed);
    }
}
