/*
 * Turns map touch and long-touch events from the event bus into hit-test results and narrower
 * touched events. Each handler widens the touch center into touch bounds from the config and asks
 * the finder what lies there. It then posts a result event even when nothing was found, followed
 * by at most one specific event that prefers an overlay, then a vector, then a geo image. Handlers
 * run on the main thread and receive events only between register() and unregister().
 */
package com.weather.pangea.map;

import android.graphics.PointF;

import com.weather.pangea.PangeaConfig;
import com.weather.pangea.event.GeoImageLongTouchEvent;
import com.weather.pangea.event.GeoImageTouchEvent;
import com.weather.pangea.event.MapLongTouchEvent;
import com.weather.pangea.event.MapLongTouchedResultEvent;
import com.weather.pangea.event.MapTouchEvent;
import com.weather.pangea.event.MapTouchedResultEvent;
import com.weather.pangea.event.OverlayLongTouchedEvent;
import com.weather.pangea.event.OverlayTouchedEvent;
import com.weather.pangea.event.VectorLongTouchedEvent;
import com.weather.pangea.event.VectorTouchedEvent;
import com.weather.pangea.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverlayTouchHandler {
    private final PangeaConfig config;
    private final LayerVectorOverlayFinder vectorOverlayFinder;
    private final EventBus eventBus;

    /**
     * config is null-checked before getEventBus() is called on it, so a null config fails with the
     * precondition message rather than a bare NullPointerException.
     */
    OverlayTouchHandler(PangeaConfig config, LayerVectorOverlayFinder vectorOverlayFinder) {
        this.config = Preconditions.checkNotNull(config, "config cannot be null");
        this.eventBus = config.getEventBus();
        this.vectorOverlayFinder = Preconditions.checkNotNull(vectorOverlayFinder, "vectorOverlayFinder cannot be null");
    }

    /**
     * Must be called before any touch is handled; PangeaMap calls it from its own register().
     */
    void register() {
       eventBus.register(this);
    }

    void unregister() {
       eventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLongTouch(MapLongTouchEvent event) {
       PointF centerScreen = event.getCenterScreen();
       MapTouchedResult result = vectorOverlayFinder.findTouchedAt(config.getTouchBounds(centerScreen));
       // Posted before the null check, so subscribers get a result event for every long touch,
       // carrying a null result when nothing was hit.
       eventBus.post(new MapLongTouchedResultEvent(result, event));
       if (result != null) {
          // Only the first non-null of overlay, vector and geo image produces an event, so a
          // result holding both an overlay and a vector reports just the overlay.
          if (result.getOverlay() != null) {
             eventBus.post(new OverlayLongTouchedEvent(result.getOverlay(), event));
          } else if (result.getVector() != null) {
             eventBus.post(new VectorLongTouchedEvent(result.getVector(), event));
          } else if (result.getGeoImage() != null) {
             eventBus.post(new GeoImageLongTouchEvent(result.getGeoImage(), event));
          }
       }
    }

    /**
     * Mirrors onLongTouch with the plain touch event types; changes to the lookup or priority
     * order should be made in both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouch(MapTouchEvent event) {
          PointF centerScreen = event.getCenterScreen();
          MapTouchedResult result = vectorOverlayFinder.findTouchedAt(config.getTouchBounds(centerScreen));
          eventBus.post(new MapTouchedResultEvent(result, event));
          if (result != null) {
             if (result.getOverlay() != null) {
                eventBus.post(new OverlayTouchedEvent(result.getOverlay(), event));
             } else if (result.getVector() != null) {
                eventBus.post(new VectorTouchedEvent(result.getVector(), event));
             } else if (result.getGeoImage() != null) {
                eventBus.post(new GeoImageTouchEvent(result.getGeoImage(), event));
             }

          }
       }
}
