/*
 * Injects an AdsConfigurationLoader by taking one Observable<AdConfiguration> from its provider
 * and writing it through AbstractLoader_MembersInjector's static helper, because the field lives
 * in the base class.
 */
package com.valdara.android.radar.data.adconfiguration;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class AdsConfigurationLoader_MembersInjector implements
        MembersInjector<AdsConfigurationLoader> {
    private final Provider<Observable<AdConfiguration>> observableProvider;

    public AdsConfigurationLoader_MembersInjector(
            Provider<Observable<AdConfiguration>> observableProvider) {
        this.observableProvider = observableProvider;
    }

    @Override
    public void injectMembers(AdsConfigurationLoader instance) {
        // get() runs on every injection, so a request-scoped provider hands back the same
        // Observable each time within one component.
        AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
    }

    public static MembersInjector<AdsConfigurationLoader> create(
            Provider<Observable<AdConfiguration>> observableProvider) {
        return new AdsConfigurationLoader_MembersInjector(observableProvider);
    }
}
