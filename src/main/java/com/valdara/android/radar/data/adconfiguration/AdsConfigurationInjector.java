/*
 * Request-scoped component that builds ad configuration dependencies from AppComponentsInjector
 * and AdsConfigurationModule, then injects AdsConfigurationLoader's observable field.
 */
package com.valdara.android.radar.data.adconfiguration;

import com.valdara.android.radar.app.AppComponentsInjector;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.data.RequestScope;

import dagger.Component;

@RequestScope
@Component(
        dependencies = AppComponentsInjector.class,
        modules = AdsConfigurationModule.class
)
public interface AdsConfigurationInjector extends ComponentsInjector {

    void inject(AdsConfigurationLoader adsConfigurationLoader);
}
