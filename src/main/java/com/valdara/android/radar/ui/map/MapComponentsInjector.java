/*
 * Dagger component in the map screen scope that depends on the app-level injector and MapModule
 * and injects the map fragment, map presenter and layer controller; Dagger builds
 * DaggerMapComponentsInjector from it.
 */
package com.valdara.android.radar.ui.map;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.layers.sublayers.LayerController;

import dagger.Component;

@MapScreenScope
@Component(dependencies = AppComponentsInjector.class, modules = {MapModule.class})
public interface MapComponentsInjector extends ComponentsInjector {

    void inject(MapScreenFragment mapScreenFragment);

    void inject(MapScreenPresenter mapScreenPresenter);

    void inject(LayerController layerController);

}
