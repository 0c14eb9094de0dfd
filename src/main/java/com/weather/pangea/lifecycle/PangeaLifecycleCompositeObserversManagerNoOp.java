/*
 * Implements CompositeObserversManager by ignoring every attach and detach; no observer is stored
 * or forwarded.
 */
package com.weather.pangea.lifecycle;

import androidx.lifecycle.LifecycleObserver;

public class PangeaLifecycleCompositeObserversManagerNoOp implements CompositeObserversManager {
    @Override
    public void attachLifecycleObserver(LifecycleObserver observer) {
        // no-op
    }

    @Override
    public void detachLifecycleObserver(LifecycleObserver observer) {
        // no-op
    }
}
