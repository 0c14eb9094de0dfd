/*
 * Component built from QuickLayersSelectorModule on top of AppComponentsInjector that injects the
 * quick layers fragment and its presenter. Its scoped objects belong to its own instance.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;

import dagger.Component;

@Component(
        modules = QuickLayersSelectorModule.class,
        dependencies = AppComponentsInjector.class
)
@LayerScreenScope
public interface QuickLayersSelectorComponentsInjector extends ComponentsInjector {

    void inject(QuickLayersSelectorFragment selectorFragment);

    void inject(QuickLayersSelectorPresenter quickLayersSelectorPresenter);
}
