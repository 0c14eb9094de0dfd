package com.weather.pangea.map;

import com.weather.pangea.event.FeatureLongTouchedEvent;
import com.weather.pangea.event.FeatureTouchedEvent;
import com.weather.pangea.event.OverlayLongTouchedEvent;
import com.weather.pangea.event.OverlayTouchedEvent;
import com.weather.pangea.event.VectorLongTouchedEvent;
import com.weather.pangea.event.VectorTouchedEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Translates overlay and vector touch events into feature touch events.
 */
public class FeatureTouchHandler {
    /**
     * Translated events are posted back onto the same bus this handler subscribes to.
     */
    private final EventBus eventBus;

    FeatureTouchHandler(EventBus eventBus) {
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    //  Overlay data is a feature. Post a FeatureLongTouchedEvent with Feature data.
    @Subscribe
    public void onOverlayLongTouch(OverlayLongTouchedEvent event) {
        // Overlays whose data is not a Feature are dropped, and no feature event is posted for
        // them.
        if (event.getOverlay().getData() instanceof Feature) {
            eventBus.post(new FeatureLongTouchedEvent((Feature) event.getOverlay().getData(), event.getTouchEvent()));
        }
    }

    //  Overlay data is a feature. Post a FeatureTouchedEvent with Feature data.
    @Subscribe
    public void onOverlayTouch(OverlayTouchedEvent event) {
        if (event.getOverlay().getData() instanceof Feature) {
            eventBus.post(new FeatureTouchedEvent((Feature) event.getOverlay().getData(), event.getTouchEvent()));
        }
    }

    //  Vector directly contains a feature. Post a FeatureLongTouchedEvent containing the same feature.
    @Subscribe
    public void onVectorLongTouch(VectorLongTouchedEvent event) {
        // The vector is forwarded as the feature itself, with no type check.
        eventBus.post(new FeatureLongTouchedEvent(event.getVector(), event.getTouchEvent()));
    }

    //  Vector directly contains a feature. Post a FeatureTouchedEvent containing the same feature.
    @Subscribe
    public void onVectorTouch(VectorTouchedEvent event) {
        eventBus.post(new FeatureTouchedEvent(event.getVector(), event.getTouchEvent()));
    }

    /**
     * Handlers receive events only between register and unregister. EventBus throws if this is
     * registered twice without unregistering in between.
     */
    void register() {
        eventBus.register(this);
    }

    void unregister() {
        eventBus.unregister(this);
    }
}
