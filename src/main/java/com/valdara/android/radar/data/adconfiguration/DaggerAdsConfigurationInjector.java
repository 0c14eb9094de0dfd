/*
 * Implements AdsConfigurationInjector. The Builder requires an AppComponentsInjector and creates a
 * default AdsConfigurationModule when none is given, and initialize then wires three providers
 * once per component. Two adapters read the service and the config name from AppComponentsInjector
 * and reject null. The request Observable provider wraps the module factory in DoubleCheck, so it
 * is created on first use and reused for the life of this component. inject writes that Observable
 * into the loader's field.
 */
package com.valdara.android.radar.data.adconfiguration;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.data.AbstractLoader_MembersInjector;
import com.valdara.android.radar.net.AdsConfigurationService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class DaggerAdsConfigurationInjector implements AdsConfigurationInjector {
    private Provider<AdsConfigurationService> getAdsConfigurationServiceProvider;
    private Provider<String> adsConfigNameProvider;
    private Provider<Observable<AdConfiguration>> provideAdConfigurationRequestObservableProvider;

    private DaggerAdsConfigurationInjector(AdsConfigurationModule adsConfigurationModuleParam,
            AppComponentsInjector appComponentsInjectorParam) {
        initialize(adsConfigurationModuleParam, appComponentsInjectorParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(
            final AdsConfigurationModule adsConfigurationModuleParam,
            final AppComponentsInjector appComponentsInjectorParam) {

        // The adapters must be assigned before the Observable provider, because the factory
        // captures these fields; building it first would capture null providers.
        this.getAdsConfigurationServiceProvider =
                new com_valdara_android_radar_app_AppComponentsInjector_getAdsConfigurationService(
                        appComponentsInjectorParam);
        this.adsConfigNameProvider =
                new com_valdara_android_radar_app_AppComponentsInjector_adsConfigName(
                        appComponentsInjectorParam);
        // DoubleCheck creates the Observable once under synchronization and caches it, so every
        // AdsConfigurationLoader injected from this component gets the same instance; a fresh
        // Observable needs a new component.
        this.provideAdConfigurationRequestObservableProvider = DoubleCheck.provider(
                AdsConfigurationModule_ProvideAdConfigurationRequestObservableFactory.create(
                        adsConfigurationModuleParam,
                        getAdsConfigurationServiceProvider,
                        adsConfigNameProvider
                )
        );
    }

    @Override
    public void inject(AdsConfigurationLoader adsConfigurationLoader) {
        injectAdsConfigurationLoader(adsConfigurationLoader);
    }

    /**
     * Returns the instance for chaining; inject ignores the return value.
     */
    private AdsConfigurationLoader injectAdsConfigurationLoader(
            AdsConfigurationLoader instance) {

        AbstractLoader_MembersInjector.injectObservable(
                instance,
                provideAdConfigurationRequestObservableProvider.get()
        );

        return instance;
    }

    /**
     * Setters may be called in any order or repeatedly, and the last non-null value wins.
     */
    public static final class Builder {
        private AdsConfigurationModule adsConfigurationModule;
        private AppComponentsInjector appComponentsInjector;

        private Builder() {
        }

        public AdsConfigurationInjector build() {
            // AdsConfigurationModule has a no-arg constructor, so a default is made here, but the
            // app injector has no default and its absence throws IllegalStateException.
            if (adsConfigurationModule == null) {
                this.adsConfigurationModule = new AdsConfigurationModule();
            }
            if (appComponentsInjector == null) {
                throw new IllegalStateException(AppComponentsInjector.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerAdsConfigurationInjector(adsConfigurationModule, appComponentsInjector);
        }

        public Builder adsConfigurationModule(AdsConfigurationModule adsConfigurationModule) {
            // A null argument fails right here with NullPointerException, instead of surfacing
            // later at build().
            this.adsConfigurationModule = Preconditions.checkNotNull(adsConfigurationModule);
            return this;
        }

        public Builder appComponentsInjector(AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = Preconditions.checkNotNull(appComponentsInjector);
            return this;
        }
    }

    private static class
    com_valdara_android_radar_app_AppComponentsInjector_getAdsConfigurationService
            implements Provider<AdsConfigurationService> {
        private final AppComponentsInjector appComponentsInjector;

        com_valdara_android_radar_app_AppComponentsInjector_getAdsConfigurationService(
                AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
        }

        @Override
        public AdsConfigurationService get() {
            // A null service from the app injector raises NullPointerException when the Observable
            // provider first asks for it, not when the component is built.
            return Preconditions.checkNotNull(
                    appComponentsInjector.getAdsConfigurationService(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class com_valdara_android_radar_app_AppComponentsInjector_adsConfigName
            implements Provider<String> {
        private final AppComponentsInjector appComponentsInjector;

        com_valdara_android_radar_app_AppComponentsInjector_adsConfigName(
                AppComponentsInjector appComponentsInjector) {
            this.appComponentsInjector = appComponentsInjector;
        }

        @Override
        public String get() {
            // Same as the service adapter: a null name fails on first use of the Observable
            // provider.
            return Preconditions.checkNotNull(
                    appComponentsInjector.adsConfigName(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
