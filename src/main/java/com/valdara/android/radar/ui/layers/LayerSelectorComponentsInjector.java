/*
 * Component that joins LayerGroupSelectorScreenModule with the bindings exposed by
 * AppComponentsInjector. It injects the group selector fragment and presenter, along with the
 * layer settings and layer option activities and presenters. Because the component is
 * @LayerScreenScope, every target injected by one instance shares its scoped presenters and event
 * bus.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.ui.layers.layersettings.LayerOptionPresenter;
import com.valdara.android.radar.ui.layers.layersettings.LayerOptionsActivity;
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsActivity;
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsPresenter;

import dagger.Component;

@Component(
        modules = LayerGroupSelectorScreenModule.class,
        dependencies = AppComponentsInjector.class
)
@LayerScreenScope
public interface LayerSelectorComponentsInjector extends ComponentsInjector {

    /**
     * Called by LayerGroupSelectorPresenter from its onInjectComponents.
     */
    void inject(LayerGroupSelectorPresenter selectorPresenter);

    void inject(LayerGroupSelectorFragment selectorFragment);

    void inject(LayerOptionPresenter presenter);

    void inject(LayerOptionsActivity layerSettingActivity);

    void inject(LayerSettingsPresenter layerSettingsPresenter);

    void inject(LayerSettingsActivity layerSettingsActivity);

}
