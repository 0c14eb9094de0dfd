/*
 * Loader of AdConfiguration. Through AbstractLoader, each observable() call injects a fresh
 * Observable from the AdsConfigurationInjector given at construction.
 */
package com.valdara.android.radar.data.adconfiguration;

import com.valdara.android.radar.data.AbstractLoader;

public class AdsConfigurationLoader extends
        AbstractLoader<AdConfiguration, AdsConfigurationInjector> {

    public AdsConfigurationLoader(AdsConfigurationInjector componentsInjector) {
        super(componentsInjector);
    }

    @Override
    protected void inject(AdsConfigurationInjector componentsInjector) {
        // Double dispatch is needed so the injector receives this concrete type.
        componentsInjector.inject(this);
    }
}
