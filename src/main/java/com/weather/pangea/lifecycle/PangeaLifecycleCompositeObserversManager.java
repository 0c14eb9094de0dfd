/*
 * Forwards each attach and detach straight to the androidx Lifecycle given at construction,
 * through addObserver or removeObserver. checkNotNull rejects a null lifecycle or observer, so
 * null never reaches the Lifecycle.
 */
package com.weather.pangea.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import static com.weather.pangea.internal.Preconditions.checkNotNull;

public class PangeaLifecycleCompositeObserversManager implements CompositeObserversManager {

    final private Lifecycle lifecycle;

    public PangeaLifecycleCompositeObserversManager(final Lifecycle lifecycle) {
        this.lifecycle = checkNotNull(lifecycle, "lifecycle can not be null");
    }

    @Override
    public void attachLifecycleObserver(final LifecycleObserver observer) {
        lifecycle.addObserver(checkNotNull(observer, "observer can not be null"));
    }

    @Override
    public void detachLifecycleObserver(final LifecycleObserver observer) {
        lifecycle.removeObserver(checkNotNull(observer, "observer can not be null"));
    }
}
