/*
 * Declares the layer details component: it depends on the app component, uses LayerDetailsModule
 * and the screen scope, and injects both the fragment and its presenter.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@LayerDetailsScreenScope
@Component(dependencies = AppComponentsInjector.class, modules = LayerDetailsModule.class)
public interface LayerDetailsComponentsInjector extends ComponentsInjector {

    void inject(LayerDetailsFragment layerDetailsFragment);

    void inject(LayerDetailsPresenter layerDetailsPresenter);
}
