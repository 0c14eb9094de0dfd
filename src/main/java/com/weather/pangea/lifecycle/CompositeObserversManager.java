/*
 * Declares attaching and detaching of androidx LifecycleObserver instances, with no Lifecycle in
 * its signature.
 */
package com.weather.pangea.lifecycle;

import androidx.lifecycle.LifecycleObserver;

public interface CompositeObserversManager {
    void attachLifecycleObserver(final LifecycleObserver observer);
    void detachLifecycleObserver(final LifecycleObserver observer);
}
