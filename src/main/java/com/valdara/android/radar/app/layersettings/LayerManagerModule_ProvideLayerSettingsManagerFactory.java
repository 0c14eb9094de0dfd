/*
 * Implements a Dagger Factory that builds a LayerSettingsManager. Each get() pulls the app, the
 * settings holder and the event bus from their providers and passes them to
 * LayerManagerModule.provideLayerSettingsManager through the static helper, which rejects a null
 * result.
 */
package com.valdara.android.radar.app.layersettings;

import com.valdara.android.radar.app.RadarApp;
import com.valdara.android.radar.app.settings.AppSettingsHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LayerManagerModule_ProvideLayerSettingsManagerFactory implements Factory<LayerSettingsManager> {

    private final LayerManagerModule module;
    /**
     * The providers are only read inside get(), not at construction, so the dependencies are
     * resolved each time a manager is requested.
     */
    private final Provider<RadarApp> appProvider;
    private final Provider<AppSettingsHolder> appSettingsHolderProvider;
    private final Provider<EventBus> eventBusProvider;

    public LayerManagerModule_ProvideLayerSettingsManagerFactory(LayerManagerModule module,
            Provider<RadarApp> appProvider,
            Provider<AppSettingsHolder> appSettingsHolderProvider,
            Provider<EventBus> eventBusProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.appSettingsHolderProvider = appSettingsHolderProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * This class caches nothing, so each call builds a new manager with freshly fetched
     * dependencies.
     */
    @Override
    public LayerSettingsManager get() {
        return provideLayerSettingsManager(module, appProvider.get(), appSettingsHolderProvider.get(), eventBusProvider.get());
    }

    /**
     * Static creator that only forwards its four arguments to the constructor.
     */
    public static LayerManagerModule_ProvideLayerSettingsManagerFactory create(LayerManagerModule module,
                                                                               Provider<RadarApp> appProvider,
                                                                               Provider<AppSettingsHolder> appSettingsHolderProvider,
                                                                               Provider<EventBus> eventBusProvider) {
        return new LayerManagerModule_ProvideLayerSettingsManagerFactory(module, appProvider, appSettingsHolderProvider, eventBusProvider);
    }

    /**
     * Shared by get() and by any caller that already holds the dependencies; checkNotNull throws
     * NullPointerException with the given message if the module method returns null.
     */
    public static LayerSettingsManager provideLayerSettingsManager(
            LayerManagerModule instance,
            RadarApp radarApp,
            AppSettingsHolder appSettingsHolder,
            EventBus appEventBus) {
        return Preconditions.checkNotNull(instance.provideLayerSettingsManager(radarApp, appSettingsHolder, appEventBus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
