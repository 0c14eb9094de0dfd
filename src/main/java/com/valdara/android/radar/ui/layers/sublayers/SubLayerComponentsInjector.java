/*
 * Dagger component scoped to SubLayerScreenScope. It takes bindings from AppComponentsInjector and
 * SubLayerSelectorModule and injects the sub-layer selector fragment and presenter.
 */
package com.valdara.android.radar.ui.layers.sublayers;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@Component(
        dependencies = AppComponentsInjector.class,
        modules = SubLayerSelectorModule.class
)
@SubLayerScreenScope
public interface SubLayerComponentsInjector extends ComponentsInjector{

    void inject(SubLayerSelectorFragment fragment);

    void inject(SubLayerSelectorPresenter presenter);

}
