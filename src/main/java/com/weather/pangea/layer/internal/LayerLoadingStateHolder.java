/*
 * Tracks one layer's loading state together with the load time it belongs to, and posts a loading
 * or loaded event on the bus only when the state actually changes. setLoadTime starts tracking a
 * new time. updateStatusForTime applies only to the currently tracked time, so results for
 * superseded times are dropped.
 */
package com.weather.pangea.layer.internal;

import com.weather.pangea.event.LayerLoadedEvent;
import com.weather.pangea.event.LayerLoadingEvent;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.layer.Layer;
import com.weather.pangea.layer.LayerLoadingState;

import org.greenrobot.eventbus.EventBus;

/**
 * Maintains the loading state for a single layer and takes care of posting loading state changes on the event bus.
 */
public class LayerLoadingStateHolder {

    private final Layer layer;
    private final EventBus eventBus;
    private LayerLoadingState currentState = LayerLoadingState.LOADED;
    /**
     * -1 until setLoadTime records a real time.
     */
    private long loadTime = -1;

    public LayerLoadingStateHolder(Layer layer, EventBus eventBus) {
        this.layer = Preconditions.checkNotNull(layer, "layer cannot be null");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus cannot be null");
    }

    private void setCurrentState(LayerLoadingState state) {
        // Repeating the current state posts nothing, so listeners see only transitions.
        if (currentState != state) {
            currentState = state;
            switch (state) {
                case LOADING:
                    eventBus.post(new LayerLoadingEvent(layer));
                    break;
                case LOADED:
                    eventBus.post(new LayerLoadedEvent(layer));
                    break;
                default:
                    // Did not recognize state! Do nothing.
                    break;
            }
        }
    }

    public LayerLoadingState getCurrentState() {
        return currentState;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime, LayerLoadingState state) {
        this.loadTime = loadTime;
        setCurrentState(state);
    }

    @Override
    public String toString() {
        return "LayerLoadingStateHolder{" +
                "currentState=" + currentState +
                ", loadTime=" + loadTime +
                '}';
    }

    public void updateStatusForTime(long loadTime, LayerLoadingState state) {
        // Example: after setLoadTime(100, LOADING) and setLoadTime(200, LOADING), a late
        // updateStatusForTime(100, LOADED) is ignored. updateStatusForTime(200, LOADED) posts the
        // loaded event.
        if (loadTime == this.loadTime) {
            setCurrentState(state);
        }
    }
}
