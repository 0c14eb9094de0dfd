/*
 * Implements Dagger's MembersInjector for TurboLoader by passing each loader and a
 * provider-supplied Observable<Turbo> to AbstractLoader_MembersInjector.injectObservable.
 */
package com.valdara.android.radar.data.turbo;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class TurboLoader_MembersInjector implements MembersInjector<TurboLoader> {
    private final Provider<Observable<Turbo>> observableProvider;

    public TurboLoader_MembersInjector(Provider<Observable<Turbo>> observableProvider) {
        this.observableProvider = observableProvider;
    }

    public static MembersInjector<TurboLoader> create(Provider<Observable<Turbo>> observableProvider){
        return new TurboLoader_MembersInjector(observableProvider);
    }

    @Override
    public void injectMembers(TurboLoader instance) {
        // get() runs on every injection, so whether loaders share one Observable depends on the
        // provider's scope, such as the @RequestScope binding from TurboModule.
        AbstractLoader_MembersInjector.injectObservable(instance, this.observableProvider.get());
    }
}
