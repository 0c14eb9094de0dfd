// Stand-in for Mapbox GL's Android SDK: the map's view. It is a plain FrameLayout that draws no
// map. Its MapboxMap is handed out through getMapAsync once the view has been laid out with a
// size (in a later main-loop message), a long-press on it reaches the map's long-click listeners,
// and it tells its listeners when a style starts and finishes loading and when a frame is done.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_LATITUDE = "mapbox_cameraLatitude";
    private static final String STATE_LONGITUDE = "mapbox_cameraLongitude";
    private static final String STATE_ZOOM = "mapbox_cameraZoom";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapboxMap mapboxMap;
    private final GestureDetector gestureDetector;
    private final List<OnMapReadyCallback> mapReadyCallbacks = new ArrayList<>();
    private final List<OnWillStartLoadingMapListener> willStartLoadingMapListeners = new ArrayList<>();
    private final List<OnDidFinishLoadingStyleListener> didFinishLoadingStyleListeners = new ArrayList<>();
    private final List<OnDidFinishRenderingFrameListener> didFinishRenderingFrameListeners = new ArrayList<>();
    private boolean ready;
    private boolean destroyed;

    public MapView(Context context, MapboxMapOptions options) {
        super(context);
        mapboxMap = new MapboxMap(this, options);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mapboxMap.onLongPress(new PointF(e.getX(), e.getY()));
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mapReadyCallbacks.add(callback);
        if (ready) {
            handler.post(this::dispatchMapReady);
        }
    }

    /**
     * Hands the map to the waiting callbacks, in the order they asked for it.
     */
    private void dispatchMapReady() {
        List<OnMapReadyCallback> callbacks = new ArrayList<>(mapReadyCallbacks);
        mapReadyCallbacks.clear();
        callbacks.forEach(callback -> callback.onMapReady(mapboxMap));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (ready) {
            mapboxMap.renderFrame();
        } else if (width > 0 && height > 0 && !destroyed) {
            ready = true;
            handler.post(this::dispatchMapReady);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    // ---------- Lifecycle ----------

    /**
     * Restores the camera kept by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(STATE_LATITUDE),
                            savedInstanceState.getDouble(STATE_LONGITUDE)),
                    savedInstanceState.getDouble(STATE_ZOOM))));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.getLatitude());
        outState.putDouble(STATE_LONGITUDE, camera.target.getLongitude());
        outState.putDouble(STATE_ZOOM, camera.zoom);
    }

    /** The stand-in has no renderer to start. */
    public void onStart() {
    }

    /** The stand-in has no renderer to resume. */
    public void onResume() {
    }

    /** The stand-in has no renderer to pause. */
    public void onPause() {
    }

    /** The stand-in has no renderer to stop. */
    public void onStop() {
    }

    /** The stand-in keeps no tile cache to trim. */
    public void onLowMemory() {
    }

    /**
     * Drops pending map-ready callbacks, style loads and camera animations.
     */
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        mapReadyCallbacks.clear();
        mapboxMap.onDestroy();
    }

    // ---------- Map events ----------

    public void addOnWillStartLoadingMapListener(OnWillStartLoadingMapListener listener) {
        willStartLoadingMapListeners.add(listener);
    }

    public void addOnDidFinishLoadingStyleListener(OnDidFinishLoadingStyleListener listener) {
        didFinishLoadingStyleListeners.add(listener);
    }

    public void addOnDidFinishRenderingFrameListener(OnDidFinishRenderingFrameListener listener) {
        didFinishRenderingFrameListeners.add(listener);
    }

    void notifyWillStartLoadingMap() {
        new ArrayList<>(willStartLoadingMapListeners).forEach(OnWillStartLoadingMapListener::onWillStartLoadingMap);
    }

    void notifyDidFinishLoadingStyle() {
        new ArrayList<>(didFinishLoadingStyleListeners).forEach(OnDidFinishLoadingStyleListener::onDidFinishLoadingStyle);
    }

    /**
     * Nothing is drawn, so every frame is complete.
     */
    void notifyDidFinishRenderingFrame() {
        new ArrayList<>(didFinishRenderingFrameListeners).forEach(listener -> listener.onDidFinishRenderingFrame(true));
    }

    public interface OnWillStartLoadingMapListener {
        void onWillStartLoadingMap();
    }

    public interface OnDidFinishLoadingStyleListener {
        void onDidFinishLoadingStyle();
    }

    public interface OnDidFinishRenderingFrameListener {
        void onDidFinishRenderingFrame(boolean fully);
    }
}
