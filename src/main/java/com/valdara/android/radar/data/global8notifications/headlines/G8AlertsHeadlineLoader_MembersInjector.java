/*
 * Sets a G8AlertsHeadlineLoader's Observable from whichever provider it was created with, using
 * the same AbstractLoader_MembersInjector call that the component's own inject makes.
 */
package com.valdara.android.radar.data.global8notifications.headlines;

import com.valdara.android.radar.data.AbstractLoader_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.Observable;

public final class G8AlertsHeadlineLoader_MembersInjector
        implements MembersInjector<G8AlertsHeadlineLoader> {

    private final Provider<Observable<G8AlertsHeadlines>> observableProvider;

    public G8AlertsHeadlineLoader_MembersInjector(
            Provider<Observable<G8AlertsHeadlines>> observableProvider) {

        this.observableProvider = observableProvider;
    }

    public static MembersInjector<G8AlertsHeadlineLoader> create(
            Provider<Observable<G8AlertsHeadlines>> observableProvider) {

        return new G8AlertsHeadlineLoader_MembersInjector(observableProvider);
    }

    @Override
    public void injectMembers(G8AlertsHeadlineLoader instance) {

        // get() is called on each injection, so loaders share one Observable only if the supplied
        // provider caches its value.
        AbstractLoader_MembersInjector.injectObservable(instance, observableProvider.get());
    }
}
