/*
 * Camera-animation callback: when an animation completes, the fragment's UI handler is asked to
 * show the click marker if needed; cancellations do nothing.
 */
package com.valdara.android.radar.ui.map;

import com.mapbox.mapboxsdk.maps.MapboxMap;

class AnimateCameraCallback implements MapboxMap.CancelableCallback
{
    final MapScreenFragment fragment;

    AnimateCameraCallback(MapScreenFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFinish()
    {
        // Posting queues the marker check on the handler rather than running it directly inside
        // this callback.
        fragment.uiHandler.post(() -> fragment.showClickMarkerIfNeed());
    }

    @Override
    public void onCancel()
    {
        //Do nothing
    }
}
