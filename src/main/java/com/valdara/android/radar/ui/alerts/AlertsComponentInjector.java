/*
 * Dagger component for the alerts screen, built on the app-wide component and AlertsModule under
 * AlertsScope; its inject methods fill the @Inject fields of the activity, fragment and both
 * presenters.
 */
package com.valdara.android.radar.ui.alerts;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@Component(dependencies = AppComponentsInjector.class, modules = AlertsModule.class)
@AlertsScope
public interface AlertsComponentInjector extends ComponentsInjector {

    void inject(AlertsFragment fragment);

    void inject(AlertsFragmentPresenter fragmentPresenter);

    void inject(AlertsScreenActivity activity);

    void inject(AlertsScreenPresenter alertsScreenPresenter);

}
