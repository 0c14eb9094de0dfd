package com.weather.pangea.mapbox;

import android.content.Context;
import android.view.View;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.util.measurements.Pixel;

import javax.annotation.Nullable;

/**
 * Keeps the minimum zoom high enough that the world spans the view's longest side. The desired
 * limits are applied once a map is set.
 */
class ZoomControlLayoutChangeListener implements View.OnLayoutChangeListener {
    //Mapbox tile size is 512 at zoom 0
    private static final int TILE_SIZE = 512;
    private final Context context;

    @Nullable
    private MapboxMap mapboxMap;
    private int longestDimension;
    private double desiredMaxZoom;
    private double desiredMinZoom;

    ZoomControlLayoutChangeListener(View view) {
        Preconditions.checkNotNull(view, "view cannot be null");
        this.context = view.getContext();
        // This may be 0 before layout. onLayoutChange corrects it.
        this.longestDimension = Math.max(view.getWidth(), view.getHeight());
    }

    private void updateMaxZoom() {
        if (mapboxMap != null) {
            mapboxMap.setMaxZoomPreference(desiredMaxZoom);
        }
    }

    private void updateMinZoom() {
        if (mapboxMap == null) {
            return;
        }
        //Use log base 2 to find the zoom level value that would fit TILE_SIZE logical pixels on this device
        double maxZoomForScreen = Math.log(Pixel.toDp(longestDimension, context) / TILE_SIZE) / Math.log(2);
        double minZoom = Math.max(desiredMinZoom, maxZoomForScreen);
        mapboxMap.setMinZoomPreference(minZoom);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Minimum zoom is recomputed only when the longest side changes.
        int newLongestDimension = Math.max(right - left, bottom - top);
        if (newLongestDimension != longestDimension) {
            longestDimension = newLongestDimension;
            updateMinZoom();
        }
    }

    public void setDesiredMaxZoom(double maxZoom) {
        //Subtract 1 here so that we always have some kind of pan/zoom behavior
        this.desiredMaxZoom = Math.max(0, maxZoom - 1);
        updateMaxZoom();
    }

    void setDesiredMinZoom(double minZoom) {
        //Subtract 1 here so that we always have some kind of pan/zoom behavior
        desiredMinZoom = Math.max(0, minZoom - 1);
        updateMinZoom();
        updateMaxZoom();
    }

    public void setMapboxMap(MapboxMap mapboxMap) {
        this.mapboxMap = Preconditions.checkNotNull(mapboxMap, "mapboxMap cannot be null");
        // Limits set before the map arrived are applied here.
        updateMinZoom();
        updateMaxZoom();
    }
}
