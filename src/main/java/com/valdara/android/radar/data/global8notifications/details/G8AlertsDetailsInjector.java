/*
 * Declares the request-scoped component that joins AppComponentsInjector as a dependency with
 * G8AlertDetailsModule. DaggerG8AlertsDetailsInjector implements it.
 */
package com.valdara.android.radar.data.global8notifications.details;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(dependencies = {AppComponentsInjector.class}, modules = {G8AlertDetailsModule.class})
public interface G8AlertsDetailsInjector extends ComponentsInjector {
    // Sets the request observable on the given loader.
    void inject(G8AlertsDetailsLoader loader);
}
