package com.weather.pangea.lifecycle;

import androidx.annotation.RestrictTo;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

/**
 * {@link PangeaLifecycleObserver} is an observer that can observe lifecycle changes of a component.
 *
 */
@RestrictTo(LIBRARY_GROUP)
public interface PangeaLifecycleObserver {

    /** Loads necessary resources. Note: start should be called only once per lifecycle */
    void start();

    /** This method should set up resources to be used. */
    void resume();

    /** Release resources being used. This method must restore the object to be ready to be used by {@link #resume()}. */
    void pause();

    /** Destroys everything associated with the object. */
    void destroy();
}
