/*
 * Fills an injected presenter's fields from three providers: first the app and event bus through
 * the base presenter's injector, then the layer settings manager directly. The static
 * injectLayerSettingsManager lets the component set that one field from its own source without a
 * provider.
 */
package com.valdara.android.radar.ui.layers.layerdetails;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.layersettings.LayerSettingsManager;
import com.valdara.android.radar.ui.BasePresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LayerDetailsPresenter_MembersInjector implements MembersInjector<LayerDetailsPresenter> {
    /**
     * Held unresolved; each provider is queried once per injectMembers call.
     */
    private final Provider<RadarApp> appProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<LayerSettingsManager> layerSettingsManagerProvider;

    public LayerDetailsPresenter_MembersInjector(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider,
            Provider<LayerSettingsManager> layerSettingsManagerProvider) {
        this.appProvider = appProvider;
        this.eventBusProvider = eventBusProvider;
        this.layerSettingsManagerProvider = layerSettingsManagerProvider;
    }

    public static MembersInjector<LayerDetailsPresenter> create(
            Provider<RadarApp> appProvider,
            Provider<EventBus> eventBusProvider,
            Provider<LayerSettingsManager> layerSettingsManagerProvider) {
        return new LayerDetailsPresenter_MembersInjector(appProvider, eventBusProvider, layerSettingsManagerProvider);
    }

    @Override
    public void injectMembers(LayerDetailsPresenter instance) {

        // Base fields are set before the subclass field, the same order the component uses.
        BasePresenter_MembersInjector.injectApp(instance, appProvider.get());
        BasePresenter_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        injectLayerSettingsManager(instance, layerSettingsManagerProvider.get());
    }

    public static void injectLayerSettingsManager(
            LayerDetailsPresenter instance,
            LayerSettingsManager layerSettingsManager) {
        // Direct field assignment works because the field is package-private and this class shares
        // its package.
        instance.layerSettingsManager = layerSettingsManager;
    }
}
