/*
 * Fans Android Lifecycle events out to a set of PangeaLifecycleObserver instances, mapping
 * ON_CREATE, ON_START, ON_STOP and ON_DESTROY to start, resume, pause and destroy, while ON_RESUME
 * and ON_PAUSE are ignored. The annotated handlers fire only once the composite is added to a
 * Lifecycle as an observer. The constructor's Lifecycle is read when an observer attaches late, so
 * that observer receives the calls it missed.
 */
package com.weather.pangea.lifecycle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.weather.pangea.internal.Preconditions;

import java.util.Collection;
import java.util.HashSet;

import javax.annotation.concurrent.NotThreadSafe;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;
import static androidx.lifecycle.Lifecycle.Event.ON_CREATE;
import static androidx.lifecycle.Lifecycle.Event.ON_DESTROY;
import static androidx.lifecycle.Lifecycle.Event.ON_START;
import static androidx.lifecycle.Lifecycle.Event.ON_STOP;

/**
 * Provides event handlers for all types of lifecycle events and wrap all other {@link PangeaLifecycleObserver}s
 * These events are used to notify attached {@link PangeaLifecycleObserver}s.
 *
 */
@NotThreadSafe
@RestrictTo(LIBRARY_GROUP)
public class PangeaLifecycleCompositeObserver implements LifecycleObserver, PangeaLifecycleObserver {

    /**
     * Being a set, an observer attached twice is stored once, and the order of fan-out calls is
     * unspecified.
     */
    private final Collection<PangeaLifecycleObserver> observers = new HashSet<>();
    private final Lifecycle lifecycle;

    /** Constructor */
    public PangeaLifecycleCompositeObserver(@NonNull final Lifecycle lifecycle) {
        this.lifecycle = Preconditions.checkNotNull(lifecycle, "lifecycle cannot be null");
    }

    @Override
    @OnLifecycleEvent(ON_CREATE)
    public void start() {
        for (final PangeaLifecycleObserver observer : observers) {
            observer.start();
        }
    }

    @Override
    @OnLifecycleEvent(ON_START)
    public void resume() {
        for (final PangeaLifecycleObserver observer : observers) {
            observer.resume();
        }
    }

    @Override
    @OnLifecycleEvent(ON_STOP)
    public void pause() {
        for (final PangeaLifecycleObserver observer : observers) {
            observer.pause();
        }
    }

    @Override
    @OnLifecycleEvent(ON_DESTROY)
    public void destroy() {
        for (final PangeaLifecycleObserver observer : observers) {
            observer.destroy();
        }
    }


    /** Attaches an observer to this composite. If the lifecycle's current state requires an event, then it is dispatched. */
    public void attachObserver(@NonNull final PangeaLifecycleObserver observer) {
        // A repeated attach leaves the set unchanged but still replays the catch-up calls below.
        observers.add(Preconditions.checkNotNull(observer, "observer can not be null"));

        final State currentState = lifecycle.getCurrentState();
        // Catch-up for late attachment: in CREATED the observer gets start then pause; in STARTED
        // or RESUMED it gets start then resume; in INITIALIZED or DESTROYED it gets nothing.
        if (currentState.isAtLeast(State.CREATED)) {
            observer.start();

            if (currentState.isAtLeast(State.STARTED)) {
                observer.resume();
            } else {
                observer.pause();
            }
        }
    }

    /** Detaches an existing observer. */
    public void detachObserver(@NonNull final PangeaLifecycleObserver observer) {
        // Removing an absent observer does nothing, and no pause or destroy is sent to the removed
        // one.
        this.observers.remove(observer);
    }
}
