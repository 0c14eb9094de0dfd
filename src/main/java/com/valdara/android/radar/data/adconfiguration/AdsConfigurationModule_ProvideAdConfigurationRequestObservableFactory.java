/*
 * Produces the Observable<AdConfiguration> binding. get() pulls the service and the config name
 * from their providers, calls AdsConfigurationModule's provide method, and throws
 * NullPointerException if that method returns null. create builds an instance for a component to
 * wrap, and the static provide method runs the same checked call for callers that already hold the
 * module and both arguments.
 */
package com.valdara.android.radar.data.adconfiguration;

import com.valdara.android.radar.net.AdsConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory implements
        Factory<Observable<AdConfiguration>> {
    private final AdsConfigurationModule module;
    private final Provider<AdsConfigurationService> adsConfigurationServiceProvider;
    /**
     * Supplies the "AdsConfigName" string; the component passes the app injector's adsConfigName
     * adapter here.
     */
    private final Provider<String> configNameProvider;

    public AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory(
            AdsConfigurationModule module,
            Provider<AdsConfigurationService> adsConfigurationServiceProvider,
            Provider<String> configNameProvider) {
        this.module = module;
        this.adsConfigurationServiceProvider = adsConfigurationServiceProvider;
        this.configNameProvider = configNameProvider;
    }

    @Override
    public Observable<AdConfiguration> get() {
        // Both providers are read on every call, so this factory caches nothing;
        // DaggerAdsConfigurationInjector wraps it in DoubleCheck to keep one result per component.
        return Preconditions.checkNotNull(
                module.provideAdConfigurationRequestObservable(
                        adsConfigurationServiceProvider.get(),
                        configNameProvider.get()
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory create(
            AdsConfigurationModule module,
            Provider<AdsConfigurationService> adsConfigurationServiceProvider,
            Provider<String> configNameProvider) {
        // Only stores the three arguments; neither provider is called until get().
        return new AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory(
                module,
                adsConfigurationServiceProvider,
                configNameProvider);
    }

    public static Observable<AdConfiguration> provideAdConfigurationRequestObservable(
            AdsConfigurationModule instance,
            AdsConfigurationService adsConfigurationService,
            String configNameSuffix) {
        // Applies the same null check as get(), but takes the dependencies directly instead of
        // reading providers.
        return Preconditions.checkNotNull(
                instance.provideAdConfigurationRequestObservable(
                        adsConfigurationService,
                        configNameSuffix),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
