/*
 * Request-scoped component that needs an AppComponentsInjector and a G8AlertsHeadlineModule; its
 * one method gives a G8AlertsHeadlineLoader its headline Observable.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
        dependencies = AppComponentsInjector.class,
        modules = G8AlertsHeadlineModule.class
)
public interface G8AlertsHeadlineInjector extends ComponentsInjector {

    void inject(G8AlertsHeadlineLoader loader);

}
