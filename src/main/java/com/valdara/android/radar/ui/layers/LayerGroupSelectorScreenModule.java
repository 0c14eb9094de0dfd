/*
 * Tells the layer screen component how to build its three presenters and its event bus. Every
 * provider method is marked @LayerScreenScope, so one component instance reuses a single object of
 * each kind instead of building a new one on every request.
 */
package com.valdara.android.radar.ui.layers;

import com.valdara.android.radar.ui.layers.layersettings.LayerOptionPresenter;
import com.valdara.android.radar.ui.layers.layersettings.LayerSettingsPresenter;

import dagger.Module;
import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

@Module
public class LayerGroupSelectorScreenModule {

    @LayerScreenScope
    @Provides
    public LayerGroupSelectorPresenter provideLayerSelectorPresenter() {
        return new LayerGroupSelectorPresenter();
    }

    @LayerScreenScope
    @Provides
    public LayerSettingsPresenter provideLayerSettingsPresenter() {
        return new LayerSettingsPresenter();
    }

    @LayerScreenScope
    @Provides
    public LayerOptionPresenter provideLayerOptionPresenter() {
        return new LayerOptionPresenter();
    }

    @LayerScreenScope
    @Provides
    public EventBus provideEventBus() {
        // A new EventBus instance, not EventBus.getDefault(), so this bus is separate from the
        // default bus.
        return new EventBus();
    }
}
