/*
 * Declares the location screen's Dagger component, scoped to LocationsScreenScope. It takes
 * app-wide bindings from AppComponentsInjector and screen bindings from LocationListModule, and
 * has an inject method for each activity, fragment and presenter whose fields it fills. A binding
 * marked @LocationsScreenScope yields one instance per component, shared by every class injected
 * from it.
 */
package com.valdara.android.radar.ui.locationscreen;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@LocationsScreenScope
@Component(dependencies = {AppComponentsInjector.class}, modules = {LocationListModule.class})
public interface LocationScreenComponentsInjector extends ComponentsInjector {

    void inject(LocationScreenActivity locationScreenActivity);

    void inject(EditableSavedLocationsFragment editableSavedLocationsFragment);

    void inject(LocationScreenPresenterImpl locationScreenPresenterImpl);

    void inject(EditableSavedLocationsPresenter editableSavedLocationsPresenter);

    void inject(SavedLocationScreenPresenterImpl savedLocationScreenPresenter);

    void inject(SavedLocationScreenFragment savedLocationScreenFragment);
}
