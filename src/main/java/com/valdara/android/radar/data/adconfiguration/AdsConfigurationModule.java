/*
 * Binds the ad configuration request Observable by asking AdsConfigurationService for the
 * configuration selected by the "AdsConfigName" string.
 */
package com.valdara.android.radar.data.adconfiguration;

import com.valdara.android.radar.data.RequestScope;
import com.valdara.android.radar.net.AdsConfigurationService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import rx.Observable;

@Module
public class AdsConfigurationModule {

    /**
     * RequestScope keeps one Observable per component instance, so repeated injections from the
     * same component reuse it instead of calling the service again.
     */
    @SuppressWarnings("ConstantConditions")
    @RequestScope
    @Provides
    Observable<AdConfiguration> provideAdConfigurationRequestObservable(
            AdsConfigurationService adsConfigurationService,
            @Named("AdsConfigName") String configNameSuffix) {
        return adsConfigurationService.getAdConfig(configNameSuffix);
    }

}
