/*
 * Ignores finish and cancel; AbstractCamera's two shorter move overloads pass one when the caller
 * gives no callback.
 */
package com.weather.pangea.map.camera;

public class NoOpCancelableCallback implements CancelableCallback {
    @Override
    public void onCancel() {}

    @Override
    public void onFinish() {}
}
