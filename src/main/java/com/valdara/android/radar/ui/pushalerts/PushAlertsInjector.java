/*
 * Dagger component contract for the push-alerts screen, scoped with PushAlertsScope, which takes
 * the presenter from PushAlertsModule and app-wide objects from AppComponentsInjector.
 */
package com.valdara.android.radar.ui.pushalerts;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

/**
 * PushAlerts injector
 */
@PushAlertsScope
@Component(
        modules = PushAlertsModule.class,
        dependencies = {AppComponentsInjector.class}
)
interface PushAlertsInjector extends ComponentsInjector {

    // Fills the activity's injectable fields, including the scoped presenter.
    void inject(PushAlertsActivity componentsInjector);

    // Fills the presenter's own injectable fields from the app-level container.
    void inject(PushAlertsPresenter componentsInjector);
}
