package com.weather.pangea.map.camera;

/**
 * When moving the camera, clients may supply an instance of this interface to be notified
 * when the camera move is finished or cancelled.
 */
public interface CancelableCallback {

    /**
     * Called when the move is cancelled.
     */
    void onCancel();

    /**
     * Called when the move is complete.
     */
    void onFinish();
}
