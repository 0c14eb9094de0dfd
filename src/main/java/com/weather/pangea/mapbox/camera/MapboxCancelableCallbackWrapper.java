/*
 * Adapts a Pangea CancelableCallback to Mapbox's callback interface, forwarding onCancel and
 * onFinish and ignoring both when no callback was supplied.
 */
package com.weather.pangea.mapbox.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.map.camera.CancelableCallback;

import javax.annotation.Nullable;

class MapboxCancelableCallbackWrapper implements MapboxMap.CancelableCallback {

    /**
     * May be null despite the package default, so each forwarding method checks it.
     */
    @Nullable
    private final CancelableCallback wrappedCallback;

    MapboxCancelableCallbackWrapper(@Nullable CancelableCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onCancel() {
        if(wrappedCallback != null){
            wrappedCallback.onCancel();
        }
    }

    @Override
    public void onFinish() {
        if(wrappedCallback != null){
            wrappedCallback.onFinish();
        }
    }

}
